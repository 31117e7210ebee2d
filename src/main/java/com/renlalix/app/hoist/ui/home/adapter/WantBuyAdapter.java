/*
 * Shows WantBuyBean entries as buy_list_item rows, with tonnage, crane age, joined region codes,
 * wanted brands and a relative posting time. getRealView reuses the ViewHolder tagged on a
 * recycled row, or inflates and tags a new row, then writes the bean at that position into the
 * holder's views.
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
import com.renlalix.app.home.bean.WantBuyBean;
import com.renlalix.app.util.StringUtils;

public class WantBuyAdapter extends ListBaseAdapter<WantBuyBean> {
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions options;
	protected DisplayImageOptions options1;

	public static String IMAGE_CACHE_PATH = "imageloader/Cache";

	/**
	 * Holds the holder filled last; each getRealView call replaces it.
	 */
	ViewHolder vh = null;

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// Only a tagged recycled view is reused, and its tag must be this adapter's ViewHolder.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.buy_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		WantBuyBean item = mDatas.get(position);

		vh.type.setText(item.getTypeName());
		vh.title.setText(item.getTonnage() + "吨");
		// An empty crane age leaves the field blank rather than showing the year suffix alone;
		// otherwise an age of "3" shows as "3年".
		if (item.getCraneAge().equals("")) {
			vh.time.setText("");
		} else {
			vh.time.setText(item.getCraneAge() + "年");
		}
		// Joins the province, city and area codes with no separator.
		vh.address.setText(item.getProvinceCode() + item.getCityCode()
				+ item.getAreaCode());
		vh.brands.setText(item.getWantBrandNames());
		// The length view shows the posting time as formatted by StringUtils.friendly_time,
		// followed by the word for "posted".
		vh.length.setText(StringUtils.friendly_time(item.getPostingTime())+"发布");
		
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.buy_item_title)
		TextView title;
		@InjectView(R.id.buy_item_address)
		TextView address;
		@InjectView(R.id.buy_item_length)
		TextView length;
		@InjectView(R.id.buy_item_time)
		TextView time;
		@InjectView(R.id.buy_item_type)
		TextView type;
		@InjectView(R.id.buy_item_brands)
		TextView brands;
		@InjectView(R.id.buy_item_salary)
		TextView salary;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
