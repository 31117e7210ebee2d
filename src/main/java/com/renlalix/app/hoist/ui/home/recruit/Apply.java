/*
 * Lists recruitment entries page by page, filtered by city, province, device type and job. Loading
 * starts as soon as the view is created. sendRequestData packs the filters and mCurrentPage into a
 * request whose reply goes to the base class's mHandler. The base class then hands the reply bytes
 * to parseList, or a cached copy to readList. The filter headers open a PopMenu1 whose selection
 * rewrites one filter, resets to page 1 and requests again, and a pull-down refresh does the same
 * reset after a delay; tapping a row opens TractorDetail for that entry.
 */
package com.renlalix.app.hoist.ui.home.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.adapter.ApplyAdapter;
import com.renlalix.app.home.bean.ApplyBean;
import com.renlalix.app.home.bean.ApplyList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu1;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

public class Apply extends BaseApplyFragment<ApplyBean> implements OnTabReselectListener{
	protected static final String TAG = Apply.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "apply";
	/**
	 * Holds the most recently parsed page and is overwritten on every parseList call.
	 */
	private ApplyList list = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// The first request is sent here, while the view is being created, so the list starts
		// loading without any user action.
		sendRequestData();
		return view;
	}

	@Override
	protected ApplyAdapter getListAdapter() {
		return new ApplyAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Each catalog gets its own cache key, e.g. mCatalog 2 gives "apply2", so pages of
		// different catalogs are cached apart.
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected ApplyList parseList(byte[] datas) throws Exception {
		// A NullPointerException while parsing becomes an empty ApplyList, so the screen shows no
		// rows instead of failing; any other exception still reaches the caller.
		try{
		  list = JsonUtils.forumList1(datas);
		}catch(NullPointerException e){
			list = new ApplyList();
		}
		return list;
	}
	

	@Override
	protected ApplyList readList(Serializable seri) {
		// Cached data must have been stored as an ApplyList; any other Serializable throws
		// ClassCastException here.
		return ((ApplyList) seri);
	}
	

	@Override
	protected void sendRequestData() {
		ApplyList.param obj = new ApplyList.param();
		obj.cityId = city;
		obj.provinceId = provin;
		obj.ptype = type;
		obj.jobs = job;
		obj.pageNo = mCurrentPage;
		// Filters and page are read at call time, so callers set them, and reset mCurrentPage when
		// filtering, before calling.
		HoistApi.getTractorList(obj, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 显示或隐藏筛选面板
		case R.id.r0:
			if (pop.getVisibility() == View.GONE) {
				mPullToRefreshView.setVisibility(View.GONE);
				pop.setVisibility(View.VISIBLE);
				// Opening the panel hides the list and fills the panel from list_sql.
				addList(list_sql);
			} else if (pop.getVisibility() == View.VISIBLE) {
				mPullToRefreshView.setVisibility(View.VISIBLE);
				pop.setVisibility(View.GONE);
			}
			break;
		// 设备类型
		case R.id.r1:
			if (pop.getVisibility() == View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			// The same pop_menu serves both the device-type and job headers, so the previous
			// header's items are cleared first.
			pop_menu.itemList.clear();
			// 如果返回的设备类型存在
			if (list_type != null) {
				pop_menu.addList(list_type);
				pop_menu.showAsDropDown(v);
				// The listener is replaced on every open, so a selection always updates the filter
				// of the header tapped last.
				pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {

					@Override
					public void onItemClick(int position) {
						mAdapter.clear();
						if (position == 0) {
							type = "";
							r2.setText("");
						}
						// The chosen entry's "id" becomes the device-type filter, and its "name"
						// is shown in r2.
						type = pop_menu.itemList.get(position).get("id")
								.toString();
						r2.setText(pop_menu.itemList.get(position).get("name")
								.toString());
						mAdapter.clear();
						// Filtering restarts from page 1 because earlier page numbers belong to
						// the old result set.
						mCurrentPage = 1;
						sendRequestData();
						mAdapter.notifyDataSetChanged();
					}
				});
			} else {
				AppContext.showToast("暂时没有设备类型");
			}
			break;
		// 岗位类型
		case R.id.r2:
			if (pop.getVisibility() == View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			pop_menu.itemList.clear();
			if (list_station != null) {
				pop_menu.addList(list_station);
				pop_menu.showAsDropDown(v);
				pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {

					@Override
					public void onItemClick(int position) {
						mAdapter.clear();
						if (position == 0) {
							job = "";
							r3.setText("");
						}
						// Works like the device-type menu but writes job and shows the chosen name
						// in r3.
						job = pop_menu.itemList.get(position).get("id")
								.toString();
						r3.setText(pop_menu.itemList.get(position).get("name")
								.toString());
						mAdapter.clear();
						mCurrentPage = 1;
						sendRequestData();
						mAdapter.notifyDataSetChanged();
					}
				});
			} else {
				AppContext.showToast("暂时没有岗位类型");
			}
			break;

		default:
			break;
		}
		// The base class also receives every click, after the filter handling above.
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ApplyBean data = mAdapter.getItem(position);
		if (data != null) {
			Intent intent = new Intent(view.getContext(),
					TractorDetail.class);
			// The detail screen is keyed by the row's listId, passed as the "subjectId" extra.
			intent.putExtra("subjectId", data.listId);
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected void executeOnLoadDataSuccess(List<ApplyBean> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void onTabReselect() {
		// Reselecting the tab triggers the base class refresh.
		onRefresh();
	}

	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		
    	// The reload runs 3000 ms after the pull gesture, and both refresh indicators are ended as
    	// soon as sendRequestData returns.
    	mPullToRefreshView.postDelayed(new Runnable(){
         @Override
         public void run() {
        	 // The list scrolls to the top and loaded rows are dropped before page 1 is requested
        	 // again, so the fresh page is not appended below old rows.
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
