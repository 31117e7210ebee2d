/*
 * An Android screen for editing an existing want-to-buy post for lifting equipment, looked up by
 * the id passed in the launching intent. It loads the post from the server into a form, lets the
 * user change fields, checks them, and submits the result. The shared params object carries the
 * request. The server response, the listeners set up in init, and onResume all write into it, and
 * addSubject fills the remaining fields before posting. Picker screens for brand, licence plate,
 * city and requirements are started without a result; onResume reads their choices back from
 * SharedPreferences, and onDestroy blanks those keys. onClick copies the typed text into fields
 * before dispatching, so handleSubmit only sees input captured at the moment of the click.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.post.Brand;
import com.renlalix.app.hoist.ui.home.post.LisencePlate;
import com.renlalix.app.hoist.ui.home.post.Requirements;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.hoist.ui.home.secondhand.WantBuyDetail;
import com.renlalix.app.home.bean.WantBuyPostList;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.SimpleTextWatcher;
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

/**
 * Implements OnTouchListener so that dragging the scroll view hides the keyboard. The popup
 * interface's onItemClick here is empty, because the type popup is given its own anonymous
 * listener each time it opens.
 */
public class WantBuyEditPage extends BaseActivity implements PopfromBottom.OnItemClickListener, View.OnTouchListener{
    protected CheckBox male,female;
	protected RelativeLayout linear1,linear2,linear3,linear4,linear5,linear6;
	protected TextView txt1,txt3,txt4,txt5,txt6,buchong_txt;
	protected EditText edit21,edit22,buchong,name,phone;
	protected String realCode;
    /**
     * list holds the five fixed equipment types as id/name maps built in init. list_brand is
     * rebuilt on each brand response and handed to the brand picker.
     */
    private List<Map<String, String>> list,list_brand;
	private PopfromBottom pop_bottom;
	protected EditText yanzheng;
	protected ImageView huoqu_yanzheng;
    protected ImageButton phone_clean;
	/**
	 * Request body shared by getEditInfo, onResume, the popup and sex listeners, and addSubject.
	 * The last writer before submit wins.
	 */
	protected WantBuyPostList.param params=new WantBuyPostList.param();
	protected  Button pub;
	
	/**
	 * Snapshots taken at the start of every onClick. handleSubmit and addSubject read these rather
	 * than the live fields.
	 */
	protected String telString,yanzhengma;
	private SharedPreferences userPrefs,cityPrefs,brandPrefs,
	lisencePrefs,require1Prefs,require2Prefs,require3Prefs;

	protected String minDun,maxDun;
    /**
     * Stays empty if no "id" is stored under userInfo, and is copied into params.userId on submit.
     */
    private String theId="";
    private ScrollView scrollView;
    private String editId;

	
	 /**
	  * Parallel arrays: entry i of each forms one popup item, so both must keep the same length
	  * and order.
	  */
	 String [] ids={"1","2","3","4","5"};
	 
     String [] names={"汽车吊","履带吊","随车吊","塔吊","全地面"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.want_buy_post);
		
		//初始化友盟
		AppContext.mobclickAgent();
		
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        theId = userPrefs.getString("id", "");
        editId=getIntent().getStringExtra("id");
        list=new ArrayList<Map<String,String>>();
        list_brand=new ArrayList<Map<String,String>>();

        pop_bottom=new PopfromBottom(getApplicationContext(), "请选择设备类型");
		// init must run before getEditInfo, because the response handler writes into the views
		// that init looks up. The default linkmanSex of 1 set in init is then overridden by the
		// loaded value.
		init();
		
		getEditInfo();
		
	}
	
		/**
		 * Fetches the post for editId. On a "success" of "true", it parses attributes and then
		 * buy, each delivered as a JSON string and parsed again. Every field goes to both its view
		 * and params. A missing key throws JSONException partway through, so the fields read
		 * before it stay filled. onFailure does nothing, leaving the form empty.
		 */
		public void getEditInfo() {
			HoistApi.getWantBuyEditPage(editId, new AsyncHttpResponseHandler(){
			    private String e_typeName,minTonName,maxTonName,
			    areaName,cityName,provinceName;
			    private String attributes,buy;
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					try {
						JSONObject jsonObject=new JSONObject(new String(arg2));
						if(jsonObject.getString("success").equals("true")){
							attributes = jsonObject.getString("attributes");
							JSONObject jsonObject2=new JSONObject(attributes);
							 buy=jsonObject2.getString("buy");
							JSONObject jsonObject3=new JSONObject(buy);
							e_typeName=jsonObject3.getString("typeName");
							txt1.setText(e_typeName);
							// The type arrives as a string, e.g. "2" becomes 2, which matches the
							// ids table used by the popup.
							params.type=Integer.valueOf(jsonObject3.getString("type"));
							minTonName=jsonObject3.getString("minTonName");
							edit21.setText(minTonName);
							// The text box shows the server's display name, while the number goes
							// to params. addSubject later re-parses whatever is in the box.
							params.minTonnage=jsonObject3.getDouble("minTonnage");
							maxTonName=jsonObject3.getString("maxTonName");
							edit22.setText(maxTonName);
							params.maxTonnage=jsonObject3.getDouble("maxTonnage");
							params.wantBrandNames=jsonObject3.getString("wantBrandNames");
							params.wantBrandCodes=jsonObject3.getString("wantBrandCodes");
							txt3.setText(params.wantBrandNames);
							params.wantLicencePlateNames=jsonObject3.getString("wantLicencePlateNames");
							txt4.setText(params.wantLicencePlateNames);
							provinceName=jsonObject3.getString("provinceName");
							params.provinceCode=jsonObject3.getString("provinceCode");
							cityName=jsonObject3.getString("cityName");
							params.cityCode=jsonObject3.getString("cityCode");
							areaName=jsonObject3.getString("areaName");
							// The names are joined with no separator here, whereas onResume joins
							// picker names with spaces.
							txt5.setText(provinceName+cityName+areaName);
							params.areaCode=jsonObject3.getString("areaCode");
							params.tipsContent=jsonObject3.getString("tipsContent");
							buchong.setText(params.tipsContent);
							params.requireNames=jsonObject3.getString("requireNames");
							params.requireCodes=jsonObject3.getString("requireCodes");
							txt6.setText(params.requireNames);
							params.linkmanName=jsonObject3.getString("linkmanName");
							name.setText(params.linkmanName);
							params.linkmanSex=Integer.valueOf(jsonObject3.getString("linkmanSex"));
							// Sex 1 checks male and 2 checks female. Any other value leaves both
							// boxes as they were. setChecked fires the listeners from init, which
							// assign the same value again.
							if(params.linkmanSex==1){
								male.setChecked(true);
								female.setChecked(false);
							}else if(params.linkmanSex==2){
								male.setChecked(false);
								female.setChecked(true);
							}
							params.linkmanTel = jsonObject3.getString("linkmanTel");
							phone.setText(params.linkmanTel);
							// The server's own id for the post is stored in params, separately
							// from the intent's editId field.
							params.editId = jsonObject3.getString("id");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					
				}
				
			 });
			
		}
	protected void init() {
		scrollView = (ScrollView) findViewById(R.id.wantbuy_post_scroll);
		scrollView.setOnTouchListener(this);
		// The captcha text is compared case-insensitively with the user's input in handleSubmit,
		// and is refreshed together with the image in onClick.
		realCode =Code.getInstance().getCode();
		
		pub=(Button)findViewById(R.id.wantbuy_pub);
		pub.setOnClickListener(this);
		
		edit21=(EditText)findViewById(R.id.wantbuy_txt21);
		edit22=(EditText)findViewById(R.id.wantbuy_txt22);
		buchong=(EditText)findViewById(R.id.wantbuy_buchong);
		name=(EditText)findViewById(R.id.wantbuy_name);
		phone=(EditText)findViewById(R.id.wantbuyPhoneNumber);
        phone_clean = (ImageButton) findViewById(R.id.wantbuy_phone_clean);
        phone_clean.setOnClickListener(this);
		yanzheng=(EditText)findViewById(R.id.wantbuy_yanZheng);
		
		linear1=(RelativeLayout)findViewById(R.id.linear_wantbuy1);
		linear1.setOnClickListener(this);
		linear2=(RelativeLayout)findViewById(R.id.linear_wantbuy2);
		linear2.setOnClickListener(this);
		linear3=(RelativeLayout)findViewById(R.id.linear_wantbuy3);
		linear3.setOnClickListener(this);
		linear4=(RelativeLayout)findViewById(R.id.linear_wantbuy_area);
		linear4.setOnClickListener(this);
		linear5=(RelativeLayout)findViewById(R.id.linear_wantbuy5);
		linear5.setOnClickListener(this);
		linear6=(RelativeLayout)findViewById(R.id.linear_wantbuy8);
		linear6.setOnClickListener(this);
		
		txt1=(TextView)findViewById(R.id.wantbuy_txt1);
		buchong_txt=(TextView)findViewById(R.id.wantbuy_buchong_txt);
		txt3=(TextView)findViewById(R.id.wantbuy_txt3);
		txt4=(TextView)findViewById(R.id.wantbuy_txt_area);
		txt5=(TextView)findViewById(R.id.wantbuy_txt5);
		txt6=(TextView)findViewById(R.id.wantbuy_txt8);
		
		male=(CheckBox)findViewById(R.id.wantbuy_male);
		female=(CheckBox)findViewById(R.id.wantbuy_female);
		
		huoqu_yanzheng=(ImageView)findViewById(R.id.wantbuy_hqyanzheng);
	    huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
	    huoqu_yanzheng.setOnClickListener(this);
		
	    // Looks up the same two ids as earlier in init, so these are the same views.
	    buchong=(EditText)findViewById(R.id.wantbuy_buchong);
	    buchong_txt=(TextView)findViewById(R.id.wantbuy_buchong_txt);
	    buchong.addTextChangedListener(new SimpleTextWatcher() {
	    	
	    	@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the characters left out of 100. For example, 30 typed gives "70/100", and
				// 105 typed gives "-5/100" plus a toast. Input is not truncated here.
				String res=(100-s.length())+"/"+100;
	    		buchong_txt.setText(res);
				if(100-s.length()<0){
            		AppContext.showToastShort(R.string.content_is_full);
            	}
			}
		});
	    
	    
		/**
		 * 性别选择监听
		 */
		params.linkmanSex=1;
		// The two boxes act as a radio pair: checking one unchecks the other and sets linkmanSex.
		// Unchecking does nothing, so tapping the checked box leaves both unchecked while
		// linkmanSex keeps its last value.
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1==true){
					params.linkmanSex=1;
					female.setChecked(false);
				}
			}
		});
		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1==true){
					params.linkmanSex=2;
					male.setChecked(false);
				}	
			}
		});
		
		for (int i = 0; i < ids.length; i++) {
			Map<String, String> map=new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list.add(map);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, picker rows included, snapshots the input before the switch runs.
		telString=phone.getText().toString();
		yanzhengma=yanzheng.getText().toString();
		minDun=edit21.getText().toString();
		maxDun=edit22.getText().toString();
		// Clearing here stops addList from appending the types again each time the popup opens.
		pop_bottom.itemList.clear();
		 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	      if(imm.isActive())
	         imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch(v.getId()){
		case R.id.linear_wantbuy1:
			pop_bottom.addList(list);
			pop_bottom.showAsDropDown(v);
			// position indexes itemList, which holds list as added above. For example, position 1
			// gives id "2", so params.type becomes 2 and the second type name is shown.
			pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

				@Override
				public void onItemClick(int position) {
					params.type=Integer.valueOf(pop_bottom.itemList.get(position).get("id").toString());
					txt1.setText(pop_bottom.itemList.get(position).get("name").toString());
				}
			});
			
			break;
		case R.id.linear_wantbuy3:
			// Brands are fetched per equipment type, so a type must be shown before the brand list
			// can open.
			if(txt1.getText().toString().equals("")){
				AppContext.showToast("请选择设备类型");
			}else{
			getBrand();
			}
			break;
		case R.id.linear_wantbuy_area:
			// The picker results come back through SharedPreferences, which onResume reads.
			Intent intent_area=new Intent(this,LisencePlate.class);
			this.startActivity(intent_area);
			break;
			/**
			 * 选择所在地
			 */
		case R.id.linear_wantbuy5:
			Intent intent=new Intent(this,SelectCity.class);
			this.startActivity(intent);
			break;
			/**
			 * 选择要求
			 */
		case R.id.linear_wantbuy8:
			Intent intent_1=new Intent(this,Requirements.class);
			this.startActivity(intent_1);
			break;
		case R.id.wantbuy_phone_clean:
		    phone.setText("");
		    break;
			
			/**
			 * 更换验证码
			 */
		case R.id.wantbuy_hqyanzheng:
			// The image and the expected code are refreshed together so that the next comparison
			// uses the new captcha.
			huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
			realCode=Code.getInstance().getCode();
			break;
			/**
			 * 发布
			 */
		case R.id.wantbuy_pub:
			handleSubmit();
			break;	
		default:
			break;
		}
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
		return "我要求购";
	}

	@Override
	public void initData() {

	}
	
	@Override
	public void onItemClick(int position) {
		
	}
	
	@Override
	protected void onResume() {
		  // Paired with the page-end and pause calls in onPause.
		  MobclickAgent.onPageStart("wantBuyPageEdit"); //统计页面
		  MobclickAgent.onResume(this);  
		
		/**
		 * 选择所在地
		 */
		cityPrefs=getSharedPreferences("city1", MODE_PRIVATE);
		// An empty province means nothing was picked, so the values loaded from the server are
		// kept. The codes and display names are copied together.
		if(!cityPrefs.getString("province", "").equals("")){
			params.provinceCode=cityPrefs.getString("province", "");
			params.cityCode=cityPrefs.getString("city", "");
			params.areaCode=cityPrefs.getString("area", "");
			txt5.setText(cityPrefs.getString("grandName", "")+" "+
						cityPrefs.getString("parentName", "")+" "+
						cityPrefs.getString("regionName", ""));
		}
		/**
		 * 意向品牌
		 */
		brandPrefs=getSharedPreferences("brand", MODE_PRIVATE);
		String brandName=brandPrefs.getString("name", "");
		String brandId=brandPrefs.getString("id", "");
		if(!brandName.equals("")){
			params.wantBrandNames=brandName;
			params.wantBrandCodes=brandId;
			txt3.setText(brandName);
		}
		
		/**
		 * 意向车牌
		 */
		lisencePrefs=getSharedPreferences("lisence", MODE_PRIVATE);
		if(!lisencePrefs.getString("name", "").equals("")){
			params.wantLicencePlateNames=lisencePrefs.getString("name", "");
			txt4.setText(params.wantLicencePlateNames);
		}
		
		/**
		 * 设备要求
		 */
		require1Prefs=getSharedPreferences("require1", MODE_PRIVATE);
		// params.requireNames is updated here, but txt6 only changes inside the require2 block
		// below.
		if(!require1Prefs.getString("name", "").equals("")){
			params.requireNames=require1Prefs.getString("name", "");
		}
		
		require2Prefs=getSharedPreferences("require2", MODE_PRIVATE);
		if(!require2Prefs.getString("paifang", "").equals("")){
		params.emissionStandardNames=require2Prefs.getString("paifang", "");
		require3Prefs=getSharedPreferences("require3", MODE_PRIVATE);
		// The label joins three choices with commas, e.g. "A,B,C". An empty "nianxian" gives
		// "A,B,".
		txt6.setText(params.requireNames+","+params.emissionStandardNames+","+
				require3Prefs.getString("nianxian", ""));
		}
		
		super.onResume();
	}
	
	/**
	 * Blanks every key the pickers write so that a later form reading the same files does not
	 * start with these choices. commit writes synchronously before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
        
		SharedPreferences brandPrefs = getSharedPreferences("brand", MODE_PRIVATE); // 实例化SharedPreferences对象
		SharedPreferences.Editor editor = brandPrefs.edit(); // 实例化SharedPreferences.Editor对象
		editor.putString("id", ""); // 用putString的方法保存数据
		editor.putString("name", "");
		editor.commit(); // 提交当前数据

		SharedPreferences lisencePrefs = getSharedPreferences("lisence", MODE_PRIVATE); // 实例化SharedPreferences对象
		SharedPreferences.Editor editor2 = lisencePrefs.edit(); // 实例化SharedPreferences.Editor对象
		editor2.putString("name", ""); // 用putString的方法保存数据
		editor2.commit(); // 提交当前数据

		SharedPreferences cityPrefs = context.getSharedPreferences("city1", MODE_PRIVATE); // 实例化SharedPreferences对象
		SharedPreferences.Editor editor3 = cityPrefs.edit(); // 实例化SharedPreferences.Editor对象
		editor3.putString("area", ""); // 用putString的方法保存数据
		editor3.putString("province", "");
		editor3.putString("city", "");
		editor3.putString("parentName", "");
		editor3.putString("grandName", "");
		editor3.putString("regionName", "");
		editor3.commit(); // 提交当前数据
		
		SharedPreferences require1Prefs = getSharedPreferences("require1", MODE_PRIVATE);
		SharedPreferences.Editor editor4 = require1Prefs.edit(); 
		editor4.putString("name", "");
		editor4.commit();
		SharedPreferences require2Prefs = getSharedPreferences("require2", MODE_PRIVATE);
		SharedPreferences.Editor editor5 = require2Prefs.edit(); 
		editor5.putString("paifang", "");
		editor5.commit();
		SharedPreferences require3Prefs = getSharedPreferences("require3", MODE_PRIVATE);
		SharedPreferences.Editor editor6 = require3Prefs.edit(); 
		editor6.putString("nianxian", "");
		editor6.commit();
		super.onDestroy();
	}

	/**
	 * Does nothing unless a positive type is set. Otherwise it requests brands for "p" and the
	 * type, maps each item of attributes.list to name/id, and opens the Brand screen with that
	 * list under "brand".
	 */
	public void getBrand() {
        if(params.type>0){
            HoistApi.getBrandType("p",String.valueOf(params.type), new AsyncHttpResponseHandler(){
            private String list;
            private String brandName,id;
            private String attributes;
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    // A fresh list per response keeps brands from an earlier type from carrying
                    // over.
                    list_brand=new ArrayList<Map<String,String>>();
                    JSONObject jsonObject=new JSONObject(new String(arg2));
                    if(jsonObject.getString("success").equals("true")){
                        attributes = jsonObject.getString("attributes");
                        JSONObject jsonObject2=new JSONObject(attributes);
                         list=jsonObject2.getString("list");
                         JSONArray jsonArray=new JSONArray(list);
                         for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject3=jsonArray.getJSONObject(i);
                            brandName=jsonObject3.getString("brandName");
                            id=jsonObject3.getString("id");
                            Map<String, String> map_brand=new HashMap<String, String>();
                            map_brand.put("name", brandName);
                            map_brand.put("id", id);
                            list_brand.add(map_brand);
                        }
                         Intent intent=new Intent(WantBuyEditPage.this, Brand.class);
                         Bundle bundle=new Bundle();
                         bundle.putParcelableArrayList("brand", (ArrayList) list_brand);
                         intent.putExtras(bundle);
                         WantBuyEditPage.this.startActivity(intent);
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
}
	/**
	 * 提交之后的逻辑判断
	 */
	public void handleSubmit() {
		// Checks run in screen order, and only the first empty or invalid field gets a toast. This
		// relies on onClick having refreshed minDun, maxDun, telString and yanzhengma.
		if(txt1.getText().toString().equals("")){
			AppContext.showToast("请选择设备类型");
		}else if(minDun.equals("")){
			AppContext.showToast("请输入最小吨位");
		}else if(maxDun.equals("")){
			AppContext.showToast("请输入最大吨位");
		}else if(txt3.getText().toString().equals("")){
			AppContext.showToast("请选择品牌");
		}else if(txt4.getText().toString().equals("")){
			AppContext.showToast("请选择意向车牌");
		}else if(txt5.getText().toString().equals("")){
			AppContext.showToast("请选择所在地");
		}else if(txt6.getText().toString().equals("")){
			AppContext.showToast("请选择要求");
		}else if(name.getText().toString().equals("")){
			AppContext.showToast("请输入姓名");
		}else if (!isMobileNO(telString)){
			AppContext.showToast("输入的号码有误");
		}else if(!yanzhengma.equalsIgnoreCase(realCode)){
			AppContext.showToast("输入的验证码有误");
		}else{
			// The dialog is hidden by addSubject on bad tonnage, on a server reply, or on failure.
			showUploadDialog("正在发布求租信息，请稍候...");
			addSubject();			
		}
	}
	  /**提交求购信息*/
	public void addSubject(){
		// Fills the remaining params from the form and posts them. On "success" it opens the
		// detail page for the returned id and finishes this screen.
		params.userId=theId;
		params.linkmanName=name.getText().toString();
		try {
			// "5.5" becomes 5.5. Text like "abc" hides the dialog, shows a toast, and returns
			// before any request is sent.
			params.minTonnage=Double.valueOf(minDun);
			params.maxTonnage=Double.valueOf(maxDun);
		} catch (NumberFormatException e) {
			hideUploadDialog();
			AppContext.showToast("请输入吨位");
			return;
		}
        params.tipsContent=buchong.getText().toString();
		// Read again from the field rather than from the telString snapshot. The two are equal
		// unless the text changed after the click.
		params.linkmanTel=phone.getText().toString();
		HoistApi.getWantBuyPost(params, new AsyncHttpResponseHandler(){
			private String success;
			private String attributes;
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2){
				try {
					JSONObject jsonObject=new JSONObject(new String(arg2));
					success = jsonObject.getString("success");
					if(success.equals("true")){
						AppContext.showToast("发布成功");
						attributes = jsonObject.getString("attributes");
						JSONObject jsonObject2=new JSONObject(attributes);
						hideUploadDialog();
						Intent intent=new Intent(WantBuyEditPage.this,WantBuyDetail.class);
						intent.putExtra("subjectId", jsonObject2.getString("id"));
						WantBuyEditPage.this.startActivity(intent);
						WantBuyEditPage.this.finish();
					}else{
						hideUploadDialog();
						AppContext.showToastShort("发布失败,请重新上传!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				hideUploadDialog();
				AppContext.showToastShort("发布失败,请重新上传!");
			}

  });
}
/**
 * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. For example, "13812345678"
 * matches, while "16812345678" and a 10-digit number do not.
 */
public static boolean isMobileNO(String mobiles){  
    
    Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");  
    
    Matcher m = p.matcher(mobiles);  
    
    return m.matches();
    }

@Override
public boolean onTouch(View v, MotionEvent event) {
    // Only a drag hides the keyboard. Returning false lets the ScrollView still handle the touch
    // and scroll.
    switch (event.getAction()) {
    case MotionEvent.ACTION_MOVE:
         InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
       if(imm.isActive())
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    break;
    default:
        break;
    }
    return false;
}
@Override
protected void onPause() {
	super.onPause();
	 // Ends the page started in onResume, after the base class has paused.
	 MobclickAgent.onPageEnd("wantBuyPageEdit");
	 MobclickAgent.onPause(this);
}
}
