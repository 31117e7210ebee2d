/*
 * Shows one user's consecutive sign-in record and rank. onCreateView reads the user id stored
 * under "id" in the "userInfo" preferences, starts the request in getData, then binds the views in
 * init. The response body is kept in respon, and setView parses it into string fields before
 * writing them to the views, so setView relies on init having already run. Tapping the avatar
 * opens that user's home page, and tapping the rule label opens a web page that explains the
 * ranking.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

/*
*连签榜
 */

public class LianQianBang extends Fragment implements View.OnClickListener {
    protected SharedPreferences sharedPreferences;
    private RoundedImageView portrait;  //头像
    private TextView nickname;  //昵称
    private TextView lqDays;   //连签天数
    private ImageView sex;      //性别
    private TextView rank;      //排名
    private TextView time;      //更新时间
    private TextView guize;    //连签详细说明
    /**
     * Id read from preferences; it is empty when none is stored, and then no request is made.
     */
    private String theId="";
    private String alias;
    private String headPic;
    private String gender;
    private String continuousSignDays;
    private String ranking;
    private String userSign;//用户签到信息
    private String attributes;
    private String use;
    private String success;
    private String updateTime;
    /**
     * Raw response body, set in onSuccess just before setView parses it.
     */
    private String respon;
    protected ListView lianQianList;//连签列表
    private String theTime;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_lianqian, container, false);
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        // The request starts before init binds the views, so the views must exist by the time the
        // response handler calls setView.
        getData();
        init(view);
        return view;
    }

    private void setView() {
        try {
            // The response is unpacked in nested levels: the top object's success flag, then its
            // attributes object for updateTime and userSign, then userSign for ranking,
            // continuousSignDays and user, then user for alias, headPic and sex. No field is read
            // when success is not the string "true".
            JSONObject jsonObject = new JSONObject(respon);
            success = jsonObject.getString("success");
            if (success.equals("true")){
                attributes = jsonObject.getString("attributes");
                JSONObject json_attr = new JSONObject(attributes);
                updateTime = json_attr.getString("updateTime");
                userSign = json_attr.getString("userSign");
                JSONObject json_us = new JSONObject(userSign);
                ranking = json_us.getString("ranking");
                continuousSignDays = json_us.getString("continuousSignDays");
                use = json_us.getString("user");
                JSONObject json_use = new JSONObject(use);
                alias = json_use.getString("alias");
                headPic = json_use.getString("headPic");
                gender = json_use.getString("sex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is shown while headPic or gender is still unset.
        if (headPic == null || gender == null) {
            return;
        }
        KJBitmap kjBitmap = new KJBitmap();
        String picPath;
        // A headPic that already starts with "http" is used as given; any other value is treated
        // as a path on the image server and gets its base address prepended.
        if (headPic.startsWith("http")) {
            picPath = headPic;
        } else {
            picPath = "http://images.example:8080/" + headPic;
        }
        kjBitmap.display(portrait, picPath);
        nickname.setText(alias);
        // "1" shows the male icon and "2" the female icon; any other value leaves the icon's
        // background as the layout set it.
        if(gender.equals("1")){
           sex.setBackgroundResource(R.drawable.frorum_details_gender_male);
        } else if (gender.equals("2")){
            sex.setBackgroundResource(R.drawable.frorum_details_gender_female);
        }
        // For example, continuousSignDays "7" is shown as 连续签到7天.
        lqDays.setText("连续签到"+ continuousSignDays +"天");
        rank.setText(ranking);
        // updateTime is passed through StringUtils.getStrTime, and the result is appended to the
        // label text.
        theTime = StringUtils.getStrTime(updateTime);
        time.setText("数据最后更新时间"+ theTime);
    }

    private void init(View view) {
        portrait = (RoundedImageView) view.findViewById(R.id.lianqian_portrait);
        // The nickname also gets this listener, but onClick has no case for it, so a nickname tap
        // reaches the default branch and does nothing.
        portrait.setOnClickListener(this);
        nickname = (TextView) view.findViewById(R.id.lianqian_nickname);
        nickname.setOnClickListener(this);
        lqDays = (TextView) view.findViewById(R.id.lianqian_days);
        rank = (TextView) view.findViewById(R.id.lianqian_myrank);
        time = (TextView) view.findViewById(R.id.lianqian_time);
        guize = (TextView)view.findViewById(R.id.lianqian_guize);
        guize.setOnClickListener(this);
        sex = (ImageView) view.findViewById(R.id.lianqian_sex);
        lianQianList = (ListView)view.findViewById(R.id.lianqian_list);
    }

    private void getData() {
        // The request is sent only when theId is non-empty.
        if (!theId.equals("") && theId != null) {
        HoistApi.getLianQian(theId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                respon = new String(responseBody);
                setView();
            }

            // Failures are ignored, so the views keep whatever the layout shows.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击头像,跳转个人主页
            case R.id.lianqian_portrait:
                // Opens the personal home page for the id read from preferences, passed as the
                // "userId" extra.
                Intent intent = new Intent(getActivity().getApplicationContext(), PersonalHomePage.class);
                intent.putExtra("userId", theId);//个人信息的id
                startActivity(intent);
                break;
            //点击连签说明，跳入说明详情界面
            case R.id.lianqian_guize:
                // WebDoc receives the rule page address as the "url" extra and its heading as the
                // "title" extra.
                Intent i = new Intent(getActivity(),WebDoc.class);
                i.putExtra("url", "http://pic.forum-app.example:8080/html/sign_rule.html");
                i.putExtra("title", "排名规则说明");
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
