package com.renlalix.app.hoist.ui.my;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseMyFragment;
import com.renlalix.app.widget.PullToRefreshLayout;

/**
 * 关注 / 点赞用户列表的基类：分页列表，另外实现 PullToRefreshLayout 的刷新接口（由子类给出）。
 */
public abstract class BaseAttentionFragment<T extends Entity> extends BaseMyFragment<T> implements
		PullToRefreshLayout.OnRefreshListener {
}
