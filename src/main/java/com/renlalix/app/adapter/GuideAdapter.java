/*
 * Pages a ViewPager through a caller-owned list of views, adding each view to the container when
 * its page is shown and removing it when the page is dropped.
 */
package com.renlalix.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器：直接使用传入的视图列表（之后加入的视图也会显示）。
 */
public class GuideAdapter extends PagerAdapter {

	private final List<View> list;

	public GuideAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page key is the view itself, so comparing identities is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
