/*
 * Holds the reply to attaching a picture to a subject, with OK returning success. The param fields
 * have no defaults, so any that are not set stay null.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

public class AddSubjectPic extends Entity {
	public String msg;
	public boolean success;
	public boolean OK() {
		return success;
	}
	
	public static class param {
		public String pic;
		public String ext;
		public String subjectId;
		public String sort;
	}
}
