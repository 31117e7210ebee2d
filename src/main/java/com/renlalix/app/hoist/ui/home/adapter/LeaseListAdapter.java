package com.renlalix.app.hoist.ui.home.adapter;

import com.renlalix.app.hoist.adapter.HomeSubjectAdapter;

/**
 * 出租列表（LeaseLIst）的适配器：行与首页出租板块相同。
 */
public class LeaseListAdapter extends HomeSubjectAdapter {
}
