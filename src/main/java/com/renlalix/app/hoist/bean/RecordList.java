/*
 * Paged list of sign records. pageNo and userId are strings with getters and setters, list has a
 * setter, and getList returns the list as stored. param repeats userId and pageNo as strings.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class RecordList extends Entity implements ListEntity<SignRecordBean> {

	
	public String getPageNo() {
		return pageNo;
	}
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}
	public void setList(List<SignRecordBean> list) {
		this.list = list;
	}
	public String pageNo;  
	public List<SignRecordBean> list;   
	public String userId;
	public static class param {
		public String userId;
		public String pageNo;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Returns null until setList runs or the field is assigned.
	 */
	@Override
	public List<SignRecordBean> getList() {
		return list;
	}
	 
	
	
}
