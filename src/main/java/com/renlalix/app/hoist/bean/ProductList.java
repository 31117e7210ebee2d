/*
 * Product list response whose outcome is a string code rather than a boolean. The list sits one
 * level down, in data, and getList reads data.list directly.
 */
package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.io.Serializable;
import java.util.List;

public class ProductList extends Entity implements ListEntity<Product> {
	public final static String PREF_READED_Product_LIST = "readed_product_list.pref";
	public final static int CATALOG_ALL     = 1;
	public final static int CATALOG_INTEGRATION = 2;
	public final static int CATALOG_SOFTWARE=3;
	public final static int CATALOG_WEEK=4;
	public final static int CATALOG_MONTH=5;
	public String msg;
	public String code;
	public data data;
	public boolean OK() {
		// OK is true only when code equals "0"; a code of "1" gives false. A null code throws
		// NullPointerException, so code must be set before OK is called.
		return code.equals("0");
	}
	/**
	 * A non-static inner class, so each data instance is bound to an enclosing ProductList.
	 */
	public class data implements Serializable {
		public List<Product> list;   
	}
	@Override
	public List<Product> getList() {
		 
		// data must be non-null here, or this line throws NullPointerException.
		return  data.list;
	}
}
