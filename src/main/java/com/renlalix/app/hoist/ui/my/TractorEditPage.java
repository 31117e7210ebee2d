/*
 * Shows the job-seeking form, prefilled from the server posting whose id arrives in the intent
 * extra "id", lets the user change it, and submits it again. The single params object is the
 * shared state. getEditInfo fills it and the views, the popups and image picker change it
 * directly, and the city and certificate screens change it through SharedPreferences that onResume
 * reads and onDestroy clears. onClick copies the text fields into fields before handleSubmit
 * validates them. addSubject then sends params with HoistApi.getTractorRefresh and on success
 * opens TractorDetail. init must run before getEditInfo, because the server callback writes into
 * the views that init looks up.
 */
package com.renlalix.app.hoist.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import com.renlalix.app.AppManager;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.post.Certification;
import com.renlalix.app.hoist.ui.home.post.SelectCity1;
import com.renlalix.app.hoist.ui.home.recruit.TractorDetail;
import com.renlalix.app.home.bean.TractorPostList;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopSelectCity;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

/**
 * 我要求职
 */
public class TractorEditPage extends BaseActivity implements View.OnTouchListener {

	private ScrollView scrollView;

	/**
	 * In order: the "cities" store written by the area screen, the "certification" store written
	 * by the certificate screen, and the "userInfo" store that gives theId.
	 */
	private SharedPreferences sharedPreferences,sharedPreferences1,sharedPreferences0;

	private KJBitmap kjb = new KJBitmap();
	/**
	 * Replaced on every popup click. The item listeners read pop.itemList through this field, so
	 * an index always refers to the list of the popup opened last.
	 */
	protected PopfromBottom pop;
	protected PopSelectCity pop_city;
	/**
	 * Collects every value that addSubject sends. The edit load, the popups, onResume and
	 * onActivityResult all write into it.
	 */
	protected TractorPostList.param params;

	protected List<Map<String, String>> list_type, list_station, list_brand,list_sala, list_cer,list_sql;
	protected List<String> list_province, list_city;
	protected CitySql citySql;

	protected String theId = "";
	protected EditText txt31, txt32 ,txt_age ,buchong;
	protected RelativeLayout photo;

	protected LinearLayout img2;
	protected RelativeLayout rela1, rela_gangwei, rela2, rela3, rela4, rela5, rela6,
			rela7, rela_area;
	protected EditText yanZheng ,phone ,name;
	/**
	 * telString, yanzhengma, minDun, maxDun and nianxian are copied from their inputs at the start
	 * of every onClick, so handleSubmit checks the text as it was at the moment of the tap.
	 */
	private String telString ,yanzhengma ,realCode ,minDun ,maxDun ,nianxian,
			editId;
	private Button pub;
	protected CheckBox male ,female;
	protected TextView buchong_txt;
	protected ImageView img1,huoqu_yanzheng;
	protected TextView txt1, txt_gangwei, txt2, txt4, txt5, txt_area, txt6;
	private ImageButton phone_clean;
	protected TextView img_dele;

	/**
	 * Shared as ids by the equipment-type list and the job-station list: each list pairs the same
	 * "1".."5" with its own names.
	 */
	String[] ids = { "1", "2", "3", "4", "5"};
	String[] names = { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };

	String[] gangweis = { "机手", "机手学徒", "代班司机", "起重指挥", "起重管理"};

	/**
	 * Salary ids sent to the server, paired by index with the labels in salaries; for example
	 * "3000-4000" is shown as "3000-4000元".
	 */
	String[] salariey = { "3000","3000-4000",
			"4000-5000", "5000-6000", "6000-8000", "8000-10000","10000-15000","15000" };
	String[] salaries = { "3000元以下","3000-4000元",
			"4000-5000元", "5000-6000元", "6000-8000元", "8000-10000元","10000-15000元","15000元以上" };
	String[] certietypes = { "CZZ", "A","B","CZ","ZHZ","HZ","GATXZ" };
	String[] certies = {"操作证","A证","B证","C证","指挥证","护照","港澳通行证" };

	/**
	 * The lists are created before init fills them, and params before init sets its default sex of
	 * 1, so the order of these steps matters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tractor_post);

		AppContext.mobclickAgent();
		sharedPreferences0 = getSharedPreferences("userInfo", MODE_PRIVATE);
		theId = sharedPreferences0.getString("id", "");
		editId = getIntent().getStringExtra("id");
		list_type = new ArrayList<Map<String, String>>();
		list_station = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		list_sala = new ArrayList<Map<String, String>>();
		list_cer = new ArrayList<Map<String, String>>();

		params = new TractorPostList.param();
		pop = new PopfromBottom(getApplicationContext(), "请选择设备类型");

		init();
		getEditInfo();
		
	}

	/**
	 * Loads the posting for editId and copies each field into both params and its view. Any
	 * JSONException is printed and stops the fill partway, and a failed request leaves the form as
	 * init set it.
	 */
	public void getEditInfo(){
		HoistApi.getTractorEditPage(editId, new AsyncHttpResponseHandler() {
			private String success,attributes,job,headPicUrl,user;
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					success = jsonObject.getString("success");
					if(success.equals("true")) {
						attributes = jsonObject.getString("attributes");
						JSONObject attributesJson = new JSONObject(attributes);
						job = attributesJson.getString("job");
						JSONObject jsonObject1 = new JSONObject(job);
						headPicUrl = jsonObject1.getString("headPicUrl");
						// Drops the last four characters, which removes a dot and a three-letter
						// extension: "x/a.jpg" gives img "x/a" and ext "jpg". An empty URL gives
						// "" for both, because Math.max keeps the end index at zero.
						params.img = headPicUrl
								.substring(0, Math.max(0, headPicUrl.length() - 4));
						params.ext = "";
						if (headPicUrl.length() > 0) {
							int len = (headPicUrl).lastIndexOf(".");
							params.ext = (headPicUrl).substring((len + 1));
						}
						img1.setVisibility(View.VISIBLE);
						img2.setVisibility(View.GONE);
						kjb.display(img1, headPicUrl);

						// The type id is kept because the brand popup sends it to getBrand, and it
						// refuses to open while the type is "".
						params.type = jsonObject1.getString("type");
						params.typeName = (jsonObject1.getString("typeName"));
						txt1.setText(params.typeName);

						params.jobStation = jsonObject1.getString("jobStation");
						txt_gangwei.setText(jsonObject1.getString("jobStationName"));

						params.brand = jsonObject1.getString("brand");
						params.brandName = jsonObject1.getString("brandName");
						txt2.setText(params.brandName);

						params.minTonnage = jsonObject1.getDouble("minTonName");
						txt31.setText(String.valueOf(params.minTonnage));
						params.maxTonnage = jsonObject1.getDouble("maxTonnage");
						txt32.setText(String.valueOf(params.maxTonnage));

						params.workingYears = Integer.valueOf(jsonObject1.getString("workingYears"));
						txt4.setText(jsonObject1.getString("workingYears"));

						params.workCityCodes = jsonObject1.getString("workCityCodes");
						params.workCityNames = jsonObject1.getString("workCityNames");
						params.workProvinceCodes = jsonObject1.getString("workProvinceCodes");
						txt_area.setText(params.workCityNames);

						params.expectSalary = jsonObject1.getString("expectSalary");
						txt5.setText(params.expectSalary);

						params.certificateTypes = jsonObject1.getString("certificateTypes");
						txt6.setText(jsonObject1.getString("certificateNames"));

						params.age = Integer.valueOf(jsonObject1.getString("age"));
						txt_age.setText(jsonObject1.getString("age"));

						params.selfIntroduce = jsonObject1.getString("selfIntroduce");
						buchong.setText(params.selfIntroduce);


						params.linkmanName = jsonObject1.getString("linkmanName");
						name.setText(params.linkmanName);
						params.linkmanTel = jsonObject1.getString("linkmanTel");
						phone.setText(params.linkmanTel);
						params.editId = jsonObject1.getString("id");
						params.disturb = jsonObject1.getString("disturb");

						user = jsonObject1.getString("user");
						JSONObject jsonObject2 = new JSONObject(user);
						// 1 checks male and 2 checks female. Each setChecked(true) also fires the
						// checkbox listeners from init, which set params.sex again and uncheck the
						// other box. Any other value leaves both boxes as they were.
						params.sex = Integer.valueOf(jsonObject2.getString("sex"));

						if(params.sex == 1){
							male.setChecked(true);
							female.setChecked(false);
						}else if(params.sex == 2){
							male.setChecked(false);
							female.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	public void onClick(View v) {

		telString = phone.getText().toString();
		yanzhengma = yanZheng.getText().toString();
		minDun = txt31.getText().toString();
		maxDun = txt32.getText().toString();
		nianxian = txt4.getText().toString();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		switch (v.getId()) {
		case R.id.tractor_phone_clean:
			phone.setText("");
			break;
		case R.id.trator_photo:
			// The "tractorPost" tag matches the file name that onActivityResult reads when the
			// result code is 1.
			CommonUtils.launchActivityForResult(TractorEditPage.this,
					PhotoSelectorActivity.class, 0, "1", "tractorPost");
			break;
		case R.id.tractor_img_dele:
			DelDialog();
			break;
		case R.id.linear_tractor1:

			// A new popup is built on each open, so the item listener below writes to whichever
			// popup is current.
			pop = new PopfromBottom(getApplicationContext(), "请选择设备类型");
			pop.addList(list_type);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
				@Override
				public void onItemClick(int index) {
					String id = pop.itemList.get(index).get("id").toString();
					String name = pop.itemList.get(index).get("name").toString();

					txt1.setText(name);
					params.type = id;
					params.typeName = name;
				}
			});
			break;

		case R.id.linear_tractor_gangwei:

			pop = new PopfromBottom(getApplicationContext(), "请选择求职岗位");
			pop.addList(list_station);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
				@Override
				public void onItemClick(int index) {
					params.jobStation = pop.itemList.get(index).get("id")
							.toString();

					txt_gangwei.setText(pop.itemList.get(index).get("name")
							.toString());
				}
			});
			break;
		case R.id.linear_tractor2:

			// Only the title is set here. getBrand fills and shows the popup after the server
			// answers, and nothing appears until a device type has been picked.
			pop = new PopfromBottom(getApplicationContext(), "请选择品牌");
			if (params.type.equals("")) {
				AppContext.showToastShort("请选择设备类型");
			} else {
				getBrand(params.type, v);
			}
			break;

		case R.id.linear_tractor_area:

			// The chosen cities come back through the "cities" SharedPreferences, which onResume
			// reads when this page returns to the front.
			Intent intent = new Intent(this, SelectCity1.class);
			startActivity(intent);
			break;

		case R.id.linear_tractor5:

			pop = new PopfromBottom(getApplicationContext(), "请选择期望薪资");
			pop.addList(list_sala);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
				@Override
				public void onItemClick(int index) {
					params.expectSalary = pop.itemList.get(index).get("id")
							.toString();

					txt5.setText(pop.itemList.get(index).get("name").toString());
				}
			});
			break;

		case R.id.linear_tractor6:

			// Passes the seven certificate entries built in init. The choice comes back through
			// the "certification" SharedPreferences read in onResume.
			Intent intent2 = new Intent(this, Certification.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("cer", (ArrayList) list_cer);
			intent2.putExtras(bundle);
			startActivity(intent2);
			break;
		case R.id.tractor_hqyanzheng:

			// Draws a new captcha and keeps its text in realCode. handleSubmit compares the typed
			// code with realCode, ignoring case.
			huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode();
			break;
		case R.id.tractor_pub:

			handleSubmit();
			break;

		default:
			break;
		}

	}

	/**
	 * Fetches the brands for the device type ptype, rebuilds list_brand as name and id maps, and
	 * shows the brand popup anchored at v. A failed request or a "success" other than "true" shows
	 * nothing.
	 */
	protected void getBrand(String ptype, final View v) {

		HoistApi.getBrand(ptype, new AsyncHttpResponseHandler() {
			private String obj,brandName,id;
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					String success = jsonObject.getString("success");
					if (success.equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						// only the brands of the requested type are listed
						list_brand.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							brandName = jsonObject1.getString("brandName");
							id = jsonObject1.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", brandName);
							map.put("id", id);
							list_brand.add(map);
						}
						
						pop.addList(list_brand);
						pop.showAsDropDown(v);
						// Only the brand id and its label are updated here; params.brandName keeps
						// the value it already has.
						pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
							@Override
							public void onItemClick(int index) {
								params.brand = pop.itemList.get(index)
										.get("id").toString();

								txt2.setText(pop.itemList.get(index).get("name")
										.toString());
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {

			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			break;
		}

		return false;
	}

	/**
	 * Looks up the views, attaches this activity as click and touch listener, and builds the fixed
	 * popup lists from the arrays. It runs once, from onCreate.
	 */
	public void init() {

		scrollView = (ScrollView) findViewById(R.id.tractor_post_scroll);
		scrollView.setOnTouchListener(this);

		realCode = Code.getInstance().getCode();
		img_dele = (TextView) findViewById(R.id.tractor_img_dele);
		img_dele.setOnClickListener(this);
		img1 = (ImageView) findViewById(R.id.tractor_img1);
		img2 = (LinearLayout) findViewById(R.id.tractor_img2);
		photo = (RelativeLayout) findViewById(R.id.trator_photo);
		photo.setOnClickListener(this);
		rela1 = (RelativeLayout) findViewById(R.id.linear_tractor1);
		rela1.setOnClickListener(this);
		
		rela_gangwei = (RelativeLayout) findViewById(R.id.linear_tractor_gangwei);
		rela_gangwei.setOnClickListener(this);
		rela2 = (RelativeLayout) findViewById(R.id.linear_tractor2);
		rela2.setOnClickListener(this);
		rela3 = (RelativeLayout) findViewById(R.id.linear_tractor3);
		rela3.setOnClickListener(this);
		rela4 = (RelativeLayout) findViewById(R.id.linear_tractor4);
		rela4.setOnClickListener(this);
		rela5 = (RelativeLayout) findViewById(R.id.linear_tractor5);
		rela5.setOnClickListener(this);
		rela_area = (RelativeLayout) findViewById(R.id.linear_tractor_area);
		rela_area.setOnClickListener(this);
		rela6 = (RelativeLayout) findViewById(R.id.linear_tractor6);
		rela6.setOnClickListener(this);
		rela7 = (RelativeLayout) findViewById(R.id.linear_tractor7);
		
		txt1 = (TextView) findViewById(R.id.tractor_txt1);
		txt_gangwei = (TextView) findViewById(R.id.tractor_txt_gangwei);
		txt2 = (TextView) findViewById(R.id.tractor_txt2);
		txt31 = (EditText) findViewById(R.id.tractor_txt31);
		txt32 = (EditText) findViewById(R.id.tractor_txt32);
		txt4 = (EditText) findViewById(R.id.tractor_txt4);
		txt5 = (TextView) findViewById(R.id.tractor_txt5);
		txt_area = (TextView) findViewById(R.id.tractor_txt_area);
		txt6 = (TextView) findViewById(R.id.tractor_txt6);
		txt_age = (EditText) findViewById(R.id.tractor_txt_age);
		buchong = (EditText) findViewById(R.id.tractor_buchong);
		buchong_txt = (TextView) findViewById(R.id.tractor_buchong_txt);

		buchong.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Shows the characters left out of 100: 30 typed gives "70/100" and 105 gives
				// "-5/100". The toast only fires once the count goes below zero; input is not cut
				// off.
				String value = (100 - s.length()) + "" + "/" + 100 + "";
				buchong_txt.setText(value);
				if (100 - s.length() < 0) {
					AppContext
							.showToastShort(R.string.content_is_full);
				}
			}
		});

		male = (CheckBox) findViewById(R.id.tractor_male);

		// Male is the default until a checkbox or the edit load changes it.
		params.sex = 1;
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Unchecking a box does nothing here, so both boxes can end up unchecked while
				// params.sex keeps its last value.
				if (isChecked) {
					params.sex = 1;
					female.setChecked(false);

				}
			}
		});

		female = (CheckBox) findViewById(R.id.tractor_female);

		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					params.sex = 2;
					male.setChecked(false);

				}
			}
		});

		name = (EditText) findViewById(R.id.tractor_post_name);
		huoqu_yanzheng = (ImageView) findViewById(R.id.tractor_hqyanzheng);
		huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
		huoqu_yanzheng.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.tractor_phone_Number);
		phone_clean = (ImageButton) findViewById(R.id.tractor_phone_clean);
		phone_clean.setOnClickListener(this);
		yanZheng = (EditText) findViewById(R.id.tractor_yanZheng);

		pub = (Button) findViewById(R.id.tractor_pub);
		pub.setOnClickListener(this);

		// The loop bounds 5, 5, 8 and 7 match the lengths of the arrays each loop reads.
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list_type.add(map);
		}
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", gangweis[i]);
			list_station.add(map);
		}
	
		for (int i = 0; i < 8; i++) {
			Map<String,String> map = new HashMap<String,String>();
			map.put("id", salariey[i]);
			map.put("name", salaries[i]);
			list_sala.add(map);
		}
		for(int i=0;i<7;i++){
			Map<String,String> map = new HashMap<String,String>();
			// Certificate ids are the indexes "0".."6", not the codes in certietypes.
			map.put("id", String.valueOf(i));
			map.put("name", certies[i]);
			list_cer.add(map);
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("tractorPageEdit"); 
		MobclickAgent.onResume(this);
		sharedPreferences = getSharedPreferences("cities", MODE_PRIVATE);

		if (!sharedPreferences.getString("workCityCodes", "").equals("")) {
			String cityCodes = sharedPreferences.getString("workCityCodes", "");
			String cityNames = sharedPreferences.getString("workCityNames", "");
			String provinceCode = sharedPreferences.getString(
					"workProvinceCodes", "");
			String regionCode = sharedPreferences.getString("workRegionCodes",
					"");
			if (!cityCodes.equals("")) {
				params.workCityCodes = cityCodes;
				params.workCityNames = cityNames;
				params.workProvinceCodes = provinceCode;
				txt_area.setText(cityNames);
			}
		}
		sharedPreferences1 = getSharedPreferences("certification", MODE_PRIVATE);

		if (!sharedPreferences1.getString("name", "").equals("")) {
			String certName = sharedPreferences1.getString("name", "");
			String certId = sharedPreferences1.getString("id", "");
			if (!certName.equals("")) {
				params.certificateTypes = certId;
				txt6.setText(certName);
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the values passed back by the certificate and city screens, so the next opening
		// of a page that reads these stores does not pick up this page's choices.
		SharedPreferences preferences = getSharedPreferences("certification",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("id", "");
		editor.putString("name", "");
		editor.commit();
		SharedPreferences p1 = context.getSharedPreferences("cities",
				AppContext.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = p1.edit();
		editor1.putString("workCityCodes", "");
		editor1.putString("workCityNames", "");
		editor1.putString("workProvinceCodes", "");

		editor1.commit();
		super.onDestroy();
	}

	/**
	 * Runs the checks in order and stops at the first failure with a toast. Only when all of them
	 * pass does it show the progress dialog and call addSubject.
	 */
	public void handleSubmit() {
		if (txt1.getText().toString().equals("")) {
			AppContext.showToast("请选择设备类型");
		} else if (txt_gangwei.getText().toString().equals("")) {
			AppContext.showToast("请选择求职岗位");
		} else if (minDun.equals("")) {
			AppContext.showToast("请输入最小吨位");
		} else if (maxDun.equals("")) {
			AppContext.showToast("请输入最大吨位");
		} else if (nianxian.equals("")) {
			AppContext.showToast("请输入工作年限");
		} else if (txt_area.getText().toString().equals("")) {
			AppContext.showToast("请选择意向地区");
		} else if (txt5.getText().toString().equals("")) {
			AppContext.showToast("请选择期望薪资");
		} else if (txt6.getText().toString().equals("")) {
			AppContext.showToast("请选择所持证件");
		}else if (txt_age.getText().toString().equals("")) {
			AppContext.showToast("请输入年龄");
		} else if (buchong.getText().toString().equals("")) {
			AppContext.showToast("请填写自我介绍");
		} else if (name.getText().toString().equals("")) {
			AppContext.showToast("请输入姓名");
		} else if (isMobileNO(telString) == false) {
			AppContext.showToast("输入的号码有误");
		} else if (!yanzhengma.equalsIgnoreCase(realCode)) {
			AppContext.showToast("输入的验证码有误");
		} else {

			showUploadDialog("正在发布求职信息，请稍候...");
			addSubject();

		}
	}

	/**
	 * Copies the typed fields into params and sends the whole object. The numbers are parsed here:
	 * "25" as a tonnage becomes 25.0, and age and working years become ints.
	 */
	public void addSubject() {

		// The position comes from the "chooseCity" store and is "" when nothing has been saved
		// there.
		SharedPreferences sp = this.getSharedPreferences("chooseCity",
				this.MODE_PRIVATE);
		params.longitude = sp.getString("longitude", "");
		params.latitude = sp.getString("latitude", "");

		params.workingYears = Integer.valueOf(txt4.getText().toString());

		params.age = Integer.valueOf(txt_age.getText().toString());
		params.linkmanName = name.getText().toString();
		params.minTonnage = Double.valueOf(minDun);
		params.maxTonnage = Double.valueOf(maxDun);
		
		params.selfIntroduce = buchong.getText().toString();

		params.linkmanTel = phone.getText().toString();

		HoistApi.getTractorRefresh(params, new AsyncHttpResponseHandler() {
			private String success,attributes;
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					success = jsonObject.getString("success");
					// On success the new record's id from attributes opens TractorDetail, and this
					// page finishes so that Back does not return to the form.
					if (success.equals("true")) {
						AppContext.showToast("发布成功");
						attributes = jsonObject.getString("attributes");
						JSONObject attributesJson = new JSONObject(attributes);
						hideUploadDialog();
						Intent intent = new Intent(TractorEditPage.this,
								TractorDetail.class);
						intent.putExtra("subjectId",
								attributesJson.getString("id"));
						startActivity(intent);
						finish();
					} else {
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
	public void initView() {

	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "我要求职";
	}

	/**
	 * 选择城市
	 * 
	 */
	public void selcet_city() {
		pop_city = new PopSelectCity(getApplicationContext());
		citySql = new CitySql(getApplicationContext());
		list_sql = new ArrayList<Map<String, String>>();
		pop_city.addItem("全部");
		for (int i = 0; i < list_sql.size(); i++) {
			pop_city.addItem(list_sql.get(i).get("regionName").toString());
		}
	}

	/**
	 * 判断手机号码正验证
	 * 
	 * @param mobiles
	 * @return 是否为有效的手机号码
	 */
	public static boolean isMobileNO(String mobiles) {

		// Accepts 11 digits starting with 13, 14, 15, 17 or 18: "13812345678" passes, and
		// "16612345678" or a 10-digit number fails.
		Pattern p = Pattern
						.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);

		return m.matches();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (data == null || data.getExtras() == null) {
				return;
			}

			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
					.getSerializable("photos");
			if (photos == null || photos.isEmpty()) {
				return;
			}
			// All the original paths are joined into one string, so decoding works as a path only
			// when a single photo comes back. The extension is the text after the last dot:
			// "/sd/a.png" gives "png".
			StringBuffer sb = new StringBuffer();
			Bitmap mBitmap;
			for (PhotoModel photo : photos) {
				sb.append(photo.getOriginalPath());

			}
			mBitmap = ImageUtils.decodeBitmap(sb.toString());
			// From here on params.img holds the string form made by bitmaptoString, no longer the
			// URL stem set by the edit load.
			params.img = StringUtils.bitmaptoString(mBitmap);
			params.ext = "";
			if (sb.toString().length() > 0) {
				int len = (sb.toString()).lastIndexOf(".");
				params.ext = (sb.toString()).substring((len + 1));
			}
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.GONE);
			img1.setImageBitmap(mBitmap);
		}
		switch (resultCode) {
		case 1:

			// The fixed camera file, whose name ends in ".jpg", so ext becomes "jpg".
			String fileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/renlalix/Camera/" + "tractorPost"
					+ ".jpg";
			Bitmap mBitmap;

			mBitmap = ImageUtils.decodeBitmap(fileName);
			params.img = StringUtils.bitmaptoString(mBitmap);
			params.ext = "";
			if (fileName.toString().length() > 0) {
				int len = (fileName.toString()).lastIndexOf(".");

				params.ext = (fileName.toString()).substring((len + 1));
			}
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.GONE);
			img1.setImageBitmap(mBitmap);

			break;
		default:
			break;
		}
	}

	protected Activity activity;

	/**
	 * Asks before removing the picture. The dialog is hosted by the activity that AppManager
	 * reports as current.
	 */
	private void DelDialog() {
		activity = AppManager.getAppManager().currentActivity();
		final CommonDialog dialog = DialogHelper
				.getPinterestDialogCancelable(activity);
		dialog.setTitle("温馨提示");
		dialog.setMessage("确定要删除这张图片吗？");
		// The negative button carries "确定" (confirm) and does the deletion. The positive button,
		// "取消" (cancel), only closes the dialog.
		dialog.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						img1.setBackgroundResource(0);
						img1.setVisibility(View.GONE);
						img2.setVisibility(View.VISIBLE);
						// Empty img and ext mean no picture is sent, and the placeholder img2 is
						// shown again.
						params.img = "";
						params.ext = "";
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton("取消", null);
		dialog.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts under the same name.
		MobclickAgent.onPageEnd("tractorPageEdit");
		MobclickAgent.onPause(this);
	}
}
