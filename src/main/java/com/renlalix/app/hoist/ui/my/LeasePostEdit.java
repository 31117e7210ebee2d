/*
 * Loads one lease listing, chosen by the intent's "id", into a form and sends the edited form back
 * through HoistApi. Type, brand, tonnage and model are picked in bottom popups whose lists come
 * from the server using the earlier picks, and each pick clears the one after it. Images from the
 * server and newly picked ones share list_img, where new ones carry id "c" or "p". handleSubmit
 * validates and calls addSubject, and only after that save succeeds does postImg upload each new
 * image; the reply to the last one opens LeaseDetail. param, imgParam, list_img and maxtSort are
 * the state these steps share.
 */
package com.renlalix.app.hoist.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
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
import com.renlalix.app.hoist.ui.car.bean.SellPostImg;
import com.renlalix.app.hoist.ui.home.adapter.LeasePostAdapter;
import com.renlalix.app.hoist.ui.home.lease.LeaseDetail;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.home.bean.LeasePostList;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.MyGridView;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for touches only on the scroll view, where moving hides the keyboard and re-applies the
 * rows that depend on the type. Taps on rows and buttons come through onClick, which init
 * registers on each control.
 */
public class LeasePostEdit extends BaseActivity implements View.OnTouchListener {
	protected MyGridView gridView;
	/**
	 * Static, so every instance of this class shares one list; onCreate replaces it with a new
	 * empty list. Server images have keys id, pic, sorts, wh and ext, and images picked here also
	 * carry "bitmap", the file path.
	 */
	protected static List<Map<String, String>> list_img;
	/**
	 * One object is reused for every image upload; addSubject overwrites its fields before each
	 * postImg call.
	 */
	protected SellPostImg.param imgParam = new SellPostImg.param();

	// 全局参数
	protected Activity activity;
	private CommonDialog dialog;
	/**
	 * Compared with the typed code in handleSubmit, ignoring case.
	 */
	private String realCode; // 图形验证码

	/**
	 * Holds the "sorts" of the last entry in the server's picList. It stays "" when the listing
	 * has no images, and then new images are numbered from 0.
	 */
	private String maxtSort = "";
	private SharedPreferences sharedPreferences;
	/**
	 * The user id from the "userInfo" preferences, "" if absent; addSubject sends it as
	 * param.userId.
	 */
	private String theId = "";
	/**
	 * Raised on every add-image tap, even a rejected one. The camera file name is built from it,
	 * so onActivityResult looks for "leasePost" + flag + ".jpg" under the same count.
	 */
	private int flag = 0;

	protected PopfromBottom pop_bottom;
	/**
	 * Popup sources. Every map has "id" and "name" keys, which the item listeners read by the
	 * clicked position.
	 */
	protected List<Map<String, String>> list_type, list_brand, list_tons,
			list_num, list_zhubi, list_xianxia;
	// 基础信息
	protected LeasePostList.param param;
	// 表单控件
	protected RelativeLayout rela1, rela2, rela3, rela4, rela5, rela_zhubi,
			rela_xianxia, rela_gongkuang, rela_company;
	protected TextView txt1, txt2, txt3, txt_zhubi, txt4, txt5, txt_xianxia,
			txt_gongkugang, txt_company;
	protected EditText edit_gongkuang, company_intro, model;
	protected TextView buchong_txt;
	private ScrollView scrollView;//下方scrollview

	protected ImageView img_add;//添加图片

	protected CheckBox male, female;
	protected EditText name;
	protected ImageView huoqu_yanzheng;
	protected EditText phone, yanZheng;
	private ImageButton phone_clean;
	protected View view_zhubi,view_xianxia,view_gongkuang;
	private Button pub;
	
	/**
	 * Parallel arrays: ids[i] pairs with names[i] in the type popup, so picking the second name
	 * sets ptype to "2".
	 */
	String []ids={"1","2","3","4","5"};
	String []names={"汽车吊","履带吊","随车吊","塔吊","全地面"};
	/**
	 * The two entries get ids "1" and "2" by position, but the listener stores the picked name,
	 * not the id, in param.free.
	 */
	String []xianxias={"已下线","未下线"};
	/**
	 * Each value is both the id and, with a suffix added, the shown name. Picking the third entry
	 * sets param.zubnum to "3".
	 */
	String []zhubis={"1","2","3","4","5","6","7","8","9","10"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lease_post);
		AppContext.mobclickAgent();
		sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		theId=sharedPreferences.getString("id", "");
		// The lists are created before init because init fills list_type, list_zhubi and
		// list_xianxia.
		list_type = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		list_tons = new ArrayList<Map<String, String>>();
		list_num = new ArrayList<Map<String, String>>();
		list_zhubi = new ArrayList<Map<String, String>>();
		list_xianxia = new ArrayList<Map<String, String>>();
		// A new empty list, so images left by an earlier instance are dropped before getData adds
		// this listing's images.
		list_img = new ArrayList<Map<String, String>>();
		param = new LeasePostList.param();
		
		// Built up front so that onClick can clear pop_bottom.itemList on the first tap. Most
		// cases then replace it with a new popup.
		pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");

		// The loading dialog is tied to whatever AppManager reports as the current activity.
		activity = AppManager.getAppManager().currentActivity();
		dialog = DialogHelper.getPinterestDialogCancelable(activity);
		init();
		// Runs after init because the reply writes into the views that init looks up.
		getData();
	}

	/**
	 * Fetches the listing for the intent's "id" and copies its fields into both param and the
	 * views, so fields the user leaves alone are sent back unchanged. A failed request does
	 * nothing and leaves the form empty.
	 */
	protected void getData() {
		HoistApi.MyLeaseListEdit(getIntent().getStringExtra("id"), new AsyncHttpResponseHandler() {
			private String attributes;
			private String company;
			private String entity,picList;

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] response) {
				try {
					JSONObject jobject = new JSONObject(new String(response));
					// The flag is compared as the string "true"; any other value leaves the form
					// unfilled.
					if (jobject.getString("success").equals("true")) {
						attributes = jobject.getString("attributes");
						JSONObject json_attr = new JSONObject(attributes);
						// The company block is optional; each of its three keys is read only if
						// present.
						if(!json_attr.isNull("company")){
							company=json_attr.getString("company");
							JSONObject json_company=new JSONObject(company);
							if(!json_company.isNull("companyName")){
								param.company=json_company.getString("companyName");
								txt_company.setText(param.company);
							}
							if(!json_company.isNull("content")){
								param.content=json_company.getString("content");
								company_intro.setText(param.content);
							}
							if(!json_company.isNull("id")){
								param.companyId=json_company.getString("id");
							}
						}
						// getString throws if a key is missing. The catch below then stops the
						// fill, and fields set before that point keep their values.
						txt1.setText(json_attr.getString("ptypeName"));
						txt2.setText(json_attr.getString("brandName"));
						entity=json_attr.getString("entity");
						JSONObject json_entity=new JSONObject(entity);
						param.brand=json_entity.getString("brand");
						param.ptype=json_entity.getString("ptype");
						// The tonnage name goes into param.tons and is shown with a suffix;
						// getTons stores the entry's "tons" value instead.
						param.tons=json_entity.getString("tonsName");
						txt3.setText(param.tons+"吨");
						param.models=json_entity.getString("models");
						txt4.setText(param.models);
						// The lease's place, so an unchanged place is sent back as it was.
						if(!json_entity.isNull("provinceId")){
							param.provinceId=json_entity.getString("provinceId");
							param.cityId=json_entity.getString("cityId");
							param.area=json_entity.getString("area");
							txt5.setText(json_entity.getString("regionName"));
						}
						// These three keys are optional, so a type without them still loads.
						if(!json_entity.isNull("zubnum")){
							param.zubnum=json_entity.getString("zubnum");
							txt_zhubi.setText(param.zubnum+"节");
						}
						if(!json_entity.isNull("free")){
							param.free=json_entity.getString("free");
							txt_xianxia.setText(param.free);
						}
						if(!json_entity.isNull("going")){
							param.going=json_entity.getString("going");
							txt_gongkugang.setText(param.going);
						}
						// Each server image becomes a map in list_img with its own id. That id is
						// neither "c" nor "p", so addSubject does not upload it again.
						picList=json_entity.getString("picList");
						JSONArray json_arr=new JSONArray(picList);
						for(int i=0;i<json_arr.length();i++){
							JSONObject json_attr1=json_arr.getJSONObject(i);
							Map<String, String> map_img = new HashMap<String, String>();
							map_img.put("id", json_attr1.getString("id"));
							map_img.put("pic", json_attr1.getString("rawImg"));
							map_img.put("sorts", json_attr1.getString("sorts"));
							map_img.put("wh", json_attr1.getString("wh"));
							map_img.put("ext", "");
							list_img.add(map_img);
							// Only the last array entry sets maxtSort, so new image sorts continue
							// from its "sorts" value.
							if(i==json_arr.length()-1){
								maxtSort = json_attr1.getString("sorts");
							}
						}
						gridView.setVisibility(View.VISIBLE);
						// The adapter gets the listing id, the shared list and the dialog.
						gridView.setAdapter(new LeasePostAdapter(
								getApplicationContext(),
								getIntent().getStringExtra("id"), list_img, dialog));
						param.phone=json_entity.getString("phone");
						phone.setText(param.phone);
						param.userName=json_entity.getString("userName");
						name.setText(param.userName);
						// Any sex other than "1" or "2" leaves param.sex at the "1" set in init
						// and leaves both boxes untouched.
						if(json_entity.getString("sex").equals("1")){
							param.sex="1";
							male.setChecked(true);
							female.setChecked(false);
						}else if(json_entity.getString("sex").equals("2")){
							param.sex="2";
							male.setChecked(false);
							female.setChecked(true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard before any popup opens so it does not cover the popup.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// Empties the previous popup's items; most cases below then build a new popup anyway.
		pop_bottom.itemList.clear();
		switch (v.getId()) {
		case R.id.linear_lease1://设备
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
			if(list_type!=null){
				pop_bottom.addList(list_type);
				pop_bottom.showAsDropDown(v);
				pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
					@Override
					public void onItemClick(int positon) {
						param.ptype=pop_bottom.itemList.get(positon).get("id").toString();
						txt1.setText(pop_bottom.itemList.get(positon)
								.get("name").toString());
						// A new type invalidates the brand, which then forces brand, tons and
						// model to be picked again.
						param.brand="";
						txt2.setText("");
					}
				});
				
				// Type "2" or "4" hides the boom row and shows the xianxia and going rows; any
				// other type does the reverse. This uses the ptype held when the row is tapped,
				// because the item listener does not re-run it; onTouch applies the same rules on
				// the next scroll move.
				if(param.ptype.equals("2")||param.ptype.equals("4")){//2,4
					rela_zhubi.setVisibility(View.GONE);
					view_zhubi.setVisibility(View.GONE);
					rela_xianxia.setVisibility(View.VISIBLE);
					rela_gongkuang.setVisibility(View.VISIBLE);
					view_xianxia.setVisibility(View.VISIBLE);
					view_gongkuang.setVisibility(View.VISIBLE);
				}else if(param.ptype.equals("4")){
					rela_zhubi.setVisibility(View.GONE);
					view_zhubi.setVisibility(View.GONE);
					rela_xianxia.setVisibility(View.GONE);
					rela_gongkuang.setVisibility(View.GONE);
					view_xianxia.setVisibility(View.GONE);
					view_gongkuang.setVisibility(View.GONE);
				}else{
					rela_zhubi.setVisibility(View.VISIBLE);
					view_zhubi.setVisibility(View.VISIBLE);
					rela_xianxia.setVisibility(View.GONE);
					rela_gongkuang.setVisibility(View.GONE);
					view_xianxia.setVisibility(View.GONE);
					view_gongkuang.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.linear_lease2://品牌,getBrand(ptype)
			// The popup is made before the type check, and getBrand fills and shows it when the
			// reply arrives.
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择品牌");
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
				return;
			}
			getBrand(param.ptype,v);
			break;
		// Tonnage needs both type and brand, because the server list is fetched by the two
		// together.
		case R.id.linear_lease3://吨位,getTons(ptype,brand)
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
				return;
			}
			if(param.brand.equals("")){
				AppContext.showToastShort("请选择品牌");
				return;
			}
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择吨位");
			getTons(param.ptype,param.brand,v);
			break;
		// Model needs type, brand and tonnage; getNum fetches the list with all three.
		case R.id.linear_lease4://型号，getNum(ptype,brand,tons)
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
				return;
			}
			if(param.brand.equals("")){
				AppContext.showToastShort("请选择品牌");
				return;
			}
			if(param.tons.equals("")){
				AppContext.showToastShort("请选择吨位");
				return;
			}
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择型号");
			getNum(param.ptype,param.brand,param.tons,v);
			break;
		case R.id.linear_lease_xianxia://是否下线
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择是否下线");
			if(list_xianxia!=null){
				pop_bottom.addList(list_xianxia);
				pop_bottom.showAsDropDown(v);
				pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
					@Override
					public void onItemClick(int positon) {
						// The shown name, not the id, is stored as param.free.
						param.free=pop_bottom.itemList.get(positon).get("name").toString();
						txt_xianxia.setText(pop_bottom.itemList.get(positon).get("name").toString());
					}
				});
			}
			break;
		// The boom count list is local, but it still requires a type to be picked first.
		case R.id.linear_lease_zhubi://主臂节数
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
				return;
			}
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择主臂节数");
			if(list_zhubi!=null){
				pop_bottom.addList(list_zhubi);
				pop_bottom.showAsDropDown(v);
				pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
					@Override
					public void onItemClick(int positon) {
						param.zubnum=pop_bottom.itemList.get(positon).get("id").toString();
						txt_zhubi.setText(pop_bottom.itemList.get(positon).get("name").toString());
					}
				});
			}
			break;
		case R.id.linear_lease5://设备所在地
			// SelectCity hands back the place through the "city2" preferences, which onResume
			// reads when this screen comes back.
			Intent intent= new Intent(this, SelectCity.class);
			startActivity(intent);
			break;
		case R.id.lease_img_add:// 添加图片
			flag = flag + 1;
			// Seven images at most: with 7 already in the list the tap is rejected, and with 4 the
			// selector is told it may return 7 - 4 = 3 more.
			if (list_img.size() > 6) {
				AppContext.showToastShort("最多选择七张图片");
				return;
			}
			// Request code 0 matches the check in onActivityResult. The last argument carries the
			// current flag, the same one used for the camera file name.
			CommonUtils.launchActivityForResult(LeasePostEdit.this,
					PhotoSelectorActivity.class, 0,
					String.valueOf(7 - list_img.size()), "leasePost"
							+ String.valueOf(flag));
			break;
		case R.id.lease_phone_clean:
			phone.setText("");
			break;
		case R.id.lease_hqyanzheng: // 获取验证码
			// realCode is refreshed after each new image, so a code typed for an older image fails
			// handleSubmit.
			huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode();
			break;
		case R.id.lease_pub:
			handleSubmit();
			break;

		}
	}

	/**
	 * Looks up every view, registers the click and touch listeners, sets up the captcha, and fills
	 * the three local popup lists.
	 */
	public void init() {
		gridView = (MyGridView) findViewById(R.id.lease_post_gridview);
		img_add = (ImageView) findViewById(R.id.lease_img_add);
		img_add.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.lease_post_scroll);
		scrollView.setOnTouchListener(this);
		realCode = Code.getInstance().getCode();

		txt_company=(TextView) findViewById(R.id.lease_txt_compname);
		rela1 = (RelativeLayout) findViewById(R.id.linear_lease1);
		rela1.setOnClickListener(this);
		rela2 = (RelativeLayout) findViewById(R.id.linear_lease2);
		rela2.setOnClickListener(this);
		rela3 = (RelativeLayout) findViewById(R.id.linear_lease3);
		rela3.setOnClickListener(this);
		rela_zhubi = (RelativeLayout) findViewById(R.id.linear_lease_zhubi);
		rela_zhubi.setOnClickListener(this);
		view_zhubi=findViewById(R.id.view_lease_zhubi);
		view_xianxia=findViewById(R.id.view_lease_xianxia);
		view_gongkuang=findViewById(R.id.view_lease_gongkuang);
		rela4 = (RelativeLayout) findViewById(R.id.linear_lease4);
		rela4.setOnClickListener(this);
		rela5 = (RelativeLayout) findViewById(R.id.linear_lease5);
		rela5.setOnClickListener(this);
		
		rela_xianxia= (RelativeLayout) findViewById(R.id.linear_lease_xianxia);
		rela_xianxia.setOnClickListener(this);
		rela_company=(RelativeLayout) findViewById(R.id.linear_lease_company);
		rela_company.setOnClickListener(this);
		rela_gongkuang=(RelativeLayout) findViewById(R.id.linear_lease_gongkuang);

		txt1 = (TextView) findViewById(R.id.lease_txt1);
		txt2 = (TextView) findViewById(R.id.lease_txt2);
		txt3 = (TextView) findViewById(R.id.lease_txt3);
		txt_zhubi = (TextView) findViewById(R.id.lease_txt_zhubi);
		txt4 = (TextView) findViewById(R.id.lease_txt4);
		model = (EditText) findViewById(R.id.lease_edit_model);
		txt5 = (TextView) findViewById(R.id.lease_txt5);
		txt_xianxia= (TextView) findViewById(R.id.lease_txt_xianxia);
		txt_gongkugang= (TextView) findViewById(R.id.lease_gongkuang_txt);
		edit_gongkuang=(EditText) findViewById(R.id.lease_gongkuang_edit);
		company_intro = (EditText) findViewById(R.id.lease_company_intro);
		buchong_txt = (TextView) findViewById(R.id.lease_buchong_txt);
		// Shows how many of 100 characters remain: 30 typed gives "70/100". Past 100 the counter
		// goes negative and a toast appears on each change.
		company_intro.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text_buchong_company = String.valueOf(100 - s.length())
						+ "/" + 100;
				buchong_txt.setText(text_buchong_company);
				if ((100 - s.length()) < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});
		// Same 100-character counter for the going text, written into txt_gongkugang, the view
		// that getData fills with param.going.
		edit_gongkuang.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text_buchong_company = String.valueOf(100 - s.length())
						+ "/" + 100;
				txt_gongkugang.setText(text_buchong_company);
				if ((100 - s.length()) < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});
		
		// Default sex, used until a box is checked or getData loads one.
		param.sex = "1";
		male = (CheckBox) findViewById(R.id.lease_male);
		// Checking one box unchecks the other. Unchecking does nothing, so both boxes can end up
		// empty while param.sex keeps its last value.
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1 == true) {
					param.sex = "1";
					female.setChecked(false);
				}
			}

		});

		female = (CheckBox) findViewById(R.id.lease_female);
		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1 == true) {
					param.sex = "2";
					male.setChecked(false);
				}
			}

		});

		name = (EditText) findViewById(R.id.lease_post_name);
		huoqu_yanzheng = (ImageView) findViewById(R.id.lease_hqyanzheng);
		huoqu_yanzheng
				.setImageBitmap(Code.getInstance().createBitmap());
		huoqu_yanzheng.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.lease_phone_Number);
		phone_clean = (ImageButton) findViewById(R.id.lease_phone_clean);
		phone_clean.setOnClickListener(this);
		yanZheng = (EditText) findViewById(R.id.lease_yanZheng);
		pub= (Button) findViewById(R.id.lease_pub);
		pub.setOnClickListener(this);
		
		// The image and realCode are set again here, after all views are wired, and this is the
		// pair in use until the next refresh tap.
		huoqu_yanzheng.setImageBitmap(Code.getInstance()
				.createBitmap());
		realCode = Code.getInstance().getCode();
		
		for(int i=0;i<5;i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list_type.add(map);
		}
		for(int i=0;i<zhubis.length;i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", zhubis[i]);
			map.put("name", zhubis[i]+"节");
			list_zhubi.add(map);
		}
		for(int i=0;i<2;i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(i+1));
			map.put("name", xianxias[i]);
			list_xianxia.add(map);
		}
	}

	/**
	 * Fetches the brands for ptype and shows them in the pop_bottom that onClick created just
	 * before the call.
	 */
	protected void getBrand(String ptype,final View v) {
		HoistApi.getBrand(ptype, new AsyncHttpResponseHandler() {
			private String obj;
			private String brandName;
			private String id;

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					if(list_brand!=null){
						// Cleared on each reply so a repeated tap does not append the same brands
						// twice.
						list_brand.clear();
					}
					JSONObject jobject = new JSONObject(new String(arg2));
					if (jobject.getString("success").equals("true")) {
						obj = jobject.getString("obj");
						JSONArray json_arr = new JSONArray(obj);
						for (int i = 0; i < json_arr.length(); i++) {
							JSONObject json_attr = json_arr.getJSONObject(i);
							brandName = json_attr.getString("brandName");
							id = json_attr.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", brandName);
							map.put("id", id);
							list_brand.add(map);
						}
						pop_bottom.addList(list_brand);
						pop_bottom.showAsDropDown(v);
						pop_bottom
								.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
									@Override
									public void onItemClick(int positon) {
										param.brand=pop_bottom.itemList.get(positon).get("id").toString();
										txt2.setText(pop_bottom.itemList.get(
												positon).get("name").toString());
										// A new brand invalidates the tonnage, which in turn must
										// be picked before the model.
										param.tons="";
										txt3.setText("");
									}
								});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the tonnage list for the type and brand; each entry's "tons" value becomes the popup
	 * id.
	 */
	protected void getTons(String ptype, String brand,final View v) {
		HoistApi.getTons(ptype,brand, new AsyncHttpResponseHandler() {
			private String obj;
			private String tonsName;
			private String tons;

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					if(list_tons!=null){
						list_tons.clear();
					}
					JSONObject jobject = new JSONObject(new String(arg2));
					if (jobject.getString("success").equals("true")) {
						obj = jobject.getString("obj");
						JSONArray json_arr = new JSONArray(obj);
						for (int i = 0; i < json_arr.length(); i++) {
							JSONObject json_attr = json_arr.getJSONObject(i);
							tonsName = json_attr.getString("tonsName");
							tons = json_attr.getString("tons");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", tonsName);
							map.put("id", tons);
							list_tons.add(map);
						}
						pop_bottom.addList(list_tons);
						pop_bottom.showAsDropDown(v);
						pop_bottom
								.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
									@Override
									public void onItemClick(int positon) {
										param.tons=pop_bottom.itemList.get(positon).get("id").toString();
										txt3.setText(pop_bottom.itemList.get(
												positon).get("name").toString());
										// A new tonnage clears the model, so handleSubmit rejects
										// the form until a model is picked or typed.
										param.models="";
										txt4.setText("");
									}
								});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the models for type, brand and tonnage and appends a last "其他" entry that switches
	 * to free-text input.
	 */
	protected void getNum(String ptype, String brand,String tons,final View v) {
		HoistApi.getNum(ptype,brand, tons,new AsyncHttpResponseHandler() {
			private String obj;
			private String name;
			private String id;

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					if(list_num!=null){
						list_num.clear();
					}
					JSONObject jobject = new JSONObject(new String(arg2));
					if (jobject.getString("success").equals("true")) {
						obj = jobject.getString("obj");
						JSONArray json_arr = new JSONArray(obj);
						for (int i = 0; i < json_arr.length(); i++) {
							JSONObject json_attr = json_arr.getJSONObject(i);
							name = json_attr.getString("name");
							id = json_attr.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", name);
							map.put("id", id);
							list_num.add(map);
						}
						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("name", "其他");
						map2.put("id", "其他");
						list_num.add(map2);
						// Each new list resets to the dropdown view, hiding any free-text model
						// field opened earlier.
						model.setVisibility(View.GONE);
						txt4.setVisibility(View.VISIBLE);
						if(list_num.size()>0){
							pop_bottom.addList(list_num);//是下拉列表，不是adapter
							pop_bottom.showAsDropDown(v);
							pop_bottom
							.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
								@Override
								public void onItemClick(int positon) {
									// Any entry but the last stores its name as the model. The
									// last entry swaps txt4 for the EditText; the value read now
									// is usually empty, so handleSubmit reads the field again
									// while it is visible.
									if(positon<(pop_bottom.itemList.size()-1)){
										param.models=pop_bottom.itemList.get(positon).get("name").toString();
										txt4.setText(pop_bottom.itemList.get(positon).get("name").toString());
									}else if(positon==(pop_bottom.itemList.size()-1)){
										txt4.setVisibility(View.GONE);
										model.setVisibility(View.VISIBLE);
										param.models=model.getText().toString();
									}
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reads the place chosen in SelectCity from the "city2" preferences each time the screen
	 * returns, and joins the three names with spaces for display.
	 */
	protected void onResume() {
		MobclickAgent.onPageStart("leasePostEdit"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		SharedPreferences sharedPreferences2 = getSharedPreferences("city2",MODE_PRIVATE);
		// Only a non-empty province replaces the place loaded by getData, so coming back without a
		// choice keeps the old place.
		if (!sharedPreferences2.getString("province", "").equals("")) {
			param.provinceId=sharedPreferences2.getString("province", "");
			param.cityId=sharedPreferences2.getString("city", "");
			param.area=sharedPreferences2.getString("area", "");
			txt5.setText(sharedPreferences2.getString("grandName", "") + " "
					+ sharedPreferences2.getString("parentName", "") + " "
					+ sharedPreferences2.getString("regionName", ""));
		}
		super.onResume();
	}

	protected void onDestroy() {
		flag=0;
		for (int i = 0; i < list_img.size(); i++) {
			StringUtils.stringtoBitmap(list_img.get(i).get("pic"));
		}
		// The place picked on SelectCity is cleared on exit, so the next form starts without it.
		SelectCity.clearPlace(this);
		super.onDestroy();
	}

	/**
	 * Checks the fields in a fixed order and shows a toast for the first one that fails; only a
	 * form that passes them all is sent.
	 */
	public void handleSubmit() {
		if (txt1.getText().toString().equals("")) {
			AppContext.showToast("请选择设备类型");
		} else if (txt2.getText().toString().equals("")) {
			AppContext.showToast("请选择品牌");
		} else if (txt3.getText().toString().equals("")) {
			AppContext.showToast("请选择吨位");
		} else {
			// While the free-text model field is shown, its text replaces param.models before the
			// empty check.
			if(model.getVisibility()== View.VISIBLE){
				param.models=model.getText().toString();
			}
			if (param.models.equals("")) {
				AppContext.showToast("请选择或输入型号");
			} else if (txt5.getText().toString().equals("")) {
				AppContext.showToast("请选择设备所在地");
			} else if (name.getText().toString().equals("")) {
				AppContext.showToast("请输入姓名");
			} else if (!StringUtils.isMobileNO(phone.getText().toString())) {
				AppContext.showToast("输入的号码有误");
			} else if (!yanZheng.getText().toString().equalsIgnoreCase((realCode))) {
				AppContext.showToast("输入的验证码有误");
			}else if(list_img.size()<0){
				AppContext.showToast("请至少选择一张图片");
			}
			else {
				// The dialog stays up until addSubject or postImg reports the final result.
				showUploadDialog("正在发布出租信息，请稍候...");
				addSubject();
			}
		}
	}

	/**
	 * Copies the current view texts into param and saves the listing; new images are uploaded only
	 * after the server confirms the save and returns the record id.
	 */
	public void addSubject() {
		// eqid is the intent's listing id, which tells the server which record to update.
		param.eqid=getIntent().getStringExtra("id");
		param.userId=theId;
		param.userName = name.getText().toString();// 联系人
		param.phone = phone.getText().toString();
		param.companyName=txt_company.getText().toString();
		param.content=company_intro.getText().toString();
		param.going=edit_gongkuang.getText().toString();
		
		HoistApi.LeasePostEdit(param,
				new AsyncHttpResponseHandler() {
					private String success, id;
					private String attributes;

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						hideUploadDialog();
						AppContext.showToastShort("发布失败,请重新上传!");
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							byte[] response) {
						try {
							JSONObject jobject = new JSONObject(new String(response));
							success = jobject.getString("success");
							if (success.equals("true")) {// 执行网络成功之后
								attributes= jobject.getString("attributes");
								JSONObject json_attr=new JSONObject(attributes);
								id=json_attr.getString("id");
								List<Map<String, String>> list_add = new ArrayList<Map<String, String>>();
								for (int i = 0; i < list_img.size(); i++) {
									// New images carry id "c" (album) or "p" (camera); the
									// server's images keep their own id and are not sent again.
									String imgId = list_img.get(i).get("id");
									if (imgId.equals("c") || imgId.equals("p")) {
										list_add.add(list_img.get(i));
									}
								}
								// With no new images there is nothing to upload, so the detail
								// screen opens at once.
								if (list_add.size() < 1) {
									AppContext.showToast("发布成功");
									hideUploadDialog();
									Intent intent=new Intent(LeasePostEdit.this, LeaseDetail.class);
									intent.putExtra("leaseId", id);
									startActivity(intent);
									finish();
								}else{
									for (int i = 0; i < list_add.size(); i++) {
										imgParam.eqid = id;
										imgParam.ext = list_add.get(i).get("ext");
										imgParam.pic = list_add.get(i).get("pic");
										// New sorts continue from the last server image: with
										// maxtSort "3", the first new image gets "3" and the
										// second "4".
										if (!maxtSort.equals("")) {
											imgParam.sort = String.valueOf(Integer.parseInt(maxtSort)+i);
										}else {
											imgParam.sort = String.valueOf(i);
										}
										imgParam.wh = list_add.get(i).get("wh");
										// Each upload starts without waiting for the one before,
										// so replies may arrive in any order.
										postImg(i, list_add.size(), id);
									}
								}
							} else {
								hideUploadDialog();
								AppContext.showToastShort("发布失败，请重新上传！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Uploads the image now held in imgParam. Only a successful reply for index lenth - 1, the
	 * request started last, opens LeaseDetail and finishes; the replies to the other requests only
	 * report failures.
	 */
	protected void postImg(final int index, final int lenth, final String saleId) {
		HoistApi.LeasePostListPic(imgParam, new AsyncHttpResponseHandler() {
			private String success;

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				hideUploadDialog();
				AppContext.showToastShort("发布一张图片失败！");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject jobject = new JSONObject(new String(arg2));
					success = jobject.getString("success");
					if (success.equals("true")) {
						if (index == lenth - 1) {
							AppContext.showToast("发布成功");
							hideUploadDialog();
							Intent intent=new Intent(LeasePostEdit.this, LeaseDetail.class);
							intent.putExtra("leaseId",saleId);
							startActivity(intent);
							finish();
						}
					} else {
						hideUploadDialog();
						AppContext.showToastShort("发布一张图片失败！");
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public void initData() {
	}

	protected boolean hasBackButton() {
		return true;
	}

	protected String getActionBarTitle1() {
		return "我要出租";
	}

	/**
	 * Handles two results: the photo selector's list under request code 0, and a camera shot
	 * signalled by result code 1 through a file path built from flag.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photos picked in the selector come back under request code 0 as a serialized list; each
		// becomes a map with id "c", which marks it as new, so it is uploaded after the main
		// record is saved.
		if (requestCode == 0 && resultCode == RESULT_OK && null != data && null != data.getExtras()) {
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photos == null || photos.isEmpty()) {
				return;
			}
			for (PhotoModel photo : photos) {
				Map<String, String> map = new HashMap<String, String>();
				// wh records the decoded size, for example "1080x1920".
				Bitmap mBitmap = ImageUtils.decodeBitmap(photo.getOriginalPath());
				map.put("id", "c");
				map.put("sorts", "");
				map.put("pic", StringUtils.bitmaptoString(mBitmap));
				map.put("bitmap", photo.getOriginalPath());
				map.put("wh", String.valueOf(mBitmap.getWidth()) + 'x'+ String.valueOf(mBitmap.getHeight()));
				// The extension is taken after the last dot: "a.b.jpg" gives "jpg".
				if (photo.getOriginalPath().length() > 0) {
					int len = photo.getOriginalPath().lastIndexOf(".");
					map.put("ext", photo.getOriginalPath().substring(len + 1));
				}
				list_img.add(map);
			}
			gridView.setVisibility(View.VISIBLE);
			// A new adapter is set on each change so the grid shows the whole updated list.
			gridView.setAdapter(new LeasePostAdapter(getApplicationContext(),getIntent().getStringExtra("id"), list_img, dialog));
		}
		switch (resultCode) {
		case 1:
			// Rebuilt from flag, so it names the file for the most recent add-image tap, for
			// example "leasePost3.jpg" after the third tap.
			String fileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/renlalix/Camera/" + "leasePost"+ String.valueOf(flag) + ".jpg";
			Map<String, String> map = new HashMap<String, String>();
			Bitmap mBitmap = ImageUtils.decodeBitmap(fileName);
			map.put("pic", StringUtils.bitmaptoString(mBitmap));
			map.put("bitmap", fileName.toString());
			// The id "p" marks a camera photo as not yet uploaded; it is sent once the edited
			// record is saved.
			map.put("id", "p");
			map.put("wh", String.valueOf(mBitmap.getWidth()) + 'x'
					+ String.valueOf(mBitmap.getHeight()));
			if (fileName.toString().length() > 0) {
				int len = fileName.toString().lastIndexOf(".");
				map.put("ext", fileName.toString().substring(len + 1));
			}
			list_img.add(map);
			gridView.setVisibility(View.VISIBLE);
			// Unlike the other adapters, this one is given "" instead of the listing id.
			gridView.setAdapter(new LeasePostAdapter(getApplicationContext(), "", list_img, dialog));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only a move hides the keyboard and re-applies the type-dependent rows. Returning false lets
	 * the scroll view still handle every event and scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			if(param.ptype.equals("2")||param.ptype.equals("4")){
				rela_zhubi.setVisibility(View.GONE);
				view_zhubi.setVisibility(View.GONE);
				rela_xianxia.setVisibility(View.VISIBLE);
				rela_gongkuang.setVisibility(View.VISIBLE);
				view_xianxia.setVisibility(View.VISIBLE);
				view_gongkuang.setVisibility(View.VISIBLE);
			}else if(param.ptype.equals("4")){
				rela_zhubi.setVisibility(View.GONE);
				view_zhubi.setVisibility(View.GONE);
				rela_xianxia.setVisibility(View.GONE);
				rela_gongkuang.setVisibility(View.GONE);
				view_xianxia.setVisibility(View.GONE);
				view_gongkuang.setVisibility(View.GONE);
			}else{
				rela_zhubi.setVisibility(View.VISIBLE);
				view_zhubi.setVisibility(View.VISIBLE);
				rela_xianxia.setVisibility(View.GONE);
				rela_gongkuang.setVisibility(View.GONE);
				view_xianxia.setVisibility(View.GONE);
				view_gongkuang.setVisibility(View.GONE);
			}
			break;
		}
		return false;
	}
	
	/**
	 * Sums each item's height measured with unspecified size, adds the grid's current height times
	 * (count - 1), and divides by 4. Five items of 100 px in a 200 px grid give (500 + 200 × 4) /
	 * 4 = 325.
	 */
	public void setListViewHeight(GridView listview) {
		ListAdapter listAdapter = listview.getAdapter();
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = (totalHeight + (listview.getHeight() * (listAdapter.getCount() - 1))) / 4;
		listview.setLayoutParams(params);
	}

	@Override
	public void initView() {
	}
	
	/**
	 * Ends the page and session timing that onResume starts under the same page name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("leasePostEdit");
		MobclickAgent.onPause(this);
	}
}
