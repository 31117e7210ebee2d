/*
 * List adapter for the city column of the region menu. Each row inflates pomenu_item and shows the
 * row map's "regionName". Recycled views are reused, and the list is held as given, not copied.
 */
package com.renlalix.app.hoist.ui.home.recruit;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 地区弹出菜单右栏：显示所选省份下各城市的 regionName
 */
public class SubAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Map<String, String>> list;

	/**
	 * The position argument is accepted but not stored.
	 */
	public SubAdapter(Context context, List<Map<String, String>> list, int position) {
		this.inflater = LayoutInflater.from(context);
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
		// A view is inflated only when none is offered for reuse; a recycled row just gets its
		// text replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pomenu_item, null);
		}
		((TextView) convertView.findViewById(R.id.pop_text)).setText(list.get(position).get("regionName"));
		return convertView;
	}
}
