/*
 * Holds the third-party profile fields (open id, avatar, alias, sex, source) that are sent for
 * login.
 */
package com.renlalix.app.reg_login;

import com.renlalix.app.bean.Entity;

public class LoginBean extends Entity {
	public static class param {
		public String openId = "";
		public String headPic = "";
		public String alias = "";
		public String sex = "";
		public String sorce = "";
	}
}
