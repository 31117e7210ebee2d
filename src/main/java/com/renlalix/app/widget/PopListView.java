/*
 * A ListView subclass that only forwards the three standard constructors and adds no behavior.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 弹出菜单里的列表（省/市两级选择）
 */
public class PopListView extends ListView {

	public PopListView(Context context) {
		super(context);
	}

	public PopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
