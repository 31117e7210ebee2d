/*
 * A popup filling its parent that lets the user pick a year and month with a DatePicker1 and
 * writes the result into a TextView the caller supplies. The picker reports each change to
 * lbl_date as text such as 1950年3月. Confirming copies that label into the target TextView and the
 * time field; cancelling just dismisses. The plain DatePicker and the day and today views are
 * hidden, and item clicks go to an optional OnItemClickListener before dismissing.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.Calendar;

public class PopDataPicker1 implements AdapterView.OnItemClickListener, View.OnClickListener {

	public interface OnItemClickListener {
		void onItemClick(final int position);
	}

	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	protected SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	protected Context context;
	private OnItemClickListener listener;

	public TextView certain;// 确定
	public TextView cancel;// 取消
	public TextView today;// 今天

	public TextView day;
	public String time;

	public TextView textView;
	public TextView lbl_date;
	private DatePicker dp_test;
	private DatePicker1 dp_test1;
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Keeps lbl_date in step with the picker; the confirm button reads only this label, so the
	 * picker's state reaches the target only through it.
	 */
	DatePicker1.OnChangeListener dp_onchanghelistener = new DatePicker1.OnChangeListener() {

		@Override
		public void onChange(int year, int month) {
			lbl_date.setText(new StringBuilder().append(year).append("年")
					.append(month).append("月").toString());
		}
	};

	public PopDataPicker1(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.pop_datapicker, null);

		day = (TextView) popView.findViewById(R.id.datapicker_textView3);
		day.setVisibility(View.GONE);
		lbl_date = (TextView) popView.findViewById(R.id.lbl_date);

		dp_test = (DatePicker) popView.findViewById(R.id.date_picker);
		dp_test1 = (DatePicker1) popView.findViewById(R.id.date_picker1);

		// Only the year-month picker is shown.
		dp_test.setVisibility(View.GONE);
		dp_test1.setVisibility(View.VISIBLE);

		dp_test1.setOnChangeListener(dp_onchanghelistener);

		certain = (TextView) popView.findViewById(R.id.date_certain);
		certain.setOnClickListener(this);
		today = (TextView) popView.findViewById(R.id.date_today);
		today.setVisibility(View.GONE);
		cancel = (TextView) popView.findViewById(R.id.date_cancel);
		cancel.setOnClickListener(this);

		// 先编辑完成，再创建
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background lets the popup be dismissed by outside touches on older Android
		// versions; color 0 keeps it transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The listener is optional; the popup is dismissed either way.
		if (listener != null) {
			listener.onItemClick(position);
		}
		dismiss();
	}

	/**
	 * 通过该方法，我们可以在外部实现PopuWindow项被点击的事件。
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Despite the name, this centres the popup over the parent's window instead of anchoring it
	 * below parent. Focus and outside touch are set after showing, so update() is needed to apply
	 * them.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_certain:
			// If the picker never reported a change, this copies the label's text from the layout.
			time = lbl_date.getText().toString();
			textView.setText(time);
			dismiss();
			break;
		case R.id.date_today:
			dp_test.setYear(calendar.get(Calendar.YEAR));
			dp_test.setMonth(calendar.get(Calendar.MONTH) + 1);
			break;
		case R.id.date_cancel:
			this.dismiss();
			break;

		default:
			break;
		}
	}
}
