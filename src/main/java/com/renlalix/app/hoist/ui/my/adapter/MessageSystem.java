/*
 * Fills system-message rows with the bean's title only. The row's holder is reused from its tag,
 * and a new row is inflated when no tag is set.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBean;

public class MessageSystem extends ListBaseAdapter<InformCenterBean> { //系统消息
	/**
	 * Holds the holder of the row bound most recently; it is reassigned on every call before use.
	 */
	ViewHolder vh = null;

	@Override
	@SuppressLint("InflateParams")
	public View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.message_system, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		InformCenterBean data = mDatas.get(position);
		vh.title.setText(data.getTitle());
		// A webTip of "1" gives the title the disabled color and any other value the normal color.
		// Both branches set the color because a recycled row keeps the last color applied.
		if (data.getWebTip().equals("1")) {
			vh.title.setTextColor(context.getResources().getColor(
					R.color.done_text_color_disabled));
		} else {
			vh.title.setTextColor(context.getResources().getColor(
					R.color.done_text_color_normal));
		}
		return convertView;
	}

	public static class ViewHolder {

		@InjectView(R.id.message_system_text)
		TextView title;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
