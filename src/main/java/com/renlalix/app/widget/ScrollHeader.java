/*
 * A pull-to-refresh header whose visible height is set by the caller. It inflates scroller_header
 * into a container that starts at height 0 and is bottom-aligned, so the lowest part of the layout
 * appears first as the height grows.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renlalix.app.R;

public class ScrollHeader extends LinearLayout {
	private LinearLayout mContainer;
	private Context mContext;

	/**
	 * Protected so that subclasses can switch between the arrow and the progress bar.
	 */
	protected ImageView lvHeaderArrowIv;
	protected ProgressBar lvHeaderProgressBar;

	public ScrollHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.scroller_header, null);
		lvHeaderArrowIv = (ImageView) mContainer.findViewById(R.id.lvHeaderArrowIv);
		lvHeaderProgressBar = (ProgressBar) mContainer.findViewById(R.id.lvHeaderProgressBar);

		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
	}

	/**
	 * 设置下拉刷新view可视高度
	 */
	public void setVisiableHeight(int height) {
		// A negative drag distance clamps to 0 and collapses the header; it never gives a negative
		// layout height.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	/**
	 * 获取下拉刷新view可视高度
	 */
	public int getVisiableHeight() {
		// This reports the laid-out height, so right after setVisiableHeight it still returns the
		// old value until the next layout pass.
		return mContainer.getHeight();
	}
}
