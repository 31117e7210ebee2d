/*
 * Data holder for one subject entry. Its public fields are set through plain setters and read
 * directly, since there are no getters.
 */
package com.renlalix.app.home.bean;

import com.renlalix.app.bean.Entity;

/**
 * SubmitList 的列表项，由 XmlUtils.JsontoSubmit 从 subjectList 数组填入（该方法目前没有调用方）。
 */
public class Submit extends Entity {

	public String sub_subjectId;
	public String title;
	public String pic;
	public String hot;
	public String hots;
	public int upNumber;
	public int viewCount;

	public void setSub_subjectId(String sub_subjectId) {
		this.sub_subjectId = sub_subjectId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setHots(String hots) {
		this.hots = hots;
	}

	public void setUpNumber(int upNumber) {
		this.upNumber = upNumber;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
