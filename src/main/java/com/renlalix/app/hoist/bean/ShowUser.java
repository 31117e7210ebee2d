/*
 * A plain data holder for one user who liked a post, with public fields. subjectId, createTime,
 * levelNum and userId have setters only, so they are read through the fields.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * 点赞用户，由 JsonUtils.praiseList / XmlUtils 从 forum!loadUp 的 obj 数组逐项填入。
 * attention 为 "0"、"1"、"2"（关注状态）。
 */
public class ShowUser extends Entity {

	public String alias;
	public String headPic;
	public String subjectId;
	public String createTime;
	public String attention;
	public int sex;	// 1 男 2 女
	public int levelNum;
	/**
	 * Unlike in AttentionUser, userId here is an int; levelNum and userId stay 0 if a parser
	 * leaves them unset.
	 */
	public int userId;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setLevelNum(int levelNum) {
		this.levelNum = levelNum;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
