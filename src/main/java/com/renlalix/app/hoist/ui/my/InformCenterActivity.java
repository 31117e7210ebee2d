/*
 * Tabbed message center. initView labels the four tabs with the unread counts stored in the
 * inform_count preferences and routes their clicks to onClick. show swaps in the tab's fragment
 * and tells the server that kind of message has been read. On success it clears the stored count
 * and the tab label. The TABS, NAMES, COUNTS, CODES and pages arrays are parallel, so index i
 * means the same tab in each.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;

import org.apache.http.Header;

/**
 * 消息中心：评论、点赞、关注、系统消息四个标签；标签上显示 InformService 记下的未读条数，
 * 打开一个标签即告诉服务器该类消息已读。
 */
public class InformCenterActivity extends BaseActivity {

	private static final int[] TABS = { R.id.my_tab1, R.id.my_tab2, R.id.my_tab3, R.id.my_tab4 };
	private static final String[] NAMES = { "评论", "点赞", "关注", "系统消息" };
	/** 各标签在 inform_count 里的条数键，和请求里的消息类别 */
	private static final String[] COUNTS = { "comment", "praise", "attention", "systemMessage" };
	private static final String[] CODES = { "ReplyForumMessage", "UpForumMessage", "attentionMessage", "systemMessage" };
	/**
	 * Each tab's fragment is created once per activity and reused on every switch.
	 */
	private final Fragment[] pages = { new Inform_Comment(), new Inform_Praise(), new Inform_Concern(), new Inform_System() };
	private int current;

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "消息中心";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_tabs;
	}

	@Override
	public void initView() {
		SharedPreferences counts = getSharedPreferences("inform_count", MODE_PRIVATE);
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = (TextView) findViewById(TABS[i]);
			String n = counts.getString(COUNTS[i], "");
			// A count of "" or "0" shows the bare name; "3" shows the name followed by "(3)".
			tab.setText(n.equals("") || n.equals("0") ? NAMES[i] : NAMES[i] + "(" + n + ")");
			tab.setVisibility(View.VISIBLE);
			tab.setOnClickListener(this);
		}
	}

	@Override
	public void initData() {
		show(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			// Clicking the tab already shown does nothing, so it is neither reloaded nor reported
			// as read again.
			if (TABS[i] == v.getId() && i != current) {
				show(i);
			}
		}
	}

	private void show(final int index) {
		// current is set before the request, so a second click on the same tab is ignored while
		// the request is pending.
		current = index;
		for (int i = 0; i < TABS.length; i++) {
			findViewById(TABS[i]).setSelected(i == index);
		}
		// commitAllowingStateLoss lets the swap go through even after the activity state has been
		// saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.my_tab_content, pages[index])
				.commitAllowingStateLoss();
		String userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("id", "");
		HoistApi.getMyInformCondition(userId, CODES[index], new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Index 1 clears the "praise" count after the "UpForumMessage" call succeeds; on
				// failure the count and label stay as they were.
				getSharedPreferences("inform_count", MODE_PRIVATE).edit().putString(COUNTS[index], "").commit();
				((TextView) findViewById(TABS[index])).setText(NAMES[index]);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
}
