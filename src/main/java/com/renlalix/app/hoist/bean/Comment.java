/*
 * A plain data holder with public fields and accessors. upNum and subTotal are counts stored as
 * strings, unlike the int counts in Forum, so callers must parse them before doing arithmetic or
 * comparing sizes.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * 帖子详情中的一条评论，由 XmlUtils.JsonToComment 从 forum!getReply 的 obj 数组逐项填入。
 * replyId 取自评论的 id；headPic、alias、sex 取自 subjectState.userVo；integralId、title 取自
 * userVo.integral 的 id 和 title。
 */
public class Comment extends Entity {

	public String replyId;	// 评论 id
	public String userId;
	/**
	 * isup has a setter but no getter, so it is read through the public field.
	 */
	public String isup;
	public String subTotal;	// 回复数
	public String upNum;	// 点赞数
	public String headPic;
	public String alias;
	public String title;	// 等级名称
	public String createTime;
	public String content;
	/**
	 * sex and integralId stay 0, the Java default, when an item lacks them and the parser leaves
	 * them unset. A sex of 0 matches neither 1 nor 2.
	 */
	public int sex;	// 1 男 2 女
	public int integralId;	// 等级 id

	/**
	 * replyId has only a setter; it is read through the public field.
	 */
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setIsup(String isup) {
		this.isup = isup;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getUpNum() {
		return upNum;
	}

	public void setUpNum(String upNum) {
		this.upNum = upNum;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIntegralId() {
		return integralId;
	}

	public void setIntegralId(int integralId) {
		this.integralId = integralId;
	}
}
