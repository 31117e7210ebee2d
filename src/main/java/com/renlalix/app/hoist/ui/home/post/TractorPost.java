/*
 * Collects a crane job seeker's post and sends it with HoistApi.getTractorPost. Each picker row
 * opens a PopfromBottom list whose item listener writes the chosen id into the shared params
 * object and the chosen name into the row's TextView. Brands are fetched from the server for the
 * chosen device type. Area and certificates come back through shared preferences read in onResume
 * and cleared in onDestroy, and a photo comes back in onActivityResult. On publish, onClick
 * snapshots several inputs, handleSubmit checks the fields in a fixed order, and addSubject parses
 * the numbers and posts.
 */
package com.renlalix.app.hoist.ui.home.post;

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
import com.renlalix.app.hoist.ui.home.recruit.TractorActivity;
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

/**
 * 吊车求职页面
 */
public class TractorPost extends BaseActivity implements View.OnTouchListener {
    /**
     * Set by DelDialog to the activity on top of AppManager's stack, which the confirmation dialog
     * is attached to.
     */
    protected Activity activity;
    private SharedPreferences userInfoPreferences;
    protected CheckBox male;
    protected CheckBox female;
    protected EditText name;
    protected EditText phone;
    protected RelativeLayout photo;
    protected ImageView img1;
    protected LinearLayout img2;

    protected RelativeLayout rela1;
    protected RelativeLayout rela2;
    protected RelativeLayout rela3;
    protected RelativeLayout rela4;
    protected RelativeLayout rela5;
    protected RelativeLayout rela6;
    protected RelativeLayout rela7;
    protected RelativeLayout rela_gangwei;
    protected RelativeLayout rela_area;
    protected TextView img_dele;
    protected TextView txt1;
    protected TextView txt_gangwei;
    protected TextView txt2;
    protected EditText txt31;
    protected EditText txt32;
    protected TextView txt4;
    protected TextView txt5;
    protected TextView txt_area;
    protected TextView txt6;
    protected EditText txt_age;
    protected EditText buchong;
    protected TextView buchong_txt;
    private ScrollView scrollView;
    /**
     * Picker sources: each entry is a map with an "id" key that is sent to the server and a "name"
     * key that is shown to the user.
     */
    protected List<Map<String, String>> list_type;
    protected List<Map<String, String>> list_station;
    protected List<Map<String, String>> list_brand;
    protected List<Map<String, String>> list_sala;
    /**
     * Also passed whole to the Certification screen as a parcelable list, so its entries must keep
     * the id/name map shape.
     */
    protected List<Map<String, String>> list_cer;

    protected PopfromBottom pop; // 单列选择
    protected PopSelectCity pop_city;
    /**
     * User id read from the "userInfo" preferences; it stays empty when no id is stored there, and
     * is sent as params.userId.
     */
    private String theId = "";
    /**
     * Single request object filled in step by step by the pickers, the photo result, onResume and
     * addSubject before it is posted.
     */
    protected TractorPostList.param params;
    private ImageButton phone_clean;// 手机号一键清除
    /**
     * maxDun, minDun and nianxian are copied from their EditTexts at the start of every click, so
     * handleSubmit sees the text as it was when publish was pressed.
     */
    private String maxDun;
    private String minDun;
    private String nianxian;
    protected CitySql citySql;
    protected List<Map<String, String>> list_sql;
    protected List<String> list_city;
    protected List<String> list_province;
    private SharedPreferences citiesPreferences;
    private SharedPreferences certificationPreferences;

    /**
     * These ids serve as the ids for both device types and job stations, pairing index by index
     * with names and gangweis.
     */
    String[] ids = {"1", "2", "3", "4", "5"};
    String[] names = {"汽车吊", "履带吊", "随车吊", "塔吊", "全地面"};
    String[] gangweis = {"机手", "机手学徒", "代班司机", "起重指挥", "起重管理"};
    /**
     * Salary ids are the range strings themselves, paired by index with the display labels in
     * salaries, e.g. index 1 sends "3000-4000" and shows "3000-4000元".
     */
    String[] salariey = {"3000", "3000-4000", "4000-5000", "5000-6000",
            "6000-8000", "8000-10000", "10000-15000", "15000"};
    String[] salaries = {"3000元以下", "3000-4000元", "4000-5000元", "5000-6000元",
            "6000-8000元", "8000-10000元", "10000-15000元", "15000元以上"};
    /**
     * Certificate codes paired by index with the display names in certies.
     */
    String[] certietypes = {"CZZ", "A", "B", "C", "ZHZ", "HZ", "GATXZ"};
    String[] certies = {"操作证", "A证", "B证", "C证", "指挥证", "护照", "港澳通行证"};
    private Button pub;
    protected EditText yanZheng;
    /**
     * Captcha text for the image currently shown; handleSubmit compares the typed code against it.
     */
    private String realCode;
    protected ImageView huoqu_yanzheng;
    private String yanzhengma;
    private String telString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tractor_post);
        AppContext.mobclickAgent();
        // 页面数据初始化
        userInfoPreferences = this
                .getSharedPreferences("userInfo", MODE_PRIVATE);
        theId = userInfoPreferences.getString("id", "");
        list_type = new ArrayList<Map<String, String>>();
        list_station = new ArrayList<Map<String, String>>();
        list_brand = new ArrayList<Map<String, String>>();
        list_sala = new ArrayList<Map<String, String>>();
        list_cer = new ArrayList<Map<String, String>>();
        params = new TractorPostList.param();
        // Placeholder picker; each picker row replaces it with a new popup that has its own title.
        pop = new PopfromBottom(TractorPost.this.getApplicationContext(), "请选择设备类型");
        init();

    }

    @Override
    public void onClick(View v) {
        // These reads run before the switch on every click, so the publish case validates values
        // captured on that same click.
        telString = phone.getText().toString();
        yanzhengma = yanZheng.getText().toString();
        minDun = txt31.getText().toString();
        maxDun = txt32.getText().toString();
        nianxian = txt4.getText().toString();


        switch (v.getId()) {
            case R.id.tractor_phone_clean:
                phone.setText("");
                break;
            case R.id.trator_photo:
                // Request code 0 is what onActivityResult checks for to take the selected photo.
                CommonUtils.launchActivityForResult(TractorPost.this, PhotoSelectorActivity.class, 0, "1", "tractorPost");
                break;

            case R.id.tractor_img_dele:
                DelDialog();
                break;

            case R.id.linear_tractor1:
                pop = new PopfromBottom(TractorPost.this.getApplicationContext(), "请选择设备类型");
                pop.addList(list_type);
                pop.showAsDropDown(v);
                // The listener reads pop.itemList through the field, not through a local variable,
                // so it always indexes the popup most recently assigned to pop.
                pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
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
                pop = new PopfromBottom(TractorPost.this.getApplicationContext(), "请选择求职岗位");
                pop.addList(list_station);
                pop.showAsDropDown(v);
                pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
                    public void onItemClick(int index) {

                        params.jobStation = pop.itemList.get(index).get("id").toString();
                        txt_gangwei.setText(pop.itemList.get(index).get("name").toString());
                    }
                });
                break;
            case R.id.linear_tractor2:
                // The brand popup is created before the request; getBrand's success handler fills
                // and shows this same instance.
                pop = new PopfromBottom(TractorPost.this.getApplicationContext(), "请选择品牌");
                // Brands depend on the device type, so until a type has been picked only a toast
                // is shown and nothing is requested.
                if (params.type.equals("")) {
                    AppContext.showToastShort("请选择设备类型");
                } else {
                    getBrand(params.type, v);
                }
                break;
            case R.id.linear_tractor_area:
                // Started without a result code, so the chosen area reaches this screen only
                // through the "cities" preferences read in onResume.
                Intent intent = new Intent(this, SelectCity1.class);
                startActivity(intent);
                break;
            case R.id.linear_tractor5:

                pop = new PopfromBottom(TractorPost.this.getApplicationContext(), "请选择期望薪资");
                pop.addList(list_sala);
                pop.showAsDropDown(v);
                pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
                    public void onItemClick(int index) {

                        params.expectSalary = pop.itemList.get(index).get("id").toString();
                        txt5.setText(pop.itemList.get(index).get("name").toString());
                    }
                });
                break;
            case R.id.linear_tractor6:
                //点击跳转界面
                Intent inten = new Intent(this, Certification.class);
                Bundle bundle = new Bundle();

                // The certificate options travel to Certification in the bundle under "cer"; the
                // chosen value comes back through the "certification" preferences.
                bundle.putParcelableArrayList("cer", (ArrayList) list_cer);

                inten.putExtras(bundle);
                startActivity(inten);
                break;
            case R.id.tractor_hqyanzheng:
                //获取验证码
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

    @SuppressWarnings("deprecation")
    protected void getBrand(String ptype, final View v) {
        HoistApi.getBrand(ptype, new AsyncHttpResponseHandler() {
            private String brandName;
            private String id;
            private String obj;

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    if (list_brand != null) {
                        // Clearing first keeps brands from an earlier type or an earlier tap from
                        // piling up in the list.
                        list_brand.clear();
                    }
                    JSONObject jsonObject = new JSONObject(new String(arg2));
                    String success = jsonObject.getString("success");
                    if (success.equals("true")) {
                        obj = jsonObject.getString("obj");
                        // "obj" is read as a string and parsed again as a JSON array of objects
                        // with "brandName" and "id" fields.
                        JSONArray jsonArray = new JSONArray(obj);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            brandName = jobj.getString("brandName");
                            id = jobj.getString("id");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("name", brandName);
                            map.put("id", id);
                            list_brand.add(map);
                        }
                        pop.addList(list_brand);
                        pop.showAsDropDown(v);
                        pop.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
                            public void onItemClick(int index) {

                                // Only the brand id is kept in params; the name is shown in txt2,
                                // which handleSubmit checks for emptiness.
                                params.brand = pop.itemList.get(index)
                                        .get("id").toString();
                                txt2.setText(pop.itemList.get(index)
                                        .get("name").toString());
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

    /**
     * Asks for confirmation and, if confirmed, removes the chosen photo from both the preview and
     * the request.
     */
    private void DelDialog() {
        activity = AppManager.getAppManager().currentActivity();
        CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(activity);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除这张图片吗？");
        // The negative button carries the confirm label and does the deletion; the positive button
        // carries the cancel label and only closes the dialog.
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Hiding img1 and showing img2 again restores the "add photo" state that
                // onActivityResult hides.
                img1.setBackgroundResource(0);
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                // Blanking img and ext means the next post carries no picture data.
                params.img = "";
                params.ext = "";
                dialog.dismiss();

            }
        });
        dialog.setPositiveButton("取消", null);
        dialog.show();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
        return false;
    }

    /**
     * Binds the views, registers this activity as the click listener for the tappable rows and
     * buttons, sets defaults and builds the static picker lists.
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
        // rela7 gets no click listener, so taps on it reach no case in onClick.
        rela7 = (RelativeLayout) findViewById(R.id.linear_tractor7);
        txt1 = (TextView) findViewById(R.id.tractor_txt1);
        txt_gangwei = (TextView) findViewById(R.id.tractor_txt_gangwei);
        txt2 = (TextView) findViewById(R.id.tractor_txt2);
        txt31 = (EditText) findViewById(R.id.tractor_txt31);
        txt32 = (EditText) findViewById(R.id.tractor_txt32);
        // txt4 is declared as a TextView but inflated as an EditText, since years are typed in.
        txt4 = (EditText) findViewById(R.id.tractor_txt4);
        txt5 = (TextView) findViewById(R.id.tractor_txt5);
        txt_area = (TextView) findViewById(R.id.tractor_txt_area);
        txt6 = (TextView) findViewById(R.id.tractor_txt6);
        txt_age = (EditText) findViewById(R.id.tractor_txt_age);
        buchong = (EditText) findViewById(R.id.tractor_buchong);
        buchong_txt = (TextView) findViewById(R.id.tractor_buchong_txt);
        buchong.addTextChangedListener(new SimpleTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the remaining characters out of 100, e.g. 95 typed gives "5/100" and 101
                // typed gives "-1/100" plus the toast below.
                buchong_txt.setText(new StringBuilder().append(100 - s.length()).append("/")
                        .append(100).toString());
                if (100 - s.length() < 0) {
                    AppContext.showToastShort(R.string.content_is_full);
                }
            }
        });
        // Male is the default; without this line the sex field would keep whatever default the
        // param class sets.
        params.sex = 1;
        male = (CheckBox) findViewById(R.id.tractor_male);
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The two boxes behave like a radio pair only when checked: checking one clears
                // the other. Unchecking a box changes nothing, so params.sex keeps its last value
                // even when neither box is ticked.
                if (isChecked == true) {
                    params.sex = 1;
                    female.setChecked(false);
                }

            }
        });
        female = (CheckBox) findViewById(R.id.tractor_female);
        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked == true) {
                    params.sex = 2;
                    male.setChecked(false);
                }

            }
        });
        name = (EditText) findViewById(R.id.tractor_post_name);

        //添电话的以及右侧验证码
        huoqu_yanzheng = (ImageView) findViewById(R.id.tractor_hqyanzheng);
        huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());

        huoqu_yanzheng.setOnClickListener(this);

        phone = (EditText) findViewById(R.id.tractor_phone_Number);
        phone_clean = (ImageButton) findViewById(R.id.tractor_phone_clean);
        phone_clean.setOnClickListener(this);
        yanZheng = (EditText) findViewById(R.id.tractor_yanZheng);
        pub= (Button) findViewById(R.id.tractor_pub);
        pub.setOnClickListener(this);
        huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode();
        // Loop bounds 5, 5, 8 and 7 equal the lengths of the arrays they index; changing an
        // array's size means changing its bound.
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
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", salariey[i]);
            map.put("name", salaries[i]);
            list_sala.add(map);
        }
        for (int i = 0; i < 7; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", certietypes[i]);
            map.put("name", certies[i]);
            list_cer.add(map);
        }

    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("TractorPost");
        MobclickAgent.onResume(this);
        citiesPreferences = this.getSharedPreferences("cities", MODE_PRIVATE);
        String workCityCodes = citiesPreferences.getString("workCityCodes", "");
        // Only a non-empty city code list overwrites params and the label, so an earlier choice
        // survives a resume with nothing stored.
        if (workCityCodes.equals("") != true) {
            workCityCodes = citiesPreferences.getString("workCityCodes", "");
            String workCityNames = citiesPreferences.getString("workCityNames",
                    "");
            String workProvinceCodes = citiesPreferences.getString(
                    "workProvinceCodes", "");
            String workRegionCodes = citiesPreferences.getString(
                    "workRegionCodes", "");
            if (!workCityCodes.equals("")) {
                params.workCityCodes = workCityCodes;
                params.workCityNames = workCityNames;
                params.workProvinceCodes = workProvinceCodes;
                txt_area.setText(workCityNames);
            }
        }
        certificationPreferences = this.getSharedPreferences("certification", MODE_PRIVATE);
        String certificationName = certificationPreferences.getString("name", "");
        // The certificate id string is stored as params.certificateTypes, and its name fills txt6,
        // which handleSubmit requires.
        if (certificationName.equals("") != true) {
            certificationName = certificationPreferences.getString("name", "");
            String certificationId = certificationPreferences.getString("id", "");

            if (!certificationName.equals("")) {
                params.certificateTypes = certificationId;
                txt6.setText(certificationName);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Clearing both preference files stops a finished or abandoned form from filling the next
        // one through onResume.
        SharedPreferences certificationP = getSharedPreferences("certification", MODE_PRIVATE);
        SharedPreferences.Editor certificationPrefs_editor = certificationP.edit();
        certificationPrefs_editor.putString("id", "");
        certificationPrefs_editor.putString("name", "");
        certificationPrefs_editor.commit();

        SharedPreferences cities = context.getSharedPreferences("cities", MODE_PRIVATE);
        SharedPreferences.Editor prefs_editor = cities.edit();
        prefs_editor.putString("workCityCodes", "");
        prefs_editor.putString("workCityNames", "");
        prefs_editor.putString("workProvinceCodes", "");
        prefs_editor.commit();
        super.onDestroy();
    }

    /**
     * Checks fields top to bottom and shows a toast for the first one that fails, so at most one
     * message appears per press.
     */
    public void handleSubmit() {
        if (txt1.getText().toString().equals("")) {
            {
                AppContext.showToast("请选择设备类型");
            }
        } else if (txt_gangwei.getText().toString().equals("")) {
            AppContext.showToast("请选择求职岗位");
        } else if (txt2.getText().toString().equals("")) {
            // The brand is sent as a number, so a post without one cannot be built.
            AppContext.showToast("请选择品牌");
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
        } else if (txt_age.getText().toString().equals("")) {
            AppContext.showToast("请输入年龄");
        } else if (buchong.getText().toString().equals("")) {
            AppContext.showToast("请填写自我介绍");
        } else if (name.getText().toString().equals("")) {
            AppContext.showToast("请输入姓名");
        } else if (!isMobileNO(telString)) {
            AppContext.showToast("输入的号码有误");
        } else if (!yanzhengma.equalsIgnoreCase(realCode)) {
            AppContext.showToast("输入的验证码有误");
        } else {
            // The upload dialog stays up until a network callback hides it, or until addSubject
            // finds a number it cannot parse.
            showUploadDialog("正在发布求职信息，请稍候...");
            addSubject();
        }
    }

    /**
     * Completes params from preferences and inputs and posts it; on success it opens
     * TractorActivity and finishes this screen.
     */
    public void addSubject() {

        SharedPreferences sp = getSharedPreferences("chooseCity", MODE_PRIVATE);
        // Position comes from the "chooseCity" preferences and is an empty string when nothing is
        // stored there.
        params.longitude = sp.getString("longitude", "");
        params.latitude = sp.getString("latitude", "");
        params.userId = theId;
        // Number parsing happens only after the validation above has passed; a non-numeric value
        // such as "1.5" for years or age hides the upload dialog and shows a message here.
        try {
            params.workingYears = Integer.valueOf(txt4.getText().toString());
            params.age = Integer.valueOf(txt_age.getText().toString());
            params.linkmanName = name.getText().toString();
            // Tonnages are parsed as doubles, so "8.5" is accepted here, while years and age must
            // be whole numbers.
            params.minTonnage = Double.valueOf(minDun);
            params.maxTonnage = Double.valueOf(maxDun);
        } catch (NumberFormatException e) {
            hideUploadDialog();
            AppContext.showToast("输入的数字有误");
            return;
        }
        params.selfIntroduce = buchong.getText().toString();
        params.linkmanTel = phone.getText().toString();
        HoistApi.getTractorPost(params, new AsyncHttpResponseHandler() {
            private String success;
            private String attributes;

            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject jsonobject = new JSONObject(new String(arg2));
                    success = jsonobject.getString("success");
                    // The server reports success as the string "true" in the "success" field; any
                    // other value counts as failure.
                    if (success.equals("true")) {
                        AppContext.showToast("发布成功");
                        attributes = jsonobject.getString("attributes");
                        hideUploadDialog();
                        Intent intent = new Intent(TractorPost.this,
                                TractorActivity.class);
                        startActivity(intent);

                        // Finishing removes the form from the back stack, so back from
                        // TractorActivity does not return to a posted form.
                        TractorPost.this.finish();
                    } else {
                        hideUploadDialog();
                        AppContext.showToastShort("发布失败,请重新上传!");
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON hides the upload dialog with a message.
                    e.printStackTrace();
                    hideUploadDialog();
                    AppContext.showToastShort("发布失败,请重新上传!");
                }

            }

            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBytes, Throwable e) {
                hideUploadDialog();
                AppContext.showToastShort("发布失败,请重新上传!");
            }
        });
    }

    @Override
    public void initView() {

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
        return "我要求职";
    }

    /**
     * Builds a city popup with a leading "全部" entry followed by one entry per map in list_sql,
     * taken from its "regionName" value.
     */
    public void selcet_city() {
        pop_city = new PopSelectCity(
                TractorPost.this.getApplicationContext());
        citySql = new CitySql(TractorPost.this.getApplicationContext());
        list_sql = new ArrayList<Map<String, String>>();
        String str = "";
        pop_city.addItem("全部");
        for (int i = 0; i < list_sql.size(); i++) {
            str = list_sql.get(i).get("regionName").toString();

            pop_city.addItem(str);
        }
    }

    /**
     * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18, e.g. "13812345678" passes
     * while "16812345678" or a 10-digit number fails.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");

        Matcher m = p.matcher(mobiles);


        return m.matches();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
            if (data.getExtras() == null)
                return;
            @SuppressWarnings("unchecked")
            List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
            if (photos == null || photos.isEmpty()) return;
            StringBuffer sb = new StringBuffer();
            // The original paths of all returned photos are joined into one string, which is
            // decoded as a single image path.
            for (PhotoModel photo : photos)
                sb.append(photo.getOriginalPath());
            Bitmap mBitmap = ImageUtils.decodeBitmap(sb.toString());
            // The bitmap is stored in params as a string produced by StringUtils.bitmaptoString,
            // and the file extension is kept beside it.
            params.img = StringUtils.bitmaptoString(mBitmap);
            params.ext = "";
            if (sb.toString().length() > 0) {
                // The extension is the text after the last dot, e.g. "/sdcard/DCIM/a.jpg" gives
                // "jpg"; with no dot lastIndexOf gives -1 and the whole path is used.
                int len = sb.toString().lastIndexOf(".");
                params.ext = sb.toString().substring(len + 1);
            }
            img1.setVisibility(View.VISIBLE);
            img2.setVisibility(View.GONE);
            img1.setImageBitmap(mBitmap);
        }
        // This switch runs after the block above whatever the request code is, so any result code
        // of 1 loads the camera file.
        switch (resultCode) {
            case 1:
                // Fixed file under external storage named after the "tractorPost" tag passed to
                // the photo selector; its extension always comes out as "jpg".
                String fileName = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/renlalix/Camera/" + "tractorPost" + ".jpg";
                Bitmap mBitmap = ImageUtils.decodeBitmap(fileName);
                params.img = StringUtils.bitmaptoString(mBitmap);
                params.ext = "";
                if (fileName.toString().length() > 0) {
                    int len = fileName.toString().lastIndexOf(".");
                    params.ext = fileName.toString().substring(len + 1);
                }
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img1.setImageBitmap(mBitmap);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page session that onResume opens under the same name.
        MobclickAgent.onPageEnd("TractorPost");
        MobclickAgent.onPause(this);
    }

}
