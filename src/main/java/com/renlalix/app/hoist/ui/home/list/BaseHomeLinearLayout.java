/*
 * Section list for the home page that can sit inside a scrolling parent. It changes only
 * measuring: an unbounded height becomes a large bounded one, so the list measures all its rows.
 */
package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.util.AttributeSet;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseRefreshListLayout;

/**
 * 首页上的一个信息板块列表：就是嵌入式分页列表 BaseRefreshListLayout。
 * 首页整页在一个 ScrollView 里滚动，板块内的列表不再自己滚动，而是按全部行的高度展开。
 */
public abstract class BaseHomeLinearLayout<T extends Entity> extends BaseRefreshListLayout<T> {

	public BaseHomeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** ScrollView 给的高度不限（UNSPECIFIED）时 ListView 只量一行；改成“至多很高”让它量出全部行 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Integer.MAX_VALUE >> 2 is the largest size that fits a measure spec, because the top
			// two bits hold the mode.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
