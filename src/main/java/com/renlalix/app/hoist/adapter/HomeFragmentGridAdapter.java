/*
 * Feeds an auction grid from a list of string maps. Each map is read by the keys startPrice,
 * title, equipmentSize, bidstatus and startTime. getView inflates a cell only when the convert
 * view has no tagged holder; the holder finds its views once with findViewById and is stored as
 * the view's tag. Positions 0 and 1 also get a fixed picture and subtitle. Cells with bid status 1
 * or 2 show a start time, and cells with status 3 or 4 show an ended label.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.util.StringUtils;

import java.util.List;
import java.util.Map;

public class HomeFragmentGridAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected Context context;
	/**
	 * Kept by reference, not copied, so clearList and outside changes to the caller's list act on
	 * the same list.
	 */
	protected List<Map<String, String>> list;

	public HomeFragmentGridAdapter(Context context,
			List<Map<String, String>> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Clears the caller's list in place without notifying observers; callers must call
	 * notifyDataSetChanged afterwards for the grid to refresh.
	 */
	public void clearList() {
		list.clear();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeFragmentGridAdapter.ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_auction_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Positions above 1 leave pic and title2 as they were inflated or last set on the recycled
		// cell.
		if (position == 0) {
			vh.pic.setBackgroundResource(R.drawable.home_auction2);
			vh.title2.setText("买放心二手吊车就来吊车之家");
		} else if (position == 1) {
			vh.pic.setBackgroundResource(R.drawable.home_auction1);
			vh.title2.setText("品质保证  二手全新汽车吊");
		}

		// For example, startPrice "12" shows "12万". A missing key concatenates as "null", giving
		// "null万".
		vh.price.setText(list.get(position).get("startPrice") + "万");
		// For example, title "Crane" and equipmentSize "3" give "Crane/3台".
		vh.title.setText(list.get(position).get("title") + "/"
				+ list.get(position).get("equipmentSize") + "台");

		// bidstatus must be present, or equals throws on null. Statuses other than 1 to 4 change
		// neither block's visibility.
		String str = list.get(position).get("bidstatus");
		if (str.equals("1") || str.equals("2")) {
			vh.linear.setVisibility(View.VISIBLE);
			vh.linear2.setVisibility(View.GONE);
			vh.timetype.setText("开始时间");
			vh.time.setText(StringUtils.getStrTime1(list.get(position).get("startTime")));
			

		} else if (str.equals("3") || str.equals("4")) {
			// linear is hidden for ended auctions and shown again for statuses 1 and 2.
			vh.linear.setVisibility(View.GONE);
			vh.linear2.setVisibility(View.VISIBLE);
			vh.timetype2.setText("已结束");

		}

		return convertView;
	}

	static class ViewHolder {
		TextView price;
		LinearLayout linear;
		TextView timetype;
		TextView time;
		ImageView pic;
		LinearLayout linear2;
		TextView timetype2;
		TextView title;
		TextView title2;

		/**
		 * Looks up each child once per inflated cell, so later binds of a recycled cell reuse
		 * these references.
		 */
		public ViewHolder(View view) {
			price = (TextView) view.findViewById(R.id.home_auction_item_price);
			linear = (LinearLayout) view.findViewById(R.id.home_auction_linear);
			timetype = (TextView) view
					.findViewById(R.id.home_auction_item_timetype);
			linear2 = (LinearLayout) view
					.findViewById(R.id.home_auction_linear2);
			timetype2 = (TextView) view
					.findViewById(R.id.home_auction_item_timetype2);

			title = (TextView) view.findViewById(R.id.home_aucton_title);
			title2 = (TextView) view.findViewById(R.id.home_aucton_title2);

			time = (TextView) view.findViewById(R.id.home_auction_item_time);
			pic = (ImageView) view.findViewById(R.id.home_auction_item_pic);
		}
	}

}
