/*
 * Holds the reply returned after creating a subject: msg, a success flag that OK returns, and
 * attributes with the new subjectId. Every param field defaults to an empty string.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

import java.io.Serializable;

public class AddSubject extends Entity {
	public String msg;
	public boolean success;
	public AddSubject.attributes attributes;
	public class attributes implements Serializable {
		public String subjectId;
	}
	public boolean OK() {
		return success;
	}
	
	public static class param {
		public String userId="";
		public String title="";
		public String content="";
		public String ptype="";
		public String type="";
		public String province="";
		public String city="";
		public String area="";
	}
}
