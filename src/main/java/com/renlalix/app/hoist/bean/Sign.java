/*
 * A plain data holder for one sign-in ranking row, with a getter and setter for each field. Every
 * field is a string, including ranking and continuousSignDays, so sorting or arithmetic on them
 * needs parsing first.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * 签到排行中的一项，由 JsonUtils.signList / XmlUtils.JsonToSign 从 attributes.list 或 list 数组填入。
 * alias、headPic、userId（user.id）、sex 取自该项的 user 对象。
 */
public class Sign extends Entity {

	public String alias;
	public String continuousSignDays;
	public String headPic;
	public String userId;
	public String ranking;
	/**
	 * Compare sex with the strings "1" and "2"; it is not an int as it is in the other user beans.
	 */
	public String sex;	// "1" 男 "2" 女

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getContinuousSignDays() {
		return continuousSignDays;
	}

	public void setContinuousSignDays(String continuousSignDays) {
		this.continuousSignDays = continuousSignDays;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
