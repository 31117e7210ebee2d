/*
 * Draws a vertical picker of text rows centered on currentItem and lets the user change it by
 * dragging or tapping. Touch moves add to scrollOffset, and each time the offset passes half a row
 * height the current item steps by one while the offset shifts back a full row, so the drawing
 * stays continuous; release snaps the offset to zero. Every change of the current item goes
 * through setCurrentItem, which wraps or rejects the index and notifies the changed listeners only
 * when the value differs. Scroll listeners hear when a drag's first move arrives and when it ends.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示 visibleItems 项，中间一项为当前项。
 * 上下拖动换项（每越过一项高度当前项变一次，松手回正）；cyclic 时首尾相接。
 * 当前项改变时通知 OnWheelChangedListener(旧下标, 新下标)，拖动开始/结束通知 OnWheelScrollListener。
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Rows the measured height holds; setVisibleItems keeps it at least 1.
	 */
	private int visibleItems = 5;
	private boolean cyclic;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private float lastY;
	private float scrollOffset; // 当前项相对中心的偏移（像素，向下为正）
	/**
	 * True from a gesture's first MOVE until UP or CANCEL; on release it tells a drag apart from a
	 * tap.
	 */
	private boolean scrolling;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Pulls currentItem back into range for a shorter adapter, e.g. 7 with 5 items becomes 4;
		// with a null or empty adapter currentItem is left as it is.
		if (count > 0 && currentItem >= count) {
			setCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设置当前项；下标超出范围时，cyclic 则取模，否则忽略。值有变化才通知监听器 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps negative and large indexes alike; with count 5, -1 becomes ((-1 % 5) + 5) % 5
			// = 4 and 7 becomes 2.
			index = ((index % count) + count) % count;
		}
		// Setting the same index notifies no one and skips the redraw.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private int itemHeight() {
		// A row is twice the text size; 18sp at density 2 gives 36 px text and 72 px rows.
		return (int) (textPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLen = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		// Width fits maxLen + 2 zero digits, with maxLen at least 2; e.g. maxLen 4 gives six digit
		// widths plus padding.
		int w = (int) (textPaint.measureText("0") * (maxLen + 2)) + getPaddingLeft() + getPaddingRight();
		// E.g. 5 visible rows of 72 px give 360 px plus padding; resolveSize lets the parent's
		// spec cap or override both values.
		int h = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int ih = itemHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// One row beyond half on each side is drawn so rows partly dragged into view appear;
		// visibleItems 5 gives i from -3 to 3.
		int half = visibleItems / 2 + 1;
		int count = adapter.getItemsCount();
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Cyclic wheels wrap neighbours around the ends; non-cyclic ones leave rows past
				// an end blank.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// scrollOffset shifts every row together, so the wheel moves smoothly between steps.
			float y = centerY + i * ih + scrollOffset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of descent plus ascent centers the glyphs vertically on y.
			canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
		// The two lines frame the center row, one row height apart.
		canvas.drawLine(0, centerY - ih / 2f, getWidth(), centerY - ih / 2f, linePaint);
		canvas.drawLine(0, centerY + ih / 2f, getWidth(), centerY + ih / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps the parent from intercepting, so a scrolling container doesn't take over
				// the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			// Adds only the change since the last event, so the offset is the drag left over since
			// the last step.
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			int ih = itemHeight();
			// 向下拖是往前翻，向上拖是往后翻；到头（非循环）时停在端点
			while (scrollOffset > ih / 2f) {
				if (!cyclic && currentItem == 0) {
					// At the first item of a non-cyclic wheel the offset stops at half a row; the
					// break is needed because setCurrentItem ignores -1 there and the loop would
					// never end.
					scrollOffset = Math.min(scrollOffset, ih / 2f);
					break;
				}
				// With 72 px rows, an offset of 40 becomes -32 and the item goes back one; a fast
				// move to 150 steps twice (150, 78, 6).
				scrollOffset -= ih;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -ih / 2f) {
				if (!cyclic && currentItem == adapter.getItemsCount() - 1) {
					// Mirror of the top end: the last item holds the offset at minus half a row
					// and breaks, since setCurrentItem would ignore the index past the end.
					scrollOffset = Math.max(scrollOffset, -ih / 2f);
					break;
				}
				scrollOffset += ih;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release snaps straight to the center row; there is no fling or animation.
			scrollOffset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 轻点中心以上/以下的一项，选中它
				performClick();
				// Tap distance from the center in rows, rounded: 80 px below center with 72 px
				// rows gives round(1.11) = 1, the next item; a tap on the center row gives 0 and
				// changes nothing.
				int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
				setCurrentItem(currentItem + steps);
			}
			return true;
		}
		// Actions other than down, move, up and cancel get the default View handling.
		return super.onTouchEvent(event);
	}
}
