/*
 * Paged fans list response, plus its request param. success and msg give the outcome, and OK
 * returns success. getList hands back obj unchanged, so it is null until set. attributes carries
 * picpath and total.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The list of fans is kept per FansList instance.
 */
public class FansList extends Entity implements ListEntity<AttentionUser> {
	 
	public boolean success;
	public String msg;
	/**
	 * Instance field: the setObj call on this instance decides what getList returns.
	 */
	public List<AttentionUser> obj;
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
	public List<AttentionUser> getObj() {
		return obj;
	}
	public void setObj(List<AttentionUser> obj) {
		this.obj = obj;
	}
	public FansList.attributes getAttributes() {
		return attributes;
	}
	public void setAttributes(FansList.attributes attributes) {
		this.attributes = attributes;
	}
	/**
	 * A static nested class, so it can be created without a FansList instance, unlike the inner
	 * attributes classes in AddRely and ForumDetail.
	 */
	public static class attributes implements Serializable {
		public String picpath;
		public int total;
		public String getPicpath() {
			return picpath;
		}
		public void setPicpath(String picpath) {
			this.picpath = picpath;
		}
		/**
		 * total has protected accessors, so callers in other packages use the public field.
		 */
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
	public List<AttentionUser> getList() {
		 
		return  obj;
	}
	
	public static class param {
		public String userId="";
		public String attentionId="";
        //分页参数
		public int pageSize;
		public int pageNo;
		public String viewUserId="";
	}

 
}
