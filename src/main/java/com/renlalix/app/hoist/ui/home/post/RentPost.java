/*
 * Lets a user post a request to rent a lifting crane. The form fills one RentPostBeanList.param
 * object in steps: the type picker and gender boxes set fields as the user taps, onResume copies
 * location and duration from the "city" and "project" preference files each time the screen
 * returns to the front, and addSubject sets the rest just before sending. onClick first reads the
 * tonnage, phone and code boxes into fields and then acts on the view tapped; the publish button
 * goes through handleSubmit, which checks the form, and then addSubject, which sends it with
 * HoistApi.getRentPost. On success the screen opens WantRentActivity and closes itself, and
 * onDestroy clears the stored duration.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.rent.WantRentActivity;
import com.renlalix.app.home.bean.RentPostBeanList;
import com.renlalix.app.util.Code;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.widget.PopDataPicker;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求租发布
 */

public class RentPost extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    protected ScrollView scrollView;

    /**
     * Row containers for the form; the root rent_post also serves as the anchor for the entry-time
     * picker.
     */
    protected RelativeLayout rent_post, rela1, rela2, rela3, rela4, rela5, rela6, rela7;

    protected ImageView huoqu_yanzheng;

    protected EditText edit1, edit2, edit53, buchong;

    protected Button pub;

    protected EditText name;

    protected ImageButton phone_clean;

    protected EditText phone, yanZheng;

    /**
     * Snapshots of the phone and code boxes taken at the start of every onClick; handleSubmit
     * reads these rather than the boxes.
     */
    public String telString, yanzhengma;

    /**
     * Text of the code image now shown; it must be read right after each createBitmap call so that
     * it matches the picture.
     */
    public String realCode; // 实际验证码

    protected CheckBox female, male;

    /**
     * Read from the "city" preferences in onResume; an empty provinceCode means no place has been
     * chosen yet.
     */
    public String provinceCode, cityCode, areaCode; // 省市区划分

    protected boolean isMianTan = false;

    /**
     * Five id/name rows for the equipment-type picker, built once in onCreate and handed to
     * pop_bottom each time the picker opens.
     */
    private List<Map<String, String>> list;

    public String time;

    public TextView buchong_txt, txt1, txt2, txt3, txt4, txt5, txt51, txt52, txt6, txt7;

    /**
     * minDun and maxDun are onClick snapshots of the tonnage boxes; durationValue and durationCode
     * come from the "project" preferences.
     */
    public String minDun, maxDun, durationValue, durationCode, projectTime, city;

    protected LinearLayout rent_price;

    protected PopDataPicker pop;

    private PopfromBottom pop_bottom;

    private SharedPreferences sharedPreferences, sharedPreferences1, sharedPreferences0;

    private String theId = "";

    /**
     * Request body shared by the listeners, onResume and addSubject; each of them writes only its
     * own fields.
     */
    private RentPostBeanList.param params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_post);

        AppContext.mobclickAgent();

        sharedPreferences0 = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

        // An empty string is used when no id is stored, and it is sent as params.userId.
        theId = sharedPreferences0.getString("id", "");

        params = new RentPostBeanList.param();

        list = new ArrayList<Map<String, String>>();
        pop_bottom = new PopfromBottom(getApplicationContext(), "请选择设备类型");

        String[] ids = {
                "1", "2", "3", "4", "5"
        };
        String[] names = {
                "汽车吊", "履带吊", "随车吊", "塔吊", "全地面",
        };

        // The bound of 5 must equal the length of both arrays, since ids[i] and names[i] are
        // paired by index, so "1" goes with the first name.
        for (int i = 0; i < 5; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", ids[i]);
            map.put("name", names[i]);
            list.add(map);
        }
        init();
    }

    @Override
    public void onClick(View v) {
        // These four reads happen before the switch, so the publish case sees the current text;
        // handleSubmit relies on them and has no other source.
        telString = phone.getText().toString();
        yanzhengma = yanZheng.getText().toString();
        minDun = edit1.getText().toString();
        maxDun = edit2.getText().toString();
        // The picker rows are emptied on every click, and the type case below refills them from
        // list before showing.
        pop_bottom.itemList.clear();

        // The keyboard is closed on any tap; the amount case then toggles it back for edit53.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        switch (v.getId()) {
            case R.id.rent_txt52: // 另议
                // Hides the price panel and shows both choices again; rentalType 2 means no amount
                // is parsed in addSubject.
                txt52.setVisibility(View.GONE);
                rent_price.setVisibility(View.GONE);
                txt5.setVisibility(View.VISIBLE);
                txt51.setVisibility(View.VISIBLE);

                params.rentalType = 2;
                break;
            case R.id.rent_txt51: // 议定
                pop_bottom.itemList.clear();
                // Focus is moved to the amount box and the keyboard is toggled, so the user can
                // type the amount at once.
                edit53.setFocusable(true);
                edit53.setFocusableInTouchMode(true);
                edit53.requestFocus();
                edit53.findFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                txt5.setVisibility(View.GONE);
                txt51.setVisibility(View.GONE);
                txt52.setVisibility(View.VISIBLE);
                rent_price.setVisibility(View.VISIBLE);

                // rentalType 1 makes addSubject parse edit53 as customRentalAmount, and
                // handleSubmit requires it while rent_price is visible.
                params.rentalType = 1;
                break;
            case R.id.linear_rent1: // 设备类别
                if (list != null) {
                    pop_bottom.addList(list);
                    pop_bottom.showAsDropDown(v);
                    // The item click handler reads ids and names from pop_bottom.itemList, whose
                    // indices match the rows shown; list keeps the types for the next tap.

                    pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {

                            // The id string is turned into an int, so picking the second row sets
                            // type 2 and shows its name in txt1.
                            params.type = Integer.valueOf(pop_bottom.itemList.get(position).get("id")
                                    .toString());
                            txt1.setText(pop_bottom.itemList.get(position).get("name")
                                    .toString());

                        }
                    });
                }
                break;
            case R.id.linear_rent3: { // 地点
                Intent intent = new Intent(this, SelectCity.class);
                startActivity(intent);
                break;
            }
            case R.id.linear_rent4: // 工期
                Intent intent4 = new Intent(this, ProjectTime.class);
                startActivity(intent4);
                break;
            case R.id.linear_rent6: // 进场时间
                // A new picker is built on each tap and bound to txt6; the entry time is later
                // taken from txt6's text, not from the picker.
                pop = new PopDataPicker(getApplicationContext(), txt6);
                pop.showAsDropDown(rent_post);
                break;
            case R.id.rent_phone_clean:
                phone.setText("");
            case R.id.rent_hqyanzheng: // 刷新验证码
                // A new code image is drawn, and realCode is read afterwards so the check in
                // handleSubmit compares against the picture on screen.
                huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
                realCode = Code.getInstance().getCode();
                break;
            case R.id.rent_pub: // 发布
                handleSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {

        MobclickAgent.onPageStart("RentPost");
        MobclickAgent.onResume(this); // 统计时长
        // 施工地点
        sharedPreferences = getSharedPreferences("city", Activity.MODE_PRIVATE);
        // Missing keys give empty strings, which leaves txt3 unchanged below.
        provinceCode = sharedPreferences.getString("province", "");
        cityCode = sharedPreferences.getString("city", "");
        areaCode = sharedPreferences.getString("area", "");

        if (!provinceCode.equals("")) {
            // Shows the three region names joined by single spaces, each one empty if its key is
            // missing.
            txt3.setText(new StringBuilder(sharedPreferences.getString("grandName", "")).append(" ")
                    .append(sharedPreferences.getString("parentName", "")).append(" ")
                    .append(sharedPreferences.getString("regionName", ""))
                    .toString());
        }

        // 工期
        sharedPreferences1 = getSharedPreferences("project", Activity.MODE_PRIVATE);
        // Only a non-empty stored time updates the duration text and params; otherwise the
        // previous values stay.
        if (!sharedPreferences1.getString("time", "").equals("")) {
            durationValue = sharedPreferences1.getString("time", "");
            durationCode = sharedPreferences1.getString("timecode", "");
            txt4.setText(new StringBuilder(durationValue).append(durationCode)
                    .toString());

            // Maps the unit text to a code: year 1, month 2, day 3; any other text leaves
            // durationUnit as it was.
            if (durationCode.equals("年")) {
                params.durationUnit = 1;
            } else if (durationCode.equals("月")) {
                params.durationUnit = 2;
            } else if (durationCode.equals("天")) {
                params.durationUnit = 3;
            }

            // The location codes reach params only inside this block, so they are copied only
            // after a duration has been stored.
            params.provinceCode = provinceCode;
            params.cityCode = cityCode;
            params.areaCode = areaCode;
            params.durationValue = durationValue;
        }

        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Both duration keys are blanked and commit writes them at once, so a later form does not
        // show this duration.
        SharedPreferences sharedPreferences = this.getSharedPreferences("project", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("time", "");
        editor.putString("timecode", "");
        editor.commit();

        // The place picked on SelectCity is cleared on exit, so the next form starts without it.
        SelectCity.clearPlace(this);

        super.onDestroy();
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
        return "我要求租";
    }

    @Override
    public void initView() {

    }

    /**
     * Binds the views and registers this activity as the click handler for the rows, price
     * choices, code image, clear button and publish button; the touch listener on the scroll view
     * hides the keyboard while scrolling.
     */
    public void init() {

        scrollView = (ScrollView) findViewById(R.id.rent_post_scroll);
        scrollView.setOnTouchListener(this);

        rela1 = (RelativeLayout) findViewById(R.id.linear_rent1);
        rela1.setOnClickListener(this);
        edit1 = (EditText) findViewById(R.id.rent_txt21);
        edit2 = (EditText) findViewById(R.id.rent_txt22);
        rela3 = (RelativeLayout) findViewById(R.id.linear_rent3);
        rela3.setOnClickListener(this);
        txt3 = (TextView) findViewById(R.id.rent_txt3);
        rela4 = (RelativeLayout) findViewById(R.id.linear_rent4);
        rela4.setOnClickListener(this);
        txt4 = (TextView) findViewById(R.id.rent_txt3);

        rent_price = (LinearLayout) findViewById(R.id.linear_rent_price);
        rent_price.setOnClickListener(this);

        txt5 = (TextView) findViewById(R.id.rent_txt5);
        txt51 = (TextView) findViewById(R.id.rent_txt51);
        txt51.setOnClickListener(this);
        txt52 = (TextView) findViewById(R.id.rent_txt52);
        txt52.setOnClickListener(this);
        edit53 = (EditText) findViewById(R.id.rent_txt53);

        buchong = (EditText) findViewById(R.id.rent_buchong);
        buchong_txt = (TextView) findViewById(R.id.rent_buchong_txt);
        buchong.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 100: after 30 typed characters the label reads
                // "70/100", and after 105 it reads "-5/100" and the full-content toast appears.
                String buche_text = new StringBuilder(String.valueOf(100 - s.length())).append("/")
                        .append(100).toString();
                buchong_txt.setText(buche_text);

                if (100 - s.length() < 0) {
                    AppContext.showToastShort(R.string.content_is_full);
                }
            }
        });

        //联系人性别
        params.linkmanSex = 1;
        male = (CheckBox) findViewById(R.id.male);
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other; unchecking a box leaves linkmanSex as it
                // was.
                if (isChecked) {
                    params.linkmanSex = 1;
                    female.setChecked(false);
                }
            }
        });

        female = (CheckBox) findViewById(R.id.female);
        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    params.linkmanSex = 2;
                    male.setChecked(false);
                }
            }
        });

        name = (EditText) findViewById(R.id.rent_name);

        huoqu_yanzheng = (ImageView) findViewById(R.id.rent_hqyanzheng);
        huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
        huoqu_yanzheng.setOnClickListener(this);

        phone = (EditText) findViewById(R.id.rentPhoneNumber);
        phone_clean = (ImageButton) findViewById(R.id.rent_phone_clean);
        phone_clean.setOnClickListener(this);
        yanZheng = (EditText) findViewById(R.id.rent_yanZheng);

        rent_post = (RelativeLayout) findViewById(R.id.rent_post);

        rela6 = (RelativeLayout) findViewById(R.id.linear_rent6);
        rela6.setOnClickListener(this);
        txt6 = (TextView) findViewById(R.id.rent_txt6);

        txt1 = (TextView) findViewById(R.id.rent_txt1);
        txt3 = (TextView) findViewById(R.id.rent_txt3);
        txt4 = (TextView) findViewById(R.id.rent_txt4);

        pub = (Button) findViewById(R.id.rent_pub);
        pub.setOnClickListener(this);

        // The image is drawn again here and realCode is read after this last draw, so the two
        // match.
        huoqu_yanzheng.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with its own toast; only a
     * fully valid form shows the progress dialog and calls addSubject.
     */
    public void handleSubmit() {
        if (txt1.getText().toString().equals("")) {
            AppContext.showToast("请选择设备类型");
            return;
        } else if (minDun.equals("")) {
            AppContext.showToast("请输入最小吨位");
            return;
        } else if (maxDun.equals("")) {
            AppContext.showToast("请输入最大吨位");
            return;
        } else if (txt3.getText().toString().equals("")) {
            AppContext.showToast("请选择施工地点");
            return;
        } else if (txt4.getText().toString().equals("")) {
            AppContext.showToast("请选择工期");
            return;
        } else if (rent_price.getVisibility() == View.VISIBLE && edit53.getText().toString().equals("")) {
            AppContext.showToast("请输入租金金额");
            return;
        } else if (txt6.getText().toString().equals("")) {
            AppContext.showToast("请选择进场时间");
            return;
        } else if (buchong.getText().toString().equals("")) {
            AppContext.showToast("请填写补充说明");
            return;
        } else if (name.getText().toString().equals("")) {
            AppContext.showToast("请输入姓名");
            return;
        } else if (!isMobileNO(telString)) { // 手机号判断
            AppContext.showToast("输入的号码有误");
            return;
        } else if (!yanzhengma.equalsIgnoreCase(realCode)) {
            AppContext.showToast("输入的验证码有误");
            return;
        } else {
            showUploadDialog("正在发布求租信息，请稍候...");
            addSubject();
        }
    }

    /**
     * 求租计划发布
     */
    public void addSubject() {

        // Tonnage and amount must be plain numeric text such as "25" or "25.5"; other text is
        // refused with a toast.
        params.userId = theId;
        params.entryTime = txt6.getText().toString();
        params.linkmanName = name.getText().toString();
        try {
            // The amount is parsed only for rentalType 1; with type 2 customRentalAmount is not
            // set here.
            if (params.rentalType == 1) {
                params.customRentalAmount = Double.valueOf(edit53.getText().toString());
            }
            params.minTonnage = Double.valueOf(minDun);
            params.maxTonnage = Double.valueOf(maxDun);
        } catch (NumberFormatException e) {
            hideUploadDialog();
            AppContext.showToast("请输入正确的数字");
            return;
        }
        params.tipsContent = buchong.getText().toString();
        params.linkmanTel = phone.getText().toString();

        // The progress dialog shown by handleSubmit stays open until one of the callbacks below
        // hides it.
        HoistApi.getRentPost(params, new AsyncHttpResponseHandler() {

            private String success;
            private String attributes;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject;
                try {
                    // The body is parsed as JSON and its "success" value is compared as the string
                    // "true".
                    jsonObject = new JSONObject(new String(responseBody));
                    success = jsonObject.getString("success");
                    if (success.equals("true")) {
                        AppContext.showToast("发布成功");
                        attributes = jsonObject.getString("attributes");
                        hideUploadDialog();
                        // On success the list screen is opened and this form is finished, so Back
                        // does not return to the sent form.
                        Intent intent = new Intent(RentPost.this, WantRentActivity.class);
                        startActivity(intent);
                        RentPost.this.finish();
                    } else {
                        hideUploadDialog();
                        AppContext.showToastShort("发布失败,请重新上传!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {
                // A network or HTTP failure closes the dialog and keeps the form filled so the
                // user can send it again.
                hideUploadDialog();
                AppContext.showToastShort("发布失败,请重新上传!");
            }
        });
    }

    /**
     * 验证电话号码
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits that begin with 13, 14, 15, 17 or 18: "13812345678"
        // passes, while "16012345678" and the ten-digit "1381234567" fail.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    private void sendSms() {
        HoistApi.SendSMS(telString, "0", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a drag closes the keyboard; returning false lets the ScrollView still handle the
        // scroll.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Ends the page and session timing that onResume started, so each visit is counted once.
        super.onPause();
        MobclickAgent.onPageEnd("RentPost");
        MobclickAgent.onPause(this);
    }
}
