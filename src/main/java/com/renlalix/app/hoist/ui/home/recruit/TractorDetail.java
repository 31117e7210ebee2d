/*
 * Shows one job seeker's posting, identified by the "subjectId" intent extra. onCreate binds the
 * views in init and then calls getTractor. getTractor's success callback unpacks nested JSON
 * (attributes, then job, then user) into the string fields, and only after that does setInit copy
 * them into the views. Certificate codes become rows in a grid whose height setListViewHeight sets
 * from its items. Tapping the publisher block opens PersonalHomePage, and tapping the phone row
 * opens the dialer.
 */
package com.renlalix.app.hoist.ui.home.recruit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.MyGridView;
import com.renlalix.app.widget.roundedimageview.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TractorDetail extends BaseActivity implements View.OnClickListener {

	protected RoundImageView portrait;// 头像
	protected TextView name;// 姓名
	protected TextView updateTime;// 更新时间
	protected TextView age;// 年龄
	protected TextView time;// 时间
	protected TextView year;// 工作年限
	protected TextView ieye;// 浏览人数
	protected TextView leixing;// 设备类型
	protected TextView gangwei;// 岗位类型
	protected TextView xinzi;// 期望薪资
	protected TextView dunwei;// 吨位范围
	protected TextView pinpai;// 品牌
	protected TextView area;// 工作地区
	protected TextView introduce;// 自我介绍
	protected LinearLayout host;// 管理员信息
	protected ImageView host_protrait;// 管理员头像
	protected TextView host_nickName;// 管理员昵称
	protected LinearLayout host_phone;// 拨打管理员电话
	protected MyGridView certificat;// 证件
	/**
	 * The string fields start as "" so optional JSON keys that are absent or null leave them empty
	 * rather than null.
	 */
	protected String success = "";
	protected String subjectId;
	protected String attributes = "";
	protected String job = "";
	protected String user = "";
	protected String t_age = "";
	protected String certificateNames = "";
	protected String expectSalary = "";
	protected String headPicUrl = "";
	protected String jobStationName = "";
	protected String linkmanName = "";
	protected String linkmanTel = "";
	protected String minTonnage = "";
	protected String maxTonnage = "";
	protected String postingTime = "";
	protected String postingUserId = "";
	protected String selfIntroduce = "";
	protected String tonnage = "";
	protected String typeName = "";
	protected String viewCount = "";
	protected String workCityNames = "";
	protected String workingYears = "";
	protected String alias = "";
	protected String headPic = "";
	protected String[] cers;
	protected String brand = "";
	/**
	 * Grid rows, each holding an "img" icon and a "pai" label. The list is created once in
	 * onCreate, so every setInit call appends to it.
	 */
	protected List<Map<String, Object>> cp_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tractor_detail);
		AppContext.mobclickAgent();
		subjectId = getIntent().getStringExtra("subjectId");
		cp_list = new ArrayList<Map<String, Object>>();
		init();
		getTractor();
	}

	/***
	 * 显示机手信息
	 */
	private void setInit() {
		// An empty certificate string skips the grid entirely. Otherwise the string is split on
		// commas and each known code is swapped for its label; for example, "CZZ,HZ" gives two
		// rows, 操作证 and 护照, while unknown codes are shown unchanged.
		if (!certificateNames.equals("")) {
			cers = certificateNames.split("[,]");
			for (int i = 0; i < cers.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", R.drawable.ic_yes);
				if (cers[i].equals("CZZ")) {
					cers[i] = "操作证";
				}
				if (cers[i].equals("ZHZ")) {
					cers[i] = "指挥证";
				}
				if (cers[i].equals("HZ")) {
					cers[i] = "护照";
				}
				if (cers[i].equals("GATXZ")) {
					cers[i] = "港澳通行证";
				}
				map.put("pai", cers[i]);
				cp_list.add(map);
			}
			// The "img" and "pai" keys map in order onto chepai_img and chepai_txt in each row
			// layout.
			SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
					cp_list, R.layout.chepai_item, new String[] { "img", "pai" }, new int[] {
							R.id.chepai_img, R.id.chepai_txt });
			certificat.setAdapter(adapter);
			// Called after setAdapter because setListViewHeight reads the grid's adapter.
			setListViewHeight(certificat);
		}
		// host_protrait shows the user's headPic, while portrait, further down, shows the
		// posting's headPicUrl.
		ImageUtils.showImage(getApplicationContext(),
				R.drawable.personal_head_default, headPic, host_protrait);
		name.setText(alias);
		updateTime.setText(StringUtils.friendly_time(postingTime) + "更新");
		age.setText(t_age + "岁");
		time.setText(StringUtils.friendly_time(postingTime));
		year.setText(workingYears);
		ieye.setText("已有" + viewCount + "人浏览");
		leixing.setText(typeName);
		gangwei.setText(jobStationName);
		xinzi.setText(expectSalary);
		dunwei.setText(tonnage + "吨");
		area.setText(workCityNames);

		// A brand of "0" is shown as blank text.
		if (brand.equals("0")) {
			pinpai.setText("");
		} else {
			pinpai.setText(brand);
		}
		introduce.setText(selfIntroduce);
		host_nickName.setText(linkmanName);
		ImageUtils.showImage(getApplicationContext(),
				R.drawable.personal_head_default, headPicUrl, portrait);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		portrait = (RoundImageView) findViewById(R.id.tractor_portrait);
		portrait.setOnClickListener(this);
		name = (TextView) findViewById(R.id.tractor_name);
		name.setOnClickListener(this);
		updateTime = (TextView) findViewById(R.id.tractor_updateTime);
		age = (TextView) findViewById(R.id.tractor_age);
		time = (TextView) findViewById(R.id.tractor_time);
		year = (TextView) findViewById(R.id.tracor_year);
		ieye = (TextView) findViewById(R.id.tractor_ieye);
		leixing = (TextView) findViewById(R.id.tractor_leixing);
		gangwei = (TextView) findViewById(R.id.tractor_gangwei);
		xinzi = (TextView) findViewById(R.id.tractor_xinzi);
		dunwei = (TextView) findViewById(R.id.tractor_dunwei);
		pinpai = (TextView) findViewById(R.id.tractor_pinpai);
		area = (TextView) findViewById(R.id.tractor_area);
		introduce = (TextView) findViewById(R.id.tractor_introduce);
		host = (LinearLayout) findViewById(R.id.tractor_host);
		host.setOnClickListener(this);
		host_protrait = (ImageView) findViewById(R.id.tractor_host_protrait);
		host_nickName = (TextView) findViewById(R.id.tractor_host_nickName);
		host_phone = (LinearLayout) findViewById(R.id.tractor_host_phone);
		host_phone.setOnClickListener(this);
		certificat = (MyGridView) findViewById(R.id.tractor_detail_certi);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tractor_host: {
			// postingUserId stays "" until the response is parsed, so before that a tap does
			// nothing.
			if (!postingUserId.equals("")) {
				Intent intent = new Intent(TractorDetail.this,
						PersonalHomePage.class);
				intent.putExtra("userId", postingUserId);
				startActivity(intent);
			}
			break;
		}
		case R.id.tractor_host_phone: {
			// ACTION_DIAL only opens the dialer with the number filled in; before loading, the
			// number is empty and the URI is just "tel:".
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ linkmanTel));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
		}
	}

	/**
	 * 获取具体的机手信息
	 */
	private void getTractor() {
		HoistApi.getTractorDetail(subjectId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// The body is decoded with the platform default charset. Any getString on a
					// missing key throws JSONException, which skips setInit, so the views keep
					// their layout defaults.
					JSONObject jsonObject = new JSONObject(new String(arg2));
					success = jsonObject.getString("success");
					attributes = jsonObject.getString("attributes");
					// The attributes, job and user values are read as strings and then parsed
					// again as objects.
					JSONObject json_attr = new JSONObject(attributes);
					job = json_attr.getString("job");
					JSONObject json_job = new JSONObject(job);
					t_age = json_job.getString("age");
					// isNull is true for both absent and null keys, so these optional fields keep
					// their "" default instead of aborting the parse.
					if (!json_job.isNull("brandName")) {
						brand = json_job.getString("brandName");
					}
					if (!json_job.isNull("certificateNames")) {
						certificateNames = json_job
								.getString("certificateNames");
					}
					expectSalary = json_job.getString("expectSalary");
					if (!json_job.isNull("headPicUrl")) {
						headPicUrl = json_job.getString("headPicUrl");
					}
					jobStationName = json_job.getString("jobStationName");
					linkmanName = json_job.getString("linkmanName");
					linkmanTel = json_job.getString("linkmanTel");
					minTonnage = json_job.getString("minTonnage");
					maxTonnage = json_job.getString("maxTonnage");
					postingTime = json_job.getString("postingTime");
					postingUserId = json_job.getString("postingUserId");
					selfIntroduce = json_job.getString("selfIntroduce");
					tonnage = json_job.getString("tonnage");
					typeName = json_job.getString("typeName");
					viewCount = json_job.getString("viewCount");
					workCityNames = json_job.getString("workCityNames");
					workingYears = json_job.getString("workingYears");
					user = json_job.getString("user");
					JSONObject json_user = new JSONObject(user);
					alias = json_user.getString("alias");
					if (!json_user.isNull("headPic")) {
						headPic = json_user.getString("headPic");
					}
					setInit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

			}
		});
	}

	@Override
	protected String getActionBarTitle1() {
		return "机手信息";
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	/**
	 * 根据GridView内容重新设置gridview的高度。
	 * 
	 * @param gridView
	 */
	public void setListViewHeight(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		int totalHeight = 0;
		// The grid must already have an adapter, or this dereference fails.
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Integer arithmetic: with getHeight() at 0 and three items 60 px tall, (0*2 + 180) / 3 *
		// 2 = 60 * 2 = 120.
		params.height = (gridView.getHeight() * (listAdapter.getCount() - 1) + totalHeight) / 3 * 2;
		gridView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This screen reports to analytics under the same page name that TractorActivity uses.
		MobclickAgent.onPageStart("TractorActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TractorActivity");
		MobclickAgent.onPause(this);
	}
}
