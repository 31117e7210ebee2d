/*
 * Turns RepplyBean entries into recruit_list_item rows, formatting the tonnage range, monthly
 * price and distance as text. getRealView reuses the ViewHolder tagged on a recycled row, or
 * inflates a new row and tags it, then fills the holder's seven TextViews from the bean at that
 * position.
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
import com.renlalix.app.home.bean.RepplyBean;

import org.kymjs.kjframe.KJBitmap;

public class RepplyAdapter extends ListBaseAdapter<RepplyBean> {
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions options;
	protected DisplayImageOptions options1;
	protected KJBitmap kjb;

	public static String IMAGE_CACHE_PATH = "imageloader/Cache";

	/**
	 * Holds the holder of the row being filled; every getRealView call overwrites it, so it only
	 * refers to the most recent row.
	 */
	ViewHolder vh = null;

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it carries a tag, and the cast assumes that tag is
		// this adapter's ViewHolder.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			// The row is inflated with no parent, so inflate applies none of the parent's layout
			// parameters; the lint warning for this is suppressed above.
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.recruit_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		RepplyBean item = mDatas.get(position);

		vh.type.setText(item.getPtypeName());
		// Joins minimum and maximum tonnage with a dash and adds the tonne sign, so 8 and 25 give
		// "8-25吨".
		vh.title.setText(item.getTonsMin() + "-" + item.getTonsMax() + "吨");
		vh.station.setText(item.getJobs());
		vh.company.setText(item.getCompanyName());
		vh.address.setText(item.getRegionName());
		// Minimum price followed by the yuan-per-month unit.
		vh.salary.setText(item.getMinPrice() + "元/月");
		// Distance divided by 1000, with "km" appended.
		vh.length.setText((item.getDistance() / 1000) + "" + "km");
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.recuit_item_type)
		TextView type;
		@InjectView(R.id.recruit_item_address)
		TextView address;
		@InjectView(R.id.recruit_item_title)
		TextView title;
		@InjectView(R.id.recruit_item_salary)
		TextView salary;
		@InjectView(R.id.recruit_item_station)
		TextView station;
		@InjectView(R.id.recruit_item_length)
		TextView length;
		@InjectView(R.id.recruit_item_company)
		TextView company;

		/**
		 * Binding happens in the constructor, so a holder made for a fresh row is usable at once.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
