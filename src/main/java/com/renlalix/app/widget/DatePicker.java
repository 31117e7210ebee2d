/*
 * The calendar field is the only store of the selected date; the three wheels just display it. A
 * wheel change turns the wheel index into a value (year index + 1900, month and day index + 1) and
 * calls setDate. setDate clamps the values, writes the calendar, re-syncs every wheel and then
 * notifies the listener. The public setters take the same path, so every setter call also fires
 * the listener.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年月日选择器：三个滚轮（年 1900-2100、月 01-12 循环、日 01-当月天数 循环），
 * 任一变化后回调 OnChangeListener(年, 月 1-12, 日)。
 */
public class DatePicker extends LinearLayout {

	public interface OnChangeListener {
		void onChange(int year, int month, int day);
	}

	private static final int MIN_YEAR = 1900, MAX_YEAR = 2100;

	private WheelView years, months, days;
	/**
	 * Starts at the current date, which init shows on the wheels before any change listener is
	 * attached.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private OnChangeListener onChangeListener;

	public DatePicker(Context context) {
		super(context);
		init(context);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Weight 1 with zero base width gives each wheel an equal share of the row.
	 */
	private WheelView addWheel(Context context, WheelAdapter adapter, boolean cyclic) {
		WheelView wheel = new WheelView(context);
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		wheel.setLayoutParams(lp);
		wheel.setAdapter(adapter);
		wheel.setVisibleItems(3);
		wheel.setCyclic(cyclic);
		addView(wheel);
		return wheel;
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		years = addWheel(context, new NumericWheelAdapter(MIN_YEAR, MAX_YEAR), false);
		months = addWheel(context, new NumericWheelAdapter(1, 12, "%02d"), true);
		// Starts with 31 days; syncWheels swaps in an adapter sized to the current month.
		days = addWheel(context, new NumericWheelAdapter(1, 31, "%02d"), true);
		syncWheels();
		years.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDate(newValue + MIN_YEAR, getMonth(), getDay());
			}
		});
		months.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDate(getYear(), newValue + 1, getDay());
			}
		});
		days.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDate(getYear(), getMonth(), newValue + 1);
			}
		});
	}

	/** 设定日期；日超过该月天数时取该月最后一天 */
	private void setDate(int year, int month, int day) {
		// Only the year is clamped here; the month goes to Calendar as month - 1.
		year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
		// The day is set to 1 before the year and month so that the lenient calendar cannot roll a
		// day such as 31 into the next month when the new month is shorter. The real day is set
		// once the month's length is known: day 31 with month 2 in a common year becomes 28.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(day, max)));
		syncWheels();
		if (onChangeListener != null) {
			onChangeListener.onChange(getYear(), getMonth(), getDay());
		}
	}

	/** 让滚轮显示 calendar 的日期（日滚轮的范围随月份变化） */
	private void syncWheels() {
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The day adapter is replaced only when the month length changes, for example when moving
		// from a 31-day month to a 30-day one.
		if (days.getAdapter().getItemsCount() != max) {
			days.setAdapter(new NumericWheelAdapter(1, max, "%02d"));
		}
		// Wheel index is the value minus the same offsets the change listeners add back.
		years.setCurrentItem(getYear() - MIN_YEAR);
		months.setCurrentItem(getMonth() - 1);
		days.setCurrentItem(getDay() - 1);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		// Calendar.MONTH is zero-based, so 1 is added to give 1-12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public void setYear(int year) {
		setDate(year, getMonth(), getDay());
	}

	/** month 1-12 */
	public void setMonth(int month) {
		setDate(getYear(), month, getDay());
	}

	public void setDay(int day) {
		setDate(getYear(), getMonth(), day);
	}
}
