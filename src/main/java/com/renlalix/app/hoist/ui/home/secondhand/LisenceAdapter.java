/*
 * Plate-prefix column for the filter menus. The constructor appends one row per entry of PLATES to
 * the caller's list, after whatever rows it already holds. Tapping a row writes its id into the
 * hidden plate view and "车牌(name)" into the left-column row view.
 */
package com.renlalix.app.hoist.ui.home.secondhand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选菜单里的“车牌”一列：“不限”之后是各省简称；点一行把车牌写进 plate，并在左列行上显示。
 */
public class LisenceAdapter extends BaseAdapter {

	/**
	 * 31 one-character prefixes; each becomes a row whose id and name are the same string.
	 */
	public static final String[] PLATES = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
			"鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼" };

	private final LayoutInflater inflater;
	private final List<Map<String, String>> list;
	private final TextView row, plate;

	public LisenceAdapter(Context context, List<Map<String, String>> list, int position, TextView row, TextView plate) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.row = row;
		this.plate = plate;
		// Appends to the list that was passed in, not to a copy, so the caller's list grows by 31
		// rows.
		for (String p : PLATES) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", p);
			map.put("name", p);
			list.add(map);
		}
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pomenu_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pop_text)).setText(list.get(index).get("name"));
		// The listener is set again on each bind because a recycled view now shows a different
		// index.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				plate.setText(list.get(index).get("id"));
				row.setText("车牌" + "(" + list.get(index).get("name") + ")");
			}
		});
		return convertView;
	}
}
