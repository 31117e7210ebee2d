/*
 * Adds a header row to the home section list. initView runs the parent setup first, then reveals
 * the header and routes the more button to this view's onClick. It then sets the title and icon
 * from the two fields, which must already be assigned.
 */
package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;

/**
 * 带标题行的首页板块列表：标题行显示 topic_img 与 topic_title，“更多”（tv_topic_more）的点击交给 onClick。
 * 子类在构造里先设好 topic_img / topic_title 再调用 initView(view)。
 */
public abstract class BaseHomeRentLayout<T extends Entity> extends BaseHomeLinearLayout<T> {

	protected int topic_img;
	protected String topic_title;

	public BaseHomeRentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		view.findViewById(R.id.topic_header).setVisibility(VISIBLE);
		view.findViewById(R.id.tv_topic_more).setOnClickListener(this);
		// A null title leaves the layout's own text in place.
		if (topic_title != null) {
			((TextView) view.findViewById(R.id.tv_topic_title)).setText(topic_title);
		}
		ImageView img = (ImageView) view.findViewById(R.id.iv_topic_img);
		// 0 means no icon, so the image view is hidden rather than left empty.
		if (topic_img != 0) {
			img.setImageResource(topic_img);
			img.setVisibility(VISIBLE);
		} else {
			img.setVisibility(GONE);
		}
	}
}
