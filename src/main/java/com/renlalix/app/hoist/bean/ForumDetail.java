/*
 * Forum detail response with msg, success and a picpath attribute, where OK returns success. param
 * names the user and the subject, and both fields stay null unless set.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

import java.io.Serializable;

public class ForumDetail extends Entity {
	public String msg ;
	public boolean success;
	public ForumDetail.attributes attributes;
	public class attributes implements Serializable {
		public String picpath;
	}

	public boolean OK() {
		return success;
	}
	
	public static class param {
		public String userId;
		public String subjectId;
	}

}
