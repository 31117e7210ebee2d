/*
 * Shows used-equipment rows from SecondHoistBean items and exposes the static bind, so
 * SecondHandListAdapter draws its rows the same way. Each adapter opens one MachineBrand when it
 * is built, and bind uses it to turn the stored brand id into a name. bind sets every view it
 * touches on each call, so recycled home_authenticated_item rows are overwritten.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.StringUtils;

import org.kymjs.kjframe.KJBitmap;

import java.util.List;

/**
 * 二手市场首页的最新设备列表：品牌、吨位+类型、认证标记、年份/排放/车牌、价格、所在地、刷新时间、图片。
 */
public class HomeSecondListAdapter extends BaseAdapter {

	private final Context context;
	private final List<SecondHoistBean> list;
	private final MachineBrand brand;

	public HomeSecondListAdapter(Context context, List<SecondHoistBean> list) {
		this.context = context;
		this.list = list;
		this.brand = new MachineBrand(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_authenticated_item, parent, false);
		}
		bind(convertView, list.get(position), brand);
		return convertView;
	}

	/** 一行设备的显示（SecondHandListAdapter 共用） */
	static void bind(View row, SecondHoistBean bean, MachineBrand brand) {
		// The check view is always hidden in these rows.
		row.findViewById(R.id.home_authen_check).setVisibility(View.GONE);
		((TextView) row.findViewById(R.id.home_authen_brand)).setText(brand.query(bean.getBrandId()));
		((TextView) row.findViewById(R.id.home_authen_type)).setText(bean.getTonsName() + "吨" + StringUtils.getPtype(bean.getPtype()));
		// The authentication tag shows only when auth is exactly the string 1.
		row.findViewById(R.id.home_authen_tab).setVisibility("1".equals(bean.getAuth()) ? View.VISIBLE : View.GONE);
		// Example: a factoryOut of 2015-06-01 shows 2015; a value that is null or shorter than
		// four characters shows an empty year.
		String year = bean.getFactoryOut() == null || bean.getFactoryOut().length() < 4 ? "" : bean.getFactoryOut().substring(0, 4);
		// Example: only the first two characters of a plate are shown; a plate that is null or
		// shorter than two characters shows the no-plate text.
		String lisence = bean.getLicensePlate() == null || bean.getLicensePlate().length() < 2 ? "无车牌" : bean.getLicensePlate().substring(0, 2);
		((TextView) row.findViewById(R.id.home_authen_other)).setText(year + "/" + bean.getPaifan() + "/" + lisence);
		((TextView) row.findViewById(R.id.home_authen_price)).setText(bean.getPrice() + "万");
		((TextView) row.findViewById(R.id.home_authen_address)).setText(bean.getRegionName());
		((TextView) row.findViewById(R.id.home_authen_time)).setText(bean.getInterval());
		ImageView pic = (ImageView) row.findViewById(R.id.home_authen_pic);
		// A null or empty picture URL falls back to the default drawable instead of being loaded.
		if (bean.getViewpic() != null && !bean.getViewpic().equals("")) {
			new KJBitmap().display(pic, bean.getViewpic());
		} else {
			pic.setImageResource(R.drawable.home_img_default);
		}
	}
}
