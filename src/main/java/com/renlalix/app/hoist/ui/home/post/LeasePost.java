/*
 * Runs a form for posting a crane lease listing, filling a LeasePostList.param that is sent
 * through HoistApi. Equipment type, brand, tonnage and model are chosen in a chain of bottom
 * popups, and each choice clears the next level and fetches its options over the network into a
 * list field. The location comes back from SelectCity through the "city2" preferences in onResume,
 * and photos come back from the photo selector or camera in onActivityResult as encoded strings
 * kept in list_img. handleSubmit checks the fields in a fixed order, addSubject posts the listing,
 * and postImg then uploads each image under the id the server returns.
 */
package com.renlalix.app.hoist.ui.home.post;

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
import com.renlalix.app.hoist.ui.home.lease.LeaseActivity;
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

public class LeasePost extends BaseActivity implements View.OnTouchListener {

    /**
     * Counts taps on the add-photo button and builds both the selector tag "leasePost"+flag and
     * the camera file name read back in onActivityResult. It is static, so it keeps its value
     * across instances until onDestroy sets it back to 0.
     */
    private static int flag = 0;
    /**
     * Static image list, replaced by a new list in every onCreate. Each entry holds "id" ("c" for
     * a picked photo, "p" for a camera shot), "pic" (the bitmap encoded as a string), "bitmap",
     * "wh" as width x height, and "ext". The add button stops accepting photos at seven entries.
     */
    protected static List<Map<String, String>> list_img;
    protected EditText yanZheng, model, name, phone, edit_gongkuang,
            company_intro;
    protected TextView txt_zhubi, txt5, txt1, txt2, txt3, txt4, txt_company, txt_xianxia,
            txt_gongkugang, buchong_txt;
    protected RelativeLayout rela1, rela2, rela3, rela4, rela5, rela_xianxia, rela_company,
            rela_zhubi, rela_gongkuang;
    protected View view_zhubi, view_gongkuang, view_xianxia;
    protected ImageView huoqu_yanzheng, img_add;
    /**
     * The request body for the listing. Picker callbacks fill it field by field, and addSubject
     * adds the typed fields just before sending.
     */
    protected LeasePostList.param param;
    protected MyGridView gridView;
    // 性别
    protected CheckBox male, female;
    private ScrollView scrollView;
    /**
     * One shared upload parameter for all images. addSubject overwrites its fields for each index
     * right before calling postImg.
     */
    protected SellPostImg.param imgParam = new SellPostImg.param();
    protected PopfromBottom pop_bottom;
    /**
     * Option lists for the popups. Every entry is a map with an "id" key and a "name" key, which
     * is the shape PopfromBottom items are read with.
     */
    protected List<Map<String, String>> list_type, list_brand, list_tons, list_num, list_zhubi,
            list_xianxia;
    /**
     * The user id read from the "userInfo" preferences, or an empty string when the key is absent.
     * It is sent as param.userId.
     */
    private String theId = "";
    private ImageButton phone_clean;
    private Button pub;
    // 初始的验证码
    private String realCode;
    private SharedPreferences sharedPreferences;
    private CommonDialog dialog;
    protected Activity activity;

    /**
     * Parallel to names: init pairs ids[i] with names[i], so both arrays must keep the same length
     * and order.
     */
    String[] ids = {
            "1", "2", "3", "4", "5"
    };
    // 型号:1.汽车吊，2.履带吊，3.随车吊，4.塔吊，5.全地面
    String[] names = {
            "汽车吊", "履带吊", "随车吊", "塔吊", "全地面"
    };

    // 是否下线
    String[] xianxias = {
            "已下线", "未下线"
    };
    // 主臂数
    String[] zhubis = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_post);
        AppContext.mobclickAgent();
        // Only the "id" entry is read here; it identifies the poster in addSubject.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        // Every list must exist before init fills the fixed ones and before the network callbacks
        // clear and refill the fetched ones.
        list_type = new ArrayList<Map<String, String>>();
        list_brand = new ArrayList<Map<String, String>>();
        list_tons = new ArrayList<Map<String, String>>();
        list_num = new ArrayList<Map<String, String>>();
        list_zhubi = new ArrayList<Map<String, String>>();
        list_xianxia = new ArrayList<Map<String, String>>();
        list_img = new ArrayList<Map<String, String>>();
        param = new LeasePostList.param();
        // Created up front because onClick clears pop_bottom.itemList before its switch runs.
        // Without this instance the first click would dereference null.
        pop_bottom = new PopfromBottom(getApplicationContext(),
                "请选择设备类型");
        // The dialog is built on the activity that AppManager reports as current. It is later
        // handed to every LeasePostAdapter created for the image grid.
        activity = AppManager.getAppManager().currentActivity();
        dialog = DialogHelper.getPinterestDialogCancelable(activity);

        // init runs last because it writes param.sex and fills list_type, list_zhubi and
        // list_xianxia, which are all created above.
        init();
    }

    /**
     * Dispatches every clickable row and button. It hides the soft keyboard first, then either
     * opens a picker popup, starts another screen, or acts on the captcha, phone or publish
     * controls.
     */
    @Override
    public void onClick(View v) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Empties the previous popup's items. Each picker case then builds a fresh PopfromBottom
        // before adding its own list.
        pop_bottom.itemList.clear();
        Intent intent;
        switch (v.getId()) {
            // Type picker. A selection stores the type id, clears the brand and requests that
            // type's brands. Tonnage and model are cleared later, when a brand and then a tonnage
            // are picked.
            case R.id.linear_lease1:
                pop_bottom = new PopfromBottom(getApplicationContext(),
                        "请选择设备类型");
                if (list_type != null) {
                    pop_bottom.addList(list_type);
                    pop_bottom.showAsDropDown(v);
                    pop_bottom
                            .setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The id stored here is "1" to "5", taken from the ids array
                                    // through list_type.
                                    param.ptype = pop_bottom.itemList
                                            .get(position).get("id").toString();
                                    txt1.setText(pop_bottom.itemList
                                            .get(position).get("name").toString());
                                    param.brand = "";
                                    txt2.setText("");
                                    // 关联品牌
                                    getBrand(param.ptype);
                                }
                            });

                    // 型号:1.汽车吊，2.履带吊，3.随车吊，4.塔吊5.全地面
                    if (param.ptype.equals("2") || param.ptype.equals("4")) {
                        rela_zhubi.setVisibility(View.GONE);
                        view_zhubi.setVisibility(View.GONE);
                        rela_xianxia.setVisibility(View.VISIBLE);
                        rela_gongkuang.setVisibility(View.VISIBLE);
                        view_xianxia.setVisibility(View.VISIBLE);
                        view_gongkuang.setVisibility(View.VISIBLE);
                    } else if (param.ptype.equals("4")) {
                        rela_zhubi.setVisibility(View.GONE);
                        view_zhubi.setVisibility(View.GONE);
                        rela_xianxia.setVisibility(View.GONE);
                        rela_gongkuang.setVisibility(View.GONE);
                        view_xianxia.setVisibility(View.GONE);
                        view_gongkuang.setVisibility(View.GONE);
                    } else {
                        rela_zhubi.setVisibility(View.VISIBLE);
                        view_zhubi.setVisibility(View.VISIBLE);
                        rela_xianxia.setVisibility(View.GONE);
                        rela_gongkuang.setVisibility(View.GONE);
                        view_xianxia.setVisibility(View.GONE);
                        view_gongkuang.setVisibility(View.GONE);
                    }
                }
                break;
            // The brand list is whatever getBrand has stored so far. If that request has not
            // returned or has failed, the popup shows an empty or older list.
            case R.id.linear_lease2:
                pop_bottom = new PopfromBottom(getApplicationContext(),
                        "请选择品牌");
                if (param.ptype.equals("")) {
                    AppContext.showToastShort("请选择设备类型");
                } else {
                    if (list_brand != null) {
                        pop_bottom.addList(list_brand);
                        pop_bottom.showAsDropDown(v);
                        pop_bottom
                                .setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(int position) {
                                        param.brand = pop_bottom.itemList
                                                .get(position).get("id")
                                                .toString();
                                        txt2.setText(pop_bottom.itemList.get(
                                                position).get("name")
                                                .toString());
                                        // Tonnage options depend on the brand, so the old tonnage
                                        // is cleared and getTons refills list_tons asynchronously.
                                        param.tons = "";
                                        txt3.setText("");
                                        getTons(param.ptype, param.brand);
                                    }
                                });
                    }
                }
                break;
            case R.id.linear_lease3:
                // Prerequisites are checked in order, type before brand, and only the first
                // missing one is reported.
                if (param.ptype.equals("")) {
                    AppContext.showToastShort("请选择设备类型");
                } else if (param.brand.equals("")) {
                    AppContext.showToastShort("请选择品牌");
                } else if (list_tons != null) {
                    pop_bottom = new PopfromBottom(getApplicationContext(), "请选择吨位");
                    pop_bottom.addList(list_tons);
                    pop_bottom.showAsDropDown(v);
                    pop_bottom
                            .setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

                                @Override
                                public void onItemClick(int position) {
                                    param.tons = pop_bottom.itemList.get(
                                            position).get("id").toString();
                                    txt3.setText(pop_bottom.itemList.get(
                                            position).get("name").toString());
                                    // The model depends on the tonnage, so it is cleared before
                                    // getNum refetches the model options.
                                    param.models = "";
                                    txt4.setText("");
                                    getNum(param.ptype, param.brand, param.tons);
                                }
                            });
                }
                break;
            case R.id.linear_lease_zhubi:
                if (param.ptype.equals("")) {
                    AppContext.showToastShort("请选择设备类型");
                } else {
                    pop_bottom = new PopfromBottom(getApplicationContext(),
                            "请选择主臂节数");
                    if (list_zhubi != null) {
                        pop_bottom.addList(list_zhubi);
                        pop_bottom.showAsDropDown(v);
                        pop_bottom
                                .setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(int position) {
                                        // Stores the plain count, for example "5", taken from the
                                        // id of the chosen list_zhubi entry.
                                        param.zubnum = pop_bottom.itemList.get(
                                                position).get("id")
                                                .toString();
                                        txt_zhubi.setText(pop_bottom.itemList
                                                .get(position).get("name")
                                                .toString());

                                    }
                                });
                    }
                }
                break;
            case R.id.linear_lease4:
                if (param.ptype.equals("")) {
                    AppContext.showToastShort("请选择设备类型");
                } else if (param.brand.equals("")) {
                    AppContext.showToastShort("请选择品牌");
                } else if (param.tons.equals("")) {
                    AppContext.showToastShort("请选择吨位");
                } else {
                    if (list_num != null) {
                        // Each time the picker opens, the fixed-text view comes back and the
                        // free-text box is hidden, which undoes any earlier choice of the "other"
                        // entry.
                        model.setVisibility(View.GONE);
                        txt4.setVisibility(View.VISIBLE);
                        pop_bottom = new PopfromBottom(getApplicationContext(),
                                "请选择型号");
                        // The popup appears only when getNum has stored options. When the server
                        // reports success, getNum always appends a final "其他" entry, so the list
                        // is never empty in that case.
                        if (list_num.size() > 0) {
                            pop_bottom.addList(list_num);
                            pop_bottom.showAsDropDown(v);
                            pop_bottom
                                    .setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(int position) {
                                            // Every entry except the last is a real model, and its
                                            // name becomes param.models. The last entry is the
                                            // "其他" item that getNum appends. Choosing it swaps in
                                            // the EditText so the user can type a model; for
                                            // example, with 3 fetched models the list has size 4
                                            // and position 3 opens free text.
                                            if (position < pop_bottom.itemList
                                                    .size() - 1) {
                                                param.models = pop_bottom.itemList
                                                        .get(position)
                                                        .get("name").toString();
                                                txt4.setText(pop_bottom.itemList
                                                        .get(position)
                                                        .get("name").toString());
                                            } else if (position == pop_bottom.itemList
                                                    .size() - 1) {
                                                txt4.setVisibility(View.GONE);
                                                model.setVisibility(View.VISIBLE);
                                                // The box is usually still empty at this moment.
                                                // handleSubmit reads it again whenever it is
                                                // visible, so the typed text is what actually gets
                                                // posted.
                                                param.models = model.getText()
                                                        .toString();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            case R.id.linear_lease_xianxia:
                pop_bottom = new PopfromBottom(getApplicationContext(),
                        "请选择是否下线");
                if (list_xianxia != null) {
                    pop_bottom.addList(list_xianxia);
                    pop_bottom.showAsDropDown(v);
                    pop_bottom
                            .setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

                                @Override
                                public void onItemClick(int position) {
                                    // Stores the displayed text, not the id, as the offline value.
                                    param.free = pop_bottom.itemList.get(
                                            position).get("name").toString();
                                    txt_xianxia.setText(pop_bottom.itemList
                                            .get(position).get("name")
                                            .toString());
                                }
                            });
                }
                break;
            case R.id.linear_lease5:
                // SelectCity hands its result back through the "city2" preferences, which onResume
                // reads, rather than through an activity result.
                intent = new Intent(this, SelectCity.class);
                startActivity(intent);
                break;
            case R.id.lease_img_add:
                // The counter goes up before the limit check, so it also counts taps that are
                // rejected.
                flag++;
                // A size above 6 means seven images are already held, which is the cap.
                if (list_img.size() > 6) {
                    AppContext.showToastShort("最多选择七张图片");
                    return;
                }
                // Request code 0 is the one matched in onActivityResult. The extra is the number
                // of slots left; for example, with 3 images held it passes "4", along with a tag
                // such as "leasePost2" when flag is 2.
                CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0,
                        String.valueOf(7 - list_img.size()), "leasePost" + String.valueOf(flag));
                break;
            case R.id.lease_phone_clean:
                phone.setText("");
                break;
            case R.id.lease_hqyanzheng:
                // The image and realCode are updated together, so the check at submit uses the
                // code from the most recent refresh.
                huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
                realCode = Code.getInstance().getCode();
                break;
            case R.id.lease_pub:
                // 点击发布时填写信息是否有问题
                handleSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views and wires the listeners, sets the default sex and the captcha, then builds
     * the fixed option lists for type, main-arm count and offline state.
     */
    public void init() {
        gridView = (MyGridView) findViewById(R.id.lease_post_gridview);
        img_add = (ImageView) findViewById(R.id.lease_img_add);
        img_add.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.lease_post_scroll);
        scrollView.setOnTouchListener(this);

        // 验证码
        realCode = Code.getInstance().getCode();
        txt_company = (TextView) findViewById(R.id.lease_txt_compname);
        rela1 = (RelativeLayout) findViewById(R.id.linear_lease1);
        rela1.setOnClickListener(this);
        rela2 = (RelativeLayout) findViewById(R.id.linear_lease2);
        rela2.setOnClickListener(this);
        rela3 = (RelativeLayout) findViewById(R.id.linear_lease3);
        rela3.setOnClickListener(this);
        rela_zhubi = (RelativeLayout) findViewById(R.id.linear_lease_zhubi);
        rela_zhubi.setOnClickListener(this);
        view_zhubi = (View) findViewById(R.id.view_lease_zhubi);
        view_xianxia = (View) findViewById(R.id.view_lease_xianxia);
        view_gongkuang = (View) findViewById(R.id.view_lease_gongkuang);
        rela4 = (RelativeLayout) findViewById(R.id.linear_lease4);
        rela4.setOnClickListener(this);
        rela5 = (RelativeLayout) findViewById(R.id.linear_lease5);
        rela5.setOnClickListener(this);
        rela_xianxia = (RelativeLayout) findViewById(R.id.linear_lease_xianxia);
        rela_xianxia.setOnClickListener(this);
        rela_company = (RelativeLayout) findViewById(R.id.linear_lease_company);
        rela_company.setOnClickListener(this);
        rela_gongkuang = (RelativeLayout) findViewById(R.id.linear_lease_gongkuang);

        txt1 = (TextView) findViewById(R.id.lease_txt1);
        txt2 = (TextView) findViewById(R.id.lease_txt2);
        txt3 = (TextView) findViewById(R.id.lease_txt3);
        txt_zhubi = (TextView) findViewById(R.id.lease_txt_zhubi);
        txt4 = (TextView) findViewById(R.id.lease_txt4);
        txt5 = (TextView) findViewById(R.id.lease_txt5);
        model = (EditText) findViewById(R.id.lease_edit_model);
        txt_xianxia = (TextView) findViewById(R.id.lease_txt_xianxia);
        txt_gongkugang = (TextView) findViewById(R.id.lease_gongkuang_txt);
        edit_gongkuang = (EditText) findViewById(R.id.lease_gongkuang_edit);
        company_intro = (EditText) findViewById(R.id.lease_company_intro);
        buchong_txt = (TextView) findViewById(R.id.lease_buchong_txt);
        // 公司简介字数
        company_intro.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows how many characters remain out of 100; for example, 30 typed gives
                // "70/100". Past 100 the count goes negative, such as "-5/100" at 105, and a toast
                // appears, but this listener does not cut the text.
                String sString = (100 - s.length()) + "/" + 100;
                buchong_txt.setText(sString);
                if (100 - s.length() < 0) {
                    AppContext.showToastShort(R.string.content_is_full);
                }
            }
        });

        // 施工工况字数
        edit_gongkuang.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same 100-character counter as the company text, applied to the working-condition
                // field.
                String sString = (100 - s.length()) + "/" + 100;
                txt_gongkugang.setText(sString);
                if (100 - s.length() < 0) {
                    AppContext.showToastShort(R.string.content_is_full);
                }
            }
        });

        // Default sex "1" is set before the listeners exist, so a form with neither box ticked
        // still submits "1".
        param.sex = "1";
        male = (CheckBox) findViewById(R.id.lease_male);
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // 男
                if (isChecked) {
                    param.sex = "1";
                    female.setChecked(false);
                }
            }
        });
        female = (CheckBox) findViewById(R.id.lease_female);
        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // 女
                if (isChecked) {
                    param.sex = "2";
                    male.setChecked(false);
                }
            }
        });

        name = (EditText) findViewById(R.id.lease_post_name);
        huoqu_yanzheng = (ImageView) findViewById(R.id.lease_hqyanzheng);
        huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
        huoqu_yanzheng.setOnClickListener(this);
        phone = (EditText) findViewById(R.id.lease_phone_Number);
        phone_clean = (ImageButton) findViewById(R.id.lease_phone_clean);
        phone_clean.setOnClickListener(this);
        yanZheng = (EditText) findViewById(R.id.lease_yanZheng);
        pub = (Button) findViewById(R.id.lease_pub);
        pub.setOnClickListener(this);

        // The last draw in init; the realCode read next stays in force until the user taps the
        // captcha image.
        huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode();

        // 型号:1.汽车吊，2.履带吊，3.随车吊，4.塔吊，5.全地面
        for (int i = 0; i < ids.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", ids[i]);
            map.put("name", names[i]);
            list_type.add(map);
        }
        for (int j = 0; j < zhubis.length; j++) {
            Map<String, String> zhubis_map = new HashMap<String, String>();
            zhubis_map.put("id", zhubis[j]);
            zhubis_map.put("name", zhubis[j] + "节");
            list_zhubi.add(zhubis_map);
        }
        for (int j = 0; j < xianxias.length; j++) {
            Map<String, String> map = new HashMap<String, String>();
            // Ids are positional, so "已下线" gets "1" and "未下线" gets "2".
            map.put("id", String.valueOf(j + 1));
            map.put("name", xianxias[j]);
            list_xianxia.add(map);
        }
    }

    /**
     * 根据设备类型获取品牌的数据
     *
     * @param type 设备类型
     */
    protected void getBrand(String type) {
        // The callback first clears list_brand, then refills it only when "success" reads "true".
        // Any other success value leaves the list empty, a JSON error can leave it partly filled,
        // and a network failure leaves the previous brands in place.
        HoistApi.getBrand(type, new AsyncHttpResponseHandler() {
            private String obj;
            private String brandName, id;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
                try {
                    if (list_brand != null) {
                        list_brand.clear();
                    }
                    // Expects a body with a "success" field and an "obj" field. The "obj" field is
                    // read as a string and then parsed as a JSON array of objects with "brandName"
                    // and "id".
                    JSONObject jsonObject = new JSONObject(new String(arg2));
                    if (jsonObject.getString("success").equals("true")) {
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
            public void onFailure(int statusCode, Header[] headers, byte[] arg2,
                                  Throwable arg3) {
            }
        });
    }

    /**
     * 根据设备类型、品牌获取吨位的数据
     *
     * @param type  设备类型
     * @param brand 品牌
     */
    protected void getTons(String type, String brand) {
        // Follows the same clear-then-refill rules as getBrand. Each array item's "tonsName"
        // becomes the display name, and its "tons" becomes the id later stored in param.tons.
        HoistApi.getTons(type, brand, new AsyncHttpResponseHandler() {

            private String obj;
            private String tons, tonsName;

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    if (list_tons != null) {
                        list_tons.clear();
                    }
                    JSONObject jsonObject = new JSONObject(new String(arg2));
                    if (jsonObject.getString("success").equals("true")) {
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
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {

            }
        });
    }

    /**
     * 根据设备类型、品牌、吨位获取型号的数据
     *
     * @param type  设备类型
     * @param brand 品牌
     * @param tons  吨位
     */
    protected void getNum(String type, String brand, String tons) {
        // Follows the same clear-then-refill rules as getBrand, mapping each item's "name" and
        // "id".
        HoistApi.getNum(type, brand, tons, new AsyncHttpResponseHandler() {
            private String obj;
            private String name, id;

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    if (list_num != null) {
                        list_num.clear();
                    }
                    JSONObject jsonObject = new JSONObject(new String(arg2));
                    if (jsonObject.getString("success").equals("true")) {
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
                        // Appended after the fetched models, so it is always the last entry. The
                        // model picker treats that last position as the switch to free-text entry.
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
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Analytics page tracking for this screen; onPause closes it with the matching end and
        // pause calls.
        MobclickAgent.onPageStart("LeasePost");
        MobclickAgent.onResume(this);
        // 拿回数据
        SharedPreferences city2 = getSharedPreferences("city2",
                MODE_PRIVATE);
        // Applies a location only when a province id is stored. The three ids go into param, and
        // the names are shown joined by spaces, such as "A B C" for grand "A", parent "B" and
        // region "C".
        if (!city2.getString("province", "").equals("")) {
            param.provinceId = city2.getString("province", "");
            param.cityId = city2.getString("city", "");
            param.area = city2.getString("area", "");
            txt5.setText(city2.getString("grandName", "") + " "
                    + city2.getString("parentName", "") + " "
                    + city2.getString("regionName", ""));
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Puts the counter back so tags and camera file names start again from leasePost1 on the
        // next screen.
        flag = 0;
        // Decodes each stored "pic" string back into a bitmap and recycles it.
        for (int i = 0; i < list_img.size(); i++) {
            Bitmap bitmap = StringUtils.stringtoBitmap(list_img.get(i).get(
                    "pic"));
            bitmap.recycle();
        }
        // The place picked on SelectCity is cleared on exit, so the next form starts without it.
        SelectCity.clearPlace(this);
        super.onDestroy();
    }

    /**
     * 点击发布时信息是否填写完全
     */
    public void handleSubmit() {
        // Checks run top to bottom, and only the first failure is shown. Type, brand and tonnage
        // are judged by their displayed text rather than by param.
        if (txt1.getText().toString().equals("")) {
            AppContext.showToast("请选择设备类型");
        } else if (txt2.getText().toString().equals("")) {
            AppContext.showToast("请选择品牌");
        } else if (txt3.getText().toString().equals("")) {
            AppContext.showToast("请选择吨位");
        } else {
            // 自定义型号
            if (model.getVisibility() == View.VISIBLE) {
                param.models = model.getText().toString();
            }
            if (param.models.equals("")) {
                AppContext.showToast("请选择或输入型号");
            } else if (txt5.getText().toString().equals("")) {
                AppContext.showToast("请选择设备所在地");
            } else if (name.getText().toString().equals("")) {
                AppContext.showToast("请输入姓名");
            } else if (!StringUtils.isMobileNO(phone.getText().toString())) {
                AppContext.showToast("输入的号码有误");
            } else if (!yanZheng.getText().toString().equalsIgnoreCase(realCode)) {
                AppContext.showToast("输入的验证码有误");
            } else if (list_img.size() < 1) {
                AppContext.showToast("请至少选择一张图片");
            } else {
                // The progress dialog opens before the request. Every failure path in addSubject
                // and postImg closes it again, and so does the success of the last image.
                showUploadDialog("正在发布出租信息，请稍候...");
                addSubject();
            }
        }
    }

    /**
     * 新增出租贴
     */
    public void addSubject() {
        // The text fields are copied into param only here, so edits made after a picker choice are
        // still sent.
        param.userId = theId;
        param.userName = name.getText().toString();
        param.phone = phone.getText().toString();
        param.companyName = txt_company.getText().toString();
        param.content = company_intro.getText().toString();
        param.going = edit_gongkuang.getText().toString();

        HoistApi.LeasePost(param, new AsyncHttpResponseHandler() {
            private String success;
            private String attributes;
            private String id;

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(arg2));
                    success = jsonObject.getString("success");
                    // On success the response carries an "attributes" JSON string whose "id" names
                    // the new listing, and every image is uploaded under that id.
                    if (success.equals("true")) {
                        attributes = jsonObject.getString("attributes");
                        JSONObject json_arr = new JSONObject(attributes);
                        id = json_arr.getString("id");
                        // Each iteration fills imgParam for one image and starts its upload. The
                        // sort value is the zero-based position, so three images are sent with
                        // "0", "1" and "2".
                        for (int i = 0; i < list_img.size(); i++) {
                            imgParam.eqid = id;
                            imgParam.ext = list_img.get(i).get("ext");
                            imgParam.pic = list_img.get(i).get("pic");
                            imgParam.sort = String.valueOf(i);
                            imgParam.wh = list_img.get(i).get("wh");
                            postImg(i, list_img.size(), id);
                        }
                    } else {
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
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                hideUploadDialog();
                AppContext.showToastShort("发布失败,请重新上传!");
            }
        });
    }

    // 发布图片
    protected void postImg(final int index, final int count, final String saleId) {
        // The upload is sent from the shared imgParam as filled for this index; index and count
        // decide only whether this callback ends the flow.
        HoistApi.LeasePostListPic(imgParam, new AsyncHttpResponseHandler() {
            private String success;

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(arg2));
                    success = jsonObject.getString("success");
                    if (success.equals("true")) {
                        // Only the success of the upload with the last index, for example index 2
                        // when count is 3, shows success, closes the dialog and opens
                        // LeaseActivity. Whether the other uploads finished is not checked.
                        if (index == count - 1) {
                            AppContext.showToast("发布成功");
                            hideUploadDialog();
                            Intent intent = new Intent(LeasePost.this,
                                    LeaseActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Any single image failure closes the dialog and shows a toast. The other
                        // uploads already started keep running.
                        hideUploadDialog();
                        AppContext.showToastShort("发布一张图片失败！");
                    }
                } catch (Exception e) {
                    hideUploadDialog();
                    AppContext.showToastShort("发布一张图片失败！");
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

    /**
     * Both overrides are empty because all setup happens in onCreate and init.
     */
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
        return "我要出租";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the photo-selector result requested with code 0 by the add button.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
                        .getSerializable("photos");
                if (photos != null && !photos.isEmpty()) {
                    for (PhotoModel photoModel : photos) {
                        Map<String, String> map = new HashMap<String, String>();
                        // Each photo is decoded from its original path and stored as an encoded
                        // string for upload, with "bitmap" holding the path and "wh" the size, for
                        // example "800x600".
                        Bitmap mBitmap = ImageUtils.decodeBitmap(photoModel
                                .getOriginalPath());
                        map.put("id", "c");
                        map.put("pic", StringUtils.bitmaptoString(mBitmap));
                        map.put("bitmap", photoModel.getOriginalPath());
                        map.put(
                                "wh",
                                String.valueOf(mBitmap.getWidth()) + "x"
                                        + String.valueOf(mBitmap.getHeight()));
                        // The extension is the text after the last dot, so "/a/b.png" gives "png".
                        // A path without a dot has lastIndexOf -1 and yields the whole path.
                        if (photoModel.getOriginalPath().length() > 0) {
                            int len = photoModel.getOriginalPath()
                                    .lastIndexOf(".");
                            map.put("ext", photoModel.getOriginalPath()
                                    .substring(len + 1));
                        }
                        list_img.add(map);
                    }
                    // The adapter is rebuilt over the whole list each time, so the grid shows
                    // every image collected so far.
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new LeasePostAdapter(
                            getApplicationContext(), "", list_img, dialog));
                }
            }
        }

        // Result code 1 is handled separately. It reads the camera file named with the current
        // flag, e.g. flag 2 → ".../renlalix/Camera/leasePost2.jpg".
        switch (resultCode) {
            case 1:
                String filename1 = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/renlalix/Camera/"
                        + "leasePost" + String.valueOf(flag) + ".jpg";
                Bitmap mBitmap1 = ImageUtils.decodeBitmap(filename1);
                Map<String, String> map = new HashMap<String, String>();
                // Unlike picked photos, a camera entry keeps the encoded image under "bitmap" as
                // well, and uses id "p".
                map.put("pic", StringUtils.bitmaptoString(mBitmap1));
                map.put("id", "p");
                map.put("bitmap", StringUtils.bitmaptoString(mBitmap1));
                map.put(
                        "wh",
                        String.valueOf(mBitmap1.getWidth()) + "x"
                                + String.valueOf(mBitmap1.getHeight()));
                // The name always ends in ".jpg", so the extension stored here is "jpg".
                if (filename1.toString().length() > 0) {
                    int len = filename1.toString().lastIndexOf(".");
                    map.put("ext", filename1.toString().substring(len + 1));
                }
                list_img.add(map);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new LeasePostAdapter(getApplicationContext(), "", list_img, dialog));
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On a scroll move the keyboard is hidden and the type-dependent rows are shown or hidden
        // again, using the current param.ptype. This is how the form catches up with a type chosen
        // in the popup after the click-time update.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // 型号:1.汽车吊，2.履带吊，3.随车吊，4.塔吊5.全地面
                if (param.ptype.equals("2") || param.ptype.equals("4")) {
                    rela_zhubi.setVisibility(View.GONE);
                    view_zhubi.setVisibility(View.GONE);
                    rela_xianxia.setVisibility(View.VISIBLE);
                    rela_gongkuang.setVisibility(View.VISIBLE);
                    view_xianxia.setVisibility(View.VISIBLE);
                    view_gongkuang.setVisibility(View.VISIBLE);
                } else if (param.ptype.equals("4")) {
                    rela_zhubi.setVisibility(View.GONE);
                    view_zhubi.setVisibility(View.GONE);
                    rela_xianxia.setVisibility(View.GONE);
                    rela_gongkuang.setVisibility(View.GONE);
                    view_xianxia.setVisibility(View.GONE);
                    view_gongkuang.setVisibility(View.GONE);
                } else {
                    rela_zhubi.setVisibility(View.VISIBLE);
                    view_zhubi.setVisibility(View.VISIBLE);
                    rela_xianxia.setVisibility(View.GONE);
                    rela_gongkuang.setVisibility(View.GONE);
                    view_xianxia.setVisibility(View.GONE);
                    view_gongkuang.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returns false so the ScrollView still handles the touch and scrolls.
        return false;
    }

    /**
     * 重新计算GridView的高度
     *
     * @param gridView
     */
    public void setListViewHeight(GridView gridView) {
        // Sums the heights of every grid item, each measured with measure(0, 0), that is, with no
        // size limit.
        int totalHeight = 0;
        ListAdapter listAdapter = gridView.getAdapter();
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Combines the current grid height with the summed item heights and divides by 4. For
        // example, a height of 200 with 4 items of 100 each gives (200*3 + 400) / 4 = 250.
        params.height = (gridView.getHeight() * (listAdapter.getCount() - 1) + totalHeight) / 4;
        gridView.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page tracking opened in onResume.
        MobclickAgent.onPageEnd("LeasePost");
        MobclickAgent.onPause(this);
    }
}
