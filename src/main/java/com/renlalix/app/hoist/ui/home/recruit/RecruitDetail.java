/*
 * Shows one recruitment post, identified by the "subjectId" intent extra. onCreate binds views in
 * init and then calls getBuy to request the post. When the reply's "success" is not "false",
 * getBuy copies nested JSON fields into the String fields and calls setInit to fill the screen.
 * setInit therefore runs only after every field it reads has been assigned. It fills two tag grids
 * and sizes them with setListViewHeight, and the poster header and phone row open the poster's
 * profile and the dialer.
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
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJBitmap;

public class RecruitDetail extends BaseActivity implements View.OnClickListener {
	protected String subjectId;
	protected TextView brand, title, type, time, weight, dunwei, baochi,
			ieye, pinpai, dizhi, suozaidi, jianjie, nickname;
	protected TextView updateTime;
	protected String ptypeName, certification, minPrice, createTime, jobs,
			brandName, regionName, remark, companyid, alias;
	/**
	 * These lists hold the rows of the certificate and benefit grids; each row maps "img" to a
	 * drawable id and "pai" to its label, matching the SimpleAdapter keys in setInit.
	 */
	protected List<Map<String, Object>> cp_list, rq_list;
	protected String tonsMax, tonsMin, attributes, sex, userId, phone, userVo,
			recruit, success, viewNum, headPic;
	protected MyGridView benefit, certificat;
	protected TextView qita;
	protected LinearLayout host, host_phone;
	protected ImageView host_protrait;
	protected String[] cers, benes;
	/**
	 * company stays "" unless the reply carries a non-null "company" object, and setInit uses that
	 * to decide whether to show the company fields.
	 */
	private String company = "", companyName = "", content = "", benefits;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_detail);
		AppContext.mobclickAgent();
		// subjectId has to be set before getBuy, which sends it as the request key.
		subjectId = getIntent().getStringExtra("subjectId");
		cp_list = new ArrayList<Map<String, Object>>();
		rq_list = new ArrayList<Map<String, Object>>();
		init();
		getBuy();
	}

	private void setInit() {
		// certification is a comma-separated list of codes. Known codes get fixed Chinese labels,
		// and any other code has "证" appended, e.g. "A2" becomes "A2证".
		if (!certification.equals("")) {
			cers = certification.split("[,]");
			for (int i = 0; i < cers.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", R.drawable.ic_yes);
				if (cers[i].equals("CZZ")) {
					cers[i] = "操作证";
				} else if (cers[i].equals("ZHZ")) {
					cers[i] = "指挥证";
				} else if (cers[i].equals("HZ")) {
					cers[i] = "护照";
				} else if (cers[i].equals("GATXZ")) {
					cers[i] = "港澳通行证";
				} else {
					cers[i] = cers[i] + "证";
				}
				map.put("pai", cers[i]);
				cp_list.add(map);
			}

			SimpleAdapter adapters = new SimpleAdapter(getApplicationContext(),
					cp_list, R.layout.chepai_item, new String[] { "img", "pai" },
					new int[] { R.id.chepai_img, R.id.chepai_txt });
			certificat.setAdapter(adapters);
			// The grid is resized only after its adapter is set, so the measurement sees the new
			// rows.
			setListViewHeight(certificat);
		}
		// Benefits are split the same way as certificates, but each label is shown exactly as
		// received.
		if (!benefits.equals("")) {
			benes = benefits.split("[,]");
			for (int i = 0; i < benes.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", R.drawable.ic_yes);
				map.put("pai", benes[i]);
				rq_list.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
					rq_list, R.layout.chepai_item, new String[] { "img", "pai" },
					new int[] { R.id.chepai_img, R.id.chepai_txt });
			benefit.setAdapter(adapter);
			setListViewHeight(benefit);
		}
			
		KJBitmap kjBitmap = new KJBitmap();
		brand.setText(brandName);
		title.setText(jobs);
		// createTime feeds both the relative time label and the update line, which appends "更新".
		updateTime.setText(StringUtils.friendly_time(createTime)+"更新");
		time.setText(StringUtils.friendly_time(createTime));
		type.setText(ptypeName);
		weight.setText(minPrice);
		// Tonnage is shown as a range, e.g. tonsMin 8 and tonsMax 25 give "8-25吨".
		dunwei.setText(tonsMin+"-"+tonsMax+"吨");
		ieye.setText("已有" + viewNum + "人浏览");
		pinpai.setText(brandName);
		qita.setText(remark);
		nickname.setText(alias);
		suozaidi.setText(regionName);
		String imgPATH;
		// A headPic that already starts with "http" is used as is; any other value is treated as a
		// path relative to the fixed image server.
		if (headPic.startsWith("http")) {
			imgPATH = headPic;
		} else {
			imgPATH = "http://pic.example:8080/" + headPic;
		}
		kjBitmap.display(host_protrait, imgPATH);
		// Company name, region and introduction are shown only when the reply carried a company
		// object.
		if(!company.equals("")){
			baochi.setText(companyName);
			dizhi.setText(regionName);
			jianjie.setText(content);
		}
		
	}
	private void init() {
		brand = (TextView) findViewById(R.id.recruit_detail_brand);
		title = (TextView) findViewById(R.id.recruit_detail_title);
		updateTime = (TextView) findViewById(R.id.recruit_detail_updateTime);
		weight = (TextView) findViewById(R.id.recruit_detail_weight);
		type = (TextView) findViewById(R.id.recruit_detail_type);
		time = (TextView) findViewById(R.id.recruit_detail_time);
		ieye = (TextView) findViewById(R.id.recruit_detail_ieye);
		dunwei = (TextView) findViewById(R.id.recruit_detail_dunwei);
		baochi = (TextView) findViewById(R.id.recruit_detail_baochi);
		pinpai = (TextView) findViewById(R.id.recruit_detail_pinpai);
		dizhi = (TextView) findViewById(R.id.recruit_detail_dizhi);
		suozaidi = (TextView) findViewById(R.id.recruit_detail_suozaidi);
		jianjie = (TextView) findViewById(R.id.recruit_detail_jianjie);
		nickname = (TextView) findViewById(R.id.recruit_detail_nickName);
		host = (LinearLayout) findViewById(R.id.recruit_detail_host);
		host.setOnClickListener(this);
		host_protrait = (ImageView) findViewById(R.id.recruit_detail_protrait);
		host_phone = (LinearLayout) findViewById(R.id.recruit_detail_phone);
		host_phone.setOnClickListener(this);
		benefit = (MyGridView) findViewById(R.id.recruit_detail_benefit);
		certificat = (MyGridView) findViewById(R.id.recruit_detail_certificat);
		qita = (TextView) findViewById(R.id.recruit_detail_qita);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recruit_detail_host:
			// userId is set only after the detail request succeeds, so it may still be null when
			// tapped before then.
			if (userId != null && !userId.equals("")) {
				Intent intent = new Intent(RecruitDetail.this,
						PersonalHomePage.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			}
			break;
		case R.id.recruit_detail_phone:
			// This opens the dialer with the number filled in; it does not place the call.
			Intent intent_two = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phone));
			intent_two.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent_two);
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	protected String getActionBarTitle1() {
		return "招聘机手";
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	private void getBuy() {
		HoistApi.getRecruitDetail(subjectId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// The reply nests JSON as strings: attributes holds company and recruit, and
					// recruit holds userVo, so each is read with getString and parsed again.
					JSONObject jsonObject = new JSONObject(new String(arg2));
					success = jsonObject.getString("success");
					// Only the exact string "false" stops processing; a missing "success" key
					// throws JSONException instead.
					if (!success.equals("false")) {
						attributes = (String) jsonObject.getString("attributes");
						JSONObject json_attr = new JSONObject(attributes);
						// isNull is true both for an absent key and for a JSON null, so posts
						// without a company leave company as "".
						if(!json_attr.isNull("company")){
							company = (String) json_attr.getString("company");
							JSONObject json_com = new JSONObject(company);
							companyName = json_com.getString("companyName");
							content = json_com.getString("content");
							regionName = json_com.getString("regionName");
						}
						recruit = (String) json_attr.getString("recruit");
						JSONObject json_recruit = new JSONObject(recruit);
						benefits = (String) json_recruit.getString("benefits");
						brandName = json_recruit.getString("brandName");
						certification = json_recruit.getString("certification");
						createTime = json_recruit.getString("createTime");
						jobs = json_recruit.getString("jobs");
						minPrice = json_recruit.getString("minPrice");
						phone = json_recruit.getString("phone");
						ptypeName = json_recruit.getString("ptypeName");
						remark = json_recruit.getString("remark");
						sex = json_recruit.getString("sex");
						tonsMax = json_recruit.getString("tonsMax");
						tonsMin = json_recruit.getString("tonsMin");
						userId = json_recruit.getString("userId");
						viewNum = json_recruit.getString("viewNum");
						userVo = json_recruit.getString("userVo");
						JSONObject json_user = new JSONObject(userVo);
						alias = json_user.getString("alias");
						headPic = json_user.getString("headPic");
						// If any getString above throws, the catch only logs the error, setInit is
						// skipped and the views keep their layout defaults.
						setInit();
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
	 * Builds each item and measures it unconstrained (measure(0, 0) is UNSPECIFIED mode), then
	 * sums the heights. It adds the grid's current height times (count - 1) and keeps two thirds
	 * of the result.
	 */
	public void setListViewHeight(GridView listView) {
		int totalHeight = 0;
		ListAdapter listAdapter = listView.getAdapter();
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three 40 px items and a grid height of 50 give 50*2+120 = 220, and the next
		// line makes it 220/3*2 = 73*2 = 146, since integer division truncates first.
		params.height = listView.getHeight()
				* (listAdapter.getCount() - 1) + totalHeight;
		params.height = params.height/3*2;
		listView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same "RecruitDetail" name, so
		// the two calls pair up for page timing.
		MobclickAgent.onPageStart("RecruitDetail");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RecruitDetail");
		MobclickAgent.onPause(this);
	}
}
