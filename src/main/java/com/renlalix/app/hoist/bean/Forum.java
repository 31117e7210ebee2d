/*
 * A plain data holder for one forum post with public fields and accessors. The identifier types
 * differ: subjectId is a string while userId is an int, so lookups across beans need a conversion.
 * hot and hots are separate flags with different string values, so a badge change must use the
 * matching field.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * 论坛帖子列表中的一项，由 JsonUtils.forumList 从 forum!query / getUserSubject 的 obj 数组逐项填入。
 * subjectId 取自服务器的 id；hots 取自 subjectState.ishot；alias、headPic 取自 subjectState.userVo。
 * pic 是第一张图片的 sourcePic，没有可用图片时为文本 "null"，picNum 为 0。
 */
public class Forum extends Entity {

	public String subjectId;	// 帖子 id
	public String createTime;
	public String hot;	// "true" 显示热门角标
	/**
	 * Compare hots with "1" and hot with "true"; each uses its own value convention.
	 */
	public String hots;	// ishot，"1" 显示热帖角标
	public String isup;	// 是否已点赞
	/**
	 * interval, notice and status have setters but no getters, so they are read through the
	 * fields.
	 */
	public String interval;
	public String notice;
	/**
	 * Check pic against the text "null" as well as against a null reference before loading an
	 * image from it.
	 */
	public String pic;
	public String status;
	public String title;
	public String viewContent;
	public String alias;	// 作者昵称
	public String headPic;	// 作者头像
	/**
	 * The int counts stay 0 when not set; a picNum of 0 goes with pic holding "null".
	 */
	public int upNumber;	// 点赞数
	public int userId;
	public int viewCount;	// 浏览数
	public int subTotal;	// 回复数
	public int picNum;	// 图片数

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getHots() {
		return hots;
	}

	public void setHots(String hots) {
		this.hots = hots;
	}

	public String getIsup() {
		return isup;
	}

	public void setIsup(String isup) {
		this.isup = isup;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getViewContent() {
		return viewContent;
	}

	public void setViewContent(String viewContent) {
		this.viewContent = viewContent;
	}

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

	public int getUpNumber() {
		return upNumber;
	}

	public void setUpNumber(int upNumber) {
		this.upNumber = upNumber;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(int subTotal) {
		this.subTotal = subTotal;
	}

	public int getPicNum() {
		return picNum;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}
}
