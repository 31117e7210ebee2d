/*
 * A horizontal year-month picker built from two WheelViews: years 1900 to 2100 and a cyclic month
 * wheel from 01 to 12. A Calendar holds the selection; each wheel change writes into it and
 * notifies the OnChangeListener. Every measure pass pushes the Calendar back onto the wheels. The
 * change handlers call the listener without a null check, so it must be set before any wheel
 * change is reported.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年月选择器
 */
public class DatePicker1 extends LinearLayout {
	/** 年份刻度 */
	private WheelView years;
	/** 月份刻度 */
	private WheelView months;
	/** 当前时间 */
	private Calendar calendar;
	/** 时间变更监听器 */
	private OnChangeListener onChangeListener;

	public DatePicker1(Context context) {
		super(context);
		calendar = Calendar.getInstance();
		init(context);
	}

	public DatePicker1(Context context, AttributeSet attrs) {
		super(context, attrs);
		calendar = Calendar.getInstance();
		init(context);
	}

	private void init(Context context) {
		years = new WheelView(context);
		// Both wheels get the same 240px base width and weight 1, so any spare row width is split
		// evenly between them.
		LayoutParams lparams_hours = new LayoutParams(240,
				LayoutParams.WRAP_CONTENT);
		lparams_hours.weight = 1;
		lparams_hours.setMargins(0, 0, 0, 0);
		years.setLayoutParams(lparams_hours);
		years.setAdapter(new NumericWheelAdapter(1900, 2100));
		years.setVisibleItems(3);
		years.addChangingListener(onYearsChangedListener);
		addView(years);
		months = new WheelView(context);
		LayoutParams lparams_month = new LayoutParams(240,
				LayoutParams.WRAP_CONTENT);
		lparams_month.weight = 1;
		lparams_month.setMargins(0, 0, 0, 0);
		months.setLayoutParams(lparams_month);
		months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		months.setVisibleItems(3);
		months.setCyclic(true);
		months.addChangingListener(onMonthsChangedListener);
		addView(months);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int year) {
		// The wheel index is offset by 1900, so year 1950 selects item 50.
		this.years.setCurrentItem(year - 1900);
	}

	/**
	 * Reads the Calendar rather than the wheel, so it returns the construction-time year until a
	 * change is handled.
	 */
	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public void setMonth(int month) {
		// Months are 1-based here and 0-based on the wheel: month 3 selects item 2.
		this.months.setCurrentItem(month - 1);
	}

	public int getMonth() {
		// Calendar months are zero-based, hence the +1.
		return calendar.get(Calendar.MONTH) + 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-syncs the wheels to the Calendar on every measure, which is how the wheels start on
		// the current year and month.
		setYear(getYear());
		setMonth(getMonth());
	}

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Example: item 50 becomes year 1950; the month wheel is then reset from the Calendar.
			calendar.set(Calendar.YEAR, newValue + 1900);
			onChangeListener.onChange(getYear(), getMonth());
			setMonth(getMonth());
		}
	};

	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The day is pinned to 1 before the month changes, so 31 March moved to April does not
			// roll into May; the saved day is then clamped to the new month's length, turning 31
			// into 30.
			int day = calendar.get(Calendar.DATE);
			calendar.set(Calendar.DATE, 1);
			// This is simply the zero-based wheel index, which already matches Calendar's month
			// numbering.
			calendar.set(Calendar.MONTH, newValue + 1 - 1);
			calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
			onChangeListener.onChange(getYear(), getMonth());
			setMonth(getMonth());
		}
	};

	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			calendar.set(Calendar.DATE, newValue + 1);
			onChangeListener.onChange(getYear(), getMonth());
		}
	};

	public interface OnChangeListener {
		/**
		 * Month is 1 to 12, as shown on the wheel.
		 */
		public void onChange(int year, int month);
	}

}
