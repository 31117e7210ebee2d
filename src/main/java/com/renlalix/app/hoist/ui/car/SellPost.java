/*
 * Runs a form screen for listing a crane for sale: the user picks type, brand, tonnage and model
 * in a cascade, where each pick clears the later fields and asks HoistApi for the next option
 * list. Up to six photos go into numbered slots and are kept in list_img as encoded strings tagged
 * with their slot. Location and plate prefix come back from other screens through
 * SharedPreferences, which onResume reads and onDestroy clears. handleSubmit checks the fields,
 * addSubject posts the listing, then postImg uploads each photo against the returned ids. The
 * static flag records which slot a photo pick is for, from the click until the result arrives.
 */
package com.renlalix.app.hoist.ui.car;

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
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.renlalix.app.hoist.ui.car.bean.SellBeanList;
import com.renlalix.app.hoist.ui.car.bean.SellPostImg;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.photoselector.CommonUtils;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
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
 * 出售吊车发布
 */
public class SellPost extends BaseActivity implements View.OnTouchListener {
	/**
	 * One map per chosen photo, with keys "pic" (the bitmap as a string from
	 * StringUtils.bitmaptoString), "sort" (slot number 1 to 6, that is flag + 1), "wh" (as
	 * "widthxheight") and "ext". It is static and is created again in each onCreate; handleSubmit
	 * needs at least one entry, and addSubject uploads every entry.
	 */
	private static List<Map<String, String>> list_img;

	private ImageView add1, add2, add3, add4, add5, add6;
	private ImageView dele1, dele2, dele3, dele4, dele5, dele6;
	/**
	 * Slot views indexed 0 to 5, in the same order as the add and delete buttons; onActivityResult
	 * indexes them with flag, and DelDialog with its 1-based position minus one.
	 */
	private static ImageView[] adds;
	private static ImageView[] deles;
	private SharedPreferences userPrefs;
	protected PopDataPicker1 pop;
	protected PopQiTa qiTa;
	protected TextView txt1, txt2, txt3, txt4, txt5, txt7, txt9;
	protected TextView chepai;
	protected TextView chepai1;
	protected CheckBox isPai;
	protected EditText model;
	protected EditText buchong;
	protected EditText shoujia;
	/**
	 * Handed to SellPostAdapter together with list_more when the extra attributes list is
	 * expanded.
	 */
	private static List<Map<String, String>> list_more1;
	/**
	 * Filled by getMore with one map per extra attribute of the chosen equipment type; it is
	 * cleared at the start of each successful response.
	 */
	private static List<Map<String, String>> list_more;
	/**
	 * Zero-based photo slot being picked, set in onClick just before the photo selector starts and
	 * read when the result arrives. Its value is also put into the request tag "sellPost" + flag
	 * and the camera file name; onDestroy sets it back to 0.
	 */
	private static int flag = 0;
	/**
	 * Option lists for the bottom popups; each map holds an "id" (what goes into param) and a
	 * "name" (what is shown).
	 */
	private List<Map<String, String>> list_type;
	private List<Map<String, String>> list_brand;
	private List<Map<String, String>> list_tons;
	private List<Map<String, String>> list_num;
	private List<Map<String, String>> list_paifan;

	protected Activity activity;

	/**
	 * Parallel arrays: init pairs ids[i] with names[i], so type "2" is the second name and "4" the
	 * fourth, the two types that hide the extra rows.
	 */
	String[] ids = new String[] { "1", "2", "3", "4", "5" };
	String[] names = new String[] { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };
	/**
	 * Each emission label serves as both id and name, so param.paifan receives the label text
	 * itself.
	 */
	String[] paifans = new String[] { "国一", "国二", "国三", "国四" };
	/**
	 * Collects the listing fields across popup picks, onResume and addSubject before it is sent by
	 * HoistApi.SellPostList.
	 */
	protected SellBeanList.param param = new SellBeanList.param();
	/**
	 * One shared image request object; addSubject refills it for each photo right before calling
	 * postImg.
	 */
	protected SellPostImg.param imgParam = new SellPostImg.param();
	/**
	 * User id from the "userInfo" preferences, "" when absent; addSubject sends it as
	 * param.userId.
	 */
	private String theId = "";

	/********************* 控件布局相关 ********************/
	// 主体控件
	protected ScrollView scrollView;
	LinearLayout sell_post;
	protected EditText name;// 姓名
	protected EditText phone;// 电话
	protected ImageButton phone_clean;

	protected RelativeLayout linear1, linear2, linear3, linear4, linear5,
			linear6, linear7, linear9;

	// 更多
	protected TextView preview;
	protected TextView more, more1;// 更多 和更多布局
	protected View view1, view2;// 线
	protected Button pub;
	private ImageView rolling, stretch;
	protected ListView listView;
	protected TextView buchong_txt;
	protected EditText chepai_txt;
	LinearLayout btn_chepai;

	private PopfromBottom pop_bottom;
	protected PopPhotoPreview photoPreview;
	protected CommonDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sell_post);
		AppContext.mobclickAgent();
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Read once at creation, so a login change while this screen is open is not picked up.
		theId = userPrefs.getString("id", "");

		// The dialog is built on whatever activity AppManager reports as current; photo preview
		// and DelDialog share it.
		activity = AppManager.getAppManager().currentActivity();
		dialog = DialogHelper.getPinterestDialogCancelable(activity);

		// The lists must exist before init(), which fills list_type and list_paifan at once.
		list_type = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		list_tons = new ArrayList<Map<String, String>>();
		list_num = new ArrayList<Map<String, String>>();
		list_paifan = new ArrayList<Map<String, String>>();
		list_img = new ArrayList<Map<String, String>>();
		list_more = new ArrayList<Map<String, String>>();
		list_more1 = new ArrayList<Map<String, String>>();

		// pop_bottom is created here so the itemList.clear() at the start of every click has an
		// object to clear; most option cases then replace it.
		photoPreview = new PopPhotoPreview(getApplicationContext(), "", dialog);
		pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
		init();

	}

	@Override
	public void onClick(View v) {
		// Every click hides the soft keyboard first, so a popup is not covered by it.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
		}

		// 清空数据
		pop_bottom.itemList.clear();

		switch (v.getId()) {
		case R.id.sell_img_add1:
			// The slot is stored before launching so onActivityResult knows where to put the
			// photo; request code 0 is the one onActivityResult checks.
			flag = 0;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0, "1", "sellPost"
							+ String.valueOf(flag));
			break;
		case R.id.sell_img_dele1:
			// DelDialog takes the 1-based slot number, the same numbering as the "sort" key in
			// list_img.
			DelDialog(1);
			break;
		case R.id.sell_img_add2:
			flag = 1;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0, "1", "sellPost"
							+ String.valueOf(flag));
			break;
		case R.id.sell_img_dele2:
			DelDialog(2);
			break;
		case R.id.sell_img_add3:
			flag = 2;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0, "1", "sellPost"
							+ String.valueOf(flag));
			break;
		case R.id.sell_img_dele3:
			DelDialog(3);
			break;

		case R.id.sell_img_add4:
			flag = 3;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0, "1", "sellPost"
							+ String.valueOf(flag));
			break;
		case R.id.sell_img_dele4:
			DelDialog(4);
			break;

		case R.id.sell_img_add5:
			flag = 4;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0, "1", "sellPost"
							+ String.valueOf(flag));
			break;
		case R.id.sell_img_dele5:
			DelDialog(5);
			break;

		case R.id.sell_img_add6:
			flag = 5;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0, "1", "sellPost"
							+ String.valueOf(flag));
			break;
		case R.id.sell_img_dele6:
			DelDialog(6);
			break;

		// 图片预览
		case R.id.sell_post_preview:
			photoPreview.showAsDropDown(v);
			break;
		// 设备类型
		case R.id.linear_sell1:
			// A fresh popup each time so listeners from earlier picks do not stack; list_type is
			// always filled by init.
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");
			if (list_type != null) {
				pop_bottom.addList(list_type);
				pop_bottom.showAsDropDown(v);
				pop_bottom
						.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

							@Override
							public void onItemClick(int index) {
								// Stores the type id, shows its name, clears the brand because
								// brands depend on type, then requests brands and extra attributes
								// for the new type. The extra list is collapsed because its
								// content is being replaced.
								param.ptype = pop_bottom.itemList.get(index)
										.get("id").toString();
								txt1.setText(pop_bottom.itemList.get(index)
										.get("name").toString());
								// 品牌
								param.brandId = "";
								txt2.setText("");
								getBrand(param.ptype);
								getMore(param.ptype);

								listView.setVisibility(View.GONE);
								rolling.setVisibility(View.GONE);
								stretch.setVisibility(View.VISIBLE);
							}
						});

				// Runs right after the popup opens, so it uses the type chosen before this pick;
				// onTouch applies the same rule again on the next scroll. For type "2" or "4" the
				// row pair linear6/linear7 and both dividers are hidden, and handleSubmit then
				// skips the emission check.
				if (param.ptype.equals("2") || param.ptype.equals("4")) {
					linear6.setVisibility(View.GONE);
					linear7.setVisibility(View.GONE);
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
				} else {
					linear6.setVisibility(View.VISIBLE);
					linear7.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
				}
			}

			break;
		// 品牌
		case R.id.linear_sell2:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择品牌");
			// Brands are only fetched after a type pick, so a type is required first.
			if (param.ptype.equals("")) {
				AppContext.showToastShort("请选择设备类型");
			} else {
				if (list_brand != null) {
					pop_bottom.addList(list_brand);
					pop_bottom.showAsDropDown(v);
					pop_bottom
							.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

								@Override
								public void onItemClick(int index) {
									// A new brand clears the tonnage and requests tonnages for the
									// current type and brand pair.
									param.brandId = pop_bottom.itemList
											.get(index).get("id").toString();
									txt2.setText(pop_bottom.itemList.get(index)
											.get("name").toString());
									// 吨位
									param.tons = "";
									txt3.setText("");
									getTons(param.ptype, param.brandId);
								}
							});
				}
			}
			break;
		// 吨位
		case R.id.linear_sell3:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择吨位");
			// Each later field checks all earlier ones in order and reports the first missing one.
			if (param.ptype.equals("")) {
				AppContext.showToastShort("请选择设备类型");
			} else if (param.brandId.equals("")) {
				AppContext.showToastShort("请选择品牌");
			} else {

				if (list_tons != null) {
					pop_bottom.addList(list_tons);
					pop_bottom.showAsDropDown(v);
					pop_bottom
							.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

								@Override
								public void onItemClick(int index) {
									// The tonnage value stored under "id" becomes param.tons;
									// picking it clears the model and requests models for type,
									// brand and tonnage.
									param.tons = pop_bottom.itemList.get(index)
											.get("id").toString();
									txt3.setText(pop_bottom.itemList.get(index)
											.get("name").toString());
									// 型号
									param.models = "";
									txt4.setText("");
									getNum(param.ptype, param.brandId,
											param.tons);
								}
							});
				}
			}
			break;
		// 型号
		case R.id.linear_sell4:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择型号");
			if (param.ptype.equals("")) {
				AppContext.showToastShort("请选择设备类型");
			} else if (param.brandId.equals("")) {
				AppContext.showToastShort("请选择品牌");
			} else if (param.tons.equals("")) {
				AppContext.showToastShort("请选择吨位");
			} else {
				if (list_num != null) {
					// Switches back from the free-text model field to the picked-model label
					// before the list opens.
					model.setVisibility(View.GONE);
					txt4.setVisibility(View.VISIBLE);

					pop_bottom.addList(list_num);
					pop_bottom.showAsDropDown(v);
					pop_bottom
							.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

								@Override
								public void onItemClick(int index) {
									// The last entry is the "其他" item that getNum appends. For
									// example, with three server models the size is 4: indexes 0
									// to 2 take the model name, index 3 shows the EditText.
									// handleSubmit reads that field again while it is visible.
									if (index < pop_bottom.itemList.size() - 1) {
										param.models = pop_bottom.itemList.get(
												index).get("name").toString();
										txt4.setText(pop_bottom.itemList
												.get(index).get("name")
												.toString());
									} else if (index == pop_bottom.itemList
											.size() - 1) {
										txt4.setVisibility(View.GONE);
										model.setVisibility(View.VISIBLE);
										param.models = model.getText()
												.toString();
									}

								}
							});
				}
			}
			break;
		// 出厂时间
		case R.id.linear_sell5:
			// The date picker writes straight into txt5, which handleSubmit and addSubject read as
			// the factory date.
			pop = new PopDataPicker1(getApplicationContext(), txt5);
			pop.showAsDropDown(sell_post);
			break;
		// 车牌
		case R.id.sell_btn_chepai:
			// LisencePlate1 is started without a result; the chosen prefix comes back through the
			// "lisence1" preferences, which onResume reads.
			chepai1.setVisibility(View.GONE);
			Intent intent = new Intent(this, LisencePlate1.class);
			startActivity(intent);
			break;
		// 排放标准
		case R.id.linear_sell7:
			pop_bottom = new PopfromBottom(getApplicationContext(), "请选择排放标准");
			if (list_paifan != null) {
				pop_bottom.addList(list_paifan);
				pop_bottom.showAsDropDown(v);
				pop_bottom
						.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

							@Override
							public void onItemClick(int index) {
								param.paifan = pop_bottom.itemList.get(index)
										.get("id").toString();
								txt7.setText(pop_bottom.itemList.get(index)
										.get("name").toString());
							}
						});
			}

			break;
		// 所在地
		case R.id.linear_sell9:
			// SelectCity is started without a result; the place comes back through the "city2"
			// preferences, which onResume reads.
			Intent dataPicker = new Intent(this, SelectCity.class);
			startActivity(dataPicker);
			break;
		// 更多的布局的显示
		case R.id.sell_equipment_more:

			// The extra attributes come from getMore(param.ptype), so nothing can be listed before
			// a type is chosen.
			if (param.ptype.equals("")) {
				AppContext.showToast("请选择设备类型");
			} else {
				// Works as a toggle: the rolling icon marks the list as expanded, the stretch icon
				// as collapsed.
				if (listView.getVisibility() == View.VISIBLE) {
					listView.setVisibility(View.GONE);
					rolling.setVisibility(View.GONE);
					stretch.setVisibility(View.VISIBLE);
				} else {
					stretch.setVisibility(View.GONE);
					rolling.setVisibility(View.VISIBLE);
					if (list_more != null) {

						listView.setVisibility(View.VISIBLE);
						// A new adapter is built on each expansion from the current list_more;
						// addSubject later sends more1's text as param.attrList.
						listView.setAdapter(new SellPostAdapter(this, more1,
								list_more, list_more1, pop_bottom));
						// The ListView sits inside a ScrollView, so its height is set to fit all
						// rows instead of scrolling by itself.
						setListViewHeightBasedOnChildren();
					}
				}
			}
			break;
		case R.id.sell_phone_clean:
			phone.setText("");
			break;
		case R.id.sell_pub:
			handleSubmit();
			break;
		}
	}

	protected void init() {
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

		// Built after the six views are found; filling it earlier would put nulls into the slots.
		adds = new ImageView[] { add1, add2, add3, add4, add5, add6 };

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
		deles = new ImageView[] { dele1, dele2, dele3, dele4, dele5, dele6 };
		scrollView = (ScrollView) findViewById(R.id.sell_post_scroll);
		// Scroll gestures go to onTouch, which hides the keyboard and refreshes the type-dependent
		// rows.
		scrollView.setOnTouchListener(this);
		sell_post = (LinearLayout) findViewById(R.id.sell_post);

		chepai = (TextView) findViewById(R.id.sell_btn_chepai_txt);
		chepai1 = (TextView) findViewById(R.id.sell_btn_chepai_txt1);
		chepai1.setText("车牌");
		shoujia = (EditText) findViewById(R.id.sell_shoujia);
		name = (EditText) findViewById(R.id.sell_name);
		phone = (EditText) findViewById(R.id.sellPhoneNumber);
		phone_clean = (ImageButton) findViewById(R.id.sell_phone_clean);
		phone_clean.setOnClickListener(this);

		buchong = (EditText) findViewById(R.id.sell_buchong); // 补充
		// When checked, the plate is not entered: the listener below hides the plate input.
		isPai = (CheckBox) findViewById(R.id.sell_radio_chepai);// 勾选后不填车牌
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

		// Fills the type popup from the parallel id and name arrays; 5 is the length of both.
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", ids[i]);
			map.put("name", names[i]);
			list_type.add(map);
		}

		isPai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Checking clears the stored plate and hides both plate inputs; unchecking
					// only shows them again.
					param.licensePlate = "";
					btn_chepai.setVisibility(View.GONE);
					chepai_txt.setVisibility(View.GONE);
				} else {
					btn_chepai.setVisibility(View.VISIBLE);
					chepai_txt.setVisibility(View.VISIBLE);
				}
			}
		});

		// 排放标准
		for (int i = 0; i < paifans.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", paifans[i]);
			map.put("name", paifans[i]);
			list_paifan.add(map);
		}

		buchong.addTextChangedListener(new SimpleTextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows how many of 100 characters are left: 30 typed gives "70/100". Past 100 the
				// count goes negative (105 typed gives "-5/100") and a "content full" toast
				// appears.
				String num = String.valueOf(100 - s.length()) + "/" + 100;
				buchong_txt.setText(num);
				if (100 - s.length() < 0) {
					AppContext.showToastShort(R.string.content_is_full);
				}
			}
		});

	}

	/**
	 * Requests the extra attribute definitions for a type and flattens them into list_more. The
	 * response holds attributes.attrList, an array of groups, each with its own attrList of
	 * entries. The list is filled only when the response arrives, so expanding before then shows
	 * the earlier content.
	 */
	protected void getMore(String ptype) {

		HoistApi.SellPostListMore("", ptype, new AsyncHttpResponseHandler() {
			private String attrCode;
			private String attrName;
			String success;
			private String attrList, attrList1, attrList3;
			private JSONObject json_attr;
			private String attributes;
			private String viewType, id, sort;
			private String value;
			private JSONArray jsonArray;
			private String attrEntity;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					if (list_more != null) {
						// Cleared before parsing, so a response whose success is not "true" leaves
						// the list empty, and a JSON error leaves only the rows parsed before it.
						list_more.clear();
					}

					JSONObject jsonObject = new JSONObject(
							new String(responseBody));
					success = jsonObject.getString("success");
					if (success.equals("true")) {
						attributes = jsonObject.getString("attributes");
						jsonObject = new JSONObject(attributes);
						attrList = jsonObject.getString("attrList");
						jsonArray = new JSONArray(attrList);
						// Two levels of nesting: the outer loop walks groups, the inner loop walks
						// the attribute entries of each group.
						for (int i = 0; i < jsonArray.length(); i++) {
							attrList1 = jsonArray.getJSONObject(i).getString(
									"attrList");
							JSONArray jsonArray3 = new JSONArray(attrList1);
							for (int j = 0; j < jsonArray3.length(); j++) {
								json_attr = jsonArray3.getJSONObject(j);
								attrEntity = json_attr.getString("attrEntity");
								attrCode = json_attr.getString("attrCode");
								attrName = json_attr.getString("attrName");

								// attrEntity is itself a JSON string, so it is parsed again;
								// jsonObject is reused from here on.
								jsonObject = new JSONObject(attrEntity);
								viewType = jsonObject.getString("viewType");
								attrList3 = jsonObject.getString("attrList");
								id = jsonObject.getString("id");
								sort = jsonObject.getString("sort");
								value = json_attr.getString("value");

								Map<String, String> map = new HashMap<String, String>();

								map.put("attrCode", attrCode);
								map.put("name", attrName);

								map.put("viewType", viewType);
								// The nested attrList is stored as a raw JSON string for the
								// adapter to parse.
								map.put("attrList", attrList3);
								map.put("id", id);
								map.put("sort", sort);
								// Every attribute starts with an empty value.
								map.put("value", "");

								list_more.add(map);
							}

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

	// 品牌
	protected void getBrand(String ptype) {
		// Fills list_brand asynchronously with "name"/"id" maps from the "obj" array; the brand
		// popup lists whatever list_brand holds when it is opened.
		HoistApi.getBrand(ptype, new AsyncHttpResponseHandler() {
			private String brandName;
			private String id;
			private String obj;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					if (list_brand != null) {
						list_brand.clear();
					}
					JSONObject jsonObject = new JSONObject(
							new String(responseBody));
					String success = jsonObject.getString("success");
					if (success.equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_arr = jsonArray.getJSONObject(i);
							brandName = json_arr.getString("brandName");
							id = json_arr.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", brandName);
							map.put("id", id);
							list_brand.add(map);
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

	// 吨位
	protected void getTons(String ptype, String brand) {
		// Same response handling as getBrand, but reads "tonsName" and "tons" and stores the tons
		// value as the "id".
		HoistApi.getTons(ptype, brand, new AsyncHttpResponseHandler() {
			private String obj;
			private String tonsName;
			private String tons;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					if (list_tons != null) {
						list_tons.clear();
					}
					JSONObject jsonObject = new JSONObject(
							new String(responseBody));
					String success = jsonObject.getString("success");
					if (success.equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_arr = jsonArray.getJSONObject(i);
							tonsName = json_arr.getString("tonsName");
							tons = json_arr.getString("tons");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", tonsName);
							map.put("id", tons);
							list_tons.add(map);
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

	// 型号
	protected void getNum(String ptype, String brand, String tons) {
		// Same response handling as getBrand, then appends the "其他" entry.
		HoistApi.getNum(ptype, brand, tons, new AsyncHttpResponseHandler() {
			private String obj;

			private String name;
			private String id;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					if (list_num != null) {
						list_num.clear();
					}
					JSONObject jsonObject = new JSONObject(
							new String(responseBody));
					String success = jsonObject.getString("success");
					if (success.equals("true")) {
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_arr = jsonArray.getJSONObject(i);
							name = json_arr.getString("name");
							id = json_arr.getString("id");

							Map<String, String> map = new HashMap<String, String>();
							map.put("name", name);
							map.put("id", id);
							list_num.add(map);
						}
						// Added only when success is "true", and always last, which is where the
						// model popup expects the free-text choice.
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", "其他");
						map.put("id", "其他");
						list_num.add(map);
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

	/**
	 * Checks the fields in a fixed order and stops at the first problem with a toast; only when
	 * all pass does it show the progress dialog and call addSubject.
	 */
	public void handleSubmit() {
		if (this.txt1.getText().toString().equals("")) {
			AppContext.showToast("请选择设备类型");
		} else if (this.txt2.getText().toString().equals("")) {
			AppContext.showToast("请选择品牌");
		} else if (this.txt3.getText().toString().equals("")) {
			AppContext.showToast("请选择吨位");

		} else {
			// When the free-text model field is showing, its current text replaces whatever the
			// popup stored.
			if (model.getVisibility() == View.VISIBLE) {
				param.models = model.getText().toString();
			}
			if (param.models.equals("")) {
				AppContext.showToast("请选择或输入型号");
			} else if (this.txt5.getText().toString().equals("")) {
				AppContext.showToast("请选择出厂时间");
			} else if (this.shoujia.getText().toString().equals("")) {
				AppContext.showToast("请输入价格");
			} else if (!param.ptype.equals("2") && !param.ptype.equals("4")
					&& this.txt7.getText().toString().equals("")) {
				AppContext.showToast("请选择排放标准");
			} else if (this.txt9.getText().toString().equals("")) {
				AppContext.showToast("请选择设备所在地");
			} else if (this.name.getText().toString().equals("")) {
				AppContext.showToast("请输入姓名");
			} else if (!StringUtils.isMobileNO(this.phone.getText().toString())) {
				AppContext.showToast("输入的号码有误");
			} else if (list_img.size() < 1) {
				AppContext.showToast("请至少选择一张图片");
			} else {
				showUploadDialog("正在发布出售信息，请稍候...");
				addSubject();
			}
		}
	}

	/**
	 * Copies the form fields into param and posts the listing; image uploads start only after the
	 * server returns the listing ids.
	 */
	public void addSubject() {
		param.attrList = this.more1.getText().toString();
		param.userId = theId;
		param.price = this.shoujia.getText().toString();
		param.factoryOut = this.txt5.getText().toString();
		param.cname = this.name.getText().toString();
		param.cphone = this.phone.getText().toString();
		param.remark = this.buchong.getText().toString();
		// The plate is the prefix shown in chepai (from LisencePlate1) joined to the typed
		// remainder, with no separator.
		param.licensePlate = chepai.getText().toString()
				+ chepai_txt.getText().toString();
		HoistApi.SellPostList(param, new AsyncHttpResponseHandler() {
			private String success;
			private String attributes;
			private String eqid;
			private String saleId;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(
							responseBody));
					success = jsonObject.getString("success");
					// eqid ties each image to the equipment record; saleId is passed on so the
					// last upload can open the next screen.
					if (success.equals("true")) {
						attributes = jsonObject.getString("attributes");
						jsonObject = new JSONObject(attributes);
						eqid = jsonObject.getString("eqid");
						saleId = jsonObject.getString("saleId");

						// Each pass fills the shared imgParam with one photo's fields and calls
						// postImg with its index and the total.
						for (int i = 0; i < list_img.size(); i++) {
							imgParam.eqid = eqid;
							imgParam.ext = list_img.get(i).get("ext");
							imgParam.pic = list_img.get(i).get("pic");
							imgParam.sort = list_img.get(i).get("sort");
							imgParam.wh = list_img.get(i).get("wh");

							postImg(i, list_img.size(), saleId);
						}
					} else {
						// Every failure path closes the progress dialog, so the user can submit
						// again.
						hideUploadDialog();
						AppContext.showToastShort("发布失败，请重新上传！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideUploadDialog();
					AppContext.showToastShort("发布失败，请重新上传！");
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

	/**
	 * Uploads the image currently held in imgParam. On success, only the response for index total
	 * - 1 shows success, opens SellMachineAuthen with saleId and finishes this screen. For
	 * example, with total 3, successes for indexes 0 and 1 do nothing, and index 2 ends the flow.
	 */
	protected void postImg(final int index, final int total, final String saleId) {
		HoistApi.SellPostListPic(imgParam, new AsyncHttpResponseHandler() {
			private String success;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(
							responseBody));
					success = jsonObject.getString("success");
					if (success.equals("true")) {
						// Responses may arrive in any order, so the index checked is that of this
						// request, not a count of finished uploads.
						if (index == (total - 1)) {
							AppContext.showToast("发布成功");
							Intent intent = new Intent(SellPost.this,
									SellMachineAuthen.class);
							intent.putExtra("saleId", saleId);
							startActivity(intent);
							finish();
							hideUploadDialog();
						}
					} else {
						hideUploadDialog();
						AppContext.showToastShort("发布一张图片失败！");
					}
				} catch (Exception e) {
					hideUploadDialog();
					AppContext.showToastShort("发布一张图片失败！");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				hideUploadDialog();
				AppContext.showToastShort("发布一张图片失败！");
			}
		});
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		// Title shown in the action bar.
		return "出售吊车";
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	/**
	 * Brings back the results of SelectCity and LisencePlate1, which reach this screen only
	 * through SharedPreferences. The location block runs only when "province" is non-empty.
	 */
	@Override
	protected void onResume() {
		AppContext.mobclickAgent();
		SharedPreferences sp = getSharedPreferences("city2", MODE_PRIVATE);
		if (!sp.getString("province", "").equals("")) {
			// 所在地
			param.provinceId = sp.getString("province", ""); // 省

			param.cityId = sp.getString("city", ""); // 市

			param.area = sp.getString("area", "");// 县区
			// The place name is joined without spaces for the request but with spaces for display:
			// "A", "B", "C" gives regionName "ABC" and the label "A B C".
			param.regionName = sp.getString("grandName", "")
					+ sp.getString("parentName", "")
					+ sp.getString("regionName", "");

			txt9.setText(sp.getString("grandName", "") + " "
					+ sp.getString("parentName", "") + " "
					+ sp.getString("regionName", ""));

		}

		// "name" in "lisence1" holds the plate prefix picked in LisencePlate1.
		SharedPreferences sp1 = getSharedPreferences("lisence1", MODE_PRIVATE);
		if (!sp1.getString("name", "").equals("")) {
			chepai.setText(sp1.getString("name", ""));
			chepai.setVisibility(View.VISIBLE);
			// The typed remainder at this moment is added here; addSubject builds the plate again
			// from both views before sending.
			param.licensePlate = sp1.getString("name", "")
					+ chepai_txt.getText().toString();
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 重置flag为0
		flag = 0;
		// 回收图片
		for (int i = 0; i < list_img.size(); i++) {
			String lisence = list_img.get(i).get("pic");
			Bitmap bitmap = StringUtils.stringtoBitmap(lisence);
			bitmap.recycle();
		}
		// 车牌清空
		SharedPreferences sp1 = getSharedPreferences("lisence1", MODE_PRIVATE);
		// Clears the plate prefix and all location keys, so the next time this screen opens,
		// onResume finds nothing and shows empty fields.
		SharedPreferences.Editor editor = sp1.edit();
		editor.putString("name", "");
		editor.commit();

		SharedPreferences sp = getSharedPreferences("city2", MODE_PRIVATE);
		SharedPreferences.Editor editor2 = sp.edit();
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
	public boolean onTouch(View v, MotionEvent event) {
		// On a scroll move it hides the keyboard and applies the same type "2"/"4" rule as the
		// type popup; it returns false so the ScrollView still handles the scroll.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm2.isActive()) {
				imm2.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			}

			if (param.ptype.equals("2") || param.ptype.equals("4")) {
				linear6.setVisibility(View.GONE);
				linear7.setVisibility(View.GONE);
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
			} else {
				linear6.setVisibility(View.VISIBLE);
				linear7.setVisibility(View.VISIBLE);
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns at once and changes no slot.
		if (resultCode == RESULT_CANCELED)
			return;
		if (requestCode == 0 && // 判断请求码，是否是拍摄请求码
				resultCode == RESULT_OK) {
			// Only a result with extras is handled; "photos" holds the list of PhotoModel chosen
			// in PhotoSelectorActivity.
			if (data != null && data.getExtras() != null && // 判断是否有数据携带
					requestCode == 0 && resultCode == -1 && data != null
					&& data.getExtras() != null) {

				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				if (photos == null || photos.isEmpty()) {
					return;
				} else {

					for (PhotoModel photo : photos) {
						if (photo.getOriginalPath().equals("")
								|| photo.getOriginalPath() == null) {
							// An empty path ends all result handling here, including any photos
							// later in the list.
							return;
						} else {
							// 如果有取其它的之前的数值，需要删除
							for (int j = 0; j < list_img.size(); j++) {
								int temp = Integer.parseInt(list_img.get(j)
										.get("sort"));
								// Slots are stored 1-based: slot index 0 is saved with "sort" "1".
								if (temp == (flag + 1)) {
									list_img.remove(j);
								}
							}
							Map<String, String> map = new HashMap<String, String>();
							Bitmap mBitmap = ImageUtils.decodeBitmap(photo
									.getOriginalPath());
							map.put("pic", StringUtils.bitmaptoString(mBitmap));
							map.put("sort", String.valueOf(flag + 1));
							// Example: an 800 by 600 bitmap gives "800x600".
							map.put("wh", String.valueOf(mBitmap.getWidth())
									+ "x"
									+ String.valueOf(mBitmap.getHeight()));
							if (photo.getOriginalPath().length() > 0) {
								// The extension is the text after the last dot: "/a/b/img.png"
								// gives "png".
								int len = photo.getOriginalPath().lastIndexOf(
										".");
								map.put(
										"ext",
										photo.getOriginalPath().substring(
												len + 1));
							}

							list_img.add(map);
							// Shows the delete button and the thumbnail for the slot taken from
							// flag.
							deles[flag].setVisibility(View.VISIBLE);
							adds[flag].setImageBitmap(mBitmap);
						}
					}
				}
			}

			switch (resultCode) {
			case 1: // 判断返回码，进行自定义拍摄后返回结果的逻辑
				// 如果有取其它的之前的数值，需要删除
				for (int j = 0; j < list_img.size(); j++) {
					int temp = Integer.parseInt(list_img.get(j).get("sort"));
					if (temp == (flag + 1)) {
						list_img.remove(j);
					}
				}
				// The file name is built from flag in the same way as the "sellPost" + flag tag
				// passed to the selector.
				String fileName = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/renlalix/Camera/"
						+ "sellPost"
						+ String.valueOf(flag) + ".jpg";
				Bitmap mBitmap = ImageUtils.decodeBitmap(fileName);
				Map<String, String> map = new HashMap<String, String>();
				map.put("pic", StringUtils.bitmaptoString(mBitmap));
				map.put("sort", String.valueOf(flag + 1));
				map.put("wh", String.valueOf(mBitmap.getWidth()) + "x"
						+ String.valueOf(mBitmap.getHeight()));
				if (fileName.toString().length() > 0) {
					int len = fileName.toString().lastIndexOf(".");
					imgParam.ext = fileName.toString().substring(len + 1);
					map.put("ext", imgParam.ext);
				}
				list_img.add(map);
				deles[flag].setVisibility(View.VISIBLE);
				adds[flag].setImageBitmap(mBitmap);
			}
		}

	}

	// 照片删除
	private void DelDialog(int position) {

		// Asks before deleting; "确定" is set on the negative button and "取消" on the positive one,
		// with no action.
		dialog.setTitle("温馨提示");
		dialog.setMessage("确定要删除这张图片吗？");
		final int position1 = position;
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// position is 1-based, so the view index is one less: position 1 clears adds[0]
				// and deles[0].
				adds[position1 - 1].setImageBitmap(null);
				deles[position1 - 1].setVisibility(View.GONE);

				for (int j = 0; j < list_img.size(); j++) {
					int temp = Integer
							.parseInt(list_img.get(j).get("sort"));
					// Matches the "sort" key, which holds the same 1-based slot number.
					if (temp == position1) {
						String bitMap = list_img.get(j).get("pic");
						Bitmap bitmap2 = StringUtils.stringtoBitmap(bitMap);
						bitmap2.recycle();
						list_img.remove(j);
					}
				}

				dialog.dismiss();
			}
		});

		dialog.setPositiveButton("取消", null);
		dialog.show();

	}

	public void setListViewHeight(GridView gridView) {
		int totalHeight = 0;
		ListAdapter listAdapter = gridView.getAdapter();
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int testcc = (totalHeight + (gridView.getHeight()
				* (listAdapter.getCount() - 1)))
				/ 3 * 2;
		params.height = testcc;
		gridView.setLayoutParams(params);
	}

	public void setListViewHeightBasedOnChildren() {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the page end and the pause to the Umeng analytics agent after the base pause.
		MobclickAgent.onPageEnd("SellPost");
		MobclickAgent.onPause(this);
	}

}
