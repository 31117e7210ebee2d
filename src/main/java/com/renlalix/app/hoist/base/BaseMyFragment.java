/*
 * Drives paged list fragments. onViewCreated finds the list and the pull-to-refresh view, creates
 * the adapter or reuses it, wires the click listeners, and requests page 1 when the adapter is
 * empty and nothing has yet been sent for this view. Pulling down resets to page 1; pulling up
 * advances mCurrentPage only while the adapter says more can be loaded. The shared handler parses
 * each reply with parseList and passes the list to the adapter's setPage, or steps the page back
 * on failure, and it stops both spinners when the request finishes.
 */
package com.renlalix.app.hoist.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.widget.PullToRefreshView;

import org.apache.http.Header;

import java.io.Serializable;
import java.net.URI;
import java.util.List;

/**
 * 分页列表碎片的基类（“我的”各列表、消息、论坛、筛选列表都由它派生）。
 * <p>
 * 页码 mCurrentPage 从 1 起：下拉（header）回到第 1 页，上拉（footer）取下一页。
 * 子类在 sendRequestData() 里把 mCurrentPage 和 mHandler 交给 HoistApi；
 * mHandler 收到回复后用子类的 parseList 解析，再交给 executeOnLoadDataSuccess 放进列表。
 * 子类覆盖 onCreateView 时不调 super，所以控件在 onViewCreated 里查找、首次请求也在那里发出。
 */
public abstract class BaseMyFragment<T extends Entity> extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	/** 布局里能点的筛选 / 排序按钮：找到哪个就把点击交给 onClick */
	private static final int[] CLICK_IDS = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.r0, R.id.r1,
			R.id.r2, R.id.r0_1, R.id.r1_1, R.id.r2_1, R.id.market_radio0, R.id.market_radio1,
			R.id.market_r0, R.id.market_r1, R.id.market_r2, R.id.market_r3, R.id.market_r0_linear,
			R.id.market_r1_linear, R.id.market_r2_linear, R.id.market_r3_linear, R.id.market_refresh };

	protected int mCatalog = 1;
	protected int mCurrentPage = 1;
	protected ListBaseAdapter<T> mAdapter;
	protected ListView mListView;
	protected PullToRefreshView mPullToRefreshView;
	/** 本视图创建以来是否已发出过请求（子类可能在 onCreateView 里自己先发了第一页） */
	private boolean mRequested;
	/**
	 * The field initializer builds one handler per fragment; the handler reads mAdapter and
	 * mCurrentPage when a reply arrives, not when it is created.
	 */
	protected AsyncHttpResponseHandler mHandler = newPageHandler();

	protected int getLayoutId() {
		return R.layout.dc_fragment_refresh_listview;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ListView) view.findViewById(R.id.base_listview);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.base_pull_refresh_view);
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
		}
		// The adapter survives view recreation, so coming back from the back stack keeps the
		// loaded rows instead of reloading them.
		if (mAdapter == null) {
			mAdapter = getListAdapter();
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Ids missing from the current layout are skipped, so one list works for every subclass
		// layout.
		for (int id : CLICK_IDS) {
			View v = view.findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
		initView(view);
		// This is skipped when rows are already loaded. It is also skipped when a subclass has
		// already sent a request, because the handler's setRequestURI sets mRequested.
		if (!mRequested && mAdapter.getDataSize() == 0) {
			requestData(true);
		}
	}

	@Override
	public void onDestroyView() {
		// Reset so that a new view can trigger its own first request.
		mRequested = false;
		super.onDestroyView();
	}

	/** refresh 为 true 时从第 1 页重新取 */
	protected void requestData(boolean refresh) {
		if (refresh) {
			mCurrentPage = 1;
		}
		sendRequestData();
	}

	/** 回到顶部并重新取第 1 页（再次点中所在标签时） */
	public void onRefresh() {
		if (mListView != null) {
			mListView.setSelection(0);
		}
		requestData(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestData(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (mAdapter != null && mAdapter.canLoadMore()) {
			// Advanced before the request so that sendRequestData asks for the next page;
			// executeOnLoadDataError steps it back if that page fails.
			mCurrentPage++;
			mAdapter.setFooterViewLoading();
			sendRequestData();
		} else {
			// There is nothing more to load, so the footer spinner stops at once.
			view.onFooterRefreshComplete();
		}
	}

	/** 一页数据到了：第 1 页替换、其余追加 */
	protected void executeOnLoadDataSuccess(List<T> data) {
		// Example: on mCurrentPage 1 the rows are replaced; on mCurrentPage 3 they are appended,
		// and the state may become NO_MORE if fewer rows arrive than on page 1.
		mAdapter.setPage(data, mCurrentPage);
	}

	/** 取数失败：页码退回，底部行提示重试 */
	protected void executeOnLoadDataError() {
		// Example: if page 3 fails, mCurrentPage becomes 2 and canLoadMore lets the next pull-up
		// retry page 3.
		if (mCurrentPage > 1) {
			mCurrentPage--;
		}
		mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
	}

	/** 结束下拉 / 上拉的转圈 */
	protected void executeOnLoadFinish() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	/** 自动刷新的间隔（毫秒） */
	protected long getAutoRefreshTime() {
		return 12 * 60 * 60 * 1000L;
	}

	/** 把回复交给 parseList 的处理器；子类需要第二个时（如 mHandler1）也从这里取 */
	protected AsyncHttpResponseHandler newPageHandler() {
		return new AsyncHttpResponseHandler() {
			@Override
			public void setRequestURI(URI requestURI) {
				super.setRequestURI(requestURI);
				mRequested = true;
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A reply that arrives after the fragment is detached, or before an adapter
				// exists, is dropped.
				if (mAdapter == null || getActivity() == null) {
					return;
				}
				List<T> data;
				try {
					ListEntity<T> list = parseList(responseBody);
					// A null list reaches setPage as an empty page.
					data = list == null ? null : list.getList();
				} catch (Exception e) {
					// Any parse exception is handled the same way as a network failure.
					executeOnLoadDataError();
					return;
				}
				executeOnLoadDataSuccess(data);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (mAdapter != null && getActivity() != null) {
					executeOnLoadDataError();
				}
			}

			@Override
			public void onFinish() {
				executeOnLoadFinish();
			}
		};
	}

	protected abstract ListBaseAdapter<T> getListAdapter();

	protected abstract String getCacheKeyPrefix();

	protected abstract ListEntity<T> parseList(byte[] data) throws Exception;

	protected abstract ListEntity<T> readList(Serializable seri);

	protected abstract void sendRequestData();
}
