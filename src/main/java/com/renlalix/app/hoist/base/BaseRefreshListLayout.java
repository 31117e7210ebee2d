/*
 * A self-contained paged list view that follows the same page rules as the full-screen list.
 * Pull-down returns to page 1, pull-up advances only when the adapter allows more, and a failed
 * load steps back one page. executeOnLoadDataSuccess and executeOnLoadDataError are the hooks
 * subclasses can override to change what a reply does. mRequested records that a request has gone
 * out with mHandler, and that flag decides whether attaching to a window starts a first load.
 */
package com.renlalix.app.hoist.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.widget.PullToRefreshView;

import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.List;

/**
 * 嵌在页面里的分页列表（一个 LinearLayout）：构造时装入 getLayoutId() 的布局（字段 view），
 * 找到其中的列表与下拉刷新控件并装上 getListAdapter()。
 * 子类在 sendRequest() 里把 mCurrentPage 和 mHandler 交给 HoistApi；回复交给 parseList(InputStream)。
 * 第一页在子类构造时自己请求；没请求过的，挂到窗口上时再请求一次。
 */
public abstract class BaseRefreshListLayout<T extends Entity> extends LinearLayout implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	protected View view;
	protected int mCatalog = 1;
	protected int mCurrentPage = 1;
	protected ListBaseAdapter<T> mAdapter;
	protected ListView mListView;
	protected PullToRefreshView mPullToRefreshView;
	/**
	 * This is set from mHandler.setRequestURI, which the loopj client calls when it sends a
	 * request through this handler. It is never cleared.
	 */
	private boolean mRequested;
	protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void setRequestURI(URI requestURI) {
			super.setRequestURI(requestURI);
			mRequested = true;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			List<T> data;
			try {
				ListEntity<T> list = parseList(new ByteArrayInputStream(responseBody));
				data = list == null ? null : list.getList();
			} catch (Exception e) {
				executeOnLoadDataError();
				return;
			}
			executeOnLoadDataSuccess(data);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			executeOnLoadDataError();
		}

		@Override
		public void onFinish() {
			// The pull-to-refresh view can be missing from the layout (see initView), so it is
			// checked for null here.
			if (mPullToRefreshView != null) {
				mPullToRefreshView.onHeaderRefreshComplete();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}
	};

	public BaseRefreshListLayout(Context context) {
		this(context, null);
	}

	public BaseRefreshListLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRefreshListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		// The layout is inflated with this as parent only to get matching layout params, then
		// added with explicit MATCH_PARENT params. getLayoutId, getListAdapter and initView run
		// during superclass construction, before any subclass field initializers, so overrides
		// must not depend on subclass fields.
		view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAdapter = getListAdapter();
		initView(view);
	}

	protected int getLayoutId() {
		return R.layout.dc_fragment_refresh_listview;
	}

	/** 找到列表（base_listview 或 notice_listview）与下拉刷新控件，装上适配器 */
	protected void initView(View view) {
		// The layout must contain either base_listview or notice_listview; otherwise mListView is
		// null at setVisibility.
		mListView = (ListView) view.findViewById(R.id.base_listview);
		if (mListView == null) {
			mListView = (ListView) view.findViewById(R.id.notice_listview);
		}
		mListView.setVisibility(VISIBLE);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.base_pull_refresh_view);
		// Without a pull-to-refresh view, the list still loads through sendRequest, but pull
		// gestures never call the listeners.
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A first page is loaded on attach only if mHandler never sent a request and the adapter
		// is empty. A subclass that already requested in its constructor is therefore not asked
		// twice.
		if (!mRequested && mAdapter.getDataSize() == 0) {
			sendRequest();
		}
	}

	/** 请求第 mCurrentPage 页；默认不请求 */
	protected void sendRequest() {
	}

	/** 从第 1 页重取 */
	public void onRefresh() {
		// This is public so code outside the layout can force a reload from page 1.
		mCurrentPage = 1;
		sendRequest();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		onRefresh();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (mAdapter.canLoadMore()) {
			// This is raised before sendRequest because the subclass request reads mCurrentPage.
			mCurrentPage++;
			mAdapter.setFooterViewLoading();
			sendRequest();
		} else {
			// With no request sent, onFinish will not run, so the footer spinner is stopped here.
			view.onFooterRefreshComplete();
		}
	}

	protected void executeOnLoadDataSuccess(List<T> data) {
		// The page number comes from mCurrentPage at reply time.
		mAdapter.setPage(data, mCurrentPage);
	}

	protected void executeOnLoadDataError() {
		if (mCurrentPage > 1) {
			// Example: page 4 fails, so the next pull-up asks for page 4 again. Page 1 is never
			// lowered.
			mCurrentPage--;
		}
		mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
	}

	protected long getAutoRefreshTime() {
		// 12 × 60 × 60 × 1000 = 43,200,000 ms, which is 12 hours.
		return 12 * 60 * 60 * 1000L;
	}

	@Override
	public void onClick(View v) {
	}

	protected abstract ListBaseAdapter<T> getListAdapter();

	protected abstract String getCacheKeyPrefix();

	protected abstract ListEntity<T> parseList(InputStream is) throws Exception;

	protected abstract ListEntity<T> readList(Serializable seri);
}
