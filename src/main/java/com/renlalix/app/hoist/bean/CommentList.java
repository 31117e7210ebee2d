/*
 * Paged comment list response, plus its request param. success and msg report the outcome, and OK
 * returns success. getList fulfils ListEntity by returning obj as stored, so it is null until
 * setObj runs or the field is filled.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment list response. Each instance holds its own list.
 */
public class CommentList extends Entity implements ListEntity<Comment>  {
	 
	public boolean success;
	public String msg;
	/**
	 * Holds the list set for this CommentList instance.
	 */
	public List<Comment> obj;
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
	public List<Comment> getObj() {
		return obj;
	}
	public void setObj(List<Comment> obj) {
		this.obj = obj;
	}
	public attributes getAttributes() {
		return attributes;
	}
	public void setAttributes(CommentList.attributes attributes) {
		this.attributes = attributes;
	}
	/**
	 * A static nested class that carries only picpath, whose getter and setter are protected.
	 */
	public static class attributes implements Serializable {
		public String picpath;
		protected String getPicpath() {
			return picpath;
		}
		protected void setPicpath(String picpath) {
			this.picpath = picpath;
		}
	}
	
	public boolean OK() {
		return success;
	}
	@Override
	public List<Comment> getList() {
		 
		return  obj;
	}
	
	public static class param {
		public String userId="";
		public String subjectId="";
        //分页参数
		public String pageSize="";
		/**
		 * pageNo is an int that defaults to 0, while pageSize is a string that defaults to empty.
		 */
		public int pageNo;
		//排序
		public String order="";
		public String lzuserId="";
	}
	 
 
}
