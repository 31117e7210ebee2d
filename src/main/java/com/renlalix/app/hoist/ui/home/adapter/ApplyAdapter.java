/*
 * Builds one row of the job-seeker list. It reuses or inflates the row view, loads the head photo
 * over a default placeholder, and fills five text fields from the ApplyBean at that position.
 */
package com.renlalix.app.hoist.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.home.bean.ApplyBean;
import com.renlalix.app.util.ImageUtils;

/**
 * 求职（机手）列表的一行：照片、岗位、类型与吨位、期望薪资、工作城市、工作年限。
 */
public class ApplyAdapter extends ListBaseAdapter<ApplyBean> {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.apply_list_item, parent, false);
		}
		ApplyBean data = mDatas.get(position);
		ImageUtils.showImage(parent.getContext(), R.drawable.personal_head_default, data.getHeadPic(),
				(ImageView) convertView.findViewById(R.id.apply_item_head));
		setText(convertView, R.id.apply_item_job, data.getJobname());
		// Type and tonnage share one field; for example, tonnage 25 shows as the type name, a
		// space, 25 and the ton unit. A null getter result prints as "null".
		setText(convertView, R.id.apply_item_type, data.getTypeName() + " " + data.getTonnage() + "吨");
		setText(convertView, R.id.apply_item_salary, data.getExpectSalary());
		setText(convertView, R.id.apply_item_cities, data.getWorkCityNames());
		// The years value is concatenated with the year unit, so a null value also shows as
		// "null".
		setText(convertView, R.id.apply_item_years, data.getWorkingYears() + "年");
		return convertView;
	}

	/**
	 * The view is looked up again on every bind, because no holder caches it.
	 */
	private static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
