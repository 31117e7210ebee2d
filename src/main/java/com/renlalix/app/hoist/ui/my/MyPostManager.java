/*
 * Two tabs, each paired in order with its list fragment.
 */
package com.renlalix.app.hoist.ui.my;

/**
 * 贴文管理：我的帖子、我的回复两个标签。
 */
public class MyPostManager extends MyTabsFragment {

	public MyPostManager() {
		super(new String[] { "我的帖子", "我的回复" }, new MyForumFragment(), new MyReplyFragment());
	}
}
