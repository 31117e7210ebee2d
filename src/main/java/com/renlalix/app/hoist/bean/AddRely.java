/*
 * Holds the reply returned after adding a reply: msg, a success flag read by OK, and attributes
 * with subjectId and subId. The nested param class carries the request fields, and each one starts
 * as an empty string, not null.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

import java.io.Serializable;

public class AddRely extends Entity {
	public String msg;
	public boolean success;
	public AddRely.attributes attributes;
	/**
	 * A non-static inner class, so each attributes instance is tied to an enclosing AddRely.
	 */
	public class attributes implements Serializable {
		public String subjectId;
		public String subId;
	}
	public boolean OK() {
		return success;
	}
	
	public static class param {
		public String userId="";
		public String subjectId="";
		public String content="";
		public String province="";
		public String userName="";
		public String replyUserId="";
		public String type="";
		public String city="";
		public String area="";
	}
}
