/*
 * Binds rental requests to list rows. The row and its ButterKnife holder are inflated only when
 * the convert view lacks a holder tag; otherwise the tagged holder is reused. Each row shows
 * tonnage and type, duration, entry time, a price label, and a position line built from city code,
 * area code and distance.
 */
package com.renlalix.app.hoist.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.base.NoticeListBaseAdapter;
import com.renlalix.app.home.bean.WantRentBean;

public class HomeRentAdapter extends NoticeListBaseAdapter<WantRentBean>{

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.dc_list_cell_home_rent, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		WantRentBean data=mDatas.get(position);
		
		// For example, tonnage 25 and type name T give "25吨 T".
		vh.tv_title.setText(data.getTonnage()+"吨 "+data.getTypeName());
		vh.tv_duration.setText(data.getDuration());
		vh.tv_entry.setText(data.getEntryTime());
		// Rent type 2 and an empty custom amount both show "price negotiable" (价格面议). Any other
		// amount is shown in units of 10,000 yuan, for example "3万元". A null amount name makes
		// equals throw.
		if(String.valueOf(data.getRentType()).equals("2"))
		{
			vh.tv_custom.setText("价格面议");
		}else if(data.getCustomRentalAmountName().equals("")){
			vh.tv_custom.setText("价格面议");
		}else
			vh.tv_custom.setText(data.getCustomRentalAmountName()+"万元");
		
		// The codes are joined with no separator before the space, for example city code 10, area
		// code "A" and distance 5 give "10A 5".
		vh.tv_position.setText(String.valueOf(data.getCityCode())+data.getAreaCode()+" "+data.getDistance());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.home_rent_custom)
		TextView tv_custom;
		@InjectView(R.id.home_rent_duration)
		TextView tv_duration;
		@InjectView(R.id.home_rent_entry)
		TextView tv_entry;
		@InjectView(R.id.home_rent_position)
		TextView tv_position;
		@InjectView(R.id.home_rent_title)
		TextView tv_title;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
