/*
 * Wraps one content child between a header bar and a footer bar whose heights grow as the finger
 * drags, turning a drag at the content's top or bottom edge into a refresh or load-more request.
 * onFinishInflate takes the first inflated child as the content and inserts both bars at zero
 * height. onInterceptTouchEvent and onTouchEvent share downY and pullMode to decide when a drag
 * becomes a pull, and after inflation setBar is what changes a bar's height, text and spinner. A
 * refreshing flag blocks new pulls until the matching complete method clears it and collapses the
 * bar.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 下拉刷新、上拉加载的容器（竖直 LinearLayout）：XML 中放一个内容 View（列表、ScrollView 等）。
 * 内容在顶部时下拉、松手超过刷新高度 → onHeaderRefresh；内容到底时上拉同理 → onFooterRefresh。
 * 刷新期间头/尾保持显示，直到 onHeaderRefreshComplete() / onFooterRefreshComplete()。
 * 只有设置了对应监听器时才能下拉/上拉。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * pullMode takes one of these values: NONE means no pull is under way, so touches go to the
	 * content; PULL_DOWN drives the header and PULL_UP drives the footer.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private LinearLayout header, footer;
	private TextView headerText, footerText;
	private ProgressBar headerProgress, footerProgress;
	private View content;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	private final int touchSlop;
	/**
	 * Height a bar must reach at release to trigger its listener, and the height it is held at
	 * while refreshing.
	 */
	private final int refreshHeight;
	/**
	 * Y of the gesture's ACTION_DOWN; every pull distance is measured from here, not from the
	 * previous move.
	 */
	private float downY;
	private int pullMode = NONE;
	private boolean headerRefreshing, footerRefreshing;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 56dp in pixels; at density 2 that is 112 px, and because drag distance is halved the
		// finger must travel 224 px to reach it.
		refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
		header = makeBar(context);
		// makeBar adds the ProgressBar first and the TextView second, so child 1 is the text and
		// child 0 the spinner; reordering makeBar breaks these casts.
		headerText = (TextView) header.getChildAt(1);
		headerProgress = (ProgressBar) header.getChildAt(0);
		footer = makeBar(context);
		footerText = (TextView) footer.getChildAt(1);
		footerProgress = (ProgressBar) footer.getChildAt(0);
	}

	private LinearLayout makeBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		bar.addView(progress);
		TextView text = new TextView(context);
		// Gap between spinner and text is a sixth of the refresh height, e.g. 112 / 6 = 18 px at
		// density 2.
		text.setPadding(refreshHeight / 6, 0, 0, 0);
		bar.addView(text);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With no inflated child, content stays null and both edge checks report true, so pulls
		// still work on the bars alone.
		if (getChildCount() > 0) {
			content = getChildAt(0);
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			if (lp.height == LayoutParams.MATCH_PARENT) {
				// 让内容占据头尾之外的空间，头尾拉出时内容相应让位
				lp.height = 0;
				lp.weight = 1;
			}
		}
		// Must run after content is captured, or getChildAt(0) would be the header; both bars
		// start at height 0 and stay hidden until setBar gives them height.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.onFooterRefreshListener = listener;
	}

	/** 结束下拉刷新，收起头部 */
	public void onHeaderRefreshComplete() {
		// The flag is cleared before setBar so it picks the idle text and hides the spinner.
		headerRefreshing = false;
		setBar(header, 0);
	}

	/** 结束上拉加载，收起底部 */
	public void onFooterRefreshComplete() {
		// Same order as the header: clear the flag first so setBar shows the idle state.
		footerRefreshing = false;
		setBar(footer, 0);
	}

	/**
	 * The text follows a fixed priority: while refreshing, the refreshing or loading text with the
	 * spinner; else at or past refreshHeight, the release text; else the pull text. With
	 * refreshHeight 112, a bar at 120 px shows release text and one at 80 px shows pull text.
	 */
	private void setBar(LinearLayout bar, int height) {
		boolean isHeader = bar == header;
		boolean refreshing = isHeader ? headerRefreshing : footerRefreshing;
		TextView text = isHeader ? headerText : footerText;
		(isHeader ? headerProgress : footerProgress).setVisibility(refreshing ? VISIBLE : GONE);
		int res;
		if (refreshing) {
			res = isHeader ? R.string.widget_refreshing : R.string.widget_loading;
		} else if (height >= refreshHeight) {
			res = isHeader ? R.string.widget_release_to_refresh : R.string.widget_release_to_load;
		} else {
			res = isHeader ? R.string.widget_pull_to_refresh : R.string.widget_pull_up_to_load;
		}
		text.setText(res);
		LayoutParams lp = (LayoutParams) bar.getLayoutParams();
		// lp is null before onFinishInflate adds the bar; skipping an unchanged height avoids a
		// new layout pass on moves that don't change it.
		if (lp != null && lp.height != height) {
			lp.height = height;
			bar.setLayoutParams(lp);
		}
	}

	private boolean contentAtTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at top; otherwise the first item must be position 0 and its
			// top must not sit above the top padding.
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// For other views, being unable to scroll up means the content is at its top; a null
		// content always qualifies.
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean contentAtBottom() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int n = list.getChildCount();
			// An empty list counts as at bottom; otherwise the last adapter item must be visible
			// and its bottom must not extend below the bottom padding.
			return n == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		return content == null || !content.canScrollVertically(1);
	}

	/** 按拉动方向决定是否开始下拉/上拉 */
	private boolean startPull(float dy) {
		// Needs movement beyond the touch slop, a listener for that direction and the content at
		// that edge; the downward case is tested first. When neither holds pullMode keeps its
		// value, and callers only reach here with it at NONE.
		if (dy > touchSlop && onHeaderRefreshListener != null && contentAtTop()) {
			pullMode = PULL_DOWN;
		} else if (dy < -touchSlop && onFooterRefreshListener != null && contentAtBottom()) {
			pullMode = PULL_UP;
		}
		return pullMode != NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing nothing is intercepted, so the content scrolls normally and no second
		// pull can start.
		if (headerRefreshing || footerRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Each new gesture clears the mode so an earlier pull can't carry over.
			pullMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture from the content; the rest of it is delivered to
			// onTouchEvent.
			return pullMode != NONE || startPull(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullMode == NONE) {
			// 内容没有接住的触摸（如空列表）也能开始拉动
			boolean canPull = !headerRefreshing && !footerRefreshing
					&& (onHeaderRefreshListener != null || onFooterRefreshListener != null);
			// Claiming ACTION_DOWN when a pull is possible is what makes later MOVE events arrive
			// here when the content doesn't handle them.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downY = ev.getY();
				return canPull || super.onTouchEvent(ev);
			}
			// Falls back to LinearLayout handling unless this MOVE is the one that starts a pull.
			if (!(canPull && ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY))) {
				return super.onTouchEvent(ev);
			}
		}
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 拉动距离减半作为阻尼
			if (pullMode == PULL_DOWN) {
				// Drag distance is halved: dy 300 px gives a 150 px header, and max(0) keeps the
				// bar at zero if the finger goes back past its start.
				setBar(header, (int) Math.max(0, dy / 2));
			} else {
				setBar(footer, (int) Math.max(0, -dy / 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Same halving as in MOVE, signed by direction, so pulled equals the bar height at
			// release.
			int pulled = (int) Math.max(0, (pullMode == PULL_DOWN ? dy : -dy) / 2);
			// Only ACTION_UP can trigger; a CANCEL collapses the bar however far it was pulled.
			// E.g. pulled 150 with refreshHeight 112 on UP triggers.
			boolean release = ev.getAction() == MotionEvent.ACTION_UP && pulled >= refreshHeight;
			if (pullMode == PULL_DOWN) {
				// The flag is set before setBar so the bar shows its refreshing state at
				// refreshHeight, and the listener runs after, so a complete call made inside it
				// collapses the bar.
				headerRefreshing = release;
				setBar(header, release ? refreshHeight : 0);
				if (release) {
					onHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				footerRefreshing = release;
				setBar(footer, release ? refreshHeight : 0);
				if (release) {
					onFooterRefreshListener.onFooterRefresh(this);
				}
			}
			// Clearing the mode lets the next ACTION_DOWN start a fresh decision.
			pullMode = NONE;
			return true;
		}
		// While a pull is active, other actions such as extra pointers are consumed too.
		return true;
	}
}
