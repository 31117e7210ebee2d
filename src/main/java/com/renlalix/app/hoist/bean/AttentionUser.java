/*
 * A plain data holder with public fields, so code can use either the fields or the accessors.
 * createTime, levelNum and id have setters but no getters, so they can only be read through the
 * fields.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * 关注 / 粉丝列表中的用户，由 JsonUtils.fansList / XmlUtils.JsonToAttention 从 obj 数组逐项填入。
 * attention 为 "0"、"1"、"2"（关注状态）。
 */
public class AttentionUser extends Entity {

	public String alias;
	public String headPic;
	/**
	 * attentionId and userId are separate string fields; neither is the same field as the int id.
	 */
	public String attentionId;
	public String createTime;
	public String userId;
	public String attention;
	public int sex;	// 1 男 2 女
	/**
	 * levelNum and id stay 0, the Java default, when a parser does not set them.
	 */
	public int levelNum;
	public int id;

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

	public String getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public void setId(int id) {
		this.id = id;
	}
}
