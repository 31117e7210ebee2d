/*
 * Loads an existing want-to-rent post by id, fills the form from the server's "want" object, lets
 * the user change it, checks every field and sends it back. All request values gather in the
 * shared params object: getEditInfo seeds it, and the click handlers, checkbox listeners and
 * onResume update it. addSubject copies the remaining text fields into it just before sending.
 * Place and duration are picked on other screens that return results through the "city" and
 * "project" shared preferences, read in onResume and cleared in onDestroy. On success the detail
 * screen opens for the returned id and this screen finishes.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.post.ProjectTime;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.hoist.ui.home.rent.WantRentDetail;
import com.renlalix.app.home.bean.RentPostBeanList;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.widget.PopDataPicker;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RentEditPage extends BaseActivity  implements View.OnClickListener,View.OnTouchListener{

	private SharedPreferences cityPreferences;
	private SharedPreferences projectPreferences;
	protected Button pub;
	private SharedPreferences userInfoPreferences;
	protected String theId = "";
	/**
	 * Id of the post being edited, taken from the intent extra "id" and sent with the load
	 * request.
	 */
	private String editId;
	protected EditText edit1;
	protected EditText edit2;
	protected EditText edit53;
	protected EditText phone;
	protected EditText buchong;
	protected EditText name;
	protected EditText yanZheng;
	protected ImageButton phone_clean;
	protected ImageView huoqu_yanzheng;
	protected LinearLayout rent_price;
	protected RelativeLayout rela1;
	protected RelativeLayout rela2;
	protected RelativeLayout rela3;
	protected RelativeLayout rela4;
	protected RelativeLayout rela5;
	protected RelativeLayout rela6;
	protected RelativeLayout rela7;
	protected RelativeLayout rent_post;
	protected ScrollView scrollView;
	protected CheckBox male;
	protected CheckBox female;
	
	
	protected PopDataPicker pop;
	
	
	
	
	public TextView txt1;
	public TextView txt2;
	public TextView txt3;
	public TextView txt4;
	public TextView txt5;
	public TextView txt6;
	public TextView txt7;
	public TextView txt51;
	public TextView txt52;
	public TextView buchong_txt;
	
	/**
	 * Parallel arrays: init pairs entry i of each into one map with "id" and "name" for the type
	 * popup, and the chosen id becomes params.type.
	 */
	String[] ids = { "1", "2", "3", "4", "5" };
	String[] names = { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };
	
	/**
	 * The tonnage field texts are captured at the start of every click, so handleSubmit and
	 * addSubject see the values current at that tap.
	 */
	public String maxDun;
	public String minDun;
	public String selectedProvince;
	public String selectedCity;
	public String selectedArea;
	public String projectTime;
	
	public String city;
	public String telString;
	/**
	 * The captcha text typed by the user, captured on each click, and realCode, the code of the
	 * bitmap currently shown; the two are compared ignoring case.
	 */
	public String yanzhengma;
	public String realCode;
	public String time;
	private PopfromBottom pop_bottom;
	
	/**
	 * The five type maps, built once in init and handed to the popup each time the type row is
	 * tapped.
	 */
	private List<Map<String, String>> list;
	/**
	 * Request body shared by the load callback, click handlers, listeners, onResume and
	 * addSubject; addSubject sends it as it stands.
	 */
	private RentPostBeanList.param params;
	public String duration;
	public String durationUnitName;
	protected boolean isMianTan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before getEditInfo, because the load callback writes into the views and
		// params that init sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_post);
		
		AppContext.mobclickAgent();
		
		
		userInfoPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = userInfoPreferences.getString("id", "");
		editId = getIntent().getStringExtra("id");
//		new调用RentPostBeanList里面的bean类
		params = new RentPostBeanList.param();
		list = new ArrayList<Map<String, String>>();
		pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
		init();
		getEditInfo();
	}
	
	
	/**
	 * Nothing is shown until the response arrives; a JSONException from any missing key stops the
	 * parsing there, so fields after that key keep their earlier values.
	 */
	public void getEditInfo() {
		HoistApi.getRentEditPage(editId, new AsyncHttpResponseHandler() {
			private String e_typeName;
			private String minTonName;
			private String maxTonName;
			private String provinceName;
			private String cityName;
			private String areaName;
			private String duration;
			private String attributes;
			private String want;
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// attributes and want are read as strings and parsed again, so each may arrive
					// as an object or as a string holding one.
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if (jsonObject.getString("success").equals("true")) {
						attributes = jsonObject.getString("attributes");
						JSONObject json_attributes = new JSONObject(attributes);
						want = json_attributes.getString("want");
						JSONObject json_want = new JSONObject(want);
						e_typeName = json_want.getString("typeName");
						txt1.setText(e_typeName);
						params.type = Integer.valueOf(json_want.getString("type"));
						minTonName = json_want.getString("minTonName");
						edit1.setText(minTonName);
						params.minTonnage = json_want.getDouble("minTonnage");
						maxTonName = json_want.getString("maxTonName");
						edit2.setText(maxTonName);
						params.maxTonnage = json_want.getDouble("maxTonnage");
						provinceName = json_want.getString("provinceName");
						params.provinceCode = json_want.getString("provinceCode");
						cityName = json_want.getString("cityName");
						params.cityCode = json_want.getString("cityCode");
						areaName = json_want.getString("areaName");
						// The loaded place shows as the three names joined directly, while a place
						// picked later is shown by onResume with spaces between them.
						txt3.setText(provinceName + cityName + areaName);
						params.areaCode = json_want.getString("areaCode");
						duration = json_want.getString("duration");
						txt4.setText(duration);
						params.durationValue = json_want.getString("durationNumericalValue");
						params.durationUnit = Integer.valueOf(json_want.getString("durationUnit"));
						params.rentalType = Integer.valueOf(json_want.getString("rentalType"));
						// rentalType 1 shows the custom price row. 2 (另议, as the post screens send
						// it) shows the plain option, as tapping 另议 does.
						if (params.rentalType == 2) {
							txt5.setVisibility(View.VISIBLE);
							txt51.setVisibility(View.VISIBLE);
							txt52.setVisibility(View.GONE);
							rent_price.setVisibility(View.GONE);
						}else if (params.rentalType == 1) {
							txt5.setVisibility(View.GONE);
							txt51.setVisibility(View.GONE);
							txt52.setVisibility(View.VISIBLE);
							rent_price.setVisibility(View.VISIBLE);
							edit53.setText(json_want.getString("customRentalAmountName"));
						}
						// This is parsed only for rentalType 1. Text that is not numeric throws
						// NumberFormatException here.
						if (params.rentalType == 1) {
							params.customRentalAmount = Double.valueOf(json_want.getString("customRentalAmountName"));
						}
						params.entryTime = json_want.getString("entryDate");
						// For display, 年 and 月 become hyphens and 日 is dropped; params.entryTime
						// keeps the server form until addSubject replaces it with txt6's text.
						String entry = params.entryTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
						txt6.setText(entry);
						params.tipsContent = json_want.getString("tipsContent");
						buchong.setText(params.tipsContent);
						params.linkmanName = json_want.getString("linkmanName");
						name.setText(params.linkmanName);
						params.linkmanSex = Integer.valueOf(json_want.getString("linkmanSex"));
						// Calling setChecked fires the listeners from init, which set
						// params.linkmanSex again and uncheck the other box.
						if (params.linkmanSex == 1) {
							male.setChecked(true);
							female.setChecked(false);
						}else if (params.linkmanSex == 2) {
							male.setChecked(false);
							female.setChecked(true);
						}
						params.linkmanTel = json_want.getString("linkmanTel");
						phone.setText(params.linkmanTel);
						// Keeps the record's id in the request, so the send updates this post.
						params.editId = json_want.getString("id");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A failed load leaves the form empty and shows no message.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Read before the switch so that a tap on the publish button validates the current field
		// texts.
		telString = phone.getText().toString();
//		获取验证码及比较使用
		yanzhengma = yanZheng.getText().toString();
		minDun = edit1.getText().toString();
		maxDun = edit2.getText().toString();
		
		// The list is emptied on every click, so tapping the type row starts from an empty popup
		// list before addList fills it.
		pop_bottom.itemList.clear();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		if (imm.isActive()) { 
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); }
		switch (v.getId()) {
		
		
		case R.id.linear_rent1:
			if (list != null) {
				pop_bottom.addList(list);
				pop_bottom.showAsDropDown(v);
				// The source list is kept, so every open adds the five types again.
				pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
									
					@Override
					public void onItemClick(int index) {
						// The index points into the popup's own item list; choosing the third
						// entry, for example, gives type 3 and its name.
						params.type = Integer.valueOf(pop_bottom.itemList.get(index).get("id").toString());
						txt1.setText(pop_bottom.itemList.get(index).get("name").toString());
					}
				});
			}
			break;
			
		case R.id.linear_rent3:
			// The picked place comes back through the "city" preferences, applied in onResume when
			// this screen returns.
			Intent intent=new Intent(this, SelectCity.class);
			startActivity(intent);
			break;
			
		case R.id.linear_rent4:
			Intent intent1=new Intent(this, ProjectTime.class);
			startActivity(intent1);
			break;
			
		// Switching to a custom amount sets rentalType 1, so handleSubmit then requires the amount
		// and addSubject parses it.
		case R.id.rent_txt51:
			txt5.setVisibility(View.GONE);
			txt51.setVisibility(View.GONE);
			txt52.setVisibility(View.VISIBLE);
			rent_price.setVisibility(View.VISIBLE);
			params.rentalType = 1;
			break;
		
		case R.id.rent_txt52:
			txt52.setVisibility(View.GONE);
			rent_price.setVisibility(View.GONE);
			txt5.setVisibility(View.VISIBLE);
			txt51.setVisibility(View.VISIBLE);
			params.rentalType = 2;
			break;
		case R.id.linear_rent6:
			// A new picker is made on each tap and writes the chosen date into txt6, where
			// handleSubmit and addSubject read it.
			pop = new PopDataPicker(getApplicationContext(), txt6);
			pop.showAsDropDown(rent_post);
			break;
		case R.id.rent_phone_clean:
			phone.setText("");
			break;
			
		case R.id.rent_hqyanzheng:
			// The bitmap is drawn first and the code read after it, so realCode matches the image
			// now shown.
			huoqu_yanzheng.setImageBitmap(Code.getInstance()
					.createBitmap());
			realCode = Code.getInstance().getCode();
			break;
			
		case R.id.rent_pub:
			handleSubmit();
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RentPageEdit");
		MobclickAgent.onResume(this);
		// SelectCity and ProjectTime return their choices through shared preferences, which are
		// read on every resume. The text and codes are set only when a province has been chosen.
		cityPreferences = getSharedPreferences("city", Context.MODE_PRIVATE);
		selectedProvince = cityPreferences.getString("province", "");
		selectedCity = cityPreferences.getString("city", "");
		selectedArea = cityPreferences.getString("area", "");
		// An empty province means nothing was picked, so the place loaded from the server is kept.
		if (!selectedProvince.equals("")) {
			txt3.setText(cityPreferences.getString("grandName", "")+" "+cityPreferences.getString("parentName", "")+" "+cityPreferences.getString("regionName", ""));
			params.provinceCode = selectedProvince;
			params.cityCode = selectedCity;
			params.areaCode = selectedArea;
		}
		
		projectPreferences = getSharedPreferences("project", Context.MODE_PRIVATE);
		// The three unit names map to 1, 2 and 3, and any other name leaves durationUnit
		// unchanged; for example time "3" with unit 月 shows "3月" and sets unit 2 and value "3".
		if (!projectPreferences.getString("time", "").equals("")) {
			duration = projectPreferences.getString("time", "");
			durationUnitName = projectPreferences.getString("timecode", "");
			txt4.setText(duration + durationUnitName);
			if (durationUnitName.equals("年")) {
				params.durationUnit = 1;
			}else if (durationUnitName.equals("月")) {
				params.durationUnit = 2;
			}else if (durationUnitName.equals("天")) {
				params.durationUnit = 3;
			}
			params.durationValue = duration;
		}
		// Preferences are read before the parent resumes, so the form and params are updated when
		// the screen returns.
		super.onResume();
		 
	}
	@Override
	protected void onDestroy() {
		
		// Empty strings make the check in onResume skip the duration on the next visit; commit
		// writes them at once.
		SharedPreferences sharedPreferences = getSharedPreferences("project",	Context.MODE_PRIVATE);
		SharedPreferences.Editor e2 = sharedPreferences.edit();
		e2.putString("time", "");
		e2.putString("timecode", "");
		e2.commit();
		
		// The place picked on SelectCity is cleared on exit, so the next form starts without it.
		SelectCity.clearPlace(this);
		super.onDestroy();
	}
	
	
	
	public void init(){
		
		realCode =Code.getInstance().getCode();
		rela1 = (RelativeLayout) findViewById(R.id.linear_rent1);
		rela1.setOnClickListener(this);
		edit1 = (EditText) findViewById(R.id.rent_txt21);
		edit2 = (EditText) findViewById(R.id.rent_txt22);
//		施工地点
		rela3 = (RelativeLayout) findViewById(R.id.linear_rent3);
		rela3.setOnClickListener(this);
		txt3 = (TextView) findViewById(R.id.rent_txt3);
		
//		工期
		rela4 = (RelativeLayout) findViewById(R.id.linear_rent4);
		rela4.setOnClickListener(this);
		txt4 = (TextView) findViewById(R.id.rent_txt3);
//		租赁方式
		rent_price = (LinearLayout) findViewById(R.id.linear_rent_price);
		rent_price.setOnClickListener(this);
		txt5 = (TextView) findViewById(R.id.rent_txt5);
		txt51 = (TextView) findViewById(R.id.rent_txt51);
		txt51.setOnClickListener(this);
		txt52 = (TextView) findViewById(R.id.rent_txt52);
		txt52.setOnClickListener(this);
		edit53 = (EditText) findViewById(R.id.rent_txt53);
		
//		设备补充说明
		buchong = (EditText) findViewById(R.id.rent_buchong);
		buchong_txt = (TextView) findViewById(R.id.rent_buchong_txt);
		buchong.addTextChangedListener(new SimpleTextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Shows the number left of 100: 30 characters give "70/100", and 105 give "-5/100"
				// with a toast. The text itself is not cut.
				String stroka = (100- s.length()) + "/" + 100;
				buchong_txt.setText(stroka);
				if (100- s.length() < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});
//		性别
		params.linkmanSex = 1;
		male = (CheckBox) findViewById(R.id.male);
		// Each listener acts only when its box becomes checked and then unchecks the other;
		// unchecking a box by tapping it again leaves params.linkmanSex at its last value.
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					params.linkmanSex = 1;
					female.setChecked(false);
				}
				
			}
		});
		female = (CheckBox) findViewById(R.id.female);
		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					params.linkmanSex = 2;
					male.setChecked(false);
				}
				
			}
		});
		
//		姓名
		name = (EditText) findViewById(R.id.rent_name);
		// Tapping the image draws a new code and updates realCode through onClick.
		huoqu_yanzheng = (ImageView)  findViewById(R.id.rent_hqyanzheng);
		huoqu_yanzheng.setImageBitmap(Code.getInstance()
				.createBitmap());
		huoqu_yanzheng.setOnClickListener(this);
		
		
		phone = (EditText) findViewById(R.id.rentPhoneNumber);
		phone_clean = (ImageButton) findViewById(R.id.rent_phone_clean);
		phone_clean.setOnClickListener(this);
		
//		验证码
		yanZheng = (EditText) findViewById(R.id.rent_yanZheng);
		rent_post = (RelativeLayout) findViewById(R.id.rent_post);
//		进场时间选择
		rela6 = (RelativeLayout) findViewById(R.id.linear_rent6);
		rela6.setOnClickListener(this);
		txt6 = (TextView) findViewById(R.id.rent_txt6);
		
		// txt1, txt3 and txt4 get the views they keep from here on; the loaded data, onResume and
		// the checks use these.
		txt1 = (TextView) findViewById(R.id.rent_txt1);
		txt3 = (TextView) findViewById(R.id.rent_txt3);
		txt4 = (TextView) findViewById(R.id.rent_txt4);
		pub = (Button) findViewById(R.id.rent_pub);
		pub.setOnClickListener(this);
		// Index 1, for example, gives the map id "2" with the second name.
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list.add(map);
		}
	}
	
	/**
	 * Checks the fields in form order and shows the first missing or bad one; only when all pass
	 * does it show the upload dialog and send.
	 */
	public void handleSubmit() {
		 if (txt1.getText().toString().equals("")) {
			AppContext.showToast("请选择设备类型");
		 }else if (minDun.equals("")) {
			AppContext.showToast("请输入最小吨位");
		 }else if (maxDun.equals("")) {
			AppContext.showToast("请输入最大吨位");
		 }else if (txt3.getText().toString().equals("")) {
			AppContext.showToast("请选择施工地点");
		 }else if (txt4.getText().toString().equals("")) {
			AppContext.showToast("请选择工期");
		 }else if (rent_price.getVisibility() == View.VISIBLE) {
			 if (edit53.getText().toString().equals("")) {
				AppContext.showToast("请输入租金金额");
			}else if (txt6.getText().toString().equals("")) {
				AppContext.showToast("请选择进场时间");
			}else if(buchong.getText().toString().equals("")){
				AppContext.showToast("请填写补充说明");
			} else if (name.getText().toString().equals("")) {
				AppContext.showToast("请输入姓名");
			} else if (!isMobileNO(telString)) {
				AppContext.showToast("输入的号码有误");
			} else if (!yanzhengma.equalsIgnoreCase(realCode)) {
				AppContext.showToast("输入的验证码有误");
			} else{
				showUploadDialog("正在发布求租信息，请稍候...");
				addSubject();
			}
		} else if (txt6.getText().toString().equals("")) {
			AppContext.showToast("请选择进场时间");
		 }else if(buchong.getText().toString().equals("")){
			AppContext.showToast("请填写补充说明");
		 } else if (name.getText().toString().equals("")) {
			AppContext.showToast("请输入姓名");
		 } else if (!isMobileNO(telString)) {
			AppContext.showToast("输入的号码有误");
		 } else if (!yanzhengma.equalsIgnoreCase(realCode)) {
			AppContext.showToast("输入的验证码有误");
		} else{
			showUploadDialog("正在发布求租信息，请稍候...");
			addSubject();
		}
	}
	
	/**
	 * Fills the last params fields from the form; tonnage texts go through Double.valueOf, and the
	 * amount is parsed only for rentalType 1.
	 */
	public void addSubject() {
		if (params.rentalType == 1) {
			params.customRentalAmount = Double.valueOf(edit53.getText().toString());
		}
		params.entryTime = txt6.getText().toString();
		params.linkmanName = name.getText().toString();
		params.minTonnage = Double.valueOf(minDun);
		params.maxTonnage = Double.valueOf(maxDun);
		params.tipsContent = buchong.getText().toString();
		params.linkmanTel = phone.getText().toString();
		
		// On "success" true it opens the detail screen with the returned id as subjectId and
		// finishes; on false or a network failure it hides the dialog and asks the user to upload
		// again.
		HoistApi.getRentRefresh(params, new AsyncHttpResponseHandler() {

			private String attributes;
			private String success;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					success = jsonObject.getString("success");
					if (success.equals("true")) {
						AppContext.showToast("发布成功");
						attributes = jsonObject.getString("attributes");
						JSONObject attributeObject = new JSONObject(attributes);
						hideUploadDialog();
						Intent intent6 = new Intent(RentEditPage.this, WantRentDetail.class);
						intent6.putExtra("subjectId", attributeObject.getString("id"));
						startActivity(intent6);
						finish();
					}else {
						hideUploadDialog();
						AppContext.showToastShort("发布失败,请重新上传!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				hideUploadDialog();
				AppContext.showToastShort("发布失败,请重新上传!");
			}
		});
	}
	

	@Override
	public void initData() {

	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "我要求租";
	}

	@Override
	public void initView() {
		 
	}
	
	/**
	 * Matches exactly 11 digits whose first three are 13x, 14x, 15x, 17x or 18x, for example 138
	 * followed by eight digits; a number starting 16 fails.
	 */
	public static boolean isMobileNO(String mobiles) {
		
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * On a move the keyboard is hidden; returning false lets the view handle the event as well,
	 * for example to scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			if (imm.isActive()) { 
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); }
			
			break;
		}
		return false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts under the same name.
		MobclickAgent.onPageEnd("RentPageEdit"); 
		MobclickAgent.onPause(this);
	}


}
