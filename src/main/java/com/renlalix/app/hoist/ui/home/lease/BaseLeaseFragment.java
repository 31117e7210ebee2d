package com.renlalix.app.hoist.ui.home.lease;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.ui.home.recruit.BaseApplyFragment;
import com.renlalix.app.widget.PopMenu5;
import com.renlalix.app.widget.PullToRefreshLayout;

/**
 * 出租列表的基类：筛选栏 r0_1 区域、r1_1 类型 / 品牌 / 吨位、r2_1 排序（布局同求租）；
 * 子类还实现 PullToRefreshLayout 的刷新接口。
 */
public abstract class BaseLeaseFragment<T extends Entity> extends BaseApplyFragment<T> implements
		PullToRefreshLayout.OnRefreshListener {

	/** 类型 / 品牌 / 吨位的多列菜单，子类点 r1_1 时新建 */
	protected PopMenu5 popMenu2;

	@Override
	protected int getLayoutId() {
		// This layout provides the r0_1, r1_1 and r2_1 filter views named above.
		return R.layout.dc_fragment_filter_list;
	}
}
