/*
 * Collects an equipment want-to-buy post from a form and submits it through HoistApi. onCreate
 * loads the user id and builds the type list, init wires the views and listeners, and onClick
 * reads every input before dispatching on the clicked view. Choices made on other screens come
 * back through shared preference files: onResume copies them into the shared params object and
 * onDestroy blanks them again. handleSubmit validates in a fixed order, then addSubject fills the
 * rest of params, sends it, and on success opens the detail screen for the new id.
 */
package com.renlalix.app.hoist.ui.home.post;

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
 * Acts as its own click listener for every wired view and as the scroll view's touch listener. The
 * interface's onItemClick stays empty because the type popup gets its own listener in onClick.
 */
public class WantBuyPost extends BaseActivity implements PopfromBottom.OnItemClickListener, View.OnTouchListener {
	protected EditText edit21;
	protected EditText edit22;
	protected EditText buchong;
	protected EditText name;
	protected EditText phone;
	protected Button pub;
	protected TextView txt1;
	protected TextView txt3;
	protected TextView txt4;
	protected TextView txt5;
	protected TextView txt6;
	protected EditText yanzheng;
	protected TextView buchong_txt;
	protected RelativeLayout linear1;
	protected RelativeLayout linear2;
	protected RelativeLayout linear3;
	protected RelativeLayout linear4;
	protected RelativeLayout linear5;
	protected RelativeLayout linear6;
	/**
	 * Request body shared by all listeners and lifecycle methods. Each selection and input writes
	 * one or more of its fields, and addSubject fills the remainder just before sending.
	 */
	protected WantBuyPostList.param params = new WantBuyPostList.param();
	protected CheckBox male;
	protected CheckBox female;
	protected ImageButton phone_clean;
	protected ImageView huoqu_yanzheng;
	/**
	 * User id read from the userInfo preferences in onCreate. It stays empty when no id is stored
	 * and is sent as it is in addSubject.
	 */
	private String theId = "";
	private ScrollView scrollView;
	/**
	 * realCode holds the captcha text that handleSubmit checks against. telString, yanzhengma,
	 * minDun and maxDun are snapshots of the inputs, taken at the start of every onClick and read
	 * by handleSubmit.
	 */
	protected String realCode;
	protected String telString;
	protected String yanzhengma;
	protected String minDun;
	protected String maxDun;
	/**
	 * list holds the fixed equipment types for the popup. list_brand is rebuilt from each brand
	 * response and handed to the Brand screen.
	 */
	private List<Map<String, String>> list;
	private List<Map<String, String>> list_brand;
	private PopfromBottom pop_bottom;

	private SharedPreferences sharedPreferences;
	private SharedPreferences sharedPreferences0;
	private SharedPreferences sharedPreferences1;
	private SharedPreferences sharedPreferences2;
	private SharedPreferences sharedPreferences3;
	private SharedPreferences sharedPreferences4;
	private SharedPreferences sharedPreferences5;

	/**
	 * ids and names are paired by index: position 0 gives id 1 with the first name, and so on up
	 * to id 5. init turns each pair into a map with the keys id and name.
	 */
	String ids[] = new String[] { "1", "2", "3", "4", "5" };
	String names[] = new String[] { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.want_buy_post);
		AppContext.mobclickAgent();
		sharedPreferences0 = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = sharedPreferences0.getString("id", "");
		list = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		// Built with the application context and a fixed title. Its itemList is cleared on every
		// click and refilled only when the type row is opened.
		pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
		init();
	}

	protected void init() {
		scrollView = (ScrollView) findViewById(R.id.wantbuy_post_scroll);
		scrollView.setOnTouchListener(this);
		// Captured here and again whenever the image is tapped; handleSubmit compares the typed
		// code with it, ignoring case.
		realCode = Code.getInstance().getCode();
		pub = (Button) findViewById(R.id.wantbuy_pub);
		pub.setOnClickListener(this);
		edit21 = (EditText) findViewById(R.id.wantbuy_txt21);
		edit22 = (EditText) findViewById(R.id.wantbuy_txt22);
		buchong = (EditText) findViewById(R.id.wantbuy_buchong);
		name = (EditText) findViewById(R.id.wantbuy_name);
		phone = (EditText) findViewById(R.id.wantbuyPhoneNumber);
		phone_clean = (ImageButton) findViewById(R.id.wantbuy_phone_clean);
		phone_clean.setOnClickListener(this);
		yanzheng = (EditText) findViewById(R.id.wantbuy_yanZheng);
		linear1 = (RelativeLayout) findViewById(R.id.linear_wantbuy1);
		linear1.setOnClickListener(this);
		linear2 = (RelativeLayout) findViewById(R.id.linear_wantbuy2);
		linear2.setOnClickListener(this);
		linear3 = (RelativeLayout) findViewById(R.id.linear_wantbuy3);
		linear3.setOnClickListener(this);
		linear4 = (RelativeLayout) findViewById(R.id.linear_wantbuy_area);
		linear4.setOnClickListener(this);
		linear5 = (RelativeLayout) findViewById(R.id.linear_wantbuy5);
		linear5.setOnClickListener(this);
		linear6 = (RelativeLayout) findViewById(R.id.linear_wantbuy8);
		linear6.setOnClickListener(this);

		txt1 = (TextView) findViewById(R.id.wantbuy_txt1);
		buchong_txt = (TextView) findViewById(R.id.wantbuy_buchong_txt);
		txt3 = (TextView) findViewById(R.id.wantbuy_txt3);
		// Brand text starts empty, so handleSubmit treats the brand as unchosen until onResume
		// finds one.
		txt3.setText("");
		txt4 = (TextView) findViewById(R.id.wantbuy_txt_area);
		txt5 = (TextView) findViewById(R.id.wantbuy_txt5);
		txt6 = (TextView) findViewById(R.id.wantbuy_txt8);

		male = (CheckBox) findViewById(R.id.wantbuy_male);
		female = (CheckBox) findViewById(R.id.wantbuy_female);
		buchong = (EditText) findViewById(R.id.wantbuy_buchong);
		buchong_txt = (TextView) findViewById(R.id.wantbuy_buchong_txt);
		huoqu_yanzheng = (ImageView) findViewById(R.id.wantbuy_hqyanzheng);
		huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
		huoqu_yanzheng.setOnClickListener(this);

		buchong.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the characters left out of 100: 95 typed gives 5/100, and 103 typed gives
				// -3/100 plus a toast on each change while over the limit.
				String str = (100 - s.length()) + "" + "/" + 100;
				buchong_txt.setText(str);
				if (100 - s.length() < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});
		// Male is the default, and the two listeners keep the boxes exclusive. Unchecking a box
		// does not change the value, so unchecking male while female is unchecked leaves
		// linkmanSex at 1.
		params.linkmanSex = 1;
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					params.linkmanSex = 1;
					female.setChecked(false);
				}
			}

		});
		female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					params.linkmanSex = 2;
					male.setChecked(false);
				}
			}

		});

		// Fills list with the five type entries; the bound matches the length of both arrays.
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list.add(map);
		}
	}

	/**
	 * Left empty; selections in the type popup are handled by the listener set in onClick.
	 */
	@Override
	public void onItemClick(int index) {
	}

	@Override
	public void onClick(View v) {
		// Every click, whatever its view, first snapshots the inputs that handleSubmit uses and
		// clears the popup list. As a result, the submit path sees the text exactly as it was when
		// pub was tapped.
		telString = phone.getText().toString();
		yanzhengma = yanzheng.getText().toString();
		minDun = edit21.getText().toString();
		maxDun = edit22.getText().toString();
		pop_bottom.itemList.clear();
		// Hides the keyboard when it is active, so it does not cover a popup or a newly opened
		// screen.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		// Views registered in init that have no case here, such as linear2, end in default after
		// the shared steps above.
		switch (v.getId()) {
		case R.id.linear_wantbuy1:
			// The list is re-added after the clear above, and the listener is replaced on each
			// open. Picking index 2 sets params.type to 3 and shows the third name in txt1.
			pop_bottom.addList(list);
			pop_bottom.showAsDropDown(v);
			pop_bottom
					.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
						@Override
						public void onItemClick(int index) {
							params.type = Integer.valueOf(pop_bottom.itemList
									.get(index).get("id").toString());
							txt1.setText(pop_bottom.itemList.get(index)
									.get("name").toString());
						}
					});
			break;
		case R.id.linear_wantbuy3:
			// Brands depend on the chosen type, so the brand request is made only once txt1 shows
			// a type.
			if(txt1.getText().toString().equals("")) {
				AppContext.showToast("请选择设备类型");
			}
			else {
				getBrand();
			}
			
			break;
		case R.id.linear_wantbuy_area:
			// Started without asking for a result; this screen reads the matching preference files
			// in onResume when it returns to the front.
			Intent intent_LisencePlate = new Intent(this, LisencePlate.class);
			startActivity(intent_LisencePlate);
			break;
		case R.id.linear_wantbuy5:
			Intent intent_SelectCity = new Intent(this, SelectCity.class);
			startActivity(intent_SelectCity);
			break;
		case R.id.linear_wantbuy8:
			Intent intent_Requirements = new Intent(this, Requirements.class);
			startActivity(intent_Requirements);
			break;
		case R.id.wantbuy_phone_clean:
			phone.setText("");
			break;
		case R.id.wantbuy_hqyanzheng: // refresh the captcha image and code
			huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
			realCode = Code.getInstance().getCode();
			break;
		case R.id.wantbuy_pub:
			handleSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Starts the analytics page record that onPause ends.
		MobclickAgent.onPageStart("WantBuyPost");
		MobclickAgent.onResume(this);
		// Each preference file is applied only when its key is non-empty, so an unchosen or
		// cleared value keeps whatever params and the text view already hold. The province key
		// decides for all of the location fields together.
		sharedPreferences1 = getSharedPreferences("city1", MODE_PRIVATE);
		if (!sharedPreferences1.getString("province", "").equals("")) {
			params.provinceCode = sharedPreferences1.getString("province", "");
			params.cityCode = sharedPreferences1.getString("city", "");
			params.areaCode = sharedPreferences1.getString("area", "");
			// Joins the three region names with spaces: grand, parent and region names A, B and C
			// give "A B C".
			txt5.setText(sharedPreferences1.getString("grandName", "") + " "
					+ sharedPreferences1.getString("parentName", "") + " "
					+ sharedPreferences1.getString("regionName", ""));
		}

		sharedPreferences = getSharedPreferences("brand",Context.MODE_PRIVATE);
		String brandName = sharedPreferences.getString("name", "");
		String brandId = sharedPreferences.getString("id", "");
		// Brand names and codes are copied as single strings. txt3 gets the name so that
		// handleSubmit sees a brand as chosen.
		if (!brandName.equals("")) {
			params.wantBrandNames = brandName;
			params.wantBrandCodes = brandId;
			txt3.setText(brandName);
		}

		sharedPreferences2 = getSharedPreferences("lisence",Context.MODE_PRIVATE);
		if (!sharedPreferences2.getString("name", "").equals("")) {
			params.wantLicencePlateNames = sharedPreferences2.getString("name",
					"");
			txt4.setText(params.wantLicencePlateNames);
		}

		sharedPreferences3 = getSharedPreferences("require1",Context.MODE_PRIVATE);
		// Emission standard and age range are read only when the require1 name is set, so the
		// three requirement parts are taken together.
		if (!sharedPreferences3.getString("name", "").equals("")) {
			params.requireNames = sharedPreferences3.getString("name", "");
			sharedPreferences4 = getSharedPreferences("require2",Context.MODE_PRIVATE);
			params.emissionStandardNames = sharedPreferences4.getString("paifang", "");
			sharedPreferences5 = getSharedPreferences("require3",Context.MODE_PRIVATE);
			String nianxian =sharedPreferences5.getString("nianxian", "");
			if(!nianxian.equals("不限")) {
				// Requirements writes "min,max", either part may be empty: "3,12" gives min 3 and
				// max 12, "3," min 3 and max 0. For "不限", the previous ages are left unchanged.
				String[] ages = nianxian.split(",", -1);
				params.minCraneAge = ages[0].equals("") ? 0 : Integer.parseInt(ages[0]);
				params.maxCraneAge = ages[1].equals("") ? 0 : Integer.parseInt(ages[1]);
			}

			// Shows the raw age text, not the parsed numbers: names X, standard Y and age "3,12"
			// give "X,Y,3,12".
			txt6.setText(params.requireNames +","
					+ params.emissionStandardNames +","
					+ sharedPreferences5.getString("nianxian", ""));
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Blanks every preference value that onResume reads, so the next opening of this screen
		// finds nothing chosen and leaves those fields unset. commit writes each file before the
		// activity goes away.
		SharedPreferences sp = getSharedPreferences("brand",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("id","");
		editor.putString("name","");
		editor.commit();

		SharedPreferences sp1 = getSharedPreferences("lisence",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor11 = sp1.edit();
		editor11.putString("name","");
		editor11.commit();

		SharedPreferences sharedPreferences = context.getSharedPreferences("city1",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor21 = sharedPreferences.edit();
		editor21.putString("area", "");
		editor21.putString("province", "");
		editor21.putString("city", "");
		editor21.putString("parentName", "");
		editor21.putString("grandName", "");
		editor21.putString("regionName", "");
		editor21.commit();

		SharedPreferences sharedPreferences3 = getSharedPreferences("require1",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor31 = sharedPreferences3.edit();
		editor31.putString("name", "");
		editor31.commit();

		SharedPreferences sharedPreferences4 = getSharedPreferences("require2",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor41 = sharedPreferences4.edit();
		editor41.putString("paifang", "");
		editor41.commit();

		SharedPreferences sharedPreferences5 = getSharedPreferences("require3",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor51 = sharedPreferences5.edit();
		editor51.putString("nianxian", "");
		editor51.commit();

		super.onDestroy();
	}

	public void handleSubmit() {
		 // Checks run in order and stop at the first failure, each with its own toast. The
		 // tonnage, phone and captcha checks use the snapshots taken in onClick, so this method
		 // relies on being reached from there.
		 if(txt1.getText().toString().equals("")) {
			AppContext.showToast("请选择设备类型");
		}
		else if (minDun.equals("")) {
			AppContext.showToast("请输入最小吨位");
		} else if (maxDun.equals("")) {
			AppContext.showToast("请输入最大吨位");
		} else if (txt3.getText().toString().equals("")) {
			AppContext.showToast("请选择品牌");
		} else if (txt4.getText().toString().equals("")) {
			AppContext.showToast("请选择意向车牌");
		} else if (txt5.getText().toString().equals("")) {
			AppContext.showToast("请选择所在地");
		} else if (txt6.getText().toString().equals("")) {
			AppContext.showToast("请选择要求");
		} else if (name.getText().toString().equals("")) {
			AppContext.showToast("请输入姓名");
		} else if (!isMobileNO(telString)) {
			AppContext.showToast("输入的号码有误");
		} else if (!yanzhengma.equalsIgnoreCase(realCode)) {
			AppContext.showToast("输入的验证码有误");
		} else {
			// The progress dialog opened here is closed either by addSubject on a tonnage parse
			// failure or by the response handler.
			showUploadDialog("正在发布求租信息，请稍候...");
			addSubject();
		}
	}

	public void addSubject() {
		// Coordinates come as strings from the chooseCity preferences and are empty when none were
		// stored.
		SharedPreferences sharedPreferences = getSharedPreferences("chooseCity",MODE_PRIVATE);
		params.longitude = sharedPreferences.getString("longitude", "");
		params.latitude = sharedPreferences.getString("latitude", "");
		params.userId = theId;
		params.linkmanName = name.getText().toString();
		// Tonnage was only checked to be non-empty: "5.5" parses, while "abc" throws, and then the
		// dialog closes and nothing is sent.
		try {
			params.minTonnage = Double.valueOf(minDun);
			params.maxTonnage = Double.valueOf(maxDun);
		} catch (NumberFormatException e) {
			hideUploadDialog();
			AppContext.showToast("请输入吨位");
			return;
		}
		params.tipsContent = buchong.getText().toString();
		// Reads the phone field again; it holds the same text as telString because both are read
		// during the one submit click.
		params.linkmanTel = phone.getText().toString();

		// The response is JSON whose success field is compared as the string "true". Its
		// attributes field is itself JSON text that carries the new post id.
		HoistApi.getWantBuyPost(params, new AsyncHttpResponseHandler() {
			private String success;
			private String attributes;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(new String(responseBody));
					success = jsonObject.getString("success");
					if (success.equals("true")) {
						AppContext.showToast("发布成功");
						attributes = jsonObject.getString("attributes");
						JSONObject json = new JSONObject(attributes);
						hideUploadDialog();
						Intent intent_Subject = new Intent(WantBuyPost.this,
								WantBuyDetail.class);
						// Opens the detail screen for the new post by its id, then closes this
						// form, whose onDestroy clears the stored selections.
						intent_Subject.putExtra("subjectId", json.getString("id"));
						startActivity(intent_Subject);
						finish();
					}
					else {
						// Any success value other than "true" counts as a rejected post.
						hideUploadDialog();
						AppContext.showToastShort("发布失败,请重新上传!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network or HTTP errors close the dialog and show the same message as a rejected
				// post.
				hideUploadDialog();
				AppContext.showToastShort("发布失败,请重新上传!");
			}
		});
	}

	public void getBrand() {
		// Requests brands only for a positive type, which the type popup sets; the first argument
		// is passed through unchanged.
		if (params.type > 0) {
			HoistApi.getBrandType("p", String.valueOf(params.type),new AsyncHttpResponseHandler() {
						private String list;
						private String brandName;
						private String id;
						private String attributes;

						@Override
						public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
							JSONArray jsonArray;
							JSONObject json;
							JSONObject json_attr;
							try {
								// A fresh list is made on each response, so brands from an earlier
								// type are not carried over.
								list_brand = new ArrayList<Map<String, String>>();
								json = new JSONObject(new String(responseBody));
								if (json.getString("success").equals("true")) {
									attributes = json.getString("attributes");
									JSONObject json_list = new JSONObject(
											attributes);
									list = json_list.getString("list");
									jsonArray = new JSONArray(list);
									// Each array element must have brandName and id; otherwise
									// JSONException stops the loop and no screen opens.
									for (int i = 0; i < jsonArray.length(); i++) {
										json_attr = jsonArray.getJSONObject(i);
										brandName = json_attr.getString("brandName");
										id = json_attr.getString("id");
										Map<String, String> map = new HashMap<String, String>();
										map.put("name", brandName);
										map.put("id", id);
										list_brand.add(map);
									}

									Intent intent_Brand = new Intent(WantBuyPost.this,
											Brand.class);
									Bundle b = new Bundle();
									// The list of maps goes into the extras under the key brand.
									b.putParcelableArrayList("brand",
											(ArrayList) list_brand);
									intent_Brand.putExtras(b);
									startActivity(intent_Brand);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// A failed brand request does nothing visible.
						@Override
						public void onFailure(int statusCode,Header[] headers, byte[] responseBody, Throwable error) {
						}
					});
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

	/**
	 * Compiles the pattern on every call and requires exactly eleven digits: a prefix of 13, 14,
	 * 15, 17 or 18 followed by eight digits. "13812345678" passes, while "16812345678" and
	 * "1381234567" fail.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume.
		MobclickAgent.onPageEnd("WantBuyPost");
		MobclickAgent.onPause(this);
	}
}
