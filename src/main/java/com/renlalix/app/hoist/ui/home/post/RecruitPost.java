/*
 * Activity behind a form that posts a job ad for crane operators. onCreate reads the user id and
 * builds empty option lists, then init wires the views and fills the lists from the parallel
 * string arrays. Every click goes through onClick, which first copies the typed fields into String
 * fields and then either opens a bottom popup, starts a picker activity (SelectCity,
 * Certification, Benefits) or submits. Picker activities hand their choice back through
 * SharedPreferences, which onResume copies into params and onDestroy blanks. Submitting runs
 * handleSubmit's checks, then addSubject fills params and posts it through
 * HoistApi.getRecruitPost.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.renlalix.app.hoist.ui.home.recruit.RecruitmentActivity;
import com.renlalix.app.home.bean.RecruitPostBeanList;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruitPost extends BaseActivity implements PopfromBottom.OnItemClickListener, View.OnTouchListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_post);
		//umeng
		AppContext.mobclickAgent();
		// The user id saved under "id" in the "userInfo" preferences becomes params.userId at
		// submit time; a missing key yields an empty id.
		userInfoPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = userInfoPreferences.getString("id", "");
		
        // These lists must exist before init, which appends to them; list_brand stays empty until
        // getBrand fills it from the server.
        list_type = new ArrayList<Map<String,String>>();       
        list_station = new ArrayList<Map<String,String>>();        
        list_brand = new ArrayList<Map<String,String>>();
		list_sala = new ArrayList<Map<String,String>>();
		list_cer = new ArrayList<Map<String,String>>();
		// A placeholder so the pop.itemList.clear() at the top of onClick never meets a null on
		// the first click; each picker case replaces it.
		pop = new PopfromBottom(getApplicationContext(), "请选择设备类型");
		init();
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
	public void onItemClick(int position) {
		 
		
	}
	/**
	 * The popup now on screen; it is replaced on each picker click, and the item listeners and the
	 * brand callback all read the current one through this field.
	 */
	protected PopfromBottom pop;
	protected RelativeLayout rela_gangwei,rela1,rela2,rela3,rela4,rela5,rela6,rela7;
	protected TextView txt_gangwei,txt1,txt2,txt4,txt5,txt6,txt7,buchong_txt,intro_txt;
	protected EditText txt31,txt32,name,phone,yanZheng,buchong,company_name,company_intro;
	private ImageButton phone_clean;
	protected ImageView huoqu_yanzheng;
	/**
	 * telString, yanzhengma, minDun and maxDun are captured at the start of every onClick, so
	 * handleSubmit sees the values from the moment the submit button was pressed; realCode holds
	 * the code for the captcha image now shown.
	 */
	protected String telString,realCode,yanzhengma,minDun,maxDun;
	protected String nianxian;
	protected CheckBox male,female;
	protected List<Map<String,String>> list_brand,list_sala,list_station,list_type,list_cer;
	private SharedPreferences userInfoPreferences;
	private SharedPreferences city2Preferences;
	private ScrollView scrollView;
	private String theId = "";
	/**
	 * ids, names and gangweis are matched by index, as are salariey with salaries and certietypes
	 * with certies; each pair must keep equal lengths, since init's loop counts (5, 5, 8, 7) are
	 * fixed.
	 */
	String[] ids = { "1", "2", "3", "4", "5" };
	String[] names={ "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };
	String[] gangweis={"机手","机手学徒","代班司机","起重指挥","起重管理"};
	String[] salariey={"3000","3000-4000","4000-5000","5000-6000","6000-8000","8000-10000","10000-15000","15000"};
	String[] salaries={"3000元以下","3000-4000元","4000-5000元","5000-6000元","6000-8000元","8000-10000元","10000-15000元","15000元以上"};
	
	String[] certietypes={"CZZ","A","B","C","ZHZ","HZ","GATXZ"};
	String[] certies={"操作证","A证","B证","C证","指挥证","护照","港澳通行证"};

	/**
	 * The one request object that every picker writes into and that addSubject sends; fields left
	 * unset keep whatever default the bean gives them.
	 */
	protected RecruitPostBeanList.param params = new RecruitPostBeanList.param();
	
	/**
	 * Binds views and listeners, then turns each pair of parallel arrays into a list of maps with
	 * keys "id" and "name", the form the popups read.
	 */
	protected void init(){
		
		scrollView = (ScrollView)findViewById(R.id.recruit_post_scroll);
		scrollView.setOnTouchListener(this);

		realCode = Code.getInstance().getCode();
		rela_gangwei = (RelativeLayout) findViewById(R.id.linear_recruit_gangwei);
		rela_gangwei.setOnClickListener(this);
		txt_gangwei = (TextView) findViewById(R.id.recruit_txt_gangwei);
		buchong_txt = (TextView)findViewById(R.id.recruit_buchong_txt);
		intro_txt = (TextView)findViewById(R.id.recruit_introduce_txt);
		txt31 = (EditText)findViewById(R.id.recruit_txt31);
		txt32 = (EditText)findViewById(R.id.recruit_txt32);
		buchong = (EditText)findViewById(R.id.recruit_buchong);
		company_name = (EditText)findViewById(R.id.recruit_txt_compname);
		company_intro = (EditText)findViewById(R.id.recruit_comp_introduce);
		yanZheng = (EditText)findViewById(R.id.recruit_yanZheng);
		rela1 = (RelativeLayout) findViewById(R.id.linear_recruit1);
		rela1.setOnClickListener(this);
		rela2 = (RelativeLayout) findViewById(R.id.linear_recruit2);
		rela2.setOnClickListener(this);
		rela3 = (RelativeLayout) findViewById(R.id.linear_recruit3);
		rela3.setOnClickListener(this);
		rela4 = (RelativeLayout) findViewById(R.id.linear_recruit4);
		rela4.setOnClickListener(this);
		rela5 = (RelativeLayout) findViewById(R.id.linear_recruit5);
		rela5.setOnClickListener(this);
		rela6 = (RelativeLayout) findViewById(R.id.linear_recruit6);
		rela6.setOnClickListener(this);
		rela7 = (RelativeLayout) findViewById(R.id.linear_recruit7);
		rela7.setOnClickListener(this);
		txt1 = (TextView) findViewById(R.id.recruit_txt1);
		txt2 = (TextView) findViewById(R.id.recruit_txt2);
		txt4 = (TextView) findViewById(R.id.recruit_txt4);
		txt5 = (TextView) findViewById(R.id.recruit_txt5);
		txt6 = (TextView) findViewById(R.id.recruit_txt6);
		txt7 = (TextView) findViewById(R.id.recruit_txt7);
		// The counter shows the characters left out of 120, so 125 typed characters read "-5/120"
		// and raise a toast; the watcher only reports and does not trim the text.
		buchong.addTextChangedListener(new SimpleTextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				int MAX_ENGLISH_COUNT = 120;
				String textCount = ((MAX_ENGLISH_COUNT - s.length()) + "/"+MAX_ENGLISH_COUNT);
				buchong_txt.setText(textCount);
				int maxLength = 120;
				if ((maxLength - s.length()) < 0) {
					AppContext.showToastShort(R.string.content_is_full);
					return;
				}
				
			}
    				
		});
		
		// Same counter for the company introduction with a limit of 100, so 100 characters read
		// "0/100" with no toast and 101 read "-1/100" with one.
		company_intro.addTextChangedListener(new SimpleTextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				int MAX_ENGLISH_COUNT = 100;
				String textCount = ((MAX_ENGLISH_COUNT - s.length()) + "/"+MAX_ENGLISH_COUNT);
				intro_txt.setText(textCount);
				int maxLength = 100;
				if ((maxLength - s.length()) < 0) {
					AppContext.showToastShort(R.string.content_is_full);
					return;
				}
				
			}
    				
		});
		//默认性别选中 男
		params.sex = 1;
		male=(CheckBox) findViewById(R.id.recruit_male);
		// Checking one box unchecks the other, making the pair act as a radio group; unchecking a
		// box changes nothing, so params.sex keeps the last checked value.
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					params.sex = 1;
					female.setChecked(false);
				}
			}
		});
		female=(CheckBox) findViewById(R.id.recruit_female);
		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					params.sex = 2;
					male.setChecked(false);
				}
			}
		});
		
		name = (EditText)findViewById(R.id.recruit_post_name);//获取联系人
		huoqu_yanzheng = (ImageView)findViewById(R.id.recruit_hqyanzheng);//验证码
		// Each refresh pairs createBitmap with getCode, in that order, as in the captcha click
		// case of onClick, so realCode is read after the image it is compared against.
		huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
		huoqu_yanzheng.setOnClickListener(this);
		
		phone = (EditText)findViewById(R.id.recruit_phoneNumber);//获取电话
		
		phone_clean = (ImageButton)findViewById(R.id.recruit_phone_clean);
		phone_clean.setOnClickListener(this);
		
		yanZheng = (EditText)findViewById(R.id.recruit_yanZheng);
		pub = (Button)findViewById(R.id.recruit_pub);
		pub.setOnClickListener(this);
		huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode();
		for(int i = 0;i<5;i++){
			 Map<String,String> map = new HashMap<String,String>();
	    	 map.put("id", ids[i]);
	    	 map.put("name", names[i]);
	    	 list_type.add(map);
		}
			
		for(int i = 0;i<5;i++){
			 Map<String,String> map = new HashMap<String,String>();
	    	 map.put("id", ids[i]);
	    	 map.put("name", gangweis[i]);
	    	 list_station.add(map);
		}
		
		// Salary ids are the range strings themselves, so picking index 2 sends "4000-5000" as
		// params.minPrice while the label shows the text from salaries.
		for(int i = 0;i<8;i++){
			 Map<String,String> map = new HashMap<String,String>();
	    	 map.put("id", salariey[i]);
	    	 map.put("name", salaries[i]);
	    	 list_sala.add(map);
		}
		
		// Certificate codes become the "id" values and the display names the "name" values of the
		// list handed to Certification.
		for(int i = 0;i<7;i++){
			 Map<String,String> map = new HashMap<String,String>();
	    	 map.put("id", certietypes[i]);
	    	 map.put("name", certies[i]);
	    	 list_cer.add(map);
		}
	}

	@Override
	protected void onResume() {
		//umeng
		MobclickAgent.onPageStart("RecruitPost"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		
		city2Preferences = getSharedPreferences("city2", Context.MODE_PRIVATE);
		
		// The place is copied only when a province is stored; otherwise params and the area label
		// keep their earlier values.
		if(!city2Preferences.getString("province", "").equals("")){
			params.provinceId = city2Preferences.getString("province", "");
			params.provinceName = city2Preferences.getString("grandName", "");
			params.cityName = city2Preferences.getString("parentName", "");
			params.cityId = city2Preferences.getString("city", "");
			params.areaName = city2Preferences.getString("regionName", "");
			params.area = city2Preferences.getString("area", "");
			// The label joins province, city and region names with single spaces, and
			// handleSubmit's area check reads this label.
			txt4.setText(city2Preferences.getString("grandName", "")
					+ " " + city2Preferences.getString("parentName", "")
					+ " " + city2Preferences.getString("regionName", ""));
		}
		
		// A stored name that is empty counts as "nothing chosen", and the earlier label is kept.
		// Certification stores the codes under "id" (sent, as the detail page decodes them) and
		// the names under "name" (shown).
		certificationPreferences = getSharedPreferences("certification", Context.MODE_PRIVATE);
		if(!certificationPreferences.getString("name", "").equals("")){
			params.certification = certificationPreferences.getString("id", "");
			txt6.setText(certificationPreferences.getString("name", ""));
		}
		benefitsPreferences = getSharedPreferences("benefits", Context.MODE_PRIVATE);
		if(!benefitsPreferences.getString("name", "").equals("")){
			params.benefits = benefitsPreferences.getString("name", "");
			txt7.setText(params.benefits);
		}

		
		super.onResume();
	}
	private SharedPreferences certificationPreferences;
	private SharedPreferences benefitsPreferences;
	private Button pub;
	
	@Override
	protected void onDestroy() {
		// Blanking the stored name means the next form's onResume finds it empty and leaves its
		// certification and benefit labels unchanged.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"certification", Context.MODE_PRIVATE);
		SharedPreferences.Editor edtor = sharedPreferences.edit();
		edtor.putString("id", "");
		edtor.putString("name", "");
		edtor.commit();
		
		
		SharedPreferences sharedPreferences2 = getSharedPreferences(
				"benefits", Context.MODE_PRIVATE);
		SharedPreferences.Editor edtor2 = sharedPreferences2.edit();
		edtor2.putString("name", "");
		edtor2.commit();
		
		// The place picked on SelectCity is cleared on exit, so the next form starts without it.
		SelectCity.clearPlace(this);
		
		super.onDestroy();
	}
	
	/**
	 * Every click first clears the previous popup's items, hides the soft keyboard for the clicked
	 * view and snapshots the text fields, and only then picks a branch by view id.
	 */
	@Override
	public void onClick(View v) {
		pop.itemList.clear();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
		}
		telString = phone.getText().toString();
		yanzhengma = yanZheng.getText().toString();
		minDun = txt31.getText().toString();
		maxDun = txt32.getText().toString();
		// nianxian takes the area label text.
		nianxian = txt4.getText().toString();
		
		switch (v.getId()) {
		case R.id.linear_recruit1:
			pop = new PopfromBottom(getApplicationContext(), "请选择设备类型");
			if(list_type!=null){
	            pop.addList(list_type);
	            pop.showAsDropDown(v);
	            pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
	               
	                @Override
	                public void onItemClick(int position) {
	                	// The id and name come from the picked row of pop.itemList; the type id is
	                	// what the brand case later sends to getBrand.
	                	String id = (String)pop.itemList.get(position).get("id").toString();             	
	                    String name = (String)pop.itemList.get(position).get("name").toString();
	                    txt1.setText(name);
	                    params.ptype = id;
	                    params.ptypeName = name;

	                }
	            });
	        } 
			
			break;
		case R.id.linear_recruit2:
			pop = new PopfromBottom(getApplicationContext(), "请选择品牌");
			
			// Brands depend on the equipment type, so the brand popup can only open after a type
			// has set params.ptype; otherwise a toast asks for the type first.
			if(params.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
			}else{
				getBrand(params.ptype, v);//查询品牌
			}
			
			break;
			
		case R.id.linear_recruit_gangwei://求职岗位
			pop = new PopfromBottom(getApplicationContext(),"请选择求职岗位");
			pop.addList(list_station);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
				
				@Override
				public void onItemClick(int position) {
					params.jobsId = pop.itemList.get(position).get("id").toString();//岗位id
					params.jobs = pop.itemList.get(position).get("name").toString();//岗位的name
					txt_gangwei.setText(pop.itemList.get(position).get("name").toString());
				}
			});
			break;
		case R.id.linear_recruit4://选择地区
			// The choice made in SelectCity comes back through the "city2" preferences read in
			// onResume, not through a result.
			Intent intent = new Intent(RecruitPost.this, SelectCity.class);
			startActivity(intent);
			break;
		case R.id.linear_recruit5:
			pop = new PopfromBottom(getApplicationContext(), "请选择期望薪资");
			pop.addList(list_sala);
			pop.showAsDropDown(v);
			pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
				
				@Override
				public void onItemClick(int position) {
					params.minPrice = pop.itemList.get(position).get("id").toString();
					txt5.setText(pop.itemList.get(position).get("name").toString());
				}
			});
			
			break;
		case R.id.linear_recruit6:

			// The certificate list travels in the bundle under "cer"; the chosen codes and names
			// come back through the "certification" preferences read in onResume.
			Intent intent2 = new Intent(RecruitPost.this, Certification.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("cer",(ArrayList) list_cer);
			intent2.putExtras(bundle);
			startActivity(intent2);

			break;
		case R.id.linear_recruit7:
			Intent intent1 = new Intent(RecruitPost.this, Benefits.class);
			startActivity(intent1);
			break;
		case R.id.recruit_phone_clean:
			// Only the field is emptied; telString still holds the text captured before the switch
			// until the next click.
			phone.setText("");
			break;
		case R.id.recruit_hqyanzheng:
			huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode();
			break;
		case R.id.recruit_pub:
			handleSubmit();
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast, so at most one
	 * message shows per press; brand and area are checked through their labels, the phone with
	 * StringUtils.isMobileNO, and the captcha ignoring case, so "Ab3x" matches "AB3X".
	 */
	public void handleSubmit(){
		if(txt1.getText().toString().equals("")){
			
			AppContext.showToast("请选择设备类型");
			
		}else if(txt2.getText().toString().equals("")){
			AppContext.showToast("请选择品牌");
		}else if(txt_gangwei.getText().toString().equals("")){
			AppContext.showToast("请选择招聘岗位");
		}else if(minDun.equals("")){
			AppContext.showToast("请输入最小吨位");
		}else if(maxDun.equals("")){
			AppContext.showToast("请输入最大吨位");
		}else if(txt4.getText().toString().equals("")){
			AppContext.showToast("请选择工作地区");
		}else if(txt5.getText().toString().equals("")){
			AppContext.showToast("请选择薪资水平");
		}else if(txt6.getText().toString().equals("")){
			AppContext.showToast("请选择证件要求");
		}else if(txt7.getText().toString().equals("")){
			AppContext.showToast("请选择其它福利");
		}else if(name.getText().toString().equals("")){
			AppContext.showToast("请输入姓名");
		}else if(!StringUtils.isMobileNO(telString)){
			AppContext.showToast("输入的号码有误");
		}else if(!yanzhengma.equalsIgnoreCase(realCode)){
			AppContext.showToast("输入的验证码有误"); 
		}else{
			
			// The dialog shown here must be hidden on every exit from addSubject: bad tonnage,
			// success, a server refusal, unreadable JSON and network failure all call
			// hideUploadDialog.
			showUploadDialog("正在发布求租信息，请稍候...");
			addSubject();
		}
	}
	
	String compName = "";
	String compIntro = "";
	public void addSubject(){
		
		//获取经纬度
		SharedPreferences sharedPreferences = getSharedPreferences(
				"chooseCity", Context.MODE_PRIVATE);
		params.longitude = sharedPreferences.getString("longitude", "");
		params.latitude = sharedPreferences.getString("latitude", "");
		
		
		compName = company_name.getText().toString();
		compIntro = company_intro.getText().toString();
		
		params.userId = theId;
		// Both tonnages are parsed before any request, so input such as "abc" or an empty string
		// ends the submit with a toast and no network call, while "25" becomes 25.0.
		try {
			params. tonsMin = Double.valueOf(minDun);
			params. tonsMax = Double.valueOf(maxDun);
		} catch (NumberFormatException e) {
			hideUploadDialog();
			AppContext.showToast("输入的吨位有误");
			return;
		}
		// Company name, introduction and remark have no checks and may be sent empty.
		params.companyName = compName;
		params.content = compIntro;
		params.remark = buchong.getText().toString();
		params.phone = phone.getText().toString();
		params. linkmanName = name.getText().toString();
		
	
		HoistApi.getRecruitPost(params, new AsyncHttpResponseHandler() {
			String success;
			String attributes;
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(
							new String(responseBody));
					// getString returns the field's text, so a JSON boolean true also equals
					// "true"; a missing "success" key throws and is handled as a failure below.
					success = jsonObject.getString("success");
					if (success.equals("true")) {
						AppContext.showToast("发布成功");
						attributes = jsonObject.getString("attributes");
						hideUploadDialog();
						// Finishing after opening the list triggers onDestroy, which blanks the
						// stored picker choices for the next form.
						Intent intent = new Intent(RecruitPost.this,RecruitmentActivity.class);
						startActivity(intent);
						finish();
					} else {
						hideUploadDialog();
						AppContext.showToastShort("发布失败,请重新上传!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideUploadDialog();
					AppContext.showToastShort("发布失败,请重新上传!");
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

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RecruitPost");
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}
    
    /**
     * Asks the server for brands of the given type and, when it answers with success "true", fills
     * list_brand and shows the brand popup anchored at v.
     */
    protected void getBrand(String ptype,final View v){
   	 
   	 HoistApi.getBrand(ptype, new AsyncHttpResponseHandler() {//根据设备类型查询品牌
		String brandName,id,obj;
   	@Override
   	 		public void onSuccess(int statusCode, Header[] headers,
   	 				byte[] responseBody) {
   	 			try {
   	 				// Clearing first keeps brands from an earlier type out of the list when the
   	 				// picker is opened again.
   	 				if(list_brand!=null){  
						list_brand.clear();
					}   	
   	 				
   	 				JSONObject jsonObject = new JSONObject(new String(
   	 						responseBody));
   	 				String success = jsonObject.getString("success");
   	 				// Each element of the "obj" array becomes a map with the same "id" and "name"
   	 				// keys the other pickers use.
   	 				if (success.equals("true")) {
   	 					obj = jsonObject.getString("obj");
   	 					JSONArray jsonArray = new JSONArray(obj);
   	 					for (int i = 0; i < jsonArray.length(); i++) {
   	 						JSONObject json_arr = jsonArray.getJSONObject(i);
   	 						
   	 						brandName = json_arr.getString("brandName");
   	 						id = json_arr.getString("id");
   	 						Map<String,String> map = new HashMap<String,String>();    
	                        map.put("name", brandName);
	                        map.put("id", id); 
	                        list_brand.add(map);
   	 					}	
   	 				
   	 					// The list goes into whatever popup the pop field holds when the response
   	 					// arrives, which is the brand popup created in onClick unless another
   	 					// click has replaced it.
   	 					pop.addList(list_brand);
   	 					pop.showAsDropDown(v);
   	 					pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
		                   
		                    @Override
		                    public void onItemClick(int position) {
   	 							params.brandid = pop.itemList.get(position).get("id").toString();
   	 							txt2.setText(pop.itemList.get(position).get("name").toString());
							}
		                });
   	 				}
   	 			} catch (JSONException e) {
   	 				// A malformed reply, like a success value other than "true" or a network
   	 				// failure, shows nothing, so the brand label stays as it was.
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
public boolean onTouch(View v, MotionEvent event) {
	
	// Dragging the scroll view hides the keyboard; returning false leaves the event to the
	// ScrollView so scrolling still works.
	switch(event.getAction()){
	case MotionEvent.ACTION_MOVE :
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
		}
		break;
	}
	return false;
}
}
