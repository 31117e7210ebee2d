package com.renlalix.app.hoist.ui.my;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseMyFragment;

/**
 * 我发布的租赁 / 求职 / 求购列表：就是分页列表基类 BaseMyFragment。
 */
public abstract class BaseRentFragment<T extends Entity> extends BaseMyFragment<T> {
}
