/*
 * Shows the notice titles from caller-owned maps, one per row, using the platform
 * simple_list_item_1 layout.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 论坛公告：每行一个标题
 */
public class ForumNoticeAdapter2 extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public ForumNoticeAdapter2(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is itself a TextView, which the cast below relies on;
			// a missing title key shows empty text.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).get("title"));
		return convertView;
	}
}
