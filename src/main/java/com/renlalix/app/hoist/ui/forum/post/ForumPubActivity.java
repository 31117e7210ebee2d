/*
 * Activity for composing a forum topic: a title, a body, one of three type checkboxes and up to
 * seven pictures from the album or the camera. Pictures are decoded, turned into strings and kept
 * in the static list_img, which init resets on each creation. The action-bar publish button runs
 * handleSubmit, which validates the input and then calls addSubject. When the server accepts the
 * topic, addSubjectPic uploads each picture with the returned subjectId, and the last-indexed
 * upload opens ForumDetailActivity. The static flag numbers each picker launch, and the camera
 * file name depends on it.
 */
package com.renlalix.app.hoist.ui.forum.post;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.AppManager;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AddSubject;
import com.renlalix.app.hoist.bean.AddSubjectPic;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.hoist.ui.home.adapter.LeasePostAdapter;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.util.TDevice;
import com.renlalix.app.widget.Gson.JsonUtil;
import com.renlalix.app.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ForumPubActivity extends BaseActivity {
	private EditText mEtTitle;
	private EditText mEtInput;
	private ImageButton mIbPicture;

	private TextView mTvClear;



	/**
	 * Drives the remaining-character counter; handleSubmit checks the same limit with the literal
	 * 700.
	 */
	private static final int MAX_TEXT_LENGTH = 700;

	public static final String FROM_IMAGEPAGE_KEY = "from_image_page";

	public static final int ACTION_TYPE_ALBUM = 0;
	public static final int ACTION_TYPE_PHOTO = 1;

	protected MenuItem mSendMenu;

	/**
	 * Static counter raised on each picture-button click and reset in onDestroy; its value goes
	 * into the picker tag and the camera file name "forumPost<flag>.jpg".
	 */
	private static int flag = 0;
	private CommonDialog dialog;

	private MyGridView pic_grid;// 照片展示
	/**
	 * Each map holds "id" ("c" for album, "p" for camera), "pic" (bitmap as string), "bitmap"
	 * (path) and "ext" (file extension).
	 */
	protected static List<Map<String, String>> list_img;


	protected static ProgressDialog progress;

	private String theId = "";
	private SharedPreferences sharedPreferences;


	/**
	 * Built up across the checkboxes (type) and addSubject (ptype, userId, title, content) before
	 * being sent.
	 */
	AddSubject.param param = new AddSubject.param();



	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "发布话题";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dc_fragment_forum_pub);

		AppContext.mobclickAgent();

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		// The user id stored under "id" in the "userInfo" preferences; it is empty when never
		// saved.
		theId = sharedPreferences.getString("id", "");
		init();

		updateMenuState();



	}

	protected Activity activity;
	protected File imgFile;
	protected String[] imgUrl;
	protected CheckBox check1, check2, check3;

	private void init() {

		mIbPicture = (ImageButton) findViewById(R.id.ib_picture);
		mIbPicture.setOnClickListener(this);
		activity = AppManager.getAppManager().currentActivity();


		dialog = DialogHelper.getPinterestDialogCancelable(activity);


		pic_grid = (MyGridView) findViewById(R.id.forum_post_pic_gridview);// 图库
		// Replaces the static list so pictures from an earlier instance are not carried over.
		list_img = new ArrayList<Map<String, String>>();
		mEtTitle = (EditText) findViewById(R.id.et_title);
		mEtInput = (EditText) findViewById(R.id.et_content);
		mTvClear = (TextView) findViewById(R.id.tv_clear);





		mEtTitle.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (mEtTitle.getText().toString().length() <= 40) {
					super.onTextChanged(s, start, before, count);
				}

			}
		});

		mEtInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The toast fires once the body passes 700 characters, e.g. 701 characters gives
				// -1.
				String surplus = MAX_TEXT_LENGTH - s.length() + "/" + 70;
				mTvClear.setText(surplus);
				if (MAX_TEXT_LENGTH - s.length() < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});



		mEtInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Added after the other watcher, so both write mTvClear on each change; e.g. 650
				// characters typed shows "50/700".
				mTvClear.setText((MAX_TEXT_LENGTH - s.length()) + "/"
						+ MAX_TEXT_LENGTH);
			}
		});

		check1 = (CheckBox) findViewById(R.id.forum_post_check1);
		check2 = (CheckBox) findViewById(R.id.forum_post_check2);
		check3 = (CheckBox) findViewById(R.id.forum_post_check3);
		// The three boxes act like radio buttons. The others are unchecked before param.type is
		// set, because unchecking a checked box runs its listener, which sets type to "". An
		// unchecked box's listener does not run, since nothing changes.
		check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1 == true) {
					check2.setChecked(false);
					check3.setChecked(false);
					param.type = "1";
				} else {
					param.type = "";
				}
			}
		});
		check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1 == true) {
					check1.setChecked(false);
					check3.setChecked(false);
					param.type = "2";
				} else {
					param.type = "";
				}
			}
		});
		check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1 == true) {
					check2.setChecked(false);
					check1.setChecked(false);
					param.type = "3";
				} else {
					param.type = "";
				}
			}
		});
	}


	/**
	 * 更新菜单状态
	 */
	public void updateMenuState() {
		// The publish button is wired only when the base class's view exists; otherwise nothing
		// can call handleSubmit.
		if (view != null) {
			TextView ibPub = (TextView)	view.findViewById(R.id.tv_actionbar_pub);
			ibPub.setVisibility(View.VISIBLE);
			ibPub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 handleSubmit();

				}
			});
		}




	}


	/**
	 * Checks run in order and stop at the first failure with a toast, focusing the field when one
	 * is at fault. The trimmed title must be 2 to 40 characters, the trimmed body 1 to 700, at
	 * least one picture is needed and a type must be chosen. Only then is the progress dialog
	 * shown and the topic posted.
	 */
	private void handleSubmit() {
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_network_error);
			return;
		}
		String title = mEtTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			mEtTitle.requestFocus();
			AppContext.showToastShort("标题不能为空!");
			return;
		}

		if (title.length() < 2) {
			mEtTitle.requestFocus();
			AppContext.showToastShort("标题最少为2个字!");
			return;
		}

		if (title.length() > 40) {
			mEtTitle.requestFocus();
			AppContext.showToastShort("标题最多为40个字!");
			return;
		}

		String content = mEtInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			mEtInput.requestFocus();
			AppContext.showToastShort(R.string.tip_content_empty);
			return;
		}

		if (content.length() > 700) {
			mEtInput.requestFocus();
			AppContext.showToastShort("内容最多为700个字!");
			return;
		}

		if (list_img.size() < 1) {
			AppContext.showToastShort("至少传一张图片!");
			return;
		}

		// Empty means no checkbox is currently selected.
		if (param.type.equals("")) {
			AppContext.showToastShort("请选择话题类型");
			return;
		}

		showUploadDialog("正在发帖，请稍后...");
		addSubject();

	}

	//发表一个Subject
	public void addSubject() {
		// The post category comes from the launching intent's "ptype" extra, converted by
		// StringUtils.getPtype1.
		param.ptype = StringUtils.getPtype1(getIntent().getStringExtra("ptype"));

		param.userId = theId;
		// Sends the untrimmed field text; the trimmed copies in handleSubmit were used only for
		// validation.
		param.title = mEtTitle.getText().toString();
		param.content = mEtInput.getText().toString();
		param.type = param.type ;

		HoistApi.AddSubject(param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					String result = new String(arg2, "utf-8");
					AddSubject obj = JsonUtil.fromJson(result,
							AddSubject.class);
					// Starts one upload per picture, with sort set to its index; e.g. three
					// pictures send sorts "0", "1" and "2", each with j = 3.
					if (obj.OK()) {
						// 取得addSubject的返回值

						for (int i = 0; i < list_img.size(); i++) {
							AddSubjectPic.param ParamObj = new AddSubjectPic.param();
							ParamObj.subjectId = obj.attributes.subjectId;
							ParamObj.pic = list_img.get(i).get("pic");
							ParamObj.ext = list_img.get(i).get("ext");
							ParamObj.sort = String.valueOf(i);
							addSubjectPic(ParamObj, i,
									list_img.size());
						}

					} else {
						// A refused response takes the same path as a network failure: the dialog
						// is hidden and a toast is shown.
						onFailure(arg0, arg1, arg2, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(arg0, arg1, arg2, e);
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				hideUploadDialog();
				AppContext.showToastShort("发帖失败！");
			}
		});
	}

	// 提交话题图片
	public void addSubjectPic(final AddSubjectPic.param obj, final int i,
		     final int j) throws Exception {
			// The uploads run asynchronously and independently. A failure hides the dialog and
			// shows a toast but does not stop the other uploads.
			HoistApi.AddSubjectPic(obj, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					try {
						String result = new String(arg2, "utf-8");
						AddSubjectPic picResult = JsonUtil.fromJson(result,
								AddSubjectPic.class);
						if (picResult.OK()) {
							// Only the last index finishes the flow; e.g. with j = 3, the success
							// of i = 2 hides the dialog, opens the detail page for obj.subjectId
							// and finishes this activity.
							if (i == j - 1) {
								// 提交最后一张图片成功后
								AppContext.showToast("发布成功");
								hideUploadDialog();
								Intent intent = new Intent(
										ForumPubActivity.this,
										ForumDetailActivity.class);
								intent.putExtra("subjectId", obj.subjectId);
								startActivity(intent);
								finish();
							}
						} else {
							hideUploadDialog();
							AppContext.showToastShort("发布一张图片失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(arg0, arg1, arg2, null);
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					hideUploadDialog();
					AppContext.showToastShort("发布一张图片失败！");
				}
			});
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择图片
		case R.id.ib_picture:
			// Raised before launching, so the tag and the later camera file name use the same
			// number.
			flag++;
			// A size over 6 means seven pictures are already chosen; otherwise the picker is told
			// how many remain, e.g. 4 chosen passes "3".
			if(list_img.size()>6){
				AppContext.showToastShort("最多选择七张图片");
			}else{
				CommonUtils.launchActivityForResult(ForumPubActivity.this,
						PhotoSelectorActivity.class, ACTION_TYPE_ALBUM, String.valueOf(7-list_img.size()),
						"forumPost" + String.valueOf(flag));
			}

			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only an album result that returns RESULT_OK with extras.
		if (resultCode != 0 && requestCode == ACTION_TYPE_ALBUM
				&& resultCode == Activity.RESULT_OK && null != data
				&& null != data.getExtras() && null != data
				&& null != data.getExtras()) {
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
					.getSerializable("photos");
			if (null == photos || photos.size() < 1) {
				return;
			}

			for (PhotoModel photo : photos) {
				// Returns at the first photo without a path; maps added before it stay in
				// list_img, but the grid is not refreshed on that path.
				if (photo.getOriginalPath() == null
						|| photo.getOriginalPath().equals("")) {
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				Bitmap mBitmap = ImageUtils.decodeBitmap(photo
						.getOriginalPath());
				map.put("id", "c");
				map.put("pic", StringUtils.bitmaptoString(mBitmap));
				map.put("bitmap", photo.getOriginalPath());
				if (photo.getOriginalPath().length() > 0) {
					// Takes the text after the last dot, e.g. "/sdcard/a.jpg" gives "jpg"; with no
					// dot, lastIndexOf returns -1 and the whole path is stored.
					int inda = photo.getOriginalPath().lastIndexOf(".");
					map.put("ext", photo.getOriginalPath().substring(inda+1));
				}
				list_img.add(map);
			}

			pic_grid.setVisibility(View.VISIBLE);
			// A new adapter over the shared list redraws the grid with every picture so far.
			pic_grid.setAdapter(new LeasePostAdapter(this.getApplicationContext(), "", list_img, dialog));
		}

		// A result code of 1 is treated as a camera shot; RESULT_OK is -1, so album results never
		// reach this case.
		switch (resultCode) {
		// 相机拍摄返回
		case 1:
			// Rebuilds the path from the current flag, so it names the file for the most recent
			// picker launch.
			String fileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/renlalix/Camera/"
					+ "forumPost"
					+ String.valueOf(flag) + ".jpg";

			Bitmap bm = ImageUtils.decodeBitmap(fileName);
			Map<String, String> map = new HashMap<String, String>();
			map.put("pic", StringUtils.bitmaptoString(bm));
			map.put("id", "p");
			// Camera entries prefix the path with the list position, e.g. "2/sdcard/...", unlike
			// album entries.
			map.put("bitmap", String.valueOf(list_img.size())
					+ fileName.toString());
			if (fileName.toString().length() > 0) {
				int inda = fileName.toString().lastIndexOf(".");
				map.put("ext",fileName.toString().substring(inda+1));
			}
			list_img.add(map);
			// GridView Adjustment
			pic_grid.setVisibility(View.VISIBLE);
			pic_grid.setAdapter(new LeasePostAdapter(this.getApplicationContext(), "", list_img, dialog));

			break;
		default:
			break;
		}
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
		MobclickAgent.onPageStart("ForumPubActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForumPubActivity");
		MobclickAgent.onPause(this);
	}

	// 回收内存
	@Override
	protected void onDestroy() {
		// Resets the static counter, then converts each stored picture string back to a bitmap and
		// recycles it.
		flag = 0;
		for (int i = 0; i < list_img.size(); i++) {
			Bitmap bmp = StringUtils.stringtoBitmap(list_img.get(i).get("pic"));
			bmp.recycle();
		}
		super.onDestroy();
	}

}
