/*
 * A custom view that draws one month as a weekday header row above 6×7 day cells starting on a
 * Sunday, with each cell keyed by its yyyy-MM-dd string. showCalendar rebuilds the dates grid, and
 * the background and mark maps are matched against those same strings in onDraw. Touch handling
 * turns an up event in the same cell as its down event into a click, reported only for days of the
 * shown month. lastMonth and nextMonth go through showCalendar's normalization and then report the
 * resulting year and month.
 */
package com.renlalix.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历控件：一行星期标题 + 6 行 × 7 列日期（周日在第一列）。
 * 日期文本格式均为 yyyy-MM-dd。点击本月的某天回调 OnCalendarClickListener(row, col, 日期)，
 * 切换月份回调 OnCalendarDateChangedListener(年, 月)。
 */
public class KCalendar extends View {

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Six rows always hold a full month, because a month touches at most six Sunday-to-Saturday
	 * weeks.
	 */
	private static final int ROWS = 6, COLS = 7;

	private int calendarYear, calendarMonth; // 月份 1-12
	/**
	 * Filled by showCalendar; cells before and after the month hold the neighbouring months' days.
	 */
	private final String[][] dates = new String[ROWS][COLS];
	/** 日期 → 背景图资源 */
	private final Map<String, Integer> dayBgColor = new HashMap<String, Integer>();
	/** 日期 → 标记图资源（0 = 默认圆点） */
	private final Map<String, Integer> marks = new HashMap<String, Integer>();

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Cell under the last ACTION_DOWN, or -1 when no press is in progress.
	 */
	private int downRow = -1, downCol = -1;

	public KCalendar(Context context) {
		super(context);
		init();
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added to fit the 1–12 convention used here.
		showCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
		setClickable(true);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	/** 显示 year 年 month 月（month 1-12，超出范围时顺延到相邻年份） */
	public void showCalendar(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear resets the time fields, so the date arithmetic below starts at midnight on the
		// 1st.
		c.clear();
		// Calendar is lenient, so month 13 of year Y becomes January of Y + 1 and month 0 becomes
		// December of Y - 1. The normalized year and month are read back on the next lines.
		c.set(year, month - 1, 1);
		calendarYear = c.get(Calendar.YEAR);
		calendarMonth = c.get(Calendar.MONTH) + 1;
		// 第一格是本月 1 日所在那一周的周日
		c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (int r = 0; r < ROWS; r++) {
			for (int col = 0; col < COLS; col++) {
				// Fills all 42 cells with consecutive days from that Sunday.
				dates[r][col] = format(c);
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		invalidate();
	}

	public void lastMonth() {
		changeMonth(-1);
	}

	public void nextMonth() {
		changeMonth(1);
	}

	private void changeMonth(int delta) {
		// calendarMonth + delta may be 0 or 13; showCalendar normalizes it before the listener
		// reads the fields.
		showCalendar(calendarYear, calendarMonth + delta);
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/** 给某天设背景图 */
	public void setCalendarDayBgColor(String date, int bgRes) {
		if (date != null) {
			// The key must be an exact yyyy-MM-dd string, or it will never match a cell.
			dayBgColor.put(date, bgRes);
			invalidate();
		}
	}

	/** 去掉所有日期背景 */
	public void removeAllBgColor() {
		dayBgColor.clear();
		invalidate();
	}

	/** 给这些日期加标记；markRes 为 0 时画默认圆点 */
	public void addMarks(List<String> dateList, int markRes) {
		for (String d : new ArrayList<String>(dateList)) {
			if (d != null) {
				// Cuts longer values to their first 10 characters, so "yyyy-MM-dd HH:mm" input
				// matches the cell keys. A later call overwrites the mark of a date that is
				// already marked.
				marks.put(d.length() > 10 ? d.substring(0, 10) : d, markRes);
			}
		}
		invalidate();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener l) {
		this.onCalendarClickListener = l;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
		this.onCalendarDateChangedListener = l;
	}

	private static String format(Calendar c) {
		return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	private boolean inMonth(String date) {
		// Compares the "yyyy-MM" prefix, which decides the black or grey text and whether a click
		// is reported.
		return date.startsWith(String.format(Locale.US, "%04d-%02d", calendarYear, calendarMonth));
	}

	private float cellWidth() {
		return getWidth() / (float) COLS;
	}

	private float cellHeight() {
		// One extra row is kept for the weekday header.
		return getHeight() / (float) (ROWS + 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Without a width limit from the parent, the width falls back to 320 dp.
			w = (int) (320 * getResources().getDisplayMetrics().density);
		}
		// Cells are 0.8 times as tall as they are wide. For w = 700, a cell is 80 pixels and the
		// preferred height is 560, which resolveSize then fits to the parent's height spec.
		int cell = (int) (w / (float) COLS * 0.8f);
		setMeasuredDimension(w, resolveSize(cell * (ROWS + 1), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cw = cellWidth(), ch = cellHeight();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(ch * 0.4f);
		paint.setColor(Color.GRAY);
		for (int col = 0; col < COLS; col++) {
			canvas.drawText(WEEK[col], cw * (col + 0.5f), ch * 0.65f, paint);
		}
		for (int r = 0; r < ROWS; r++) {
			for (int col = 0; col < COLS; col++) {
				String date = dates[r][col];
				float left = cw * col, top = ch * (r + 1);
				Integer bg = dayBgColor.get(date);
				// A resource id of 0 counts as no background.
				if (bg != null && bg != 0) {
					drawRes(canvas, bg, (int) left, (int) top, (int) (left + cw), (int) (top + ch));
				}
				paint.setColor(inMonth(date) ? Color.BLACK : Color.LTGRAY);
				// The day part after "yyyy-MM-" is parsed as a number, so "05" is drawn as "5".
				canvas.drawText(String.valueOf(Integer.parseInt(date.substring(8))),
						left + cw / 2, top + ch * 0.6f, paint);
				Integer mark = marks.get(date);
				if (mark != null) {
					// A nonzero id draws that drawable centred below the number; 0 draws the
					// orange dot.
					if (mark != 0) {
						float s = ch * 0.2f;
						drawRes(canvas, mark, (int) (left + cw / 2 - s), (int) (top + ch * 0.7f),
								(int) (left + cw / 2 + s), (int) (top + ch * 0.7f + 2 * s));
					} else {
						paint.setColor(Color.rgb(0xf5, 0x9b, 0x00));
						canvas.drawCircle(left + cw / 2, top + ch * 0.82f, ch * 0.07f, paint);
					}
				}
			}
		}
	}

	private void drawRes(Canvas canvas, int res, int l, int t, int r, int b) {
		Drawable d = getResources().getDrawable(res);
		if (d != null) {
			d.setBounds(l, t, r, b);
			d.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int col = (int) (event.getX() / cellWidth());
		// Minus one skips the header row, so a touch on the weekday titles gives -1 and is
		// rejected on ACTION_UP.
		int row = (int) (event.getY() / cellHeight()) - 1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRow = row;
			downCol = col;
			return true;
		case MotionEvent.ACTION_UP:
			// performClick runs for any cell, but the listener is called only for days of the
			// shown month.
			if (row == downRow && col == downCol && row >= 0 && row < ROWS && col >= 0 && col < COLS) {
				performClick();
				String date = dates[row][col];
				if (inMonth(date) && onCalendarClickListener != null) {
					onCalendarClickListener.onCalendarClick(row, col, date);
				}
			}
			// Resets the press after every up event, so the next click needs a new down.
			downRow = downCol = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			downRow = downCol = -1;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
