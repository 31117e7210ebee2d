package com.renlalix.app.hoist.ui.forum;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseMyFragment;

/**
 * 总签榜列表的基类：分页、下拉刷新、上拉加载由 BaseMyFragment 完成
 */
public abstract class ZongQianFragment<T extends Entity> extends BaseMyFragment<T> {
}
