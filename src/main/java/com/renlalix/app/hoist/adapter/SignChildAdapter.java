/*
 * Shows one month's sign-in entries from caller-owned maps, in a layout chosen by the caller that
 * must contain sign_child_name and sign_child_integral.
 */
package com.renlalix.app.hoist.adapter;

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
 * 签到记录里一个月的每一次签到：名称、时间、积分
 */
public class SignChildAdapter extends BaseAdapter {

	private Context context;
	private int layout;
	private List<Map<String, String>> list;

	public SignChildAdapter(Context context, int layout, List<Map<String, String>> list) {
		this.context = context;
		this.layout = layout;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before any data arrives.
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		// Example: an integral of 5 is shown as +5. The name and the time are joined by two
		// spaces, and a missing key shows the word null because of string concatenation.
		Map<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.sign_child_name)).setText(map.get("actionName") + "  " + map.get("createTimeStr"));
		((TextView) convertView.findViewById(R.id.sign_child_integral)).setText("+" + map.get("integral"));
		return convertView;
	}
}
