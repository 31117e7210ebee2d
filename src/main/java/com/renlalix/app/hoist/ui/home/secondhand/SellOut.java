/*
 * Shows a paged, pull-to-refreshable list of ApplyBean entries inside the BaseApplyFragment
 * framework. The overrides supply that framework with the parts it calls back into: the adapter,
 * the cache key, the parsing of raw response bytes, the restoring of a cached list, and the
 * request itself. sendRequestData builds a query from the inherited filter fields and the current
 * page, and hands the reply to mHandler. A header pull clears the list and reloads page 1 after a
 * delay. Reselecting the tab goes through onRefresh instead.
 */
package com.renlalix.app.hoist.ui.home.secondhand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.adapter.ApplyAdapter;
import com.renlalix.app.hoist.ui.home.recruit.BaseApplyFragment;
import com.renlalix.app.home.bean.ApplyBean;
import com.renlalix.app.home.bean.ApplyList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

public class SellOut extends BaseApplyFragment<ApplyBean> 
		                           implements OnTabReselectListener {

	protected static final String TAG = SellOut.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "recomm";
	private ApplyList list = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(getLayoutId(), container, false);		
		return localView;
	}
	
	@Override
	protected ApplyAdapter getListAdapter() {
		return new ApplyAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Keys the cache per catalog, so each catalog keeps its own stored list; a catalog value
		// of 2 gives the key recomm2.
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected ApplyList parseList(byte[] datas) throws Exception {	
	    try {
		list = JsonUtils.forumList1(datas);	
	} catch (NullPointerException e) {
		list = new ApplyList();
	}
		return list;
	}

	@Override
	protected ApplyList readList(Serializable seri) {
		return (ApplyList) seri;
	}

	// 发送网络请求
	@Override
	protected void sendRequestData() {
		// The page number comes from mCurrentPage, so setting it to 1 before this call restarts
		// the list from the first page.
		ApplyList.param obj = new ApplyList.param();
		obj.cityId = city;
		obj.provinceId = provin;
		obj.ptype = type;
		obj.jobs = job;
		obj.pageNo = mCurrentPage;
		HoistApi.getTractorList(obj, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r0:
			// 切换筛选布局与列表的显示
			if(pop.getVisibility() ==  View.GONE){
				mPullToRefreshView.setVisibility(View.GONE);
				pop.setVisibility(View.VISIBLE);
				addList(list_sql);
			}
			else if(pop.getVisibility() ==  View.VISIBLE){
				mPullToRefreshView.setVisibility(View.VISIBLE);
				pop.setVisibility(View.GONE);				
			}
			
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApplyBean item = mAdapter.getItem(position);
	}
	
	@Override
	protected void executeOnLoadDataSuccess(List<ApplyBean> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void onTabReselect() {
		onRefresh();
	}

	/*
	 * 自动刷新间隔
	 */
	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	};
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        // After a 3000 ms delay, scrolls to the top, empties the adapter and resets to page 1
        // before requesting, so reloaded rows are not appended after stale ones; both header and
        // footer indicators are then closed.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
				mListView.setSelection(0);
				mAdapter.clear();
	    		mCurrentPage = 1;
				sendRequestData();
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 3000);
    }
}
