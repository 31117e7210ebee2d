/*
 * Lets a seller attach up to two certification photos to the sale record named by the "eqid"
 * intent extra, then submit them. On creation it loads any photos already stored and shows them.
 * Add slots open a photo picker, and delete icons clear a slot after confirmation.
 * onActivityResult encodes the chosen or camera image into the shared param object, and addSubject
 * posts it. The visibility of dele1/dele2 doubles as the "slot filled" marker, and flag must be
 * set by an add click before a result arrives.
 */
package com.renlalix.app.hoist.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.AppManager;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.SellAuthenBean;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopPhotoPreview;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SellMachineAuthenEdit extends BaseActivity{
	
	protected Button pub;
	/**
	 * Slot the next picker or camera result is written to: 1 fills the drive fields and add1, 2
	 * fills the reg fields and add2.
	 */
	protected int flag=1;
	
	protected ImageView sample1,sample2,add1,add2,dele1,dele2;
	
	protected TextView txt_certain; 
	
	/**
	 * Request payload shared by loading, picking, deleting and submitting; drive/reg hold either a
	 * remote URL from getAuthen or an encoded bitmap string from onActivityResult, each with its
	 * matching _ext.
	 */
	protected SellAuthenBean.param param = new SellAuthenBean.param();

	protected CommonDialog dialog;
	protected PopPhotoPreview photoPreview;
	protected Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell_machine_authen);
		AppContext.mobclickAgent();
		// The activity on top of AppManager's stack hosts the confirmation dialog.
		activity=AppManager.getAppManager().currentActivity();
		dialog = DialogHelper.getPinterestDialogCancelable(activity);
		init();
		// Runs after init because its callback writes into add1, add2, dele1 and dele2.
		getAuthen();
	}
	
	protected void getAuthen() {
		HoistApi.SellAuthenEdit(getIntent().getStringExtra("eqid"), new AsyncHttpResponseHandler() {
			String obj;
			String drive_pic_soc,reg_pic_soc;
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					// Only a "success" of exactly "true" fills the slots; anything else, a parse
					// error or a network failure leaves both slots as they were.
					if (jsonObject.getString("success").equals("true")) {
						obj = jsonObject.getString("obj");
						JSONObject jsonObject2 = new JSONObject(obj);
						drive_pic_soc = jsonObject2.getString("drive_pic_soc");
						reg_pic_soc = jsonObject2.getString("reg_pic_soc");
						
						if (!drive_pic_soc.equals("")) {
							ImageUtils.showImage(getApplicationContext(), R.drawable.home_img_default, drive_pic_soc, add1);
							dele1.setVisibility(View.VISIBLE);
							param.drive = drive_pic_soc;
							// The extension is the last three characters of the URL, e.g.
							// ".../a.jpg" gives "jpg".
							param.drive_ext = drive_pic_soc.substring(drive_pic_soc.length()-3);
						}
						if (!reg_pic_soc.equals("")) {
							ImageUtils.showImage(getApplicationContext(), R.drawable.home_img_default, reg_pic_soc, add2);
							dele2.setVisibility(View.VISIBLE);
							param.reg = reg_pic_soc;
							param.reg_ext = reg_pic_soc.substring(reg_pic_soc.length()-3);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_certain:
			finish();
			break;
		case R.id.sell_machine_sample1:
			photoPreview = new PopPhotoPreview(getApplicationContext(), "xingshi", dialog);
			photoPreview.showAsDropDown(v);
			break;
		case R.id.sell_machine_add1:
			// A visible delete icon means the slot already holds a picture, so tapping it does
			// nothing until that picture is deleted.
			if (dele1.getVisibility()!=ImageView.VISIBLE) {
				flag=1;
				// Request code 0 is the code onActivityResult checks, and the same "machineAuthen"
				// plus flag string names the camera file read back there.
				CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0,
						"1", "machineAuthen"+String.valueOf(flag));
			}
			break;
		case R.id.sell_machine_dele1:
			DelDialog(1);
			break;
		case R.id.sell_machine_sample2:
			photoPreview = new PopPhotoPreview(getApplicationContext(), "dengji", dialog);
			photoPreview.showAsDropDown(v);
			break;
		case R.id.sell_machine_add2:
			if (dele2.getVisibility()!=ImageView.VISIBLE) {
				flag=2;
				CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0,
						"1", "machineAuthen"+String.valueOf(flag));
			}
			break;
		case R.id.sell_machine_dele2:
			DelDialog(2);
			break;
		case R.id.sell_machine_pub:
			addSubject();
			break;
		default:
			break;
		}
	}
	
	protected void init(){
		sample1=(ImageView)findViewById(R.id.sell_machine_sample1);
		sample2=(ImageView)findViewById(R.id.sell_machine_sample2);
		add1=(ImageView)findViewById(R.id.sell_machine_add1);
		add2=(ImageView)findViewById(R.id.sell_machine_add2);
		dele1=(ImageView)findViewById(R.id.sell_machine_dele1);
		dele2=(ImageView)findViewById(R.id.sell_machine_dele2);
		pub=(Button)findViewById(R.id.sell_machine_pub);
		
		pub.setOnClickListener(this);
		sample1.setOnClickListener(this);
		sample2.setOnClickListener(this);
		add1.setOnClickListener(this);
		add2.setOnClickListener(this);
		dele1.setOnClickListener(this);
		dele2.setOnClickListener(this);
		
		txt_certain = (TextView) findViewById(R.id.text_certain);
		txt_certain.setText("暂不认证");
		txt_certain.setOnClickListener(this);
	}
	
	public void addSubject(){
		// At least one slot must be filled; if both are empty strings, only a toast is shown and
		// no request is sent.
		if (param.drive.equals("") && param.reg.equals("")) {
			AppContext.showToastShort("请至少选择一张图片");
		}else {
			// Uses the same extra that getAuthen loaded with, so the photos are posted back to the
			// same record.
			param.saleId = getIntent().getStringExtra("eqid");
			HoistApi.SellPostAuthen(param, new AsyncHttpResponseHandler() {
				String success,eqid,attributes,saleId;
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						JSONObject jsonObject = new JSONObject(new String(responseBody));
						success = jsonObject.getString("success");
						if (success.equals("true")) {
							attributes = jsonObject.getString("attributes");
							JSONObject jsonObject2 = new JSONObject(attributes);
							// The upload dialog is hidden on every outcome except a JSON parse
							// error, which only prints the stack trace.
							hideUploadDialog();
							finish();
							AppContext.showToastShort("发布成功！");
						}else {
							hideUploadDialog();
							AppContext.showToastShort("发布失败，请重新上传！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					hideUploadDialog();
					AppContext.showToastShort("发布失败,请重新上传!");
				}
			});
		}
	}
	
	/**
	 * i selects the slot. Confirming clears its image, hides its delete icon so the add slot opens
	 * the picker again, and empties its param fields. Cancelling changes nothing.
	 */
	private void DelDialog(final int i) {
		dialog.setTitle("温馨提示");
		dialog.setMessage("确定要删除这张图片吗？");
		dialog.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (i==1) {
							add1.setImageBitmap(null);
							dele1.setVisibility(ImageView.GONE);
							param.drive = "";
							param.drive_ext = "";
						}else if (i==2) {
							add2.setImageBitmap(null);
							dele2.setVisibility(ImageView.GONE);
							param.reg = "";
							param.reg_ext = "";
						}
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton("取消", null);
		dialog.show();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Gallery branch: request code 0, RESULT_OK and a non-empty "photos" list; otherwise it
		// returns early or falls through to the camera check.
		if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
			if (data.getExtras() == null) {
				return;
			}
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photos == null || photos.isEmpty()) {
				return;
			}
			// 选择图片
			StringBuffer sb = new StringBuffer();
			// All returned paths are joined into one string, so the decode below gets a single
			// usable path only when exactly one photo comes back.
			for (PhotoModel photoModel : photos) {
				sb.append(photoModel.getOriginalPath());
			}
			
			Bitmap bm = ImageUtils.decodeBitmap(sb.toString());
			
			if (flag==1) {
				param.drive = StringUtils.bitmaptoString(bm);
				if (sb.toString().length()>0) {
					// The extension is everything after the last dot, e.g. "/sdcard/x/p.png" gives
					// "png"; with no dot, lastIndexOf is -1 and the whole path is kept.
					int len=sb.toString().lastIndexOf(".");
					param.drive_ext = sb.toString().substring(len+1);
				}
				dele1.setVisibility(ImageView.VISIBLE);
				add1.setImageBitmap(BitmapFactory.decodeFile(sb.toString()));// 选择图片
			}else if (flag==2) {				
				param.reg = StringUtils.bitmaptoString(bm);
				if (sb.toString().length()>0) {
					int len=sb.toString().lastIndexOf(".");
					param.reg_ext = sb.toString().substring(len+1);
				}
				dele2.setVisibility(ImageView.VISIBLE);
				add2.setImageBitmap(BitmapFactory.decodeFile(sb.toString()));// 选择图片
			}
		}
		
		// Checked independently of the gallery branch: a result code of 1 is read as a camera
		// shot, loaded from the file named by flag, e.g. flag 2 gives
		// .../renlalix/Camera/machineAuthen2.jpg.
		switch (resultCode) {
		case 1:
			// photo taken with the camera
			String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/renlalix/Camera/" + "machineAuthen" + String.valueOf(flag) + ".jpg";
			Bitmap mBitmap = ImageUtils.decodeBitmap(fileName);
			
			if (flag==1) {
				param.drive=StringUtils.bitmaptoString(mBitmap);
				if (fileName.toString().length()>0) {
					int len=fileName.toString().lastIndexOf(".");
					// The file name is fixed above, so the extension here is always "jpg".
					param.drive_ext = fileName.toString().substring(len+1);
				}
				dele1.setVisibility(ImageView.VISIBLE);
				add1.setImageBitmap(mBitmap);
			}else if (flag==2) {
				param.reg=StringUtils.bitmaptoString(mBitmap);
				if (fileName.toString().length()>0) {
					int len=fileName.toString().lastIndexOf(".");
					param.reg_ext = fileName.toString().substring(len+1);
				}
				dele2.setVisibility(ImageView.VISIBLE);
				add2.setImageBitmap(mBitmap);
			}
			break;
		}
	}
	
	/**
	 * 标题栏
	 */
	
	@Override
	protected boolean hasBackButton() {		
		return true;
	}

	@Override
	protected String getActionBarTitle1() {		
		return "认证车源";
	}

	@Override
	protected boolean haveTextCertain() {
		// Shows the text_certain view, which init labels as a skip option and onClick maps to
		// finish.
		return true;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page-start and resume calls here are paired with the page-end and pause calls in
		// onPause under the same page name.
		MobclickAgent.onPageStart("SellMachineAuthenEdit"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SellMachineAuthenEdit"); 
		MobclickAgent.onPause(this);
	}
}
