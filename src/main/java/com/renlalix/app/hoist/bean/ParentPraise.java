/*
 * Plain holder for a subject's praise state: paraise, comment, subjectId and isup. All four are
 * strings with plain getters and setters and no checks. Like CommentSend, it has no success flag
 * or OK method.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

public class ParentPraise extends Entity {
	public String paraise;
	public String comment;
	public String subjectId;
	public String isup;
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
	public String getParaise() {
		return paraise;
	}
	public void setParaise(String paraise) {
		this.paraise = paraise;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	 
    
}
