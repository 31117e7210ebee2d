/*
 * Adds a load-more footer, triggered by a tap or a scroll stop, and a bare pull-down refresh
 * gesture to ListView. The view registers itself as the platform scroll listener and forwards both
 * scroll callbacks to the caller's listener, using the idle state to detect when the footer is on
 * screen. loadingMore allows one onLoadMore per cycle. The pull gesture only measures finger
 * travel and shows no header.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 带“加载更多”底栏的 ListView（不加头部，列表下标与数据下标一致，底栏位于最后）。
 * - 列表在顶部时下拉超过一定距离松手 → OnRefreshListener.onRefresh()；
 * - 点击底栏，或停止滚动时底栏可见 → onLoadMore()，底栏显示“加载中”，
 *   直到 onLoadMoreComplete()；底栏被隐藏（GONE）时不再触发。
 * 调用方自己的 OnScrollListener 照常收到回调。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 底部“加载更多”栏 */
	public View mLoadMoreFooterView;

	private final TextView footerText;
	private final ProgressBar footerProgress;
	private OnRefreshListener onRefreshListener;
	private OnScrollListener onScrollListener;
	/**
	 * Set by startLoadMore and cleared only by onLoadMoreComplete; while it is true, taps and
	 * scroll stops do nothing.
	 */
	private boolean loadingMore;
	/**
	 * -1 means no pull is being tracked; otherwise it holds the Y at which the list was at its
	 * top.
	 */
	private float downY = -1;
	private final int refreshDistance;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 80dp in pixels, for example 240 px at density 3; finger travel beyond it triggers
		// onRefresh.
		refreshDistance = (int) (80 * getResources().getDisplayMetrics().density);
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(GONE);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setText(R.string.widget_load_more);
		footer.addView(footerText);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mLoadMoreFooterView = footer;
		// The footer is not selectable, so tapping it is not reported as an item click; its own
		// click listener handles taps instead.
		addFooterView(footer, null, false);
		// super is called because this class's own setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.onScrollListener = l;
	}

	/** 加载更多结束：底栏回到“加载更多” */
	public void onLoadMoreComplete() {
		loadingMore = false;
		footerProgress.setVisibility(GONE);
		footerText.setText(R.string.widget_load_more);
	}

	/**
	 * Requires a listener and a VISIBLE footer; either GONE or INVISIBLE blocks the call.
	 */
	private void startLoadMore() {
		if (loadingMore || onRefreshListener == null
				|| mLoadMoreFooterView.getVisibility() != VISIBLE) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(VISIBLE);
		footerText.setText(R.string.widget_loading);
		onRefreshListener.onLoadMore();
	}

	/**
	 * An empty list counts as at the top; otherwise the first row must be showing with its top not
	 * above the top padding.
	 */
	private boolean atTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press made away from the top is not tracked.
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list reaches the top during the drag, the distance is measured from that
			// point.
			if (downY < 0 && atTop()) {
				downY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Fires only when the finger is released more than refreshDistance below the start and
			// the list is still at the top.
			if (downY >= 0 && ev.getY() - downY > refreshDistance && atTop()
					&& onRefreshListener != null) {
				onRefreshListener.onRefresh();
			}
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		// The list always receives the event, so scrolling works as usual during the gesture.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer counts as an item, so getCount() > 1 needs at least one data row, and a last
		// visible position of getCount() - 1 means the footer is on screen. With 20 rows the count
		// is 21, and loading starts when position 20 shows at rest.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 1
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
