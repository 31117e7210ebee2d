/*
 * Response to an attention action, plus its request param. The user list in obj is static, so
 * every AttentionButton shares one list. A setObj call on any instance replaces what getObj and
 * getList return on all of them. A new instance also starts with the list that was set last.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

public class AttentionButton extends Entity implements ListEntity<AttentionUser>  {
	 
	public boolean success;
	public String msg;
	/**
	 * A static field, written in setObj through the class name and read by getObj and getList.
	 */
	public static List<AttentionUser> obj;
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
		AttentionButton.obj = obj;
	}
	public AttentionButton.attributes getAttributes() {
		return attributes;
	}
	public void setAttributes(AttentionButton.attributes attributes) {
		this.attributes = attributes;
	}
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
		 * The total accessors are protected, so code outside this package and outside subclasses
		 * reaches total only through the public field.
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
		public String userId;
		public String attentionId;
		/**
		 * type is an int, so it is 0 when never set.
		 */
		public int type;
	}
}
