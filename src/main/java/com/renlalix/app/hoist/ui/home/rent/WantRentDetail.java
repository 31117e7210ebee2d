/*
 * Shows one rental demand post. onCreate takes the post id from the intent, binds the views, then
 * requests the detail. The success callback unpacks nested JSON (top level, then attributes, then
 * rent, then user) into string fields, and setInit then writes them into the views and loads the
 * avatar. Until that callback finishes, the data fields stay null. A tap on the poster block opens
 * their home page, and a tap on the phone block opens the dialer.
 */
package com.renlalix.app.hoist.ui.home.rent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

/**
 * 
 * 求租/发布详情界面
 * 
 */
public class WantRentDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the "subjectId" extra that the list screen sets, and used as the key of the detail
	 * request.
	 */
	protected String subjectId;
	// 吨位 更新 类型
	protected TextView tons;
	protected TextView updateTime;
	// 价格 发布时间 浏览次数
	protected TextView weight;
	protected TextView time;
	protected TextView ieye;
	// 地点 进车时间 租期 联系人 个人主页 电话
	protected TextView area;
	protected TextView entryTime;
	protected TextView duration;
	protected TextView nickName;
	protected LinearLayout host;
	protected LinearLayout host_phone;
	// 补充
	protected TextView buchong;
	// 服务端返回的数据
	protected String attributes;
	protected String rent;
	protected String postingUserId;
	protected String w_entryTime;
	protected String viewNum;
	protected String rentalType;
	protected String customRentalAmountName;
	protected String postingTime;
	protected String linkmanName;
	protected String tipsContent;
	protected String typeName;
	protected String provinceName;
	protected String cityName;
	protected String areaName;
	protected String linkmanTel;
	protected String tonnage;
	protected String user;
	protected String headPic;
	protected String success;
	protected String w_duration;
	protected ImageView host_protrait;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.want_rent_detail);
		AppContext.mobclickAgent();
		this.subjectId = getIntent().getStringExtra("subjectId");
		// init must run before getRent, so the views are bound before the callback's setInit uses
		// them.
		init();
		getRent();
	}

	private void setInit() {
		KJBitmap kjb = new KJBitmap();
		// For example, tonnage "25" and typeName "汽车吊" give "25吨汽车吊".
		tons.setText(tonnage + "吨"+ typeName);
		updateTime.setText(StringUtils.friendly_time(postingTime) + "更新");
		// rentalType "2" means the price is negotiable; any other value shows the amount in 万元, so
		// "3" shows "3万元".
		if (rentalType.equals("2")) {
			weight.setText("价格面议");
		}else {
			weight.setText(customRentalAmountName + "万元");
		}
		time.setText(StringUtils.friendly_time(postingTime));
		ieye.setText("已有" + viewNum + "人浏览");
		entryTime.setText(w_entryTime);
		duration.setText(w_duration);
		buchong.setText(tipsContent);
		nickName.setText(linkmanName);
		// The three place names are joined with no separator.
		area.setText(provinceName + cityName + areaName);
		String url;
		// A headPic that starts with "http" is used as it is; anything else is treated as a path
		// on the fixed image host.
		if (headPic.startsWith("http"))
			url = headPic;
		else
			url = "http://pic.hoist.example:8080/" + headPic;
		kjb.display(host_protrait, url);
	}

	private void init() {
		tons = (TextView) findViewById(R.id.want_rent_tons);
		updateTime = (TextView) findViewById(R.id.want_rent_updateTime);
		weight = (TextView) findViewById(R.id.want_rent_weight);
		time = (TextView) findViewById(R.id.want_rent_time);
		ieye = (TextView) findViewById(R.id.want_rent_ieye);
		area = (TextView) findViewById(R.id.want_rent_area);
		entryTime = (TextView) findViewById(R.id.want_rent_entryTime);
		duration = (TextView) findViewById(R.id.want_rent_duration);
		buchong = (TextView) findViewById(R.id.want_rent_buchong);
		nickName = (TextView) findViewById(R.id.want_rent_nickName);
		host = (LinearLayout) findViewById(R.id.want_rent_host);
		host.setOnClickListener(this);
		host_protrait =(ImageView) findViewById(R.id.want_rent_protrait);
		host_phone = (LinearLayout) findViewById(R.id.want_rent_phone);
		host_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 个人主页
		case R.id.want_rent_host:
			// 数据加载完成前 postingUserId 为空
			if (postingUserId != null && !postingUserId.equals("")) {
				Intent user_host = new Intent(this, PersonalHomePage.class);
				user_host.putExtra("userId", postingUserId);
				startActivity(user_host);
			}	
			break;
		// 拨打电话
		case R.id.want_rent_phone:
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Intent phone = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:" + linkmanTel));
			phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phone);
			break;
		default:
			break;
		}
	}

	private void getRent() {
		HoistApi.getRentDetail(subjectId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// arg2 is the response body, decoded with the platform default charset.
					JSONObject json = new JSONObject(new String(arg2));
					// getString throws JSONException for a missing key; the catch only logs, so
					// setInit is skipped and the views keep their layout defaults.
					success = json.getString("success");
					attributes = json.getString("attributes");
					// 解析attritbutes
					JSONObject json1 = new JSONObject(attributes);
					rent = json1.getString("rent");
					// 解析rent
					JSONObject json2 = new JSONObject(rent);
					postingUserId = json2.getString("postingUserId");
					linkmanName = json2.getString("linkmanName");
					viewNum = json2.getString("viewNum");
					rentalType = json2.getString("rentalType");
					tipsContent = json2.getString("tipsContent");
					postingTime = json2.getString("postingTime");
					customRentalAmountName = json2.getString("customRentalAmountName");
					// The server's "entryDate" is kept as w_entryTime and shown in the entry time
					// view.
					w_entryTime = json2.getString("entryDate");
					provinceName = json2.getString("provinceName");
					cityName = json2.getString("cityName");
					areaName = json2.getString("areaName");
					typeName = json2.getString("typeName");
					linkmanTel = json2.getString("linkmanTel");
					tonnage = json2.getString("tonnage");
					w_duration = json2.getString("duration");
					user = json2.getString("user");
					// 解析个人信息
					JSONObject json5 = new JSONObject(user);
					headPic = json5.getString("headPic");					
					// setInit runs only after every field has parsed, so the views are filled all
					// together or not at all.
					setInit();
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
	protected String getActionBarTitle1() {
		return "求租信息";
	}
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, for analytics.
		MobclickAgent.onPageStart("WantRentDetail"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WantRentDetail");
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {
		
	}
	@Override
	public void initData() {
		
	}
}
