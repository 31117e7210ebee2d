/*
 * Notice response with success, msg and a picpath attribute, plus a param for type and paging,
 * where OK returns success. It holds no list and does not implement ListEntity. Its preference
 * name and bundle key equal ForumList's, but it defines only three catalog numbers, from 1 to 3.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

import java.io.Serializable;

public class NoticeList extends Entity {
	public final static String PREF_READED_Product_LIST = "readed_forum_list.pref";
	public static final int CATALOG_One=1;
	public static final int CATALOG_Two=2;
	public static final int CATALOG_Three=3;
	public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";
	public boolean success;
	public String msg;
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


	public attributes getAttributes() {
		return attributes;
	}


	public void setAttributes(attributes attributes) {
		this.attributes = attributes;
	}


	public static class attributes implements Serializable {
		public String picpath;
		protected String getPicpath() {
			return picpath;
		}
		protected void setPicpath(String picpath) {
			this.picpath = picpath;
		}
	}
	
	
	/**
	 * type starts as an empty string, and the two paging ints start at 0.
	 */
	public static class param {
		//功能名称
		public String type="";
        //分页参数
		public int pageSize;
		public int pageNo;
	}
	
	public boolean OK() {
		return success;
	}
	
}
