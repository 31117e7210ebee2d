/*
 * A full-screen popup holding a DatePicker and tied to one TextView. The constructor seeds the
 * picker from that TextView's text. Every picker change is mirrored into lbl_date as zero-padded
 * yyyy-MM-dd, and only the confirm button copies lbl_date back into the TextView. Cancel closes
 * without writing, and the today button only moves the picker.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择弹窗（PopDataPicker1 的完整日期版）：确定时把 yyyy-MM-dd 写入目标 TextView。
 * 目标里已有 yyyy-MM-dd 开头的日期时从该日期开始，否则从今天开始。
 */
public class PopDataPicker implements View.OnClickListener {

	private final PopupWindow popupWindow;
	private final TextView textView;
	private final TextView lbl_date;
	private final DatePicker datePicker;

	public PopDataPicker(Context context, TextView textView) {
		this.textView = textView;
		View popView = LayoutInflater.from(context).inflate(R.layout.pop_datapicker, null);
		lbl_date = (TextView) popView.findViewById(R.id.lbl_date);
		datePicker = (DatePicker) popView.findViewById(R.id.date_picker);
		// The shared layout also holds a second picker and a label, which this full-date variant
		// hides.
		popView.findViewById(R.id.date_picker1).setVisibility(View.GONE);
		popView.findViewById(R.id.datapicker_textView3).setVisibility(View.GONE);
		datePicker.setVisibility(View.VISIBLE);
		popView.findViewById(R.id.date_certain).setOnClickListener(this);
		popView.findViewById(R.id.date_today).setOnClickListener(this);
		popView.findViewById(R.id.date_cancel).setOnClickListener(this);

		String old = textView.getText().toString();
		// Text that starts with year-month-day (month and day may have 1 or 2 digits) seeds the
		// picker. Splitting on non-digits puts year, month and day in the first three parts and
		// ignores any time that follows.
		if (old.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			String[] p = old.split("\\D+");
			// The year is set first, then the month, then the day. Each setter clamps the day to
			// the month length at that step, and the last call sets the intended day.
			datePicker.setYear(Integer.parseInt(p[0]));
			datePicker.setMonth(Integer.parseInt(p[1]));
			datePicker.setDay(Integer.parseInt(p[2]));
		}
		datePicker.setOnChangeListener(new DatePicker.OnChangeListener() {
			@Override
			public void onChange(int year, int month, int day) {
				showDate();
			}
		});
		// The listener is attached only after seeding, so the label is filled once here directly.
		showDate();

		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 有背景才能点外面关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	private void showDate() {
		lbl_date.setText(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
				datePicker.getMonth(), datePicker.getDay()));
	}

	/** 居中显示在 parent 所在窗口上 */
	public void showAsDropDown(View parent) {
		// Focusable lets the popup receive key events such as back.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_certain:
			// lbl_date always holds the picker's current date, so this writes zero-padded
			// yyyy-MM-dd.
			textView.setText(lbl_date.getText().toString());
			dismiss();
			break;
		case R.id.date_today:
			// Moves the picker to today without touching the TextView; the change listener
			// refreshes lbl_date.
			Calendar c = Calendar.getInstance();
			datePicker.setYear(c.get(Calendar.YEAR));
			datePicker.setMonth(c.get(Calendar.MONTH) + 1);
			datePicker.setDay(c.get(Calendar.DAY_OF_MONTH));
			break;
		case R.id.date_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
