/*
 * A PopMenu1 built from the pop_from_bottom layout, which must provide the pop_menu_list ListView
 * plus a title and a cancel view. It opens at the bottom of the window and closes on cancel.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 从屏幕底部弹出的单选列表：标题 + 选项（含 "id"、"name" 的 Map，显示 name）+ 取消。
 */
public class PopfromBottom extends PopMenu1 implements View.OnClickListener {

	/**
	 * Adds nothing to PopMenu1.OnItemClickListener, so its instances can be passed to the
	 * inherited setOnItemClickListener.
	 */
	public interface OnItemClickListener extends PopMenu1.OnItemClickListener {
	}

	public PopfromBottom(Context context, String title) {
		super(context, R.layout.pop_from_bottom);
		((TextView) view.findViewById(R.id.pop_bottom_title)).setText(title);
		// The cancel view only dismisses the popup, through onClick below.
		view.findViewById(R.id.pop_bottom_cancel).setOnClickListener(this);
	}

	/** 显示在 parent 所在窗口的底部 */
	@Override
	public void showAsDropDown(View parent) {
		// Unlike the parent, this does not notify the adapter first; items added through addList
		// are already notified there.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
