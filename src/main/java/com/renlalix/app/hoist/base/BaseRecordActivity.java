/*
 * Runs a full-screen paged list. mCurrentPage is state shared with the subclass: pull-down sets it
 * to 1, pull-up raises it before a request, and a failed load lowers it again. As a result, the
 * next request asks for the page that did not arrive. mHandler is the single path by which replies
 * reach the adapter, and each reply becomes one page.
 */
package com.renlalix.app.hoist.base;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.widget.PullToRefreshView;

import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 整屏的分页列表界面（如签到记录）：标题栏下是下拉刷新的列表。
 * onCreate 里装好列表；子类在 onCreate 中发出第一页请求（sendRequestData，用 mCurrentPage 与 mHandler）。
 * 回复交给 parseList(InputStream)；上拉取下一页，下拉回到第 1 页。
 */
public abstract class BaseRecordActivity<T extends Entity> extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	protected int mCatalog = 1;
	protected int mCurrentPage = 1;
	protected ListBaseAdapter<T> mAdapter;
	protected ListView mListView;
	protected PullToRefreshView mPullToRefreshView;
	/**
	 * Subclasses must pass this handler to their requests; a reply that reaches any other handler
	 * never reaches the adapter.
	 */
	protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			List<T> data;
			try {
				// A null ListEntity gives a null page rather than an error. Any exception from
				// parseList, such as one caused by malformed data, is handled like a network
				// failure.
				ListEntity<T> list = parseList(new ByteArrayInputStream(responseBody));
				data = list == null ? null : list.getList();
			} catch (Exception e) {
				onLoadError();
				return;
			}
			// mCurrentPage is read when the reply arrives, so it has to stay unchanged between
			// sending the request and receiving it.
			mAdapter.setPage(data, mCurrentPage);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			onLoadError();
		}

		@Override
		public void onFinish() {
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_refresh_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up after super.onCreate, so the layout from getLayoutId must be in
		// place by then.
		mListView = (ListView) findViewById(R.id.base_listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.base_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mAdapter = getListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void onLoadError() {
		// Example: page 3 fails, mCurrentPage goes back to 2, and the next pull-up asks for page 3
		// again. A failed page 1 stays at 1.
		if (mCurrentPage > 1) {
			mCurrentPage--;
		}
		mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mCurrentPage = 1;
		sendRequestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (mAdapter.canLoadMore()) {
			// This is raised before sendRequestData because the request reads mCurrentPage.
			mCurrentPage++;
			mAdapter.setFooterViewLoading();
			sendRequestData();
		} else {
			// No request is sent here, so onFinish will not run; the footer spinner has to be
			// stopped directly.
			view.onFooterRefreshComplete();
		}
	}

	protected long getAutoRefreshTime() {
		// 12 × 60 × 60 × 1000 = 43,200,000 ms, which is 12 hours.
		return 12 * 60 * 60 * 1000L;
	}

	protected abstract ListBaseAdapter<T> getListAdapter();

	protected abstract String getCacheKeyPrefix();

	protected abstract ListEntity<T> parseList(InputStream is) throws Exception;

	protected abstract ListEntity<T> readList(Serializable seri);

	protected abstract void sendRequestData();
}
