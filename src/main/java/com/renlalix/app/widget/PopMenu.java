/*
 * The same dropdown as PopMenu1, built from the pop_menu layout, with nothing added.
 */
package com.renlalix.app.widget;

import android.content.Context;

/**
 * 标题栏的论坛板块选择菜单：与 PopMenu1 相同的下拉菜单。
 */
public class PopMenu extends PopMenu1 {

	public PopMenu(Context context) {
		super(context);
	}
}
