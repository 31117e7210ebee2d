/*
 * A plain data holder with four public string fields; only userid has a setter.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * 本地保存的用户信息：用户 id 与所在地区。
 */
public class User extends Entity {

	public String userid;
	public String province;
	public String city;
	public String area;

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
