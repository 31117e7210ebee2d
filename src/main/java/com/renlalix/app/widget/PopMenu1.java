/*
 * A PopupWindow list menu whose adapter reads the public itemList directly, so it shows whatever
 * itemList holds when the adapter is notified. Rows show each map's "name" value. A click reports
 * only the position, which callers map back to itemList themselves. Subclasses reuse the menu with
 * another layout through the protected constructor and may change how it is shown.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下拉菜单（列表页的类型、品牌、排序筛选）：每项是含 "id"、"name" 的 Map，列表显示 name，
 * 点击某项回调 onItemClick(下标) 并关闭。
 */
public class PopMenu1 implements AdapterView.OnItemClickListener {

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	/** 菜单项（"id"、"name"）；addList 追加，调用方可直接 clear() */
	public List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();

	private final LayoutInflater inflater;
	protected final PopupWindow popupWindow;
	/** 弹窗的内容 */
	protected final View view;
	private final MenuAdapter adapter = new MenuAdapter();
	private OnItemClickListener listener;

	public PopMenu1(Context context) {
		this(context, R.layout.pop_menu);
	}

	/** 用给定布局（其中列表的 id 为 pop_menu_list） */
	protected PopMenu1(Context context, int layout) {
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(layout, null);
		ListView listView = (ListView) view.findViewById(R.id.pop_menu_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景才能点外面关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Together with the background set above, focusable and outside-touchable let back presses
		// and outside taps close the menu.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/** 追加菜单项（复制引用到 itemList，调用方之后清空自己的 list 不影响菜单） */
	public void addList(List<Map<String, String>> list) {
		// Skipping itemList itself keeps the list from being appended to itself, which would
		// duplicate every item.
		if (list != null && list != itemList) {
			itemList.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	/** 换成这些菜单项（先清空 itemList 再加入） */
	public void addList1(List<Map<String, String>> list) {
		// When passed itemList itself, the list is not cleared, because clearing would also empty
		// the source; the adapter is only re-notified.
		if (list != itemList) {
			itemList.clear();
			addList(list);
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** 显示在 parent 下方 */
	public void showAsDropDown(View parent) {
		// Notifying before showing makes direct edits to itemList visible.
		adapter.notifyDataSetChanged();
		popupWindow.showAsDropDown(parent);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			// The listener runs before the menu closes. The position indexes itemList directly,
			// because the list has no header.
			listener.onItemClick(position);
		}
		dismiss();
	}

	/**
	 * Non-static, so it reads the enclosing itemList and inflater.
	 */
	private final class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are recycled and only their text is rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.pop_text);
			text.setText(itemList.get(position).get("name"));
			return convertView;
		}
	}
}
