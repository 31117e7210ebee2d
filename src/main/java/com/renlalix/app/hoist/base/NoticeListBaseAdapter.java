package com.renlalix.app.hoist.base;

import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.bean.Entity;

/**
 * 首页各板块列表用的适配器基类，与 ListBaseAdapter 是同一个东西。
 */
public class NoticeListBaseAdapter<T extends Entity> extends ListBaseAdapter<T> {
}
