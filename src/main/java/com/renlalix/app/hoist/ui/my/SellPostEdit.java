/*
 * Loads an existing crane sale listing into an edit form, lets the user change it, and resubmits
 * it. getSell fills the views and param from the server. Pickers write their choices into param in
 * a fixed chain: type, then brand, then tons, then model. Six photo slots keep already-uploaded
 * images in list_add and newly chosen ones in list_img, and the static flag records which slot
 * launched the camera or gallery. handleSubmit validates the form, addSubject sends param, and
 * postImg then uploads each new image in its own request before the screen moves on to
 * SellMachineAuthenEdit.
 */
package com.renlalix.app.hoist.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.AppManager;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.adapter.SellPostAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.LisencePlate1;
import com.renlalix.app.hoist.ui.car.bean.SellBeanList;
import com.renlalix.app.hoist.ui.car.bean.SellPostImg;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopDataPicker1;
import com.renlalix.app.widget.PopPhotoPreview;
import com.renlalix.app.widget.PopQiTa;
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
 * 
 * <p>类描述:发布出售吊车<p>
 */
public class SellPostEdit extends BaseActivity implements View.OnTouchListener{
	
	/**
	 * Model options built by getNum from the server response, with a trailing "其他" entry that
	 * switches the form to free-text model input.
	 */
	private List<Map<String, String>> list_num;
	/**
	 * Equipment types built once in init from ids and names; each map has "id" (what param.ptype
	 * stores) and "name" (what txt1 shows).
	 */
	private List<Map<String, String>> list_type;
	/**
	 * Brand options rebuilt by each getBrand response; "id" goes to param.brandId and "name" to
	 * txt2.
	 */
	private List<Map<String, String>> list_brand;
	/**
	 * Tonnage options rebuilt by each getTons response; "id" holds the server's tons value and
	 * "name" its tonsName.
	 */
	private List<Map<String, String>> list_tons;
	/**
	 * Images already on the server for this listing, one map per image with "id" and a 1-based
	 * "sorts" slot. getSell fills it, and deleImg removes an entry once the server confirms the
	 * delete.
	 */
	private static List<Map<String, String>> list_add;
	private ImageView add1,add2,add3,add4,add5,add6;
	private ImageView dele1,dele2,dele3,dele4,dele5,dele6;
	/**
	 * Slot views indexed 0 to 5, so slot n is at index n-1. They are assigned in init and read by
	 * getSell, onActivityResult and DelDialog, so init must run before any of those.
	 */
	private static ImageView[] adds,deles;
	protected ListView listView;
	private ImageView rolling,stretch;
	protected TextView more,more1;
	protected TextView preview;
	protected PopPhotoPreview photoPreview;
	//设备信息
	String[] ids = new String[]{"1", "2", "3", "4", "5"};
	/**
	 * Pairs with ids by index; init reads exactly five entries from both arrays, so the two arrays
	 * must stay the same length.
	 */
	String[] names = new String[]{"汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };
	protected RelativeLayout linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear9;
	protected TextView txt1,txt2,txt3,txt4,txt5,txt7,txt9;
	protected EditText model,chepai_txt,buchong;
	private MachineBrand brand; 
	protected EditText phone;
	protected EditText shoujia;
	protected EditText name;
	protected TextView chepai;
	LinearLayout btn_chepai;
	protected TextView buchong_txt;
	protected CheckBox isPai;
	private List<Map<String, String>> list_paifan;
	/**
	 * Each entry is used as both "id" and "name" in list_paifan, so the chosen text itself is
	 * stored in param.paifan.
	 */
	String[] paifans = new String[]{"国一", "国二", "国三", "国四" };
	protected ScrollView scrollView;
	protected PopQiTa qiTa;
	protected Button pub;
	protected PopDataPicker1 pop;
	protected View view1,view2;
	protected CommonDialog dialog;
	protected Activity activity;
	private String equiId;
	/**
	 * Zero-based index (0 to 5) of the photo slot whose picker was launched last. onActivityResult
	 * uses it to choose the ImageView and to set the 1-based "sort" as flag+1.
	 */
	private static int flag = 0;
	LinearLayout sell_post;
	/**
	 * list_more holds every attribute row from getMore; list_more1 holds only rows whose value is
	 * non-empty. SellPostAdapter receives both lists.
	 */
	private static List<Map<String, String>> list_more,list_more1;
	private PopfromBottom pop_bottom;
	/**
	 * Collects every field for submission. getSell seeds it, the pickers overwrite ptype, brandId,
	 * tons, models and paifan, onResume writes the region and plate, and addSubject copies the
	 * remaining view values in just before sending.
	 */
	protected SellBeanList.param param;//出售吊车信息列表
	/**
	 * Reused for every image upload; addSubject sets its fields just before each postImg call.
	 */
	protected SellPostImg.param imgParam;//出售吊车图片上传接口
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell_post);
		AppContext.mobclickAgent();
		// The current activity from AppManager hosts the cancelable dialog, which DelDialog and
		// photoPreview reuse.
		activity = AppManager.getAppManager().currentActivity();
		brand = new MachineBrand(context);
		dialog = DialogHelper.getPinterestDialogCancelable(activity);
		list_type = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		list_tons = new ArrayList<Map<String, String>>();
		list_num = new ArrayList<Map<String, String>>();
		list_paifan = new ArrayList<Map<String, String>>();
		list_img = new ArrayList<Map<String,String>>();
		list_more = new ArrayList<Map<String, String>>();
		list_more1 = new ArrayList<Map<String, String>>();
		// list_add is static, so it is recreated here; otherwise entries from an earlier instance
		// would carry over.
		list_add = new  ArrayList<Map<String, String>>();
		param = new SellBeanList.param();
		imgParam = new SellPostImg.param();
		// Shares the same dialog instance that DelDialog configures.
		photoPreview = new PopPhotoPreview(getApplicationContext(), "", dialog);
		pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
		// init must run before getSell. init appends to list_type and list_paifan created above,
		// and the getSell callback writes into views and into the adds and deles arrays that init
		// assigns.
		init();
		getSell();
	}
	
	/**
	 * Fetches the listing named by the intent extras "userId" and "saleId", then fills the views,
	 * the photo slots and param. It ends by calling getMore in tab 1 so that more1 carries the
	 * existing attribute values.
	 */
	public void getSell(){
		
		HoistApi.SellPostEdit(getIntent().getStringExtra("userId"), getIntent().getStringExtra("saleId"), new AsyncHttpResponseHandler() {
			
			private String obj;
			private String info;
			private String licensePlate = "";
			private String paifan= "" ;
			private String regionName;
			private String price;
			private String ptype;
			private String rawImg;
			private String factoryOut;
			private String cphone;
			private String cname;
			private String cityId;
			private String area;
			private String provinceId;
			private String brandId;
			private String sorts;
			private String id;
			private String tonsName;
			private String models;
			private String picList;

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					// Only a "success" of "true" is handled; any other value leaves the form as
					// init set it.
					if(jsonObject.getString("success").equals("true")){
						obj = jsonObject.getString("obj");
						JSONObject object = new JSONObject(obj);
						// Kept in the equiId field; deleImg reads its id from the intent extra
						// instead.
						equiId = object.getString("equiId");
						info = object.getString("info");
						JSONObject json_info = new JSONObject(info);
						area = json_info.getString("area");
						cityId = json_info.getString("cityId");
						provinceId = json_info.getString("provinceId");
						brandId = json_info.getString("brandId");
						cname = json_info.getString("cname");
						cphone = json_info.getString("cphone");
						factoryOut = json_info.getString("factoryOut");
						// licensePlate and paifan keep their "" defaults when the JSON value is
						// null, so the length checks below never see null.
						if(!json_info.isNull("licensePlate"))
						licensePlate = json_info.getString("licensePlate");
						if(!json_info.isNull("paifan"))
						paifan = json_info.getString("paifan");
						models = json_info.getString("models");
						picList = json_info.getString("picList");
						// Each picture goes to the slot given by its "sorts" value and is recorded
						// in list_add so a later delete can find its server id.
						JSONArray jsonArray = new JSONArray(picList);
						for (int i = 0 ; i<jsonArray.length();i++) {
							JSONObject json_arr = jsonArray.getJSONObject(i);
							id = json_arr.getString("id");
							rawImg = json_arr.getString("thumbImg");
							sorts = json_arr.getString("sorts");
							// sorts is 1-based: sorts "1" goes to adds[0].
							ImageUtils.showImage(getApplicationContext(),R.drawable.home_img_default, rawImg, adds[Integer.parseInt(sorts)-1]);
							// A visible delete icon marks the slot as filled, so onClick will not
							// reopen the picker for it.
							deles[Integer.parseInt(sorts)-1].setVisibility(View.VISIBLE);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", id);
							map.put("sorts", sorts);
							list_add.add(map);
						}
						ptype = json_info.getString("ptype");
						regionName = json_info.getString("regionName");
						tonsName = json_info.getString("tonsName");
						price = object.getString("price");
						// txt1 shows StringUtils.getPtype(ptype) for the type id, and txt2 shows
						// the brand name that MachineBrand.query returns for brandId.
						txt1.setText(StringUtils.getPtype(ptype));
						txt2.setText(brand.query(brandId));
						txt3.setText(tonsName+"吨");
						txt4.setText(models);
						txt5.setText(factoryOut);
						// Splits the plate after its first two characters, so "AB1234" puts "AB"
						// in chepai and "1234" in chepai_txt. A plate of one or two characters
						// goes entirely into chepai. An empty plate checks isPai, whose listener
						// hides the plate input.
						if(licensePlate.length()>2){
							chepai.setText(licensePlate.substring(0, 2));
							chepai_txt.setText(licensePlate.substring(2));
						}else{
							if(licensePlate.equals("")){
								isPai.setChecked(true);
								btn_chepai.setVisibility(View.GONE);
							}else{
								chepai.setText(licensePlate);
							}
						}
						txt7.setText(paifan);
						shoujia.setText(price);
						txt9.setText(regionName);
						name.setText(cname);
						phone.setText(cphone);
						// Copies the loaded values into param so that fields the user leaves
						// untouched are resent unchanged. param.tons receives tonsName.
						param.ptype = ptype;
						param.brandId = brandId;
						param.area = area;
						param.cityId = cityId;
						param.cname = cname;
						param.cphone = cphone;
						param.factoryOut = factoryOut;
						param.models = models;
						param.paifan = paifan;
						param.price = price;
						param.provinceId = provinceId;
						param.regionName = regionName;
						param.tons = tonsName;
						param.userId = getIntent().getStringExtra("userId");
						// Tab 1 only serializes the attributes that already have values into
						// more1; the list view stays hidden.
						getMore(getIntent().getStringExtra("saleId"), param.ptype, 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		
		// Every click first hides the soft keyboard so popups and pickers are not covered by it.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		pop_bottom.itemList.clear();
		switch (v.getId()) {
		case R.id.sell_img_add1:
			// A slot opens the picker only while its delete icon is hidden. The request code is 0
			// with a limit of one photo, and the tag "sellPost"+flag matches the camera file name
			// that onActivityResult reads.
			if(dele1.getVisibility() != View.VISIBLE){
			flag = 0;
			CommonUtils.launchActivityForResult(
					SellPostEdit.this,
					PhotoSelectorActivity.class,
					0,
					String.valueOf(1),	//图片数目
					"sellPost"+String.valueOf(flag));
			}
			break;
		case R.id.sell_img_dele1:
			// Slot numbers passed to DelDialog are 1-based.
			DelDialog(1);
			break;
		// Slots 2 to 6 repeat slot 1 with flag 1 to 5.
		case R.id.sell_img_add2:
			if(dele2.getVisibility() != View.VISIBLE){
				flag = 1;
				CommonUtils.launchActivityForResult(
						SellPostEdit.this,
						PhotoSelectorActivity.class,
						0,
						String.valueOf(1),	//图片数目
						"sellPost"+String.valueOf(flag));
			}
			break;
		case R.id.sell_img_dele2:
			DelDialog(2);
			break;
		case R.id.sell_img_add3:
			if(dele3.getVisibility() != View.VISIBLE){
				flag = 2;
				CommonUtils.launchActivityForResult(
						SellPostEdit.this,
						PhotoSelectorActivity.class,
						0,
						String.valueOf(1),	//图片数目
						"sellPost"+String.valueOf(flag));
			}
			break;
		case R.id.sell_img_dele3:
			DelDialog(3);
			break;
		case R.id.sell_img_add4:
			if(dele4.getVisibility() != View.VISIBLE){
				flag = 3;
				CommonUtils.launchActivityForResult(
						SellPostEdit.this,
						PhotoSelectorActivity.class,
						0,
						String.valueOf(1),	//图片数目
						"sellPost"+String.valueOf(flag));
			}
			break;
		case R.id.sell_img_dele4:
			DelDialog(4);
			break;
		case R.id.sell_img_add5:
			if(dele5.getVisibility() != View.VISIBLE){
				flag = 4;
				CommonUtils.launchActivityForResult(
						SellPostEdit.this,
						PhotoSelectorActivity.class,
						0,
						String.valueOf(1),	//图片数目
						"sellPost"+String.valueOf(flag));
			}
			break;
		case R.id.sell_img_dele5:
			DelDialog(5);
			break;
		case R.id.sell_img_add6:
			if(dele6.getVisibility() != View.VISIBLE){
				flag = 5;
				CommonUtils.launchActivityForResult(
						SellPostEdit.this,
						PhotoSelectorActivity.class,
						0,
						String.valueOf(1),	//图片数目
						"sellPost"+String.valueOf(flag));
			}
			break;
		case R.id.sell_img_dele6:
			DelDialog(6);
			break;
		case R.id.sell_post_preview:
			photoPreview.showAsDropDown(v);
			break;
		// Each picker branch builds a fresh titled PopfromBottom before filling it, so the item
		// listener registered afterwards reads that popup's items.
		case R.id.linear_sell1:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
			if(list_type !=null){
				pop_bottom.addList(list_type);
				pop_bottom.showAsDropDown(v);
				pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
					
					@Override
					public void onItemClick(int index) {
						
						param.ptype = pop_bottom.itemList.get(index).get("id").toString();
						txt1.setText(pop_bottom.itemList.get(index).get("name").toString());
						
					}
				});
				// Type ids "2" (履带吊) and "4" (塔吊) hide linear6 and linear7 with their dividers.
				// This check runs as the popup opens, so it uses the ptype held before the new
				// pick; onTouch applies the same rule again when the form scrolls.
				if(param.ptype.equals("2") ||param.ptype.equals("4")){
					linear6.setVisibility(View.GONE);
					linear7.setVisibility(View.GONE);
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
				}else{
					linear6.setVisibility(View.VISIBLE);
					linear7.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.linear_sell2:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择品牌");
			// Brand options depend on the type, so a type is required first.
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
			}else{
				getBrand(param.ptype, v);
			}
			break;
		case R.id.linear_sell3:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择吨位");
			// Tonnage options depend on both type and brand.
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
			}else if(param.brandId.equals("")){
				AppContext.showToastShort("请选择品牌");
			}else{
				getTons(param.ptype,param.brandId,v); 
			}
			break;
		case R.id.linear_sell4:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择型号");
			// Model options depend on type, brand and tons, checked in that order so the toast
			// names the first missing choice.
			if(param.ptype.equals("")){
				AppContext.showToastShort("请选择设备类型");
			}else if(param.brandId.equals("")){
				AppContext.showToastShort("请选择品牌");
			}else if(param.tons.equals("")){
				AppContext.showToastShort("请选择吨位");
			}else{
				getNum(param.ptype, param.brandId, param.tons, v); 
			}
			break;
		case R.id.linear_sell5:
			// The date picker writes directly into txt5, which handleSubmit and addSubject read
			// later.
			pop = new PopDataPicker1(getApplicationContext(), txt5);
			pop.showAsDropDown(sell_post);
			break;
		case R.id.sell_btn_chepai:
			// LisencePlate1 reports back through the "lisence1" preferences, which onResume reads.
			Intent intent = new Intent(SellPostEdit.this, LisencePlate1.class);
			startActivity(intent);
			break;
		case R.id.linear_sell7:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择排放标准");
			if(list_paifan !=null){
				pop_bottom.addList(list_paifan);
				pop_bottom.showAsDropDown(v);
				pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
					
					@Override
					public void onItemClick(int index) {
						
						param.paifan = pop_bottom.itemList.get(index).get("id").toString();
						txt7.setText(pop_bottom.itemList.get(index).get("name").toString());
						
					}
				});
			}
			break;
		case R.id.linear_sell9:
			// SelectCity's choice arrives through the "city2" preferences, which onResume reads.
			Intent intent2 = new Intent(SellPostEdit.this, SelectCity.class);
			startActivity(intent2);
			break;
		case R.id.sell_equipment_more:
			if(param.ptype.equals("")){
				AppContext.showToast("请选择设备类型");
			}else{
				// Toggles the extra-attribute list. Collapsing only hides it; expanding fetches
				// the attributes again through getMore in tab 2, which makes the list visible once
				// the response arrives.
				if(listView.getVisibility() ==View.VISIBLE){
					listView.setVisibility(View.GONE);
					rolling.setVisibility(View.GONE);
					stretch.setVisibility(View.VISIBLE);
				}else{
					stretch.setVisibility(View.GONE);
					rolling.setVisibility(View.VISIBLE);
					getMore(getIntent().getStringExtra("saleId"), param.ptype, 2);
				}
			}
			break;
		case R.id.sell_pub:
			handleSubmit();
			break;
		default:
			break;
		}
	}
	

	/**
	 * Binds the views, routes their clicks to onClick, builds the slot arrays and the fixed option
	 * lists, and attaches the checkbox and text listeners.
	 */
	protected void init(){

		preview = (TextView) findViewById(R.id.sell_post_preview);
		preview.setOnClickListener(this);
		rolling = (ImageView) findViewById(R.id.sell_post_more_rolling);
		stretch = (ImageView) findViewById(R.id.sell_post_more_stretch);
		more = (TextView) findViewById(R.id.sell_equipment_more);
		more1 = (TextView) findViewById(R.id.sell_equipment_more1);
		more.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.sell_equipment_morelist);
		add1 = (ImageView) findViewById(R.id.sell_img_add1);
		add2 = (ImageView) findViewById(R.id.sell_img_add2);
		add3 = (ImageView) findViewById(R.id.sell_img_add3);
		add4 = (ImageView) findViewById(R.id.sell_img_add4);
		add5 = (ImageView) findViewById(R.id.sell_img_add5);
		add6 = (ImageView) findViewById(R.id.sell_img_add6);
		add1.setOnClickListener(this);
		add2.setOnClickListener(this);
		add3.setOnClickListener(this);
		add4.setOnClickListener(this);
		add5.setOnClickListener(this);
		add6.setOnClickListener(this);
		adds = new ImageView[]{add1, add2, add3, add4, add5, add6};
		dele1 = (ImageView) findViewById(R.id.sell_img_dele1);
		dele2 = (ImageView) findViewById(R.id.sell_img_dele2);
		dele3 = (ImageView) findViewById(R.id.sell_img_dele3);
		dele4 = (ImageView) findViewById(R.id.sell_img_dele4);
		dele5 = (ImageView) findViewById(R.id.sell_img_dele5);
		dele6 = (ImageView) findViewById(R.id.sell_img_dele6);
		dele1.setOnClickListener(this);
		dele2.setOnClickListener(this);
		dele3.setOnClickListener(this);
		dele4.setOnClickListener(this);
		dele5.setOnClickListener(this);
		dele6.setOnClickListener(this);
		deles = new ImageView[]{dele1, dele2, dele3, dele4, dele5, dele6};
		scrollView = (ScrollView) findViewById(R.id.sell_post_scroll);
		// Scroll gestures reach onTouch, which hides the keyboard and reapplies the type-dependent
		// rows.
		scrollView.setOnTouchListener(this);
		sell_post = (LinearLayout) findViewById(R.id.sell_post);
		chepai = (TextView) findViewById(R.id.sell_btn_chepai_txt);
		chepai.setText("车牌");
		shoujia = (EditText) findViewById(R.id.sell_shoujia);
		name = (EditText) findViewById(R.id.sell_name);
		phone = (EditText) findViewById(R.id.sellPhoneNumber);
		buchong = (EditText) findViewById(R.id.sell_buchong);
		isPai = (CheckBox) findViewById(R.id.sell_radio_chepai);
		view1 = (View) findViewById(R.id.sell_post_view1);
		view2 = (View) findViewById(R.id.sell_post_view2);
		pub = (Button) findViewById(R.id.sell_pub);
		pub.setOnClickListener(this);
		txt1 = (TextView) findViewById(R.id.sell_txt1);
		txt2 = (TextView) findViewById(R.id.sell_txt2);
		txt3 = (TextView) findViewById(R.id.sell_txt3);
		txt4 = (TextView) findViewById(R.id.sell_txt4);
		txt5 = (TextView) findViewById(R.id.sell_txt5);
		txt7 = (TextView) findViewById(R.id.sell_txt7);
		txt9 = (TextView) findViewById(R.id.sell_txt9);
		txt9.setText("");
		model = (EditText) findViewById(R.id.sell_edit_model);
		buchong_txt = (TextView) findViewById(R.id.sell_buchong_txt);
		chepai_txt = (EditText) findViewById(R.id.sell_txt_chepai);
		linear1 = (RelativeLayout) findViewById(R.id.linear_sell1);
		linear2 = (RelativeLayout) findViewById(R.id.linear_sell2);
		linear3 = (RelativeLayout) findViewById(R.id.linear_sell3);
		linear4 = (RelativeLayout) findViewById(R.id.linear_sell4);
		linear5 = (RelativeLayout) findViewById(R.id.linear_sell5);
		linear6 = (RelativeLayout) findViewById(R.id.linear_sell6);
		linear7 = (RelativeLayout) findViewById(R.id.linear_sell7);
		linear9 = (RelativeLayout) findViewById(R.id.linear_sell9);
		linear1.setOnClickListener(this);
		linear2.setOnClickListener(this);
		linear3.setOnClickListener(this);
		linear4.setOnClickListener(this);
		linear5.setOnClickListener(this);
		linear6.setOnClickListener(this);
		linear7.setOnClickListener(this);
		linear9.setOnClickListener(this);
		btn_chepai = (LinearLayout) findViewById(R.id.sell_btn_chepai);
		btn_chepai.setOnClickListener(this);
		// The bound of five matches the lengths of ids and names.
		for (int i = 0; i < 5; i++) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list_type.add(map);
		}

		isPai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				
				// Checking clears param.licensePlate and hides both plate inputs; unchecking only
				// shows them again. addSubject later rebuilds param.licensePlate from chepai and
				// chepai_txt.
				if(isChecked){
					param.licensePlate = "";
					btn_chepai.setVisibility(View.GONE);
					chepai_txt.setVisibility(View.GONE);
				}else{
					btn_chepai.setVisibility(View.VISIBLE);
					chepai_txt.setVisibility(View.VISIBLE);
				}
			}
		});

		for (int i = 0; i < paifans.length; i++) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("id", paifans[i]);
			map.put("name", paifans[i]);
			list_paifan.add(map);
		}


		buchong.addTextChangedListener(new SimpleTextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
				// Shows the characters left out of 100; for example, 30 typed gives "70/100". Past
				// 100 the count turns negative and a "full" toast appears on each change.
				String value = String.valueOf(100-s.length()) + "/" + 100;
				buchong_txt.setText(value);
				if (100-s.length()<0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});

	}
	/**
	 * 获取更多属性
	 * 
	 * */
	protected void getMore(String saleId,final String ptype,final int tab){
		
		// Fetches attribute definitions and values for this sale and type, then clears and
		// rebuilds list_more and list_more1. tab 1 writes a JSON array into more1; tab 2 shows the
		// editable list.
		HoistApi.SellPostListMore(saleId,ptype, new AsyncHttpResponseHandler() {
						
			private String attrList;
			private String attrCode;
			private String viewType;
			private String entityAttrList;
			private String id;
			private String sort;
			private String attrEntity;
			private String attrName;
			private String value;
			private String attributes;
			private String innerAttrList;
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				
				try {
					list_more.clear();
					list_more1.clear();
					JSONArray jsonarray0 = new JSONArray();
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if(jsonObject.getString("success").equals("true")){
						attributes = jsonObject.getString("attributes");
						JSONObject object = new JSONObject(attributes);
						// In tab 2, a missing attrList switches to getMore(ptype), which loads the
						// type's attribute template with empty values.
						if(object.isNull("attrList") && tab ==2){
							getMore(ptype);
						}else{
							attrList = object.getString("attrList");
							JSONArray jsonArray = new JSONArray(attrList);
							// The response nests groups: attributes.attrList is an array of
							// groups, each group's "attrList" holds entries, and each entry
							// carries attrCode, attrName and value plus an "attrEntity" JSON whose
							// viewType, attrList, id and sort go into the row map.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray.getJSONObject(i);
								innerAttrList = jsonObject2.getString("attrList");
								JSONArray jsonArray2 = new JSONArray(innerAttrList);
								for (int j = 0; j <jsonArray2.length(); j++) {
									JSONObject json_attr = jsonArray2.getJSONObject(j);
									attrEntity = json_attr.getString("attrEntity");
									attrCode = json_attr.getString("attrCode");
									attrName = json_attr.getString("attrName");
									JSONObject jsonObject3 = new JSONObject(attrEntity);
									viewType = jsonObject3.getString("viewType");
									entityAttrList = jsonObject3.getString("attrList");
									id = jsonObject3.getString("id");
									sort = jsonObject3.getString("sort");
									value = json_attr.getString("value");
									Map<String, String> map = new HashMap<String, String>();
									map.put("attrCode", attrCode);
									map.put("name", attrName);
									map.put("viewType", viewType);
									map.put("attrList", entityAttrList);
									map.put("id", id);
									map.put("sort", sort);
									map.put("value", value);
									list_more.add(map);
									
									// Only entries with a non-empty value go into list_more1,
									// which tab 1 serializes for submission.
									if(!value.equals("")){
										Map<String, String> map1 = new HashMap<String, String>();
										map1.put("attrCode", attrCode);
										map1.put("name", attrName);
										map1.put("viewType", viewType);
										map1.put("attrList", entityAttrList);
										map1.put("id", id);
										map1.put("sort", sort);
										map1.put("value", value);
										list_more1.add(map1);
									}
								}
							}
							if(tab ==1){
								for (int i = 0; i <list_more1.size(); i++) {
									// Each valued row becomes one object with an empty "id". For
									// example, a row with id "7", name "Boom" and value "30" gives
									// {"attrId":"7","attrName":"Boom",…,"id":"","value":"30"}.
									JSONObject json = new JSONObject();
									json.put("attrId", list_more1.get(i).get("id"));
									json.put("attrName", list_more1.get(i).get("name"));
									json.put("attrCode", list_more1.get(i).get("attrCode"));
									json.put("sort", list_more1.get(i).get("sort"));
									json.put("id", "");
									json.put("value", list_more1.get(i).get("value"));
									jsonarray0.put(json);
								}
								// more1's text is what addSubject sends as param.attrList.
								more1.setText(jsonarray0.toString());
							}else if(tab ==2){
								listView.setVisibility(View.VISIBLE);
								listView.setAdapter(new SellPostAdapter(SellPostEdit.this, more1,list_more,list_more1, pop_bottom));
								// Called after setAdapter because the height is measured from the
								// adapter's rows.
								setListViewHeightBasedOnChildren();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	/**
	 * 获取更多属性
	 * */
	protected void getMore(String ptype){
		
		HoistApi.SellPostListMore("", ptype, new AsyncHttpResponseHandler() {
						
			private String attrList;
			private String attrCode;
			private String viewType;
			private String entityAttrList;
			private String id;
			private String sort;
			private String attrEntity;
			private String attrName;
			private String value;
			private String attributes;
			private String innerAttrList;
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				
				try {
					list_more.clear();
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if(jsonObject.getString("success").equals("true")){
						attributes = jsonObject.getString("attributes");
						JSONObject object = new JSONObject(attributes);
							attrList = object.getString("attrList");
							JSONArray jsonArray = new JSONArray(attrList);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray.getJSONObject(i);
								innerAttrList = jsonObject2.getString("attrList");
								JSONArray jsonArray2 = new JSONArray(innerAttrList);
								for (int j = 0; j <jsonArray2.length(); j++) {
									JSONObject json_attr = jsonArray2.getJSONObject(j);
									attrEntity = json_attr.getString("attrEntity");
									attrCode = json_attr.getString("attrCode");
									attrName = json_attr.getString("attrName");
									JSONObject jsonObject3 = new JSONObject(attrEntity);
									viewType = jsonObject3.getString("viewType");
									entityAttrList = jsonObject3.getString("attrList");
									id = jsonObject3.getString("id");
									sort = jsonObject3.getString("sort");
									value = json_attr.getString("value");
									Map<String, String> map = new HashMap<String, String>();
									map.put("attrCode", attrCode);
									map.put("name", attrName);
									map.put("viewType", viewType);
									map.put("attrList", entityAttrList);
									map.put("id", id);
									map.put("sort", sort);
									map.put("value", "");
									list_more.add(map);
								}
							}
							// Unlike the saleId variant, this always shows the list on success.
							listView.setVisibility(View.VISIBLE);
							listView.setAdapter(new SellPostAdapter(SellPostEdit.this, more1,list_more,list_more1, pop_bottom));
							setListViewHeightBasedOnChildren();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	/**
	 * 获取品牌 
	 * */
	protected void getBrand(String ptype,final View v) {
		HoistApi.getBrand(ptype, new AsyncHttpResponseHandler() {
			private String brandName;
			private String id;
			private String obj;
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					if(list_brand!=null){
						list_brand.clear();
					}
					JSONObject jsonObject = new JSONObject(
							new String(arg2));
					if (jsonObject.getString("success").equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_arr = jsonArray
									.getJSONObject(i);
							brandName = json_arr.getString("brandName");
							id = json_arr.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", brandName);
							map.put("id", id);
							list_brand.add(map);
						}
						// The popup is shown only after the list is rebuilt, so it never shows the
						// previous type's brands.
						pop_bottom.addList(list_brand);
						pop_bottom.showAsDropDown(v);
						pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
							
							@Override
							public void onItemClick(int index) {
								
								param.brandId = pop_bottom.itemList.get(index).get("id").toString();
								txt2.setText(pop_bottom.itemList.get(index).get("name").toString());
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,	Throwable arg3) {
				
			}
		});
	}
	
	/**
	 * 获取吨位 
	 * */
	protected void  getTons(String ptype,String brand,final View v) {
		HoistApi.getTons(ptype, brand, new AsyncHttpResponseHandler() {
			private String tonsName;
			private String tons;
			private String obj;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					if(list_tons!=null){
						list_tons.clear();
					}
					JSONObject jsonObject = new JSONObject(
							new String(arg2));
					if (jsonObject.getString("success").equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_arr = jsonArray
									.getJSONObject(i);
							tonsName = json_arr.getString("tonsName");
							tons = json_arr.getString("tons");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", tonsName);
							map.put("id", tons);
							list_tons.add(map);
						}
						pop_bottom.addList(list_tons);
						pop_bottom.showAsDropDown(v);
						pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
							
							@Override
							public void onItemClick(int index) {
								
								param.tons = pop_bottom.itemList.get(index).get("id").toString();
								txt3.setText(pop_bottom.itemList.get(index).get("name").toString());
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				
			}
		});
	}

	/**
	 * 获取型号 
	 * 
	 * */
	protected void getNum(String ptype,String brand,String tons,final  View view) {
		HoistApi.getNum(ptype, brand, tons, new AsyncHttpResponseHandler() {
			private String name;
			private String id;
			private String obj;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					if(list_num!=null){
						list_num.clear();
					}
					JSONObject jsonObject = new JSONObject(
							new String(arg2));
					if (jsonObject.getString("success").equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_arr = jsonArray
									.getJSONObject(i);
							name = json_arr.getString("name");
							id = json_arr.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", name);
							map.put("id", id);
							list_num.add(map);
						}
						Map<String, String> map2 = new HashMap<String, String>();
						map2.put("name", "其他");
						map2.put("id", "其他");
						list_num.add(map2);
						model.setVisibility(View.GONE);
						txt4.setVisibility(View.VISIBLE);
						if(list_num.size()>0){
							pop_bottom.addList(list_num);
							pop_bottom.showAsDropDown(view);
							pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
								
								@Override
								public void onItemClick(int index) {
									
									// Any option except the last stores its name as the model. The
									// last ("其他") reveals the model EditText and copies its
									// current text; handleSubmit reads it again at submit time
									// because the text is usually typed after this.
									if(index<pop_bottom.itemList.size()-1){
										param.models = pop_bottom.itemList.get(index).get("name").toString();
										txt4.setText(pop_bottom.itemList.get(index).get("name").toString());
									}else if(index == pop_bottom.itemList.size()-1){
										txt4.setVisibility(View.GONE);
										model.setVisibility(View.VISIBLE);
										param.models = model.getText().toString();
									}
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				
			}
		});
	}
	
	/**
	 *添加设备信息提交 
	 * 
	 * */
	public void handleSubmit(){
		if(txt1.getText().toString().equals("")){
			AppContext.showToast("请选择设备类型");
		}else if(txt2.getText().toString().equals("")){
			AppContext.showToast("请选择品牌");
		}else if(txt3.getText().toString().equals("")){
			AppContext.showToast("请选择吨位");
		}else{
			// When the free-text field is visible, its text replaces any picked model before the
			// empty check.
			if(model.getVisibility()==View.VISIBLE){
				param.models = model.getText().toString();
			}
			if(param.models.equals("")){
				AppContext.showToast("请选择或输入型号");
			}else if(txt5.getText().toString().equals("")){
				AppContext.showToast("请选择出厂时间");
			}else if(shoujia.getText().toString().equals("")){
				AppContext.showToast("请输入价格");
			}
			else if(!(param.ptype.equals("2") ||param.ptype.equals("4")) && txt7.getText().toString().equals("")){
				AppContext.showToast("请选择排放标准");
			}else if(txt9.getText().toString().equals("")){
				AppContext.showToast("请选择设备所在地");
			}else if(name.getText().toString().equals("")){
				AppContext.showToast("请输入姓名");
			}else if(!StringUtils.isMobileNO(phone.getText().toString())){
				AppContext.showToast("输入的号码有误");
			}else if(list_img.size()<1 && list_add.size()<1){
				AppContext.showToast("请至少选择一张图片");
			}else{
				showUploadDialog("正在发布出售信息，请稍候...");
				addSubject();
			}
		}
	}
	
	/**
	 * 发帖
	 * 
	 * */
	public void addSubject(){
		param.saleId = getIntent().getStringExtra("saleId");
		param.attrList = more1.getText().toString();
		param.userId = getIntent().getStringExtra("userId");
		param.price = shoujia.getText().toString();
		param.factoryOut = txt5.getText().toString();
		param.cname = name.getText().toString();
		param.cphone = phone.getText().toString();
		param.remark = buchong.getText().toString();
		// The plate is rebuilt from the prefix view plus the typed remainder, for example "AB" +
		// "1234" gives "AB1234".
		param.licensePlate = chepai.getText().toString()+chepai_txt.getText().toString();
		HoistApi.SellPostEdit(param, new AsyncHttpResponseHandler() {
			
			private String attributes;
			private String success;
			private String eqid;
			private String saleId;

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					 success = jsonObject.getString("success");
					
					if(success.equals("true")){
						 attributes = jsonObject.getString("attributes");
						 JSONObject object = new JSONObject(attributes);
						 // The response's saleId is what the next screen receives under "eqid",
						 // while its eqid tags each uploaded image.
						 saleId = object.getString("saleId");
						 eqid = object.getString("eqid");
						 // With no new images nothing else remains to send, so the screen moves on
						 // and the dialog closes here.
						 if(list_img.size()<1){
							 AppContext.showToast("发布成功");
							 Intent intent2 = new Intent(SellPostEdit.this, SellMachineAuthenEdit.class);
							 intent2.putExtra("eqid", saleId);
							 startActivity(intent2);
							 finish();
							 hideUploadDialog();
						 }else{
							 for (int i = 0; i < list_img.size(); i++) {
								imgParam.eqid = eqid;
								imgParam.ext = list_img.get(i).get("ext");
								imgParam.pic = list_img.get(i).get("pic");
								imgParam.sort = list_img.get(i).get("sort");
								imgParam.wh = list_img.get(i).get("wh");
								// Passing the index and the total lets postImg recognise the final
								// upload.
								postImg(i,list_img.size(),saleId);
							}
						 }
					}else{
						hideUploadDialog();
						// A "success" other than "true", a parse error or a network failure all
						// close the dialog and ask the user to resend.
						AppContext.showToastShort("发布失败，请重新上传！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideUploadDialog();
					AppContext.showToastShort("发布失败，请重新上传！");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				 hideUploadDialog();
				AppContext.showToastShort("发布失败,请重新上传!");
			}
		});
	}
	
	/**
	 * Uploads the image currently held in imgParam. i is its index and j the total count; a
	 * success for index j-1 shows the success toast, opens SellMachineAuthenEdit with saleId and
	 * finishes. Any failure closes the dialog and toasts, whatever the index.
	 */
	protected void postImg(final int i,final int j,final String saleId){
		
		HoistApi.SellPostListPic(imgParam, new AsyncHttpResponseHandler() {
			
			private String success;

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					success = jsonObject.getString("success");
					if(success.equals("true")){
						
						// Completion is keyed to the last index, not to the order in which
						// responses arrive.
						if(i==j-1){
							AppContext.showToast("发布成功");
							Intent intent2 = new Intent(SellPostEdit.this, SellMachineAuthenEdit.class);
							 intent2.putExtra("eqid", saleId);
							 startActivity(intent2);
							finish();
							hideUploadDialog();
						}
					}else{
						hideUploadDialog();
						AppContext.showToastShort("发布一张图片失败！");
					}
				} catch (Exception e) {
					hideUploadDialog();
					AppContext.showToastShort("发布一张图片失败！");
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				hideUploadDialog();
				AppContext.showToastShort("发布一张图片失败！");
			}
		});
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("sellPostEdit"); //统计页面
		MobclickAgent.onResume(this);
		
		// A non-empty "province" means a region was chosen. param.regionName joins the three names
		// without spaces, while txt9 separates them, so "A","B","C" give "ABC" and "A B C".
		SharedPreferences preferences2 = getSharedPreferences("city2", MODE_PRIVATE);
		if(!preferences2.getString("province", "").equals("")){
			param.provinceId = preferences2.getString("province", "");
			param.cityId = preferences2.getString("city", "");
			param.area = preferences2.getString("area", "");
			param.regionName = preferences2.getString("grandName", "")+preferences2.getString("parentName", "")+preferences2.getString("regionName", "");
			txt9.setText(preferences2.getString("grandName", "")+" "+preferences2.getString("parentName", "")+" "+preferences2.getString("regionName", ""));
		}
		
		// A non-empty plate prefix from LisencePlate1 replaces chepai's text and is combined with
		// the typed remainder into param.licensePlate.
		SharedPreferences preferences = getSharedPreferences("lisence1", MODE_PRIVATE);
		if(!preferences.getString("name", "").equals("")){
			chepai.setText(preferences.getString("name", ""));
			chepai.setVisibility(View.VISIBLE);
			param.licensePlate = preferences.getString("name", "")+chepai_txt.getText().toString();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {

		// Each stored image string is turned back into a bitmap and recycled.
		for (int i = 0; i<list_img.size(); i++) {
			Bitmap bitmap = StringUtils.stringtoBitmap(list_img.get(i).get("pic"));
			bitmap.recycle();
		}
		// Both preference files are blanked so the non-empty checks in onResume find nothing when
		// this screen opens again.
		SharedPreferences preferences = getSharedPreferences("lisence1", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", "");
		editor.commit();
		
		SharedPreferences preferences2 = context.getSharedPreferences("city2", MODE_PRIVATE);
		SharedPreferences.Editor editor2 = preferences2.edit();
		editor2.putString("area", "");
		editor2.putString("province", "");
		editor2.putString("city", "");
		editor2.putString("parentName", "");
		editor2.putString("grandName", "");
		editor2.putString("regionName", "");
		editor2.commit();
		super.onDestroy();
	}

	@Override
	protected boolean hasBackButton() {
		// Always true, so this screen shows a back button.
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		// Fixed action-bar title for this screen.
		return "出售吊车";
	}

	@Override
	public void initView() {

		
	}

	@Override
	public void initData() {

		
	}

	/**
	 * During a scroll move, hides the keyboard and reapplies the type "2"/"4" rule to the rows. It
	 * returns false so the ScrollView still handles the scroll.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			if(param.ptype.equals("2") || param.ptype.equals("4")){
				linear6.setVisibility(View.GONE);
				linear7.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
			}else{
				linear6.setVisibility(View.VISIBLE);
				linear7.setVisibility(View.VISIBLE);
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
		return false;
	}

	
	/**
	 * 
	 * 设备图片添加及展示
	 * 
	 * */
	private static List<Map<String, String>> list_img ; // 选中图片的list
	
	/**
	 * Handles two result paths: the gallery picker (request code 0, RESULT_OK and a "photos"
	 * extra) and the camera (result code 1). Both replace the list_img entry for slot flag+1 and
	 * show the bitmap in that slot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0&&resultCode == RESULT_OK&&data!=null&&data.getExtras()!=null) {
			@SuppressWarnings("unchecked")
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if(photos == null || photos.isEmpty())
                return;
            // The picker was launched with a limit of one, so the joined string is normally a
            // single path.
            StringBuffer sb = new StringBuffer();
            for (PhotoModel photo : photos) {
                sb.append(photo.getOriginalPath());
            }
            // Drops any earlier new image for this slot so each slot holds at most one entry in
            // list_img.
            for (int i = 0; i < list_img.size(); i++) {
				if(Integer.parseInt(list_img.get(i).get("sort")) == flag+1){
					list_img.remove(i);
				}
			}
            Map<String, String> map = new HashMap<String, String>();
            Bitmap bitmap = ImageUtils.decodeBitmap(sb.toString());
            // The stored map holds "pic" (the bitmap as a string), "sort" (flag+1), "wh"
            // ("800x600" for an 800 by 600 bitmap) and "ext" (the text after the last dot, so
            // "a.png" gives "png").
            map.put("pic", StringUtils.bitmaptoString(bitmap));
            map.put("sort", String.valueOf(flag+1));
            map.put("wh", String.valueOf(bitmap.getWidth())+"x"+String.valueOf(bitmap.getHeight()));
            if (sb.toString().length() > 0) {
            	int i = sb.toString().lastIndexOf(".");
            	String sring = sb.toString().substring(i+1);
            	map.put("ext",sring);
			}
            list_img.add(map);
            // Showing the delete icon marks the slot as filled for onClick.
            deles[flag].setVisibility(View.VISIBLE);
            adds[flag].setImageBitmap(bitmap);
        }
		// resultCode 1 is the camera path. The photo is read from renlalix/Camera/sellPost<flag>.jpg,
		// whose name matches the tag passed at launch.
		switch (resultCode) {
		case 1://相机拍摄
			

			for (int i = 0; i < list_img.size(); i++) {
				if(Integer.parseInt(list_img.get(i).get("sort")) == flag+1){
					list_img.remove(i);
				}
			}
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/renlalix"+"/Camera/";
			String path1 = path+"sellPost"+String.valueOf(flag)+".jpg";
			Map<String, String> map = new HashMap<String, String>();
			Bitmap bitmap = ImageUtils.decodeBitmap(path1);
	        map.put("pic", StringUtils.bitmaptoString(bitmap));
	        map.put("sort", String.valueOf(flag+1));
	        map.put("wh", String.valueOf(bitmap.getWidth())+"x"+String.valueOf(bitmap.getHeight()));
	        if (path1.toString().length() > 0) {
	        	int i = path1.toString().lastIndexOf(".");
	        	// The path always ends in ".jpg", so ext is "jpg"; it is also written into
	        	// imgParam.ext.
	        	imgParam.ext = path1.toString().substring(i+1);
	        	map.put("ext",imgParam.ext);
			}
	        list_img.add(map);
	        deles[flag].setVisibility(View.VISIBLE);
	        adds[flag].setImageBitmap(bitmap);
			
			break;
		default:
			break;
			
		}
		
	}
	/**
	 * Asks before deleting the image in 1-based slot i. On confirm it blanks the slot and sends
	 * deleImg for each server image recorded with that "sorts", passing its list_add index.
	 */
	private void DelDialog( final int i) {
		
		dialog.setTitle("温馨提示");
		dialog.setMessage("确定要删除这张图片吗？");
		// The negative button carries the "确定" label and performs the delete; the positive "取消"
		// button only closes the dialog.
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				adds[i-1].setImageBitmap(null);
				deles[i-1].setVisibility(View.GONE);
				for (int j = 0; j < list_add.size(); j++) {
					
					if(Integer.parseInt(list_add.get(j).get("sorts")) == i){
						deleImg(list_add.get(j).get("id"),i,j);
					}
				}
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("取消", null);
		dialog.show();
	}
	
	/**
	 * Asks the server to delete the image with id pic, using the intent extra "equiId". Only a
	 * "success" of "true" removes the list_add entry at index j, which was captured when the
	 * dialog was confirmed.
	 */
	protected void deleImg(final String pic,final int i,final int j) {
		HoistApi.DelSellPostListPic(getIntent().getStringExtra("equiId"), pic, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if(jsonObject.getString("success").equals("true")){
						String bitMap = list_add.get(j).get("pic");
						StringUtils.stringtoBitmap(bitMap);
						list_add.remove(j);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
				
				
			}
		});
	}
	
	
	/**
	 * 动态设置listView的高度
	 * 
	 */
	public void setListViewHeightBasedOnChildren() {
		// 获取listView的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, so the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		// Adds dividers between rows to the summed row heights; three rows of 40 px with a 1 px
		// divider give 120 + 2 = 122 px, enough to show every row inside the ScrollView.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符的高度
		params.height = totalHeight + listView.getDividerHeight()*(listAdapter.getCount() - 1);
		// params.height最后得到的整个ListView完整显示需要的高度
		listView.setLayoutParams(params);

	}
	@Override
	protected void onPause() {
		
		// super.onPause runs first, then the page and session statistics stop, mirroring the calls
		// in onResume.
		super.onPause();
		MobclickAgent.onPageEnd("sellPostEdit"); //统计页面
		MobclickAgent.onPause(this);
	}
}
