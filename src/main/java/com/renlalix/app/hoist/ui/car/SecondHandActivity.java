/*
 * Hosts a `HoistList` fragment in `R.id.container` under the second-hand market title. The
 * action-bar text button opens `WantBuyPost` and closes this screen. `onResume` and `onPause`
 * report page start and end to `MobclickAgent` for analytics.
 */
package com.renlalix.app.hoist.ui.car;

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
import com.renlalix.app.hoist.ui.home.post.WantBuyPost;
import com.renlalix.app.hoist.ui.home.rent.WantRentFragment;

public class SecondHandActivity extends BaseActivity implements OnSendClickListener{
	
	public WantRentFragment wantRentFragment = new WantRentFragment();
	public HoistList wantRent = new HoistList();
	public FragmentTransaction trans;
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
		return "二手市场";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_forum_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forum_activity);
		/**
		 * 初始化mobclickAgent
		 */
		AppContext.mobclickAgent();
		
		trans = getSupportFragmentManager().beginTransaction();
		// `commitAllowingStateLoss` commits even if the activity state has already been saved; the
		// transaction can then be lost on restore instead of throwing.
		trans.replace(R.id.container, wantRent).commitAllowingStateLoss();
		TextView certain = (TextView) findViewById(R.id.text_certain);
		certain.setText("我要买车");
		certain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecondHandActivity.this,WantBuyPost.class);
				startActivity(intent);
				// Finishing here means going back from the post screen does not return to this
				// one.
				finish();
			}
		});
	}

	@Override
	public void onClickSendButton(final Editable imgStr)  {
	}

	@Override
	public void onClickFlagButton() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // `onPause` uses the same page name, so the analytics time for this page runs from
	    // `onResume` to `onPause`.
	    MobclickAgent.onPageStart("SecondHandActivity"); 
	    MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("SecondHandActivity");
	    MobclickAgent.onPause(this);
	}
}
