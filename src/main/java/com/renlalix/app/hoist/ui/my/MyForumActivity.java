/*
 * Hosts the post-management screen: onCreate sets my_forum_activity as the content and replaces
 * its container view with the MyPostManager fragment held in a field. commitAllowingStateLoss does
 * not throw if the activity's state was already saved. The click and send-listener callbacks are
 * empty, so the fragment handles all interaction.
 */
package com.renlalix.app.hoist.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.View;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;

public class MyForumActivity extends BaseActivity implements OnSendClickListener{
	
	/**
	 * Created with the activity, so one fragment instance lasts as long as this screen.
	 */
	public MyPostManager myPostManager = new MyPostManager();

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected String getActionBarTitle1() {
		return "贴文管理";
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_forum_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forum_activity);
		getSupportFragmentManager().beginTransaction();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container,myPostManager);
		trans.commitAllowingStateLoss();
		
	}

	@Override
	public void onClickSendButton(Editable str) {
		
	}

	@Override
	public void onClickFlagButton() {
		
	}

}
