/*
 * Reports whether this ScrollView is at its top (scroll offset 0) or scrolled to the end of its
 * first child, the two checks the Pullable interface asks for.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可放进 PullToRefreshLayout 的 ScrollView：滚到顶可下拉，滚到底可上拉
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// A child 1500 px tall in a 1000 px view allows pulling up once scrollY reaches 500; with
		// no child both ends count as reached.
		return getChildCount() == 0
				|| getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
