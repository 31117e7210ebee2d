/*
 * Paged list of the users who praised a subject, plus its request param. success and msg report
 * the outcome, and OK returns success. getList returns obj as stored, so it is null until set.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The list of users who praised is kept per PraiseList instance.
 */
public class PraiseList extends Entity implements ListEntity<ShowUser>  {
	 
	public boolean success;
	public String msg;
	/**
	 * Instance field: the setObj call on this instance decides what getList returns.
	 */
	public List<ShowUser> obj;
	public attributes attributes;
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<ShowUser> getObj() {
		return obj;
	}
	public void setObj(List<ShowUser> obj) {
		this.obj = obj;
	}

	public PraiseList.attributes getAttributes() {
		return attributes;
	}
	public void setAttributes(PraiseList.attributes attributes) {
		this.attributes = attributes;
	}

	/**
	 * A static nested class holding only total, and its accessors are protected, so code in other
	 * packages uses the public field.
	 */
	public static class attributes implements Serializable {
		public int total;
		protected int getTotal() {
			return total;
		}
		protected void setTotal(int total) {
			this.total = total;
		}
	}
	
	public boolean OK() {
		return success;
	}
	@Override
	public List<ShowUser> getList() {
		 
		return  obj;
	}
	
	/**
	 * The string fields have no defaults and stay null, while pageNo and pageSize start at 0.
	 */
	public static class param {
		public String userId;
		public String subjectId;
		public int pageNo;
		public int pageSize;
	}
	 
 
}
