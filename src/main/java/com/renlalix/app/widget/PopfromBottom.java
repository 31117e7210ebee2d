package com.renlalix.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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
 * 从屏幕底部弹出的单选列表：标题 + 选项（含 "id"、"name" 的 Map，显示 name）+ 取消。
 * 点击某项回调 onItemClick(下标) 并关闭。
 */
public class PopfromBottom implements AdapterView.OnItemClickListener, View.OnClickListener {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/** 选项（"id"、"name"）；addList 追加，调用方换内容前先 clear() */
	public List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();

	private final LayoutInflater inflater;
	private final PopupWindow popupWindow;
	private final ItemAdapter adapter = new ItemAdapter();
	private OnItemClickListener listener;

	public PopfromBottom(Context context, String title) {
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.pop_from_bottom, null);
		((TextView) view.findViewById(R.id.pop_bottom_title)).setText(title);
		view.findViewById(R.id.pop_bottom_cancel).setOnClickListener(this);
		ListView listView = (ListView) view.findViewById(R.id.pop_bottom_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景才能点外面关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/** 追加选项（复制到 itemList，调用方之后清空自己的 list 不影响弹窗） */
	public void addList(List<Map<String, String>> list) {
		if (list != null && list != itemList) {
			itemList.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** 显示在 parent 所在窗口的底部 */
	public void showAsDropDown(View parent) {
		adapter.notifyDataSetChanged();
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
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
			listener.onItemClick(position);
		}
		dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	private final class ItemAdapter extends BaseAdapter {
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
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.pop_text);
			text.setText(itemList.get(position).get("name"));
			return convertView;
		}
	}
}
