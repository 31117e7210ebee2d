/*
 * Lists lease posts page by page from HoistApi.getLeaseList, parsing each response into a
 * LeaseBeanList and opening LeaseDetail with the tapped item's leaseId. Filter and sort state
 * lives in inherited fields such as ptype, tons, brandId, city, provin and orderby. The filter
 * popup, the sort menu and a pull on the header each update that state, clear the adapter, set
 * mCurrentPage to 1 and call sendRequestData. sendRequestData gathers the current state and the
 * saved location into one request that is answered through mHandler.
 */
package com.renlalix.app.hoist.ui.home.lease;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.adapter.LeaseListAdapter;
import com.renlalix.app.home.bean.LeaseBean;
import com.renlalix.app.home.bean.LeaseBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu1;
import com.renlalix.app.widget.PopMenu5;
import com.renlalix.app.widget.PullToRefreshLayout;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaseLIst extends BaseLeaseFragment<LeaseBean> implements OnTabReselectListener {
	protected static final String TAG = LeaseLIst.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "lease";
	private SharedPreferences sharedPreferences;
	/**
	 * Holds the most recently parsed page and is replaced on every parseList call.
	 */
	private LeaseBeanList list=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		return view;
	}

	@Override
	protected LeaseListAdapter getListAdapter() {
		return new LeaseListAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// The prefix is followed by mCatalog, so each catalog gets its own cache entry.
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected LeaseBeanList parseList(byte[] bytes) throws Exception {
		try{
		 list = JsonUtils.leaseBeanList(bytes);
		}catch(NullPointerException e){
			 list = new LeaseBeanList();
		}
		return list;
	}

	@Override
	protected LeaseBeanList readList(Serializable seri) {
		// The cached object must be a LeaseBeanList, otherwise the cast throws ClassCastException.
		return ((LeaseBeanList) seri);
	}

	@Override
	protected void sendRequestData() {
		sharedPreferences = getActivity().getSharedPreferences("chooseCity", Context.MODE_PRIVATE);
		LeaseBeanList.param obj = new LeaseBeanList.param();
		obj.ptype = ptype;
		obj.tons = tons;
		obj.brandId = brandId;
		obj.cityId = city;
		obj.provinceId = provin;
		// The sort chosen on the sort menu; newest first until one is chosen.
		obj.orderby = orderby.equals("") ? "reftime desc" : orderby;
		// The location comes from the "chooseCity" preferences and defaults to "" when none has
		// been saved.
		obj.longitude = sharedPreferences.getString("longitude", "");
		obj.latitude = sharedPreferences.getString("latitude", "");
		obj.pageNo = mCurrentPage;
		// The page number follows mCurrentPage, and each page asks for 10 items.
		obj.pageSize = "10";
		HoistApi.getLeaseList(obj, mHandler);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.r1_1:
			// Hides the region panel and shows the list again before opening the filter popup, so
			// the two are never shown together.
			if(pop.getVisibility()==View.VISIBLE){
    			pop.setVisibility(View.GONE);
    			mPullToRefreshView.setVisibility(View.VISIBLE);
    		}
			
			popMenu2=new PopMenu5(getActivity(),r2,leixing,sheBei,brand,list_type);
			popMenu2.showAsDropDown(v);
			popMenu2.queding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mAdapter.clear();
					popMenu2.dismiss();
					// The filter values are the texts currently shown in the leixing, sheBei and
					// brand views that the popup edits.
					ptype=leixing.getText().toString();
					tons=sheBei.getText().toString();
					brandId=brand.getText().toString();
					
					mAdapter.clear();
					// Resets to the first page because the new filter changes the whole result
					// set.
					mCurrentPage = 1;
					sendRequestData();
					mAdapter.notifyDataSetChanged();
				}
			});
			break;
		case R.id.r0_1:
			// The region button toggles between the region panel and the list. Opening the panel
			// also fills it through addList(list_sql).
			if(pop.getVisibility()==View.GONE){   
				mPullToRefreshView.setVisibility(View.GONE);
	    		pop.setVisibility(View.VISIBLE);
	    		addList(list_sql);
	    		}else if(pop.getVisibility()==View.VISIBLE){
	    			mPullToRefreshView.setVisibility(View.VISIBLE);
	    			pop.setVisibility(View.GONE);
		
		}
			break;
		case R.id.r2_1:		
			if(pop.getVisibility()==View.VISIBLE){
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			
			list_asc =new ArrayList<Map<String,String>>();
			list_asc.clear();
			String[] asc_name={"最新发布","最近距离"};
			// asc_name and asc_id pair up by index. Choosing position 1 sets orderby to "distance
			// asc" and shows "最近距离" in r3.
			String[] asc_id={"reftime desc","distance asc"};			
			for (int i = 0; i < asc_id.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", asc_name[i]);
				map.put("id", asc_id[i]);
				list_asc.add(map);
			}
			if(list_asc!=null){
				pop_menu.addList(list_asc);
				pop_menu.showAsDropDown(v);
				pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						mAdapter.clear();
						orderby=pop_menu.itemList.get(position).get("id").toString();
						r3.setText(pop_menu.itemList.get(position).get("name").toString());
						mAdapter.clear();
						mCurrentPage = 1;
						sendRequestData();
						mAdapter.notifyDataSetChanged();
					}
				});
			}else{
				AppContext.showToast("暂时没有岗位类型");
			}
			break;
		default:
			break;
		}
		// Runs after the local handling for every view id, including ids not listed above.
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LeaseBean lb = mAdapter.getItem(position);
			// The null check skips rows for which the adapter returns no item.
			if(lb != null){
				Intent intent = new Intent(view.getContext(), LeaseDetail.class);
				intent.putExtra("leaseId", lb.getLeaseId());
				getActivity().startActivity(intent);
			}
	}
	@Override
	protected void executeOnLoadDataSuccess(List<LeaseBean> data) {
		super.executeOnLoadDataSuccess(data);
	}
	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}
	@Override
	public void onTabReselect() {
		// Reselecting the tab calls the inherited no-argument onRefresh.
		onRefresh();		
	}
	/**
	 * The PullToRefreshLayout callbacks do nothing. Pull to refresh goes through PullToRefreshView
	 * in onHeaderRefresh.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Waits 3000 ms before reloading. The getActivity check skips the reload if the fragment
		// is detached by then. Header and footer completion are both signalled right after the
		// request is sent, without waiting for the response.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				mListView.setSelection(0);
				mAdapter.clear();
				mCurrentPage = 1;
				sendRequestData();
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);

	}
}
