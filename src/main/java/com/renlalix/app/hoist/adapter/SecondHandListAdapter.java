/*
 * Draws the data rows of the paged ListBaseAdapter with the same bind as the home list, opening
 * the brand table lazily from the list's Context.
 */
package com.renlalix.app.hoist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.sql.MachineBrand;

/**
 * 二手设备筛选列表（HoistList）的行，与首页最新设备同样显示。
 */
public class SecondHandListAdapter extends ListBaseAdapter<SecondHoistBean> {

	private MachineBrand brand;

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		if (brand == null) {
			brand = new MachineBrand(parent.getContext());
		}
		// A recycled view without home_authen_brand is not a data row, so a fresh row is inflated
		// instead.
		if (convertView == null || convertView.findViewById(R.id.home_authen_brand) == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_authenticated_item, parent, false);
		}
		HomeSecondListAdapter.bind(convertView, mDatas.get(position), brand);
		return convertView;
	}
}
