/*
 * Hosts a PersonalPostManager fragment, placed into R.id.container in onCreate, under an action
 * bar with a back button and a post-management title. The fragment reads the "userId" extra from
 * this activity's intent, so callers must supply it.
 */
package com.renlalix.app.hoist.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

public class PersonalForumActivity extends BaseActivity {
	public PersonalPostManager personalPostManager = new PersonalPostManager();
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "贴文管理";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_forum_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_forum_activity);
		// 将帖子管理fragment放入容器
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, personalPostManager);
		trans.commit();
	}
	
	/**
	 * Left empty; list interaction is handled inside the fragment.
	 */
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}

}
