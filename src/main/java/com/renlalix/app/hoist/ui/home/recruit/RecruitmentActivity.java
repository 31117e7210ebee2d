/*
 * Screen for posting recruitments. onCreate loads the my_forum_activity layout, places a Repply
 * fragment in R.id.container and relabels the action bar's confirm text as a "发布" button. That
 * button opens RecruitPost and finishes this activity, so leaving the post screen does not return
 * here. The send, flag and click callbacks are empty.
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
import com.renlalix.app.hoist.ui.home.post.RecruitPost;

// 招聘页面，右上角的“发布”按钮进入发布招聘页面
public class RecruitmentActivity extends BaseActivity implements
		OnSendClickListener {

	public FragmentTransaction trans;
	public User user;
	// 显示在容器中的fragment
	public Repply repply = new Repply();

	// 是否有后退按钮
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	// 是否有确定按钮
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

	// 标题名称
	@Override
	protected String getActionBarTitle1() {
		return "我要招聘";
	}

	// 发送点击事件
	@Override
	public void onClickSendButton(Editable emojiContent) {
	}

	@Override
	public void onClickFlagButton() {
	}

	// 获得布局
	@Override
	protected int getLayoutId() {
		return R.layout.my_forum_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_forum_activity);
		AppContext.mobclickAgent();
		// 获得transaction 事务
		trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, repply);
		// 防止出现异常退出
		trans.commitAllowingStateLoss();
		// text_certain is looked up after setContentView and turned into the publish button.
		TextView trueButton = (TextView) findViewById(R.id.text_certain);
		trueButton.setText("发布");
		trueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecruitmentActivity.this,
						RecruitPost.class);
				startActivity(intent);
				RecruitmentActivity.this.finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecruitActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This ends the same "RecruitActivity" page name that onResume started, keeping the pair
		// matched.
		MobclickAgent.onPageEnd("RecruitActivity");
		MobclickAgent.onPause(this);
	}
}
