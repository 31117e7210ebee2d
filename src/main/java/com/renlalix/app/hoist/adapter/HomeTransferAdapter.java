package com.renlalix.app.hoist.adapter;

/**
 * 首页“热门二手”板块的行：与二手设备列表的行相同。
 */
public class HomeTransferAdapter extends SecondHandListAdapter {
}
