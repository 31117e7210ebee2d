/*
 * Shows a paged list of forum posts for the user whose id arrives in the host activity's intent
 * extra "userId". The base list fragment calls these hooks: the adapter, the per-user cache key,
 * parsing of response bytes into a ForumList, and sendRequestData, which asks HoistApi for the
 * current page with type "send" and passes mHandler as the callback. Pulling down waits three
 * seconds, then clears the list and requests page 1 again. Tapping a row opens the post's detail
 * screen.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.hoist.adapter.ForumRecommendAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseMyFragment;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

public class MyForumFragment extends BaseMyFragment<Forum> implements
		OnTabReselectListener {

	private static final String CACHE_KEY_PREFIX = "myforum";
	protected static final String TAG = MyForumFragment.class.getSimpleName();

	private ForumList list = null;

	private String userId;
	public SharedPreferences.Editor editor;
	protected SharedPreferences sharedPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		AppContext.mobclickAgent();
		return view;
	}

	@Override
	protected ForumRecommendAdapter getListAdapter() {
		return new ForumRecommendAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// The cache key holds the catalog and the user id from the intent, so each catalog and
		// user keeps its own cached list under "myforum" plus those values.
		return CACHE_KEY_PREFIX + mCatalog + getActivity().getIntent().getStringExtra("userId");
	}

	@Override
	protected ForumList parseList(byte[] datas) throws Exception {
		try {
			list = JsonUtils.forumList(datas);
		} catch (NullPointerException e) {
			list = new ForumList();
		}
		return list;
	}

	@Override
	protected ForumList readList(Serializable seri) {
		return ((ForumList) seri);
	}

	@Override
	protected void sendRequestData() {
		// Re-read from the intent on every request, so paging and refresh always use the id the
		// activity was started with.
		userId = getActivity().getIntent().getStringExtra("userId");
		ForumList.param requestParam = new ForumList.param();
		requestParam.type = "send";
		requestParam.pageNo = mCurrentPage;
		requestParam.userId = userId;
		HoistApi.getMyForum(requestParam, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Forum data = mAdapter.getItem(position);
		// getItem can give null, for example for a position with no data row; such clicks are
		// ignored.
		if (data != null) {
			Intent intent = new Intent(view.getContext(),
					ForumDetailActivity.class);
			intent.putExtra("subjectId", data.subjectId);
			getActivity().startActivity(intent);
		}
	}

	protected void executeOnLoadDataSuccess(final List<Forum> data) {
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

	public void onHeaderRefresh(PullToRefreshView view) {
		// The 3000 ms delay runs before the reload; the getActivity check stops it touching views
		// if the fragment was detached meanwhile.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}

				// Clearing and resetting to page 1 before the request keeps fresh page-1 results
				// from being appended to the old rows.
				mListView.setSelection(0);
				mAdapter.clear();
				mCurrentPage = 1;
				// 下拉重新刷新数据
				sendRequestData();
				// Both header and footer indicators are closed right after the request is sent,
				// without waiting for its response.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);
	}

	public void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause under the same page name.
		MobclickAgent.onPageStart("myForumFragment");
		MobclickAgent.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("myForumFragment");
		MobclickAgent.onPause(getActivity());
	}

}
