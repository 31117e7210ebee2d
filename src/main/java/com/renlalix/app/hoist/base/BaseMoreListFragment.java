/*
 * Only switches the layout to dc_fragment_forum_list and declares the carousel and notice
 * containers that subclasses look up and show.
 */
package com.renlalix.app.hoist.base;

import android.widget.LinearLayout;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;

/**
 * 论坛四个标签页（推荐、吊车论坛、事故预警、奇闻轶事）的列表基类：
 * 布局上方有四组轮播（slideshowView1..4）和公告（boxlistView1..4），都先隐藏，
 * 各标签在 onCreateView 里显示自己的那一组；再下面是排序按钮 radio0/1/2（点击交给 onClick）和列表。
 * 轮播与公告的字段用它们共同的父类 LinearLayout 声明（ForumNoticeList1..4、ImageCycleActivity1..4 都是 LinearLayout）。
 */
public abstract class BaseMoreListFragment<T extends Entity> extends BaseMyFragment<T> {

	protected LinearLayout boxlistView1, boxlistView2, boxlistView3, boxlistView4;
	protected LinearLayout slideshowView1, slideshowView2, slideshowView3, slideshowView4;

	@Override
	protected int getLayoutId() {
		// This layout must still contain base_listview, because BaseMyFragment.onViewCreated uses
		// it without a null check.
		return R.layout.dc_fragment_forum_list;
	}
}
