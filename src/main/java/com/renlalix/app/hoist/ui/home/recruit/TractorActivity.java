/*
 * Hosts the Apply fragment in R.id.container under a back-enabled action bar, whose extra text
 * button is relabelled for publishing. Tapping that button opens TractorPost and closes this
 * screen. onResume and onPause report page start and end for "TractorActivity" to MobclickAgent
 * analytics.
 */
package com.renlalix.app.hoist.ui.home.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.hoist.ui.home.post.TractorPost;

public class TractorActivity extends BaseActivity implements OnSendClickListener{
	/**
	 * 招聘页面
	 */
	public RecruitmentFragment recruitmentFragment = new RecruitmentFragment();
	public FragmentTransaction trans;
	/**
	 * 我要求职页面
	 */
	public Apply apply = new Apply();
	public User user;
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected boolean haveTextCertain() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "我要求职";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_forum_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forum_activity);
		AppContext.mobclickAgent();
		trans = this.getSupportFragmentManager().beginTransaction();  
		// commitAllowingStateLoss avoids an IllegalStateException if state has already been saved,
		// at the cost that the replacement can be lost when the activity is restored.
		trans.replace(R.id.container, apply);  
		trans.commitAllowingStateLoss(); 
		TextView tv = (TextView) findViewById(R.id.text_certain);
		tv.setText("发布");
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(TractorActivity.this, TractorPost.class);
				startActivity(intent);
				// Finishing here means leaving the post screen does not return to this one.
				finish();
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
	public void onClick(View arg0) {

	}
	//表情点击
	@Override
	public void onClickFlagButton() {
		
	}
	//发送点击
	@Override
	public void onClickSendButton(Editable str) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visible period is recorded once under the same
		// page name.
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
