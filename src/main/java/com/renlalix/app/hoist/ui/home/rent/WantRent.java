/*
 * Shows the paged list of rental demand posts and the filter and sort controls above it.
 * sendRequestData builds a query from the inherited filter fields, the stored location and
 * mCurrentPage, then passes it to HoistApi with mHandler. The base fragment turns the response
 * into a list through parseList, or into a cached one through readList under getCacheKeyPrefix.
 * Each path that changes what is shown clears the adapter and sets mCurrentPage to 1 before it
 * asks again. Tapping an item opens WantRentDetail for that post.
 */
package com.renlalix.app.hoist.ui.home.rent;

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
import com.renlalix.app.hoist.ui.home.adapter.WantRentAdapter;
import com.renlalix.app.home.bean.WantRentBean;
import com.renlalix.app.home.bean.WantRentBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu1;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要租(需求列表)
 * 
 */
public class WantRent extends BaseWantRentFragment<WantRentBean> implements
		OnTabReselectListener {
	/**
	 * Joined with mCatalog in getCacheKeyPrefix, so each catalog is cached under its own key.
	 */
	private static final String CACHE_KEY_PREFIX = "rent";
	protected static final String TAG = WantRent.class.getSimpleName();
	private WantRentBeanList list = null;
	private SharedPreferences sharedPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// The first page is requested as soon as the view is created, using the filter and page
		// fields as they stand.
		sendRequestData();
		return view;
	}

	@Override
	protected WantRentAdapter getListAdapter() {
		return new WantRentAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// For example, an mCatalog of 3 gives the key "rent3".
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected WantRentBeanList parseList(byte[] bytes) throws Exception {
		// A NullPointerException from the parser yields an empty list instead of an error; other
		// exceptions pass to the caller through the throws clause.
		try {
			list = JsonUtils.wantRentBeanList(bytes);
		} catch (NullPointerException e) {
			list = new WantRentBeanList();
		}
		return list;
	}

	@Override
	protected WantRentBeanList readList(Serializable seri) {
		// The cached object must be a WantRentBeanList, or the cast throws.
		return ((WantRentBeanList) seri);
	}

	@Override
	protected void sendRequestData() {
		// Location comes from the "chooseCity" preferences; if a key is missing, an empty string
		// is sent for it.
		sharedPreferences = getActivity().getSharedPreferences("chooseCity",
				Context.MODE_PRIVATE);

		WantRentBeanList.param param = new WantRentBeanList.param();
		param.ptype = ptype;
		param.tons = tons;
		param.areaId = areaId;
		param.cityId = city;
		param.provinceId = provin;
		param.orderby = orderby;
		param.longitude = sharedPreferences.getString("longitude", "");
		param.latitude = sharedPreferences.getString("latitude", "");
		param.pageNo = mCurrentPage;
		// The reply goes to mHandler, where the base fragment parses it with parseList.
		HoistApi.getWantRentList(param, mHandler);
	}

	@Override
	public void onClick(View v1) {
		
		switch (v1.getId()) {
		case R.id.r1_1:
			// Opening the dropdown first hides the city panel and shows the list again, so the
			// panel is not left over the list.
			if (pop.getVisibility() == View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			popMenu2.showAsDropDown(v1);
			break;
		// 选择城市
		case R.id.r0_1:
			// Toggles between the city panel and the list; opening the panel fills it from
			// list_sql.
			if (pop.getVisibility() == View.GONE) {	
				mPullToRefreshView.setVisibility(View.GONE);	
				pop.setVisibility(View.VISIBLE);
				addList(list_sql);
			} else if (pop.getVisibility() == View.VISIBLE) {	
				mPullToRefreshView.setVisibility(View.VISIBLE);
				pop.setVisibility(View.GONE);
			}
			
			break;
		// 选择排序方式
		case R.id.r2_1:
			if (pop.getVisibility() == View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			// The two sort options are rebuilt on each click, pairing strs[i] with str[i]: the
			// latest posts give "desc" and the nearest give "asc".
			list_asc = new ArrayList<Map<String, String>>();
			list_asc.clear();
			String[] strs = { "最新发布", "最近距离" };
			String[] str = { "desc", "asc" };
			for (int i = 0; i < str.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", strs[i]);
				map.put("id", str[i]);
				list_asc.add(map);
			}
			if (list_asc != null) {
				
				pop_menu.addList(list_asc);
				
				pop_menu.showAsDropDown(v1);
				pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {
					
					@Override
					public void onItemClick(int index) {
						// A choice stores its id as orderby, shows its name in r3 and reloads from
						// page 1, so the old results are not mixed with the new order.
						mAdapter.clear();
						orderby = pop_menu.itemList.get(index).get("id").toString();
						r3.setText(pop_menu.itemList.get(index).get("name").toString());
						/**
						 * 发送请求数据
						 */
						mAdapter.clear();
						mCurrentPage = 1;
						sendRequestData();
						/**
						 * 修改适配
						 */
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
		// The base handler runs after the switch for every click, including the ids handled above.
		super.onClick(v1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// If getItem returns null, nothing opens.
		WantRentBean want = mAdapter.getItem(position);
		if (want != null) {
			Intent intent = new Intent(view.getContext(), WantRentDetail.class);
			// listId goes out as "subjectId", the extra that WantRentDetail reads to fetch the
			// post.
			intent.putExtra("subjectId", want.listId);
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected void executeOnLoadDataSuccess(List<WantRentBean> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void onTabReselect() {
		onRefresh();
	}

	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reset runs after 3000 ms and checks getActivity, because the fragment may be
		// detached by then. Both refresh indicators are ended as soon as the request is sent, not
		// when the reply arrives.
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
