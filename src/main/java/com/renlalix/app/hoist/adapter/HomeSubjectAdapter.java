/*
 * Draws lease data rows for the NoticeListBaseAdapter paging base, filling in the picture, tonnage
 * with type, brand name, region, distance and time from each LeaseBean.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.base.NoticeListBaseAdapter;
import com.renlalix.app.home.bean.LeaseBean;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.ImageUtils;
import com.renlalix.app.util.StringUtils;

/**
 * 出租信息的一行（首页出租板块与出租列表共用）：图片、吨位 + 类型、品牌、地区、距离、刷新时间。
 * 品牌存的是 id，名称从本地品牌表查。
 */
public class HomeSubjectAdapter extends NoticeListBaseAdapter<LeaseBean> {

	private MachineBrand machineBrand;

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.lease_list_item, parent, false);
		}
		// The brand table is opened once, when the first row is drawn, using the list's Context,
		// since the adapter has no constructor that takes one.
		if (machineBrand == null) {
			machineBrand = new MachineBrand(parent.getContext());
		}
		LeaseBean data = mDatas.get(position);
		ImageUtils.showImage(parent.getContext(), R.drawable.home_img_default, data.getPic(),
				(ImageView) convertView.findViewById(R.id.lease_item_pic));
		setText(convertView, R.id.lease_item_title, data.getTonsName() + "吨 " + StringUtils.getPtype(data.getPtype()));
		setText(convertView, R.id.lease_item_brand, machineBrand.query(data.getBrand()));
		setText(convertView, R.id.lease_item_region, data.getRegionName());
		setText(convertView, R.id.lease_item_distance, data.getDistancegl());
		// The raw createTime string is shown without any formatting.
		setText(convertView, R.id.lease_item_time, data.getCreateTime());
		return convertView;
	}

	/**
	 * Each id passed in must be a TextView in lease_list_item.
	 */
	private static void setText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
