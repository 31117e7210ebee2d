/*
 * Shows the logged-in user's sign-in page: avatar, nickname, gender icon, rank, streak and total
 * days, score, a sign button and a month calendar marking signed days. onCreateView reads the user
 * id from the "userInfo" preferences, then calls getData, which fetches page data that setView
 * parses into the string fields and writes to views. It then calls init, which binds views and
 * calls getMonth to mark the current month. The sign button calls beSign only while signed is
 * "false", and a successful sign greys the button and reloads through getData. Calendar arrows
 * change month and fetch its marks, and MobclickAgent page timing is paired across onResume and
 * onPause.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.reg_login.Login;
import com.renlalix.app.util.KCalendar;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class SignInPage extends BaseFragment implements View.OnClickListener {
    private ImageView sex;
    /**
     * Gathers the "str" values from getMonth responses. Each response appends to it, and the whole
     * list is passed to calendar.addMarks.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Set only by a calendar day click, and read by init to preselect that day. Characters 0–3
     * hold the year and 5–6 the month.
     */
    private String date = null;//设置默认选中的日期
    private KCalendar calendar;
    private ImageButton calendar_last;
    private ImageButton calendar_next;
    private TextView popupwindow_calendar_month;
    private TextView nickname, rank, record;
    private TextView lianqian;
    private TextView zongqian;
    private TextView total_int;
    private RelativeLayout rela_total;
    private Button sign_btn;
    protected User user;
    /**
     * Empty when no "id" is stored, and is what triggers the login prompts.
     */
    private String theId = "";
    protected SharedPreferences sharedPreferences;
    private RoundedImageView portrait;
    protected String respon = "";
    /**
     * These strings take their values from the getSignPageData JSON. They stay empty, or keep
     * their last values, when success is not "true" or parsing stops early.
     */
    protected String success = "";
    protected String attributes = "";
    protected String vo = "";
    protected String userInfo = "";
    protected String nowDate = "";
    protected String nowMonth = "";
    protected String continuousSignDays = "";
    protected String nowDateStr = "";
    protected String ranking = "";
    protected String signDaysThisMonth = "";
    protected String signScore = "";
    protected String signed = "";
    protected String totalSignDays = "";
    protected String alias = "";
    protected String headPic = "";
    protected String id = "";
    protected String gender = "";
    protected String levelNum = "";
    /**
     * The year followed by a two-digit month, as last sent to getMonth. For example, month 3 ends
     * in "03".
     */
    protected String mon = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View signInPageView = inflater.inflate(R.layout.sign_in_page, container, false);
        AppContext.mobclickAgent();

        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        // The request is asynchronous, so init has bound the views by the time the response
        // handler calls setView.
        getData();
        init(signInPageView);
        return signInPageView;
    }

    private void setView() {
        try {
            // Each level is read as a string and parsed again: the top level gives attributes,
            // attributes gives vo, and vo gives user with alias, headPic, id and sex.
            JSONObject jsonObject = new JSONObject(respon);
            success = jsonObject.getString("success");
            if (success.equals("true")) {
                attributes = jsonObject.getString("attributes");
                JSONObject json_attr = new JSONObject(attributes);
                nowDate = json_attr.getString("nowDate");
                nowMonth = json_attr.getString("nowMonth");
                vo = json_attr.getString("vo");
                JSONObject json_vo = new JSONObject(vo);
                continuousSignDays = json_vo.getString("continuousSignDays");
                nowDateStr = json_vo.getString("nowDateStr");
                ranking = json_vo.getString("ranking");
                signDaysThisMonth = json_vo.getString("signDaysThisMonth");
                signScore = json_vo.getString("signScore");
                signed = json_vo.getString("signed");
                totalSignDays = json_vo.getString("totalSignDays");
                userInfo = json_vo.getString("user");
                JSONObject json_user = new JSONObject(userInfo);
                alias = json_user.getString("alias");
                headPic = json_user.getString("headPic");
                id = json_user.getString("id");
                gender = json_user.getString("sex");
            }
        } catch (JSONException e) {
            // The exception is only printed. Fields set before the failure keep their new values,
            // and the view updates below still run.
            e.printStackTrace();
        }
        KJBitmap kjBitmap = new KJBitmap();
        String picPath;
        // A headPic that starts with "http" is used as is, and any other value is appended to a
        // fixed image server base. For example, "a.jpg" becomes the base followed by "a.jpg".
        if (headPic.startsWith("http")) {
            picPath = headPic;
        } else {
            picPath = "http://pic.example:8080/" + headPic;
        }
        kjBitmap.display(portrait, picPath);
        nickname.setText(alias);
        // "1" shows the male icon and "2" the female icon. Any other value leaves the icon
        // unchanged.
        if (gender.equals("1")) {
            sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
        } else if (gender.equals("2")) {
            sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
        }
        rank.setText("排名：" + ranking);
        lianqian.setText("连续签到 " + continuousSignDays + " 天");
        zongqian.setText("总计签到 " + totalSignDays + " 天");
        record.setText("本月签到记录：" + signDaysThisMonth + "天" + "，" + "已连续签到：" + continuousSignDays + "天");
        total_int.setText(signScore);
        // Only an exact "true" greys and disables the button. Otherwise it stays as laid out.
        if (signed.equals("true")) {
            sign_btn.setBackgroundColor(sign_btn.getResources().getColor(R.color.def_btn_gray));
            sign_btn.setClickable(false);
        }
    }

    private void getData() {
        // After the login prompt the code goes on, so the request below is still sent with the
        // current theId.
        if (theId.equals("") || theId == null) {
            AppContext.showToastShort("请登录！");
            Intent intent = new Intent(getActivity(), Login.class);
            getActivity().startActivity(intent);
        }
        //连接服务器
        HoistApi.getSignPageData(theId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                respon = new String(responseBody);
                setView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void init(View signInPageView) {
        rank = (TextView) signInPageView.findViewById(R.id.sign_rank);
        // The clickable views register this fragment, and their clicks are dispatched by id in
        // onClick.
        rank.setOnClickListener(this);
        lianqian = (TextView) signInPageView.findViewById(R.id.lianqian);
        zongqian = (TextView) signInPageView.findViewById(R.id.zongqian);
        rela_total = (RelativeLayout) signInPageView.findViewById(R.id.rela_total);
        rela_total.setOnClickListener(this);
        nickname = (TextView) signInPageView.findViewById(R.id.sign_nickname);
        nickname.setOnClickListener(this);
        record = (TextView) signInPageView.findViewById(R.id.sign_record);
        total_int = (TextView) signInPageView.findViewById(R.id.sign_total_int);
        sign_btn = (Button) signInPageView.findViewById(R.id.sign_btn);
        sign_btn.setOnClickListener(this);
        sex = (ImageView) signInPageView.findViewById(R.id.sign_sex);
        portrait = (RoundedImageView) signInPageView.findViewById(R.id.sign_portrait);
        portrait.setOnClickListener(this);
        calendar_last = (ImageButton) signInPageView.findViewById(R.id.calendar_last);
        calendar_last.setOnClickListener(this);
        calendar_next = (ImageButton) signInPageView.findViewById(R.id.calendar_next);
        calendar_next.setOnClickListener(this);
        popupwindow_calendar_month = (TextView) signInPageView.findViewById(R.id.popupwindow_calendar_month);
        calendar = (KCalendar) signInPageView.findViewById(R.id.popupwindow_calendar);

        // The header first shows the calendar's current year and month. For example, month 3 reads
        // "…年3月".
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        // date outlives view recreation while the fragment lives, so a day clicked earlier is
        // shown again with its month and highlight.
        if (date != null) {
            int years = Integer.parseInt(date.substring(0, 4));
            int month = Integer.parseInt(date.substring(5, 7));
            popupwindow_calendar_month.setText(years + "年" + month + "月");
            calendar.showCalendar(years, month);
            calendar.setCalendarDayBgColor(date, R.drawable.sign_desk_calendar_selected);
        }
        // The month part is padded to two digits.
        String mon = String.valueOf(calendar.getCalendarMonth());
        // Pads a one-digit month: 3 becomes "03" and 11 stays "11".
        if (mon.length() == 1) {
            mon = "0" + String.valueOf(calendar.getCalendarMonth());
        } else if (mon.length() == 2) {
            mon = String.valueOf(calendar.getCalendarMonth());
        }

        // this.mon holds the year followed by the two-digit month.
        this.mon = String.valueOf(calendar.getCalendarYear()) + mon;

        // Asks the server for the signed days of the month now shown, to mark them.
        getMonth(this.mon);

        /**
         * 监听所选中的日期
         */
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(5, 7));

                // A click clears every day highlight and stores the clicked day's string in date.
                calendar.removeAllBgColor();

                date = dateFormat;//最后返回给全局 date
            }

        });
        /**
         * 监听当前月份
         */
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            // Only the header text changes here. Marks for the new month are fetched by the arrow
            // cases in onClick.
            public void onCalendarDateChanged(int year, int month) {

                popupwindow_calendar_month.setText(year + "年" + month + "月");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The local mon is always empty here.
        String mon = "";
        if (mon.length() == 1) {
            mon = "0" + String.valueOf(calendar.getCalendarMonth());
        } else if (mon.length() == 2) {
            mon = String.valueOf(calendar.getCalendarMonth());
        }
        switch (v.getId()) {
            case R.id.sign_portrait:
                // The portrait opens PersonalHomePage with this user's own id as "userId".
                Intent intent = new Intent(getActivity().getApplicationContext(), PersonalHomePage.class);
                intent.putExtra("userId", theId);
                startActivity(intent);
                break;
            case R.id.sign_btn:
                if (theId.equals("") || theId == null) {
                    AppContext.showToastShort("请登录！");
                    Intent intent1 = new Intent(getActivity(), Login.class);
                    getActivity().startActivity(intent1);
                }
                // Signing is sent only when the last page data said "false". While signed is still
                // empty nothing is sent.
                if (signed.equals("false")) {
                    beSign();
                }
                break;
            case R.id.calendar_last:
                calendar.lastMonth();
                // Changing months re-queries marks with the new year and two-digit month.
                this.mon = String.valueOf(calendar.getCalendarYear()) + (calendar.getCalendarMonth() < 10 ? "0" : "") + calendar.getCalendarMonth();
                getMonth(this.mon);
                break;
            case R.id.calendar_next:
                calendar.nextMonth();
                // For example, moving to month 12 sends year + "12", and month 1 sends year +
                // "01".
                this.mon = String.valueOf(calendar.getCalendarYear()) + (calendar.getCalendarMonth() < 10 ? "0" : "") + calendar.getCalendarMonth();
                getMonth(this.mon);
                break;
            case R.id.rela_total:
                // The total area opens the SignRecord list activity.
                Intent intent2 = new Intent(getActivity().getApplicationContext(), SignRecord.class);
                startActivity(intent2);
                break;
        }
        // Runs after every click, whichever case matched.
        super.onClick(v);
    }

    private void getMonth(String mon) {
        //连接服务器
        HoistApi.getMonth(theId, mon, new AsyncHttpResponseHandler() {
            private String str;
            private String attributes1;
            private String list_str;
            private String success2;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Reads success, then attributes, then a "list" array whose objects each carry
                    // a "str". Each value is appended to list, and the full list is marked with
                    // addMarks(list, 0).
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    success2 = jsonObject.getString("success");
                    if (success2.equals("true")) {
                        attributes1 = jsonObject.getString("attributes");
                        JSONObject json_attributes = new JSONObject(attributes1);
                        list_str = json_attributes.getString("list");
                        JSONArray jsonArray = new JSONArray(list_str);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject strMon = jsonArray.getJSONObject(i);
                            str = strMon.getString("str");
                            list.add(str);
                        }
                        calendar.addMarks(list, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void beSign() {
        //连接服务器
        HoistApi.beSign(theId, new AsyncHttpResponseHandler() {
            private String success1;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    success1 = jsonObject.getString("success");
                    // On success it shows a toast, disables the button at once, then calls getData
                    // to reload the counts and the signed flag. Otherwise it shows the server's
                    // "msg".
                    if (success1.equals("true")) {
                        AppContext.showToast("签到成功");
                        sign_btn.setBackgroundColor(sign_btn.getResources().getColor(R.color.def_btn_gray));
                        sign_btn.setClickable(false);
                        getData();
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same "signInPage" name is passed to onPageStart and onPageEnd so the two calls pair
        // up.
        MobclickAgent.onPageStart("signInPage"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("signInPage");
        MobclickAgent.onPause(getActivity());
    }
}
