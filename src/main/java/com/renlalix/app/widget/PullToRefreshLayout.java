/*
 * Wraps a scrollable child with a header above and a footer below, both kept at height 0 until a
 * drag stretches them. Touches go to the content until a vertical move passes touchSlop in a
 * direction the content cannot scroll. onInterceptTouchEvent then takes the gesture, and
 * onTouchEvent sizes the bar to half the finger distance. Releasing at or beyond refreshHeight
 * calls the listener, and refreshing blocks new pulls until refreshFinish posts hideHeader. With
 * no listener set, touches are left entirely to the children.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 下拉刷新、上拉加载的容器（竖直 LinearLayout）。内容是 XML 中第一个实现 Pullable 的子 View
 * （没有时取第一个子 View），由它的 canPullDown()/canPullUp() 决定能否拉动。
 * 下拉松手超过刷新高度 → onRefresh，头部保持“正在刷新”直到 refreshFinish(int)；
 * 上拉松手超过高度 → onLoadMore，底部随即收起（没有调用方结束加载）。
 */
public class PullToRefreshLayout extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** refreshFinish 的结果：成功 */
	public static final int SUCCEED = 0;
	/** refreshFinish 的结果：失败 */
	public static final int FAIL = 1;

	/**
	 * pullMode is NONE between gestures and is set by startPull; PULL_DOWN drives the header and
	 * PULL_UP drives the footer.
	 */
	private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private final LinearLayout header, footer;
	private final TextView headerText, footerText;
	private final ProgressBar headerProgress;
	private View content;
	private OnRefreshListener listener;

	/**
	 * touchSlop is the platform's minimum drag before a move counts as a pull. refreshHeight is
	 * 56dp in pixels (168 px at density 3); it is both the release threshold and the header height
	 * while refreshing.
	 */
	private final int touchSlop, refreshHeight;
	/**
	 * The Y of the last ACTION_DOWN; pull distance is measured from it.
	 */
	private float downY;
	private int pullMode = NONE;
	/**
	 * True from a pull-down release past the threshold until refreshFinish; while it is set, no
	 * new pull can start.
	 */
	private boolean refreshing;

	/**
	 * Posted by refreshFinish. A new pull-down removes it, so a pending collapse cannot shrink the
	 * header mid-drag.
	 */
	private final Runnable hideHeader = new Runnable() {
		@Override
		public void run() {
			setHeight(header, 0);
		}
	};

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(GONE);
		header.addView(headerProgress);
		headerText = new TextView(context);
		// Puts a gap of a sixth of refreshHeight between the spinner and the text.
		headerText.setPadding(refreshHeight / 6, 0, 0, 0);
		header.addView(headerText);
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		footer.addView(footerText);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML children exist only at this point, so the content is found and the bars are
		// inserted here rather than in the constructor. The first Pullable child is chosen.
		for (int i = 0; i < getChildCount() && content == null; i++) {
			if (getChildAt(i) instanceof Pullable) {
				content = getChildAt(i);
			}
		}
		if (content == null && getChildCount() > 0) {
			content = getChildAt(0);
		}
		// The footer goes right after the content, or at the end when no child exists. It is added
		// before the header, because inserting the header at 0 first would shift the computed
		// index by one.
		int footerIndex = content == null ? getChildCount() : indexOfChild(content) + 1;
		addView(footer, footerIndex, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		if (content != null) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			// Only MATCH_PARENT content is turned into weight 1; content with a fixed or wrap
			// height keeps that height.
			if (lp.height == LayoutParams.MATCH_PARENT) {
				// 内容占据其余空间，头尾拉出时内容相应让位
				lp.height = 0;
				lp.weight = 1;
			}
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** 结束刷新：显示结果（SUCCEED 为成功，其它为失败）约半秒后收起头部 */
	public void refreshFinish(int refreshResult) {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		headerText.setText(refreshResult == SUCCEED ? R.string.widget_refresh_succeed
				: R.string.widget_refresh_fail);
		// Drops any earlier pending hide so only one is queued; the result text then shows for 500
		// ms.
		removeCallbacks(hideHeader);
		postDelayed(hideHeader, 500);
	}

	private void setHeight(View bar, int height) {
		LayoutParams lp = (LayoutParams) bar.getLayoutParams();
		// Skipping unchanged heights avoids a layout pass on every move; lp is null until the bar
		// is attached.
		if (lp != null && lp.height != height) {
			lp.height = height;
			bar.setLayoutParams(lp);
		}
	}

	private boolean canPullDown() {
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullDown();
		}
		// Without a Pullable, pulling down is allowed once the content cannot scroll further up,
		// and always when there is no content.
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullUp();
		}
		return content == null || !content.canScrollVertically(1);
	}

	/** 按拉动方向决定是否开始下拉/上拉 */
	private boolean startPull(float dy) {
		// dy is finger travel since ACTION_DOWN, positive downward. With touchSlop 24, dy 30 at
		// the top of the content starts PULL_DOWN, while dy 10 starts nothing.
		if (dy > touchSlop && canPullDown()) {
			pullMode = PULL_DOWN;
			removeCallbacks(hideHeader);
		} else if (dy < -touchSlop && canPullUp()) {
			pullMode = PULL_UP;
		}
		return pullMode != NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, or with no listener, nothing is intercepted and the children keep the
		// gesture.
		if (refreshing || listener == null) {
			return false;
		}
		switch (ev.getAction()) {
		// ACTION_DOWN is never intercepted, so the content keeps the gesture until a pull begins.
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
			// content.
			return pullMode != NONE || startPull(ev.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullMode == NONE) {
			// 内容没有接住的触摸也能开始拉动
			boolean canPull = !refreshing && listener != null;
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downY = ev.getY();
				// Claiming ACTION_DOWN when a pull is possible is what makes later moves arrive
				// here when no child took the touch.
				return canPull || super.onTouchEvent(ev);
			}
			// Until a move passes startPull, events go to the default LinearLayout handling.
			if (!(canPull && ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY))) {
				return super.onTouchEvent(ev);
			}
		}
		// 拉动距离减半作为阻尼
		int pulled = (int) Math.max(0, (pullMode == PULL_DOWN ? 1 : -1) * (ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// pulled is half the finger distance in the pull direction, floored at 0. A 300 px
			// drag down gives a 150 px header, and dragging back past the start leaves it at 0.
			if (pullMode == PULL_DOWN) {
				headerText.setText(pulled >= refreshHeight ? R.string.widget_release_to_refresh
						: R.string.widget_pull_to_refresh);
				setHeight(header, pulled);
			} else {
				footerText.setText(pulled >= refreshHeight ? R.string.widget_release_to_load
						: R.string.widget_pull_up_to_load);
				setHeight(footer, pulled);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL never triggers a refresh or a load; it only collapses the bar.
			boolean release = ev.getAction() == MotionEvent.ACTION_UP && pulled >= refreshHeight;
			if (pullMode == PULL_DOWN) {
				if (release) {
					refreshing = true;
					headerProgress.setVisibility(VISIBLE);
					headerText.setText(R.string.widget_refreshing);
					// The header stays open at refreshHeight until refreshFinish is called.
					setHeight(header, refreshHeight);
					listener.onRefresh(this);
				} else {
					setHeight(header, 0);
				}
			} else {
				// The footer collapses at once and no load-more state is kept, so onLoadMore fires
				// again on the next long enough pull.
				setHeight(footer, 0);
				if (release) {
					listener.onLoadMore(this);
				}
			}
			// Reset so that the next ACTION_DOWN starts a fresh decision.
			pullMode = NONE;
			return true;
		}
		// Other actions during a pull are consumed.
		return true;
	}
}
