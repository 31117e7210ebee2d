/*
 * Renders WantRentBean entries as rent_list_item rows showing type, region codes, a title for the
 * wanted tonnage, project time, entry time, distance, a price line and the refresh time.
 * getRealView reuses the ViewHolder tagged on a recycled row, or inflates and tags a new one, then
 * fills the holder from the bean at that position. The price rule picks either a price-negotiable
 * label or an amount in units of ten thousand yuan.
 */
package com.renlalix.app.hoist.ui.home.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.home.bean.WantRentBean;

public class WantRentAdapter extends ListBaseAdapter<WantRentBean> {
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions options;
	protected DisplayImageOptions options1;

	public static String IMAGE_CACHE_PATH = "imageloader/Cache";

	/**
	 * Holds the holder of the latest row filled; each call overwrites it.
	 */
	ViewHolder vh = null;

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// Only tagged recycled views are reused, and the tag is cast to this adapter's ViewHolder.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.rent_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		WantRentBean item = mDatas.get(position);

		vh.type.setText(item.getTypeName());
		vh.area.setText(item.getProvinceCode() + item.getCityCode()
				+ item.getAreaCode());
		// Prefixes the word for "wanting to rent", so a tonnage of 25 gives "求租25吨".
		vh.title.setText("求租" + item.getTonnage()+ "吨");
		vh.gongqi.setText(item.getProjectTime());
		vh.time.setText(item.getEntryTime());
		// The address view shows the distance value, not an address.
		vh.address.setText(item.getDistance());
		// Rent type "2" always shows "价格面议" (price negotiable), whatever amount the bean holds.
		if (item.getRentType().equals("2")) {
			vh.salary.setText("价格面议");
		} else {
			// For other rent types, an empty amount name also falls back to the negotiable label,
			// while a value such as "5" shows as "5万元".
			if (item.getCustomRentalAmountName().equals("")) {
				vh.salary.setText("价格面议");
			} else {
				vh.salary.setText(item.getCustomRentalAmountName() + "万元");
			}
		}
		// Refresh time followed by the word for "posted".
		vh.length.setText(item.getReftime() + "发布");
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.rent_item_address)
		TextView address;
		@InjectView(R.id.rent_item_area)
		TextView area;
		@InjectView(R.id.rent_item_projecttime)
		TextView gongqi;
		@InjectView(R.id.rent_item_salary)
		TextView salary;
		@InjectView(R.id.rent_item_type)
		TextView type;
		@InjectView(R.id.rent_item_length)
		TextView length;
		@InjectView(R.id.rent_item_title)
		TextView title;
		@InjectView(R.id.rent_item_time)
		TextView time;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
