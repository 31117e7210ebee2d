/*
 * Shows the lease listing screen by putting a LeaseLIst fragment into R.id.container. It labels
 * the text_certain view "发布" and makes it open the LeasePost screen. Page start and end are
 * reported to Umeng analytics on resume and pause. Every OnSendClickListener callback and the
 * initView, initData and onClick hooks are left empty.
 */
package com.renlalix.app.hoist.ui.home.lease;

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
import com.renlalix.app.hoist.ui.home.post.LeasePost;
import com.renlalix.app.hoist.ui.home.rent.WantRentFragment;

public class LeaseActivity extends BaseActivity implements OnSendClickListener{
	public FragmentTransaction trans;
	public User user;
	public WantRentFragment wantRentFragment = new WantRentFragment();
	/**
	 * The fragment that onCreate places into R.id.container.
	 */
	public LeaseLIst wantRent = new LeaseLIst();
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "出租信息";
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
		// The transaction is kept in the public trans field after it is committed.
		trans=getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, wantRent);
		// commitAllowingStateLoss lets the replace commit even after the activity state has been
		// saved, rather than throwing, though the change can then be lost on restore.
		trans.commitAllowingStateLoss(); 
		TextView text=(TextView)findViewById(R.id.text_certain);
		text.setText("发布");
		
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(LeaseActivity.this,LeasePost.class);
				startActivity(intent);
				// The activity finishes after starting LeasePost, so going back from the post
				// screen does not return to this list.
				LeaseActivity.this.finish();
			}
		});

	}
	@Override
	protected boolean haveTextCertain() {

		return true;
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

	@Override
	public void onClickSendButton(Editable arg0) {
		
		
	}

	@Override
	public void onClickFlagButton() {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must be the same string passed to onPageEnd in onPause so Umeng can pair
		// the start and end of the page.
		MobclickAgent.onPageStart("LeaseActivity"); 
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LeaseActivity");
		MobclickAgent.onPause(this);
	}
}
