/*
 * Shows a paged list of recruitment entries and lets the user filter it through drop-down menus.
 * Each request goes through sendRequestData, which combines filter and paging fields held by
 * BaseApplyFragment with coordinates saved in the "chooseCity" preferences and sends them to
 * HoistApi.getRecruitList. Replies reach mHandler, and parseList turns them into a RepplyBeanList.
 * Choosing a filter, or a header pull-refresh, clears the adapter and resets mCurrentPage to 1
 * before fetching again. Tapping a row opens RecruitDetail for that entry.
 */
package com.renlalix.app.hoist.ui.home.recruit;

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
import com.renlalix.app.hoist.ui.home.adapter.RepplyAdapter;
import com.renlalix.app.home.bean.RepplyBean;
import com.renlalix.app.home.bean.RepplyBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu1;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

public class Repply extends BaseApplyFragment<RepplyBean> implements
        OnTabReselectListener {

	protected static final String TAG = Repply.class.getSimpleName();
	/**
	 * Joined with mCatalog in getCacheKeyPrefix, so each catalog value gets its own cache entry;
	 * for example, mCatalog 2 gives "repply2".
	 */
	private static final String CACHE_KEY_PREFIX = "repply";
	/**
	 * Holds the result of the latest parseList call and is replaced on every parse.
	 */
	private RepplyBeanList list = null;
	private SharedPreferences sharedPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// A fetch starts every time the view is created, before the inflated view is even
		// returned.
		sendRequestData();
		return view;
	}

	@Override
	protected RepplyAdapter getListAdapter() {
		return new RepplyAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected RepplyBeanList parseList(byte[] is) throws Exception {
		// A NullPointerException during parsing gives an empty list instead of an error, while any
		// other exception still propagates under the throws clause.
		try {
			list = JsonUtils.repplyBeanList(is);
		} catch (NullPointerException e) {
			list = new RepplyBeanList();
		}
		return list;
	}

	@Override
	protected RepplyBeanList readList(Serializable seri) {
		// A cached object of another type fails here with ClassCastException.
		return ((RepplyBeanList) seri);
	}

	@Override
	protected void sendRequestData() {
		// The preferences are reread on every request, so the latest saved coordinates are sent,
		// and a missing key is sent as an empty string.
		sharedPreferences = getActivity().getSharedPreferences("chooseCity", Context.MODE_PRIVATE);
		RepplyBeanList.param obj = new RepplyBeanList.param();
		// Concatenating with "" turns each filter field into the text form the request object
		// expects.
		obj.cityId = (city + "");
		obj.provinceId = (provin+"");
		obj.ptype = type + "";
		obj.jobs = job + "";
		obj.longitude = sharedPreferences.getString("longitude", "");
		obj.latitude = sharedPreferences.getString("latitude", "");
		// The filter and refresh paths set this to 1 before calling, so their results start from
		// the first page.
		obj.pageNo = mCurrentPage;
		HoistApi.getRecruitList(obj, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r0: {
			// The pop view and the pull-to-refresh list swap visibility, so only one of them shows
			// at a time; opening pop also loads list_sql into it.
			if (pop.getVisibility() == View.GONE) {
				mPullToRefreshView.setVisibility(View.GONE);
				pop.setVisibility(View.VISIBLE);
				addList(list_sql);
			} else if (pop.getVisibility() == View.VISIBLE) {
				mPullToRefreshView.setVisibility(View.VISIBLE);
				pop.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.r1: {
			if (pop.getVisibility() == View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			// Clearing itemList first keeps entries from an earlier opening from piling up in the
			// shared menu.
			pop_menu.itemList.clear();
			if (list_type != null) {
				pop_menu.addList(list_type);
				pop_menu.showAsDropDown(v);
				pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						mAdapter.clear();
						// The selected entry's "id" becomes the new type filter, and the adapter
						// is emptied so the fresh first page does not mix with old rows.
						type = pop_menu.itemList.get(position).get("id")
								.toString();
						r2.setText(pop_menu.itemList.get(position).get("name")
								.toString());
						mAdapter.clear();
						mCurrentPage = 1;
						sendRequestData();
						mAdapter.notifyDataSetChanged();
					}
				});
			} else {
				AppContext.showToast("暂时没有设备类型");
			}
			break;
		}
		case R.id.r2: {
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
		}
		}
		// The superclass handler runs after the switch for every click, including the ids handled
		// above.
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RepplyBean data = mAdapter.getItem(position);
		// When getItem returns null nothing opens; otherwise the row's listId is passed as the
		// "subjectId" extra.
		if (data != null) {
			Intent intent = new Intent(view.getContext(), RecruitDetail.class);
			intent.putExtra("subjectId", data.listId);
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected void executeOnLoadDataSuccess(List<RepplyBean> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void onTabReselect() {
		// Reselecting this tab triggers a refresh through the base onRefresh.
		onRefresh();
	}

	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs after 3000 ms; the getActivity check skips the work if the fragment has been
		// detached in the meantime. Both refresh indicators are closed as soon as the request is
		// sent, not when its reply arrives.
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
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();

			}
		}, 3000);
	}
}
