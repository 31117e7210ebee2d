/*
 * Shows a menu of post types and opens the matching posting screen when one is tapped. onCreate
 * sets the layout, configures the Umeng analytics agent and then calls init, which finds the
 * clickable layouts and makes this activity their click listener. onClick maps each view id to its
 * target activity. onResume and onPause report page start, page end and session time to the same
 * agent.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.ui.car.SellPost;
import com.renlalix.app.hoist.ui.forum.post.ForumPubActivity;

import java.util.List;
import java.util.Map;

public class ChoosePostActivity extends BaseActivity implements View.OnClickListener {

	protected List<Map<String, String>> list_cer;
	String theId = "";
	protected List<Map<String, String>> list_station;
	protected List<Map<String, String>> list_sala;
	protected List<Map<String, String>> list_type;
	protected List<Map<String, String>> list_brand;
	protected LinearLayout recruit;
	protected ImageView recruit_img;
	protected LinearLayout linear6;
	protected LinearLayout linear1;
	protected LinearLayout linear2;
	protected LinearLayout linear3;
	protected LinearLayout linear4;
	protected LinearLayout toForum;
	SharedPreferences sharedPreferences;

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "选择发布类型";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dc_activity_choose_post);
		/** 友盟统计 **/
		MobclickAgent.setDebugMode(true); // 调试用
		// Because automatic page tracking is off, onResume and onPause report this page themselves
		// through onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false); // 设置false，则禁止默认的页面统计方式
		MobclickAgent.setAutoLocation(true);
		// 1000 * 10 is 10,000 ms, so returning to the app within ten seconds continues the same
		// session.
		MobclickAgent.setSessionContinueMillis(1000 * 10);
		// init must come after setContentView, because findViewById returns null before the layout
		// is set and setOnClickListener would then throw.
		init();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// An id without a case falls through the switch and nothing is started.
		switch (v.getId()) {
		case R.id.ll01_cpa:
			intent = new Intent(ChoosePostActivity.this, RentPost.class);
			startActivity(intent);
			break;

		case R.id.ll02_cpa:
			intent = new Intent(ChoosePostActivity.this, LeasePost.class);
			startActivity(intent);
			break;

		case R.id.ll03_cpa:
			intent = new Intent(ChoosePostActivity.this, SellPost.class);
			startActivity(intent);
			break;

		case R.id.ll04_cpa:
			intent = new Intent(ChoosePostActivity.this, WantBuyPost.class);
			startActivity(intent);
			break;

		case R.id.rba_recruit:
			intent = new Intent(ChoosePostActivity.this, RecruitPost.class);
			startActivity(intent);
			break;

		case R.id.ll06_cpa:
			intent = new Intent(ChoosePostActivity.this, TractorPost.class);
			startActivity(intent);
			break;

		case R.id.btn_toForum:
			// Only the forum entry carries an extra: "ptype", set to a fixed category string for
			// ForumPubActivity.
			Intent intent1 = new Intent(ChoosePostActivity.this,
					ForumPubActivity.class);
			intent1.putExtra("ptype", "汽车吊");
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Every id handled in onClick is registered here, so a new entry needs both a listener here
	 * and a case there.
	 */
	public void init() {
		recruit = (LinearLayout) findViewById(R.id.rba_recruit);
		recruit.setOnClickListener(this);

		linear1 = (LinearLayout) findViewById(R.id.ll01_cpa);
		linear1.setOnClickListener(this);

		linear2 = (LinearLayout) findViewById(R.id.ll02_cpa);
		linear2.setOnClickListener(this);

		linear3 = (LinearLayout) findViewById(R.id.ll03_cpa);
		linear3.setOnClickListener(this);

		linear4 = (LinearLayout) findViewById(R.id.ll04_cpa);
		linear4.setOnClickListener(this);

		linear6 = (LinearLayout) findViewById(R.id.ll06_cpa);
		linear6.setOnClickListener(this);

		toForum = (LinearLayout) findViewById(R.id.btn_toForum);
		toForum.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {

	}

	/*****
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The page name matches the one passed to onPageEnd so the agent can pair the two calls.
		MobclickAgent.onPageStart("ChoosePostActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoosePostActivity");
		MobclickAgent.onPause(this);
	}

}
