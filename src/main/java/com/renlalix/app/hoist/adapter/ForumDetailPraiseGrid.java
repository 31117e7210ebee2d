/*
 * Shows each praising user's portrait as a square image in a grid, loaded by URL; tapping one
 * opens PersonalHomePage with that user's id.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.util.ImageUtils;

import java.util.List;
import java.util.Map;

/**
 * 帖子详情里点赞的人的头像，点头像进入其个人主页
 */
public class ForumDetailPraiseGrid extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;

	public ForumDetailPraiseGrid(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView portrait = (ImageView) convertView;
		if (portrait == null) {
			// This is 36 dp in pixels: at density 2.0 it is 72 px, and the int cast drops any
			// fraction.
			int size = (int) (36 * context.getResources().getDisplayMetrics().density);
			portrait = new ImageView(context);
			portrait.setLayoutParams(new AbsListView.LayoutParams(size, size));
			portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String url = String.valueOf(list.get(position).get("headPic"));
		// Relative head picture paths get the image server prefix; full http URLs are kept.
		if (!url.startsWith("http")) {
			url = "http://images.example:8080/" + url;
		}
		ImageUtils.showImage(context, R.drawable.personal_head_default, url, portrait);
		// The listener is set again on every bind, so a recycled view opens the user at its
		// current position.
		portrait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalHomePage.class);
				intent.putExtra("userId", String.valueOf(list.get(position).get("userId")));
				context.startActivity(intent);
			}
		});
		return portrait;
	}
}
