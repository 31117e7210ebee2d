/*
 * Single shared login check for the store page. It reads the "id" from the userInfo preferences on
 * every call.
 */
package com.renlalix.app.hoist.ui.tool;

import android.content.Context;

import com.renlalix.app.AppContext;

/**
 * 商城页面所用的当前登录用户：登录标记为 userInfo 中的 id，空串表示未登录
 */
public class User {

	private static final User INSTANCE = new User();

	public static User getInstance() {
		return INSTANCE;
	}

	public boolean isLogin() {
		return !getUserId().equals("");
	}

	public String getUserId() {
		// Nothing is cached, so a login or logout shows up on the next call.
		return AppContext.getInstance().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", "");
	}
}
