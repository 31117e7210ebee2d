/*
 * Wraps a list of Sign entries: setList stores it and getList returns it as stored, or null if it
 * was never set. param holds only an int pageNo, which defaults to 0.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class SignList extends Entity implements ListEntity<Sign>{

	public void setList(List<Sign> list) {
		this.list = list;
	}
	public List<Sign> list;
	@Override
	public List<Sign> getList() {
		return list;
	}
	public static class param {
		public int pageNo;
	}

}
