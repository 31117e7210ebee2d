/*
 * Lists forum posts for the user whose id arrives in the hosting activity's "userId" extra, as a
 * paged, cached list fragment built on BaseMyFragment. sendRequestData asks HoistApi for the
 * current page, with replies going to mHandler. parseList turns the bytes into a ForumList, and
 * readList restores a cached one. Tapping a row opens that post's detail page, and pulling down
 * reloads from page one.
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

public class PersonalPostManager extends BaseMyFragment<Forum> implements OnTabReselectListener {

	  protected static final String TAG = PersonalPostManager.class.getSimpleName();   
	private ForumList list= null;

	private static final String CACHE_KEY_PREFIX = "personalForum";
	protected SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	private String userId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		AppContext.mobclickAgent();
		return view;
	}

	@Override
	protected com.renlalix.app.hoist.adapter.ForumRecommendAdapter getListAdapter() {
		return new ForumRecommendAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Adding the user id gives each user's posts their own cache entry, for example prefix +
		// catalog + "42"; if the extra is absent, string concatenation inserts "null".
		return CACHE_KEY_PREFIX+mCatalog+getActivity().getIntent().getStringExtra("userId");
	}

	@Override
	protected ForumList parseList(byte[] is) throws Exception {
		try{
			 list = JsonUtils.forumList(is);
		}catch(NullPointerException e){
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
		Intent intent = getActivity().getIntent();
		userId = intent.getStringExtra("userId");
		ForumList.param obj = new ForumList.param();
		// The type "send" and the owner's id select which posts are returned; pageNo follows the
		// base class's mCurrentPage.
		obj.type="send";
		obj.pageNo=mCurrentPage;
		obj.userId=userId;
		HoistApi.getMyForum(obj, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Forum data = mAdapter.getItem(position);
		// Rows without an item are ignored; otherwise subjectId is the only value the detail page
		// receives.
		if (data != null) {
			Intent intent = new Intent(view.getContext(),
					ForumDetailActivity.class);
			intent.putExtra("subjectId", data.subjectId);
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected void executeOnLoadDataSuccess(List<Forum> data) {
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
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The callback runs 3000 ms later, by which time the fragment may be detached;
				// returning then avoids touching a missing activity.
				if (getActivity() == null) {
					return;
				}
				mListView.setSelection(0);
				// Clearing the adapter and resetting to page 1 before the request makes the
				// reloaded first page replace the list instead of being appended to it.
				mAdapter.clear();
				mCurrentPage = 1;// 每次点击刷新后会从第一页开始查找
				sendRequestData();
				// Both indicators are dismissed right after the request is sent, not when its
				// response arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("personalForumFragment");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("personalForumFragment");
		MobclickAgent.onPause(getActivity());
	}
}
