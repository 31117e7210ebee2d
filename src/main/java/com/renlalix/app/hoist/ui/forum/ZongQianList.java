/*
 * Paged list of the overall sign-in ranking, built on ZongQianFragment<Sign>. This subclass
 * supplies the SignAdapter, a cache key per catalog, JSON parsing into SignList, a cast for cached
 * data and the page request sent through HoistApi.getZongQianList with mHandler. Pull-to-refresh
 * waits three seconds, then clears the list and reloads from page 1.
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

/**
 * 总签到榜详情页
 */
public class ZongQianList extends ZongQianFragment<Sign> implements
                                                          OnTabReselectListener {

    protected static final String TAG = ZongQianList.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "zongqian";

    protected Context context;
    protected boolean click;

    @Override
    protected SignAdapter getListAdapter() {
        return new SignAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Appends mCatalog to the prefix, so catalog 2 gives "zongqian2" and each catalog is
        // cached separately.
        return CACHE_KEY_PREFIX + mCatalog;
    }
    
    @Override
    protected SignList parseList(byte[] bytes) throws Exception {
    	SignList list;
         // A NullPointerException during parsing becomes an empty SignList, so a missing or
         // incomplete body yields an empty page; any other exception is thrown on to the caller.
         try {
             list = JsonUtils.signList(bytes);
         } catch (NullPointerException e) {
             list = new SignList();
         }
         return list;
     }

    @Override
    protected SignList readList(Serializable seri) {
        // Assumes the cache holds a SignList; any other stored type throws ClassCastException
        // here.
        return ((SignList) seri);
    }

    @Override
    protected void sendRequestData() {
    	 SignList.param obj = new SignList.param();
         // Requests the page in mCurrentPage, and the response is delivered to mHandler.
         obj.pageNo = mCurrentPage;
         HoistApi.getZongQianList(obj,mHandler);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    		
    	// After a 3000 ms delay the list scrolls to the top, the adapter is emptied and the page
    	// is reset to 1 before the request, so the reply refills the list from the first page.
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
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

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

}
