/*
 * Binds recruitment entries to list rows. A row and its ButterKnife holder are inflated only when
 * the convert view has no holder tag; otherwise the tagged holder is reused. The row shows a title
 * built from tonnage, type and jobs, a monthly salary, the company, the region and a distance in
 * kilometres.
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
import com.renlalix.app.home.bean.RepplyBean;

public class HomeRecruitmAdapter extends NoticeListBaseAdapter<RepplyBean>{

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.dc_list_cell_home_recruitm, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// mDatas comes from NoticeListBaseAdapter; position must be a valid index into it.
		RepplyBean data=mDatas.get(position);
		
		// For example, tonsMax 25, type name T and jobs J give "25吨 T J".
		vh.tv_title.setText(data.getTonsMax()+"吨 "+ data.getPtypeName()+" "+data.getJobs());
		// The minimum price is shown as a monthly amount, for example 6000 reads "6000元/月".
		vh.tv_salary.setText(data.getMinPrice()+"元/月");
		vh.tv_company.setText(data.getCompanyName());
		vh.tv_position.setText(data.getRegionName());
		// The distance is divided by 1000 before "km" is appended; whether a fraction shows
		// depends on getDistance()'s numeric type.
		vh.tv_lenth.setText(data.getDistance()/1000+"km");
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.home_recruit_lenth)
		TextView tv_lenth;
		@InjectView(R.id.home_recruit_salary)
		TextView tv_salary;
		@InjectView(R.id.home_recruit_position)
		TextView tv_position;
		@InjectView(R.id.home_recruit_company)
		TextView tv_company;
		@InjectView(R.id.home_recruit_title)
		TextView tv_title;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
