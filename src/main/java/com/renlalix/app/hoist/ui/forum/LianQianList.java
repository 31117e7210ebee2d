/*
 * Shows a paged list of Sign items fetched through HoistApi.getLianQianList, using
 * LianQianFragment's list machinery by supplying the adapter, cache key, JSON parser and page
 * request. The base class owns mCurrentPage, mHandler, mAdapter, mListView and the pull-to-refresh
 * view, and this class only says how a page is requested and decoded. Pull-down waits, then
 * restarts from page 1. Item clicks, view clicks and tab reselect do nothing.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.hoist.adapter.SignAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.Sign;
import com.renlalix.app.hoist.bean.SignList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

public class LianQianList extends LianQianFragment<Sign> implements OnTabReselectListener {
    protected static final String TAG = LianQianList.class.getSimpleName();
    protected Context context;
    protected boolean click;
    private final static String CACHE_KEY_PREFIX = "lianqian";

    @Override
    protected SignAdapter getListAdapter() {
        return new SignAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The cache key adds mCatalog to the prefix, so each catalog caches apart: catalog 2 gives
        // "lianqian2".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected SignList parseList(byte[] datas) throws Exception {
        SignList list = null;
        // Only a NullPointerException from JsonUtils.signList is turned into an empty SignList, so
        // the base class gets an empty page; any other exception goes to the caller.
        try {
            list = JsonUtils.signList(datas);
        } catch (NullPointerException e) {
            list = new SignList();
        }
        return list;
    }

    @Override
    protected SignList readList(Serializable seri) {
        // The cast holds only if the cached object was stored as a SignList.
        return (SignList) seri;
    }

    @Override
    protected void sendRequestData() {
        SignList.param param = new SignList.param();
        // The page number comes from the base class's mCurrentPage, and the response goes to
        // mHandler, which the base class parses and shows.
        param.pageNo = mCurrentPage;
        HoistApi.getLianQianList(param, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void executeOnLoadDataSuccess(List<Sign> data) {

        super.executeOnLoadDataSuccess(data);
    }

    @Override
    protected long getAutoRefreshTime() {
        return super.getAutoRefreshTime();
    }

    @Override
    public void onTabReselect() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After a 3000 ms delay the list scrolls to the top, the adapter is emptied and the page
        // is reset to 1 before the request, so the fresh first page replaces the old rows instead
        // of being added after them.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
                mAdapter.clear();
                mCurrentPage = 1;
                sendRequestData();
            }
        }, 3000);
    }

}
