/*
 * Plain holder for the result of sending a comment: upNum, subTotal, subjectId and isup, all
 * strings with matching getters and setters and no checks. Unlike the list responses, it has no
 * success flag or OK method.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

public class CommentSend extends Entity {
	 
	public String upNum;
	public String subTotal;
	public String subjectId;
	public String isup;
	public String getUpNum() {
		return upNum;
	}
	public void setUpNum(String upNum) {
		this.upNum = upNum;
	}
	public String getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public String getIsup() {
		return isup;
	}
	public void setIsup(String isup) {
		this.isup = isup;
	}
 
	 
}
