/*
 * Loads an existing recruitment post by the id passed in the intent, fills the form with it, lets
 * the user change fields, then checks and re-posts it. onCreate builds the views and option lists
 * through init and then calls getEditInfo, whose response handler writes each field into both the
 * shared params object and the widgets. Pop-up pickers write into params as the user chooses.
 * onResume copies choices left in shared preferences by the city, certificate and benefit screens,
 * and onDestroy empties them. onClick snapshots several text fields before dispatching, and
 * handleSubmit reads those snapshots, so submitting must go through onClick.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.post.Benefits;
import com.renlalix.app.hoist.ui.home.post.Certification;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.hoist.ui.home.recruit.RecruitDetail;
import com.renlalix.app.home.bean.RecruitPostBeanList;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.widget.PopfromBottom;
import com.renlalix.app.widget.PopfromBottom.OnItemClickListener;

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

/**
 * Serves as the click listener for the form rows, the phone clear button, the captcha image and
 * the submit button, and as the touch listener of the scroll view, which hides the keyboard while
 * scrolling.
 */
public class RecruitEditPage extends BaseActivity implements OnItemClickListener,OnTouchListener {
	
	//补充说明、公司简介的最大字数
	private static final int FIRST_DRAM = 120;
	private static final int SECOND_DRAM = 100;
	
	/**
	 * Opened in onCreate from the "userInfo" file only to read the user id into theId.
	 */
	private SharedPreferences userInfoPreferences;	
	/**
	 * Reopened on every onResume; the "city2" file carries the place chosen on SelectCity.
	 */
	private SharedPreferences cityPreferences;
	private SharedPreferences certification1Preferences;
	private SharedPreferences benefitsPreferences;
	private ScrollView scrollView;

	//招聘页的真实验证码
	protected String realCode,minDun,maxDun,nianxian,yanzhengma,telString;
	protected String editId;
	protected TextView txt1,txt2,txt4,txt5,txt6,txt7,txt_gangwei,buchong_txt,intro_txt;
	protected RelativeLayout rela1,rela2,rela3,rela4, rela5,rela6,rela7,rela_gangwei;
	protected EditText buchong;
	protected EditText txt31,txt32,company_name,company_intro,yanZheng,name;
	/**
	 * Each list holds maps with an "id" and a "name" key; item listeners read the chosen map back
	 * through pop.itemList by index. list_brand is cleared and refilled on each brand fetch.
	 */
	protected List<Map<String,String>> list_type,list_station,list_brand,list_sala,list_cer;
	/**
	 * Replaced each time a picker opens, and every item listener reads itemList from this field at
	 * click time, so a selection always refers to the most recently created pop-up.
	 */
	protected PopfromBottom pop;
	
	protected CheckBox male,female;
	private Button pub;
	
	protected ImageView huoqu_yanzheng;
	protected EditText phone;
	private ImageButton phone_clean;
	/**
	 * Accumulates everything that is posted: getEditInfo loads it, the pickers and onResume
	 * overwrite single fields, and addSubject fills in the typed fields just before sending.
	 */
	protected RecruitPostBeanList.param params = new RecruitPostBeanList.param(); // 传递给调用
																					// 上传的参数
	private String theId = "";
	//设备类型、岗位、工资水平、证件的选项数据
	String[] ids = {"1","2","3","4","5"};
	/**
	 * Index i of ids pairs with names[i] for equipment types and with gangweis[i] for jobs, so
	 * both lists use the ids "1" to "5".
	 */
	String[] names = {"汽车吊","履带吊","随车吊","塔吊","全地面"};
	String[] gangweis = {"机手","机手学徒","代班司机","起重指挥","起重管理"};
	/**
	 * salariey[i] is the value stored for the label salaries[i], for example "3000-4000" for
	 * "3000-4000元".
	 */
	String[] salariey = {"3000","3000-4000","4000-5000","5000-6000","6000-8000","8000-10000","10000-15000","15000"};
	String[] salaries = {"3000元以下","3000-4000元","4000-5000元","5000-6000元","6000-8000元","8000-10000元","10000-15000元","15000元以上"};
	/**
	 * certietypes[i] is the code for the name certies[i]; certificateNames translates codes
	 * through this pairing.
	 */
	String[] certietypes = {"CZZ","A","B","C","ZHZ","HZ","GATXZ"};
	String[] certies = {"操作证","A证","B证","C证","指挥证","护照","港澳通行证"};
	/**
	 * Both are filled from the company fields in addSubject just before posting.
	 */
	String compName = "";
	String compIntro = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_post);
		
		AppContext.mobclickAgent(); //初始化统计sdk
		userInfoPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = userInfoPreferences.getString("id", "");
		
		editId = getIntent().getStringExtra("id");
		
		//用于设备类型等
		list_type = new ArrayList<Map<String, String>>();
		list_station = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		list_sala = new ArrayList<Map<String, String>>();
		list_cer = new ArrayList<Map<String, String>>();
		pop = new PopfromBottom(getApplicationContext(), "请选择设备类型");
		// init must run before getEditInfo, because the response handler writes straight into the
		// views that init looks up.
		init();
		
		getEditInfo();

	}
	
	public void getEditInfo(){
		// Expects attributes to hold an optional "company" object and a required "recruit" object.
		// A JSONException on any field stops the remaining fields, while those already set keep
		// their values. A failed request leaves the form as init left it.
		HoistApi.getRecruitEditPage(editId, new AsyncHttpResponseHandler(){
			private String attributes;
			private String user;
			private String company;
			private String recruit;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					// Nothing is filled unless "success" reads as the string "true".
					if(jsonObject.getString("success").equals("true")){
						
						attributes = jsonObject.getString("attributes");
						JSONObject attJo = new JSONObject(attributes);
						// When the post has no company, the company name and introduction fields
						// stay empty.
						if(!attJo.isNull("company")){
							company = attJo.getString("company");
							JSONObject json_company = new JSONObject(company);
							params.companyName = json_company.getString("companyName");
							params.content = json_company.getString("content");
							company_name.setText(params.companyName);
							company_intro.setText(params.content);
						}
						recruit = attJo.getString("recruit");
						JSONObject json_want =new JSONObject(recruit);
						
						params.ptype = json_want.getString("ptype");
						params.ptypeName = json_want.getString("ptypeName");
						txt1.setText(params.ptypeName);
						params.jobsId = json_want.getString("jobsId");//岗位Id
						params.jobs = json_want.getString("jobs");
						txt_gangwei.setText(json_want.getString("jobs"));
						params.brandid = json_want.getString("brandid");
						params.brandName = json_want.getString("brandName");
						txt2.setText(params.brandName);
						params.tonsMin = json_want.getDouble("tonsMin");
						// String.valueOf on a double always shows a decimal part, so a tonnage of
						// 25 is displayed as "25.0".
						txt31.setText(String.valueOf(params.tonsMin));
						params.tonsMax = json_want.getDouble("tonsMax");
						txt32.setText(String.valueOf(params.tonsMax));
						params.area = json_want.getString("area");
						params.provinceId = json_want.getString("provinceId");
						params.cityId = json_want.getString("cityId");
						params.areaName = json_want.getString("areaName");
						params.cityName = json_want.getString("cityName");
						params.provinceName = json_want.getString("provinceName");
						// The location label joins province, city and area with single spaces, the
						// same format onResume uses for a newly picked place.
						txt4.setText(params.provinceName+" "+params.cityName+" "+params.areaName);
						params.minPrice = json_want.getString("minPrice");
						txt5.setText(params.minPrice);
						// The post holds certificate codes; the form shows their names.
						params.certification = json_want.getString("certification");
						txt6.setText(certificateNames(params.certification));
						params.companyid = json_want.getString("companyid");//公司Id
						params.benefits = json_want.getString("benefits");
						txt7.setText(params.benefits);
						params.remark = json_want.getString("remark");
						buchong.setText(params.remark);
						params.linkmanName = json_want.getString("userName");
						name.setText(params.linkmanName);
						params.phone = json_want.getString("phone");
						phone.setText(params.phone);					
						params.editId = json_want.getString("id");
						// sex is stored as a number taken from the string field. A value of 1
						// checks male and 2 checks female; any other value is kept in params but
						// leaves both boxes as init set them.
						params.sex = Integer.valueOf(json_want.getString("sex"));
						if(params.sex == 1){
							male.setChecked(true);
							female.setChecked(false);
						}else if(params.sex ==2){
							male.setChecked(false);
							female.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				
			}});
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
		// These snapshots are taken on every click; handleSubmit reads telString, yanzhengma,
		// minDun and maxDun from here rather than from the views.
		telString = phone.getText().toString(); //获取手机号
		yanzhengma = yanZheng.getText().toString(); //获得验证码
		minDun = txt31.getText().toString(); //获得最小吨位
		maxDun = txt32.getText().toString(); //获得最大吨位
		nianxian = txt4.getText().toString(); //获得工作地区
		switch(v.getId()){
		case R.id.linear_recruit1:
			pop = new PopfromBottom(getApplicationContext(), "请选择设备类型");
			
			if(list_type!=null){			
				pop.addList(list_type);
				pop.showAsDropDown(v);
				pop.setOnItemClickListener(new OnItemClickListener(){

					@Override
					public void onItemClick(int index) {
						String id = pop.itemList.get(index).get("id").toString();
						String name = pop.itemList.get(index).get("name").toString();
						txt1.setText(name);
						params.ptype = id;
						params.ptypeName = name;
					}});
			} 
			break;
		case R.id.linear_recruit2:
			pop = new PopfromBottom(getApplicationContext(), "请选择品牌");
			
			// Brands are fetched by equipment type, so a type must be set first, either by the
			// loaded post or by the type picker.
			if(params.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
				return;
			}else{
				// The pop-up created just above is filled and shown only when the brand response
				// arrives, in getBrand.
				getBrand(params.ptype, v);				
			}
		
			
			break;
		case R.id.linear_recruit_gangwei:
			pop = new PopfromBottom(getApplicationContext(), "请选择求职岗位");
			
			pop.addList(list_station);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener( new OnItemClickListener(){

				@Override
				public void onItemClick(int index) {
					params.jobsId = pop.itemList.get(index).get("id").toString();
					params.jobs = pop.itemList.get(index).get("name").toString();
					txt_gangwei.setText(pop.itemList.get(index).get("name").toString());
				}});
			
			break;
		case R.id.linear_recruit4:
			// The chosen place comes back through the "city2" preferences, which onResume reads
			// when this screen returns to the front.
			Intent intent3 = new Intent(RecruitEditPage.this,SelectCity.class);
			startActivity(intent3);
			
			break;
		case R.id.linear_recruit5:
			pop = new PopfromBottom(getApplicationContext(), "请选择期望薪资");
			pop.addList(list_sala);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(int index) {
					// The range id (e.g. "3000-4000") is stored as minPrice, as RecruitPost does;
					// the label is shown.
					params.minPrice = pop.itemList.get(index).get("id").toString();
					txt5.setText(pop.itemList.get(index).get("name").toString());
				}});
			break;
		case R.id.linear_recruit6:
			Intent certificationIntent = new Intent(RecruitEditPage.this,Certification.class);
			Bundle bundle = new Bundle();
			// The certificate options go along as an extra; the choice comes back through the
			// "certification" preferences read in onResume.
			bundle.putParcelableArrayList("cer",(ArrayList) list_cer);
			certificationIntent.putExtras(bundle);
			startActivity(certificationIntent);
			break;
		case R.id.linear_recruit7:
			Intent benefitsIntent = new Intent(RecruitEditPage.this,Benefits.class);
			// The chosen benefits come back through the "benefits" preferences read in onResume.
			startActivity(benefitsIntent);
			break;
		case R.id.recruit_phone_clean:
			phone.setText("");
			break;
		case R.id.recruit_hqyanzheng:
			// realCode is read again right after a new image is drawn, and handleSubmit compares
			// the typed code against it.
			huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap()); // 创建验证码图片
			realCode = Code.getInstance().getCode();
			break;
		case R.id.recruit_pub:
			
			handleSubmit();
			
			break;		
		}
	}
	
	

	/*
	 * 初始化所有组件
	 */
	protected void init(){
		
		// Touching the scroll view routes through onTouch, which hides the keyboard on a move.
		scrollView = (ScrollView)findViewById(R.id.recruit_post_scroll);	
		scrollView.setOnTouchListener(this);
		
		// realCode is read again near the end of init, after the image is drawn; that later value
		// is the one submission compares against.
		realCode = Code.getInstance().getCode();
		rela_gangwei = (RelativeLayout)findViewById(R.id.linear_recruit_gangwei);		
		rela_gangwei.setOnClickListener(this);
		txt_gangwei = (TextView)findViewById(R.id.recruit_txt_gangwei);
		buchong_txt = (TextView)findViewById(R.id.recruit_buchong_txt);
		intro_txt = (TextView)findViewById(R.id.recruit_introduce_txt);
		txt31 = (EditText)findViewById(R.id.recruit_txt31);
		txt32 = (EditText)findViewById(R.id.recruit_txt32);		
		buchong = (EditText)findViewById(R.id.recruit_buchong);		
		company_name = (EditText)findViewById(R.id.recruit_txt_compname);
		company_intro = (EditText)findViewById(R.id.recruit_comp_introduce);
		yanZheng = (EditText)findViewById(R.id.recruit_yanZheng);	
		
		rela1 = (RelativeLayout)findViewById(R.id.linear_recruit1);
		rela1.setOnClickListener(this);
		rela2 = (RelativeLayout)findViewById(R.id.linear_recruit2);
		rela2.setOnClickListener(this);
		rela3 = (RelativeLayout)findViewById(R.id.linear_recruit3);
		rela3.setOnClickListener(this);
		rela4 = (RelativeLayout)findViewById(R.id.linear_recruit4);
		rela4.setOnClickListener(this);
		rela5 = (RelativeLayout)findViewById(R.id.linear_recruit5);
		rela5.setOnClickListener(this);
		rela6 = (RelativeLayout)findViewById(R.id.linear_recruit6);
		rela6.setOnClickListener(this);
		rela7 = (RelativeLayout)findViewById(R.id.linear_recruit7);
		rela7.setOnClickListener(this);
		txt1 = (TextView)findViewById(R.id.recruit_txt1);
		txt2 = (TextView)findViewById(R.id.recruit_txt2);		
		txt4 = (TextView)findViewById(R.id.recruit_txt4);
		txt5 = (TextView)findViewById(R.id.recruit_txt5);
		txt6 = (TextView)findViewById(R.id.recruit_txt6);
		txt7 = (TextView)findViewById(R.id.recruit_txt7);
		
		buchong.addTextChangedListener(new SimpleTextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the characters left. For example, 130 characters give "-10/120", and any
				// count below zero also shows the "full" toast. Input is not cut off here.
				String n = String.valueOf(FIRST_DRAM - s.length()) + "/"
						+ FIRST_DRAM;
				buchong_txt.setText(n);
				if (FIRST_DRAM - s.length() < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
			
		});
		
		company_intro.addTextChangedListener(new SimpleTextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String n = String.valueOf(SECOND_DRAM - s.length()) + "/"
						+ SECOND_DRAM;
				intro_txt.setText(n);
				if (SECOND_DRAM - s.length() < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
			
		});
		// Male is the default until the loaded post or a checkbox changes it. Each listener
		// unchecks the other box, and only a check sets sex, so unchecking a box leaves the last
		// value in place.
		params.sex = 1;
		male = (CheckBox)findViewById(R.id.recruit_male);
		male.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					params.sex = 1;
					female.setChecked(false);
				}
			}});
		female = (CheckBox)findViewById(R.id.recruit_female);
		female.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					params.sex = 2;
					male.setChecked(false);
				}
			}});
		
		
		name = (EditText)findViewById(R.id.recruit_post_name);
		huoqu_yanzheng = (ImageView)findViewById(R.id.recruit_hqyanzheng);
		huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
		huoqu_yanzheng.setOnClickListener(this);
		phone = (EditText)findViewById(R.id.recruit_phoneNumber);
		phone_clean = (ImageButton)findViewById(R.id.recruit_phone_clean);
		phone_clean.setOnClickListener(this);
		yanZheng = (EditText)findViewById(R.id.recruit_yanZheng);
		pub = (Button)findViewById(R.id.recruit_pub);
		pub.setOnClickListener(this);
		huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap()); // 创建验证码图片
		realCode = Code.getInstance().getCode();
		
		// The loop bounds 5, 5, 8 and 7 match the lengths of the arrays they read, so any option
		// added to an array also needs its bound raised.
		for(int i=0;i<5;i++){
			Map<String,String> map = new HashMap<String,String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list_type.add(map);
		}
		for(int i=0;i<5;i++){
			Map<String,String> map = new HashMap<String,String>();
			map.put("id", ids[i]);
			map.put("name", gangweis[i]);
			list_station.add(map);
		}
		for(int i=0;i<8;i++){
			Map<String,String> map = new HashMap<String,String>();
			map.put("id", salariey[i]);
			map.put("name", salaries[i]);
			list_sala.add(map);
		}
		for(int i=0;i<7;i++){
			Map<String,String> map = new HashMap<String,String>();
			map.put("id", certietypes[i]);
			map.put("name", certies[i]);
			list_cer.add(map);
		}
	}
	
	
	@Override
	protected void onResume() {
		// The statistics calls are paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("recruitPageEdit"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		
		cityPreferences = getSharedPreferences("city2", Context.MODE_PRIVATE);
		// A non-empty province name is taken as the sign that a place was picked. The picked place
		// then replaces the loaded location in params and on screen.
		if(!cityPreferences.getString("grandName", "").equals("")){
			params.provinceId = cityPreferences.getString("province", "");
			params.provinceName = cityPreferences.getString("grandName", "");
			params.cityName = cityPreferences.getString("parentName", "");
			params.cityId = cityPreferences.getString("city", "");
			params.areaName = cityPreferences.getString("regionName", "");
			params.area = cityPreferences.getString("area", "");
			txt4.setText(cityPreferences.getString("grandName", "")+" "+cityPreferences.getString("parentName", "")+" "+cityPreferences.getString("regionName", ""));
		}
		certification1Preferences = getSharedPreferences("certification",Context.MODE_PRIVATE);
		if(!certification1Preferences.getString("name", "").equals("")){
			// The certificate ids stored by the Certification screen replace the loaded codes, and
			// its names replace the label.
			params.certification = certification1Preferences.getString("id", "");
			txt6.setText(certification1Preferences.getString("name", ""));
		}
		
		benefitsPreferences = getSharedPreferences("benefits", Context.MODE_PRIVATE);
		if (!benefitsPreferences.getString("name", "").equals("")) {
			// Benefits are stored by their display text, so params.benefits and the label are the
			// same string.
			params.benefits = benefitsPreferences.getString("name", "");

			txt7.setText(params.benefits);
		}
		super.onResume();
	}
	
	
	/** "CZZ,A" → "操作证,A证" */
	private String certificateNames(String codes) {
		StringBuilder names = new StringBuilder();
		for (String code : codes.split(",")) {
			for (int i = 0; i < certietypes.length; i++) {
				if (certietypes[i].equals(code)) {
					names.append(names.length() == 0 ? "" : ",").append(certies[i]);
				}
			}
		}
		return names.toString();
	}

	@Override
	protected void onDestroy() {
		//设置证书的sharedPreferences为空
		SharedPreferences cerShared = getSharedPreferences("certification",
				Context.MODE_PRIVATE);
		// Clearing the id and the name makes the empty-name test in onResume fail on the next
		// form, so a stale certificate choice is not carried over.
		Editor ce = cerShared.edit();
		ce.putString("id", "");
		ce.putString("name", "");
		ce.commit();
		
		//设置福利的sharedPreferences为空
		SharedPreferences ben = getSharedPreferences("benefits",
				Context.MODE_PRIVATE);
		// Only "name" is stored for benefits, so clearing it is enough to stop onResume from
		// applying it again.
		Editor be = ben.edit();
		be.putString("name", "");
		be.commit();
		
		// The place picked on SelectCity is cleared on exit, so the next form starts without it.
		SelectCity.clearPlace(this);
		super.onDestroy();
	}
	/**
	 * 校验并提交信息至服务器
	 */
	
	public void handleSubmit() {
		
		if (txt1.getText().toString().equals("")) {
			AppContext.showToast("请选择设备类型");
		} else if (txt2.getText().toString().equals("")) {
			AppContext.showToast("请选择品牌");
		} else if (txt_gangwei.getText().toString().equals("")) {
			AppContext.showToast("请选择招聘岗位");
		} else if (minDun.equals("")) {

			AppContext.showToast("请输入最小吨位");
		} else if (maxDun.equals("")) {

			AppContext.showToast("请输入最大吨位");
		} else if (txt4.getText().toString().equals("")) {

			AppContext.showToast("请选择工作地区");
		} else if (txt5.getText().toString().equals("")) {

			AppContext.showToast("请选择薪资水平");
		} else if (txt6.getText().toString().equals("")) {

			AppContext.showToast("请选择证件要求");
		} else if (txt7.getText().toString().equals("")) {

			AppContext.showToast("请选择其它福利");
		} else if (name.getText().toString().equals("")) {

			AppContext.showToast("请输入姓名");
		} else if (isMobileNO(telString) == false) {

			AppContext.showToast("输入的号码有误");
		} else if (yanzhengma.equalsIgnoreCase(realCode) == false) {
			AppContext.showToast("输入的验证码有误");
		} else {

			// The progress dialog stays up until a callback in addSubject hides it.
			showUploadDialog("正在发布求租信息，请稍候...");

			addSubject();

		}

	}

	
	/**
	 * 招聘信息的提交函数
	 */
	public void addSubject(){
		// The coordinates come from the "chooseCity" preferences and default to empty strings when
		// none are stored.
		SharedPreferences chooseCityPreferences = getSharedPreferences("chooseCity", Context.MODE_PRIVATE);
		params.longitude = chooseCityPreferences.getString("longitude", "");
		params.latitude = chooseCityPreferences.getString("latitude", "");
		compName = company_name.getText().toString();
		compIntro = company_intro.getText().toString();
		params.userId = theId;
		
		// handleSubmit only ensures that these strings are non-empty; Double.valueOf turns "25"
		// into 25.0.
		params.tonsMin = Double.valueOf(minDun);
		params.tonsMax = Double.valueOf(maxDun);
		params.companyName = compName;
		params.content = compIntro;
		params.remark = buchong.getText().toString();
		params.phone = phone.getText().toString();
		params.linkmanName = name.getText().toString();
		
		
			// On success the page opens the detail screen for the id the server returns and then
			// finishes. A "success" value other than "true", or a failed request, hides the dialog
			// and asks the user to try again.
			HoistApi.getRecruitPost(params, new AsyncHttpResponseHandler() {
				private String attributes;
				private String success;


				@Override
				public void onSuccess(int number, Header[] arg1, byte[] arg2) {

					try {
						JSONObject jsonObject = new JSONObject(new String(arg2));
						System.out.println(new String(arg2));
						success = jsonObject.getString("success");
						if (success.equals("true")) {
							AppContext.showToast("发布成功");

							attributes = jsonObject.getString("attributes");
							JSONObject attJo = new JSONObject(attributes);
							hideUploadDialog();
							Intent intent = new Intent(
									RecruitEditPage.this,
									RecruitDetail.class);
							// The id under attributes is passed as "subjectId" so RecruitDetail
							// shows the post as it was just saved.
							intent.putExtra("subjectId", attJo.getString("id"));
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
	public void initView() {
		
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "招聘机手";
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onItemClick(int arg0) {
		
	}
	
	/**
	 * 判断电话号码
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {

		// The number must be exactly 11 digits starting with 13, 14, 15, 17 or 18. "13812345678"
		// passes, while "16812345678" and "+8613812345678" fail.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();

	}
	
	/**
	 * Clears list_brand and refills it from the "obj" array of {brandName, id} objects, then shows
	 * the pop-up anchored to the clicked row. A selection sets params.brandid and the brand label.
	 */
	protected void getBrand(String sender,final View view){
		HoistApi.getBrand(sender,new AsyncHttpResponseHandler(){
			private String id;
			private String obj;
			private String brandName;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jsonObject = new JSONObject(new String(arg2));
					if(jsonObject.getString("success").equals("true")){	
						obj = jsonObject.getString("obj");
						JSONArray jo = new JSONArray(obj);
						list_brand.clear();
						for(int i=0;i<jo.length();i++){
							JSONObject json_arr = jo.getJSONObject(i);
						
							
							brandName = json_arr.getString("brandName");
							id = json_arr.getString("id");
							Map<String,String> map = new HashMap<String ,String>();
							map.put("name", brandName);
							map.put("id", id);
							list_brand.add(map);
						}
						pop.addList(list_brand);
						pop.showAsDropDown(view);
						pop.setOnItemClickListener(new OnItemClickListener(){

							@Override
							public void onItemClick(int index) {
								params.brandid = pop.itemList.get(index).get("id").toString();
								txt2.setText(pop.itemList.get(index).get("name").toString());
							}});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				
			}});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_MOVE hides the keyboard. Returning false leaves the event to the scroll
		// view, so scrolling still works.
		switch(event.getAction()){
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		// Ends the statistics page and session that onResume started under the same page name.
		super.onPause();
		MobclickAgent.onPageEnd("recruitPageEdit");
		MobclickAgent.onPause(this);
	}

}
