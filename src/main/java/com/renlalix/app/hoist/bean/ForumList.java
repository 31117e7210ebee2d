/*
 * Paged forum list response that implements ListEntity without extending Entity, unlike its
 * siblings. It also holds constants: a preference file name, four catalog numbers from 1 to 4, and
 * a bundle key. success, msg and attributes (picpath and total) come with the list. OK returns
 * success, and getList returns obj directly, so it is null until set.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

public class ForumList implements ListEntity<Forum> {
	/**
	 * Has the same string value as NoticeList.PREF_READED_Product_LIST.
	 */
	public final static String PREF_READED_Product_LIST = "readed_forum_list.pref";
	public static final int CATALOG_One=1;
	public static final int CATALOG_Two=2;
	public static final int CATALOG_Three=3;
	public static final int CATALOG_Four=4;
	/**
	 * The key's value is spelled the same as the constant's own name.
	 */
	public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";
	public boolean success;
	public String msg;
	/**
	 * Instance field: each ForumList holds the list from its own load.
	 */
	public List<Forum> obj;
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


	public List<Forum> getObj() {
		return obj;
	}


	public void setObj(List<Forum> obj) {
		this.obj = obj;
	}


	public attributes getAttributes() {
		return attributes;
	}


	public void setAttributes(attributes attributes) {
		this.attributes = attributes;
	}


	/**
	 * Static nested class; both pairs of accessors are protected, so code in other packages reads
	 * picpath and total through the public fields.
	 */
	public static class attributes implements Serializable {
		public String picpath;
		public int total;
		protected String getPicpath() {
			return picpath;
		}
		protected void setPicpath(String picpath) {
			this.picpath = picpath;
		}
		protected int getTotal() {
			return total;
		}
		protected void setTotal(int total) {
			this.total = total;
		}
	}
	
	
	/**
	 * The string fields default to empty, while pageSize and pageNo are ints that start at 0.
	 */
	public static class param {
		//功能名称
		public String type="";
		public String userId="";
		public String ptype="";
        //排序
		public String orders="";
		//分页参数
		public int pageSize;
		public int pageNo;
	}
	
	public boolean OK() {
		return success;
	}
	@Override
	public List<Forum> getList() {
		 
		return  obj;
	}
}
