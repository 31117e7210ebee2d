/*
 * Hosts the rental demand screen. onCreate puts the WantRent list fragment into R.id.container and
 * relabels the action bar text button "发布". That button opens RentPost and closes this activity.
 * onResume and onPause report the page's start and end to Umeng analytics.
 */
package com.renlalix.app.hoist.ui.home.rent;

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
import com.renlalix.app.hoist.ui.home.post.RentPost;

/**
 * 我要求租
 * 
 */
public class WantRentActivity extends BaseActivity implements OnSendClickListener {
	public WantRentFragment wantRentFragment;
	public FragmentTransaction trans;
	public WantRent wantRent;
	public User user;

	public WantRentActivity() {
		this.wantRentFragment = new WantRentFragment();
		// Both fragments are built when the activity object is constructed, but only wantRent is
		// placed in the container.
		this.wantRent = new WantRent();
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
	protected int getLayoutId() {
		return R.layout.my_forum_activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.my_forum_activity);	
		AppContext.mobclickAgent();
		trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, wantRent);
		// commitAllowingStateLoss lets the commit go ahead even after state has been saved; the
		// change may then be lost when the activity is restored.
		trans.commitAllowingStateLoss();
		// 发布按钮
		TextView text_certain = (TextView)this.findViewById(R.id.text_certain);
		text_certain.setText("发布");
		text_certain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WantRentActivity.this, RentPost.class);
				startActivity(intent);
				// Finishing here means pressing back on the post screen does not return to this
				// list.
				finish();
			}
		});
	}
	@Override
	protected boolean haveTextCertain() {
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page start is paired with onPageEnd in onPause under the same name, so time on the
		// page is counted.
		MobclickAgent.onPageStart("WantRentActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WantRentActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {
		
	}
	@Override
	public void initData() {
		
	}
	@Override
	public void onClickSendButton(Editable sendContent) {
		
	}
	@Override
	public void onClickFlagButton() {
		
	}
	@Override
	public void onClick(View v) {
		
	}
}
