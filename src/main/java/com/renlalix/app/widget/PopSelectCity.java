/*
 * A white dropdown list of city names backed by the public itemList through an ArrayAdapter.
 * addItem appends a name and refreshes the list. A click closes the popup first and then reports
 * the position, which indexes itemList.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市名单的弹出列表：addItem 逐个加入名称，showAsDropDown 显示，点一项回调其位置后关闭。
 */
public class PopSelectCity {

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	/**
	 * The adapter is built on this list itself, so changes appear once the adapter is notified,
	 * which addItem does.
	 */
	public final List<String> itemList = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;
	private final PopupWindow popupWindow;
	private OnItemClickListener listener;

	public PopSelectCity(Context context) {
		// simple_list_item_1 shows each string as a single text row.
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemList);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the listener runs, the reverse of the order
				// PopMenu1 uses.
				dismiss();
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// An opaque white background; with focusable and outside-touchable set, it lets a tap
		// outside close the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	public void addItem(String name) {
		itemList.add(name);
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void showAsDropDown(View anchor) {
		popupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
