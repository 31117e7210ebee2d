/*
 * Adapter for the right column of the two-column filter menus. Each row inflates pomenu_item and
 * shows the value stored under key(). Subclasses can change that field by overriding key(). The
 * position given to the constructor is kept for them to read.
 */
package com.renlalix.app.hoist.ui.home.rent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.List;
import java.util.Map;

/**
 * 两列筛选菜单（PopMenu2-5）右边的列表：每行显示条目的 "name"。
 * position 是左边被点中的那一行，表示这一列列的是什么（类型、品牌、吨位……）。
 */
public class SubAdapter1 extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Map<String, String>> list;
	/**
	 * The left-column row this list belongs to; kept protected so subclasses can tell which list
	 * they show.
	 */
	protected final int position;

	public SubAdapter1(Context context, List<Map<String, String>> list, int position) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.position = position;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView do not check for null, but with a count
		// of 0 they are not called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pomenu_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pop_text)).setText(list.get(index).get(key()));
		return convertView;
	}

	/** 行上显示的字段 */
	protected String key() {
		return "name";
	}
}
