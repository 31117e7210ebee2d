/*
 * Shows sign-in records one month per row: the month, the total score, and a nested ListView
 * filled by a SignChildAdapter from the record's data maps. Because that nested list sits inside a
 * scrolling parent, its height is set after each bind to the summed height of all its children
 * plus dividers.
 */
package com.renlalix.app.hoist.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.bean.SignRecordBean;

import java.util.List;
import java.util.Map;

/**
 * 签到记录数据适配器
 */
public class SignRecordAdapter extends ListBaseAdapter<SignRecordBean> {
	
	/**
	 * Adapter-level holder reference, overwritten on every call.
	 */
	ViewHolder vh = null;

    @SuppressLint("InflateParams")
    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {

        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.nestlistview_item_list, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final SignRecordBean data = mDatas.get(position);
        vh.month.setText(data.getMonth());// 月份
        vh.totalscore.setText("积分："+data.getTotalScore());
        List<Map<String, String>> map = data.getData();
        // A new child adapter is created for every bind; the field only holds the latest one.
        child = new SignChildAdapter(context, R.layout.nestlistview_item_twotxt, map);
        vh.contain.setAdapter(child);
        // Must come after setAdapter, because the height is measured through the list's adapter.
        setListViewHeightBasedOnChildren(vh.contain);
        return convertView;
    }
    private SignChildAdapter child;
    /**
     * 解决scrollview 布局嵌套显示问题
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // MeasureSpec 0 is UNSPECIFIED, so each child reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 children of 40 px with a 1 px divider give 120 + 1 × 2 = 122 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

	/**
	 * Fields are package-visible so the generated SignRecordAdapter$ViewHolder$$ViewInjector can
	 * assign them.
	 */
	public static class ViewHolder{
		@InjectView(R.id.record_month)
		TextView month;
		@InjectView(R.id.record_totalscore)
		TextView totalscore;
		@InjectView(R.id.lv_contain)
		ListView contain;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
