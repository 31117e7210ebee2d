/*
 * Fragment showing the current user's own card in the overall sign-in ranking. onCreateView reads
 * the user id from the "userInfo" preferences, starts an asynchronous request through
 * HoistApi.getZongQian, then binds the views in init. The request's success callback stores the
 * body in respon and calls setView, which parses nested JSON and fills in the portrait, nickname,
 * gender icon, consecutive days, rank and update time. Because setView runs only from that
 * callback, which arrives after onCreateView has returned, init has already bound the views when
 * they are written. Clicks on the portrait open PersonalHomePage and clicks on the rules text open
 * WebDoc.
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

public class ZongQianBang extends Fragment implements View.OnClickListener {
    private RoundedImageView portrait;
    private ImageView sex;
    private TextView nickname;
    private TextView lqDays;
    private TextView rank;
    private TextView time;
    private TextView guize;
    protected ListView zongQianList;
    protected SharedPreferences sharedPreferences;
    private String theId = "";
    private String theTime;
    private String respon;
    private String success;
    private String attributes;
    private String updateTime;//更新时间
    private String userSign;
    private String use;
    private String alias;//昵称
    private String headPic;//头像图片路径
    private String continuousSignDays;//连续签到天数
    private String ranking;//签到排名	
    private String gender;//性别1男2女

    public ZongQianBang() {
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_zongqian, container, false);
        sharedPreferences = getActivity().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        getData();
        init(view);
        return view;
    }
    private void setView(){
    	try {
			// Expected shape: success, plus attributes holding updateTime and userSign, which
			// holds ranking, continuousSignDays and user, which holds alias, headPic and sex.
			// getString returns a nested object as its JSON text, which is then parsed again level
			// by level.
			JSONObject jsonObject = new JSONObject(respon);
			success = jsonObject.getString("success");
              // getString turns a JSON boolean true into the text "true", so both a boolean and a
              // string value pass this check.
              if(success.equals("true")){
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
              } else {
              	// Any other success value returns early and leaves every view at its layout
              	// defaults.
              	return;
              }
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing key or malformed body also returns before any view is touched, so a card
			// is never half filled.
			return;
		}
    	 //头像
        KJBitmap kjBitmap = new KJBitmap();
        String picPath;
		// An absolute headPic beginning with "http" is used as is; a relative one such as
		// "upload/a.jpg" is appended to the picture server's base address.
		if (headPic.startsWith("http")) {
			picPath = headPic;
		}
		else
			picPath = "http://pic.forum-app.example:8080/"+headPic;
    	kjBitmap.display(portrait,picPath );
    	//昵称
        nickname.setText(alias);
   	   //性别
        if(gender.equals("1")){
        	sex.setBackgroundResource(R.drawable.frorum_details_gender_male);	
        } else if(gender.equals("2")) {
        	sex.setBackgroundResource(R.drawable.frorum_details_gender_female);	
        }
        //连续签到天数
        lqDays.setText("连续签到"+continuousSignDays+"天");
        //签到排名
        rank.setText(ranking);
        //更新时间
        theTime = StringUtils.getStrTime(updateTime);
        time.setText("数据最后更新时间"+theTime);
    }
    private void init(View view) {
    	portrait = (RoundedImageView) view.findViewById(R.id.zongqian_portrait);
    	portrait.setOnClickListener(this);
        nickname = (TextView) view.findViewById(R.id.zongqian_nickname);
        nickname.setOnClickListener(this);
        lqDays = (TextView) view.findViewById(R.id.zongqian_days);
        rank = (TextView) view.findViewById(R.id.zongqian_myrank);
        time = (TextView) view.findViewById(R.id.zongqian_time);
        guize = (TextView) view.findViewById(R.id.zongqian_guize);
        guize.setOnClickListener(this);
        sex = (ImageView) view.findViewById(R.id.zongqian_sex);
        zongQianList = (ListView) view.findViewById(R.id.lianqian_list);
    }
    private void getData(){
    	// With no stored id no request is sent, so the card keeps its layout defaults.
    	if(!(theId.equals("")||theId == null)){
    		HoistApi.getZongQian(theId, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					// Decodes the body with the platform default charset before setView parses it.
					respon = new String(arg2);
					setView();
				}
				
				// A failed request changes nothing on screen.
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					
				}
			});
    	}
    }
   
    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.zongqian_portrait:
    		// The application context only names the target class; Fragment.startActivity launches
    		// it through the host activity.
    		Intent i = new Intent(getActivity().getApplicationContext(), PersonalHomePage.class);
        	i.putExtra("userId", theId);
        	startActivity(i);
        	break;
    	case R.id.zongqian_guize:
    		// WebDoc reads these two extras: url for the page to load and title for its action
    		// bar.
    		Intent intent = new Intent(getActivity(), WebDoc.class);
            intent.putExtra("url", "http://pic.forum-app.example:8080/html/sign_rule.html");
            intent.putExtra("title", "排名规则说明");
            startActivity(intent);
    	}
    }
}
