/*
 * Backs a list of region rows with one check box each, for picking a region to post under. Each
 * row map supplies "regionName" for the label and "regionId" for the stored value, while the
 * province and city ids and the two names given to the constructor are the same for every row. A
 * click on a row's box updates the shared counter num, shows the region name in the given TextView
 * and writes the same six keys into three preference files, "city", "city1" and "city2". The list
 * is held by reference, so addItem and clear change what the adapter shows, and telling the list
 * view about it is left to the caller.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.List;
import java.util.Map;

public class AreaAdapter extends BaseAdapter {
	/**
	 * Count of checked rows, shared by every row of this adapter; while it is 1, a click that
	 * checks another box only unchecks and disables that box.
	 */
	public int num = 0;// 记录多选框的选中个数
	protected SharedPreferences sharedPreferences;
	protected SharedPreferences sharedPreferences1;
	protected SharedPreferences sharedPreferences2;
	public TextView textView;
	public SharedPreferences.Editor editor;
	private String provinceId;
	private String cityId;
	private String grandName;
	private String parentName;
	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String, String>> list;
	private int mRowLayout;

	public void addItem(Map<String, String> it) {
		list.add(it);
	}

	/**
	 * Keeps the caller's list object itself, so changes made to it through addItem, clear or by
	 * the caller are seen by getCount and getView.
	 */
	public AreaAdapter(Context context, int rowLayout, List<Map<String, String>> list, String provinceId, String cityId,
			String parentName, String grandName, TextView textView) {
		this.context = context;
		this.mRowLayout = rowLayout;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.grandName = grandName;
		this.parentName = parentName;
		this.textView = textView;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only freshly inflated rows look up the check box; recycled rows take the holder back
		// from the view tag, which is why the tag is set right after inflating.
		if (convertView == null) {// 如果convertView为空，创建一个viewHolder对象
			convertView = mInflater.inflate(mRowLayout, null);
			holder = new ViewHolder();
			holder.txt1 = (CheckBox) convertView.findViewById(R.id.area);
			convertView.setTag(holder);
		} else {
			// 如果convertView不为空，直接获取VierHolder对象
			holder = (ViewHolder) convertView.getTag();
		}
		// A row map without "regionName" makes get return null and toString throw, so every row
		// needs that key, and clicks need "regionId" as well.
		holder.txt1.setText(list.get(position).get("regionName").toString());
		final CheckBox cBox = holder.txt1;

		// The listener is replaced on every call, so a recycled view stops acting for its old
		// position and writes the data of the current one.
		cBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This check runs after the CheckBox has already toggled itself, so a newly checked
				// box is forced back to unchecked.
				if (num == 1 && cBox.isChecked()) {
					// Besides being unchecked and disabled, the box is made unclickable, so later
					// clicks on it do nothing.
					cBox.setClickable(false);
					cBox.setChecked(false);
					cBox.setEnabled(false);
				} else {
					if (cBox.isChecked()) {
						// Checking counts one; unchecking the chosen box frees the choice again.
						num += 1;
					} else {
						num -= 1;
					}
					// Example: with num at 0, checking a box raises it to 1; unchecking that box
					// brings it back to 0, and both paths reach this point, so an uncheck also
					// rewrites the label and the stored values with this row.
					textView.setText(list.get(position).get("regionName").toString());
					// All three files get identical values; commit writes each file synchronously
					// before the next one is opened.
					sharedPreferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// The row's id goes under the key "area", while its display name goes under
					// "regionName".
					editor.putString("area", list.get(position).get("regionId").toString());
					editor.putString("province", provinceId);
					editor.putString("city", cityId);
					editor.putString("parentName", parentName);
					editor.putString("grandName", grandName);
					editor.putString("regionName", list.get(position).get("regionName").toString());
					editor.commit();
					sharedPreferences1 = context.getSharedPreferences("city1", Context.MODE_PRIVATE);
					SharedPreferences.Editor cityEditor1 = sharedPreferences1.edit();
					cityEditor1.putString("area", list.get(position).get("regionId").toString());
					cityEditor1.putString("province", provinceId);
					cityEditor1.putString("city", cityId);
					cityEditor1.putString("parentName", parentName);
					cityEditor1.putString("grandName", grandName);
					cityEditor1.putString("regionName", list.get(position).get("regionName").toString());
					cityEditor1.commit();
					sharedPreferences2 = context.getSharedPreferences("city2", Context.MODE_PRIVATE);
					SharedPreferences.Editor cityEditor2 = sharedPreferences2.edit();
					cityEditor2.putString("area", list.get(position).get("regionId").toString());
					cityEditor2.putString("province", provinceId);
					cityEditor2.putString("city", cityId);
					cityEditor2.putString("parentName", parentName);
					cityEditor2.putString("grandName", grandName);
					cityEditor2.putString("regionName", list.get(position).get("regionName").toString());
					cityEditor2.commit();
				}

			}
		});

		return convertView;
	}

	/**
	 * Empties the caller's list too, since the adapter holds the same object.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * One holder is stored in each inflated row's tag so findViewById runs once per view rather
	 * than once per getView call.
	 */
	class ViewHolder {
		CheckBox txt1;
		TextView txt2;
		TextView txt3;
	}

}
