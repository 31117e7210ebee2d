/*
 * Response for loading more replies, plus its request param. obj is static, so all ReplyMore
 * instances share one list, and setObj on any of them replaces what getObj and getList return
 * everywhere. OK returns success.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

public class ReplyMore extends Entity implements ListEntity<MoreReplyBean>  {
	 
	public boolean success;
	public String msg;
	/**
	 * Shared by every instance; setObj assigns it through the class name.
	 */
	public static List<MoreReplyBean> obj;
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
	public List<MoreReplyBean> getObj() {
		return obj;
	}
	public void setObj(List<MoreReplyBean> obj) {
		ReplyMore.obj = obj;
	}
	public ReplyMore.attributes getAttributes() {
		return attributes;
	}
	public void setAttributes(ReplyMore.attributes attributes) {
		this.attributes = attributes;
	}
	public static class attributes implements Serializable {
		public String subject;
		public int total;
		/**
		 * The picpath getter and setter read and write the subject field, since this attributes
		 * class has no picpath field.
		 */
		protected String getPicpath() {
			return subject;
		}
		protected void setPicpath(String picpath) {
			this.subject = picpath;
		}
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
	public List<MoreReplyBean> getList() {
		 
		return  obj;
	}
	
	public static class param {
		public String userId;
		public String subjectId;
		/**
		 * pageNo and pageSize default to 0, and the string fields stay null.
		 */
		public int pageNo;
		public int pageSize;
	}
	 
 
}
