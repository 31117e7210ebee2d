/*
 * Adds a two-column type and tonnage menu to the filtered list base. The menu writes the chosen
 * type id into leixing and the tonnage into sheBei. The confirm handler copies those into ptype
 * and tons, rebuilds the r2 label and restarts from page 1.
 */
package com.renlalix.app.hoist.ui.home.rent;

import android.view.View;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.ui.home.recruit.BaseApplyFragment;
import com.renlalix.app.widget.PopMenu2;

/**
 * 求租列表的基类：筛选栏 r0_1 区域、r1_1 设备类型与吨位（两列菜单 popMenu2）、r2_1 排序。
 * popMenu2 里选好类型（leixing 存 id）与吨位（sheBei 存吨位）后点“确定”，即按它们从第 1 页重取，
 * 标签 r2 显示所选。
 */
public abstract class BaseWantRentFragment<T extends Entity> extends BaseApplyFragment<T> {

	protected PopMenu2 popMenu2;

	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_filter_list;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// The menu gets the r2 label, the two hidden value views and the type rows from the base
		// class, so super.initView must run first.
		popMenu2 = new PopMenu2(getActivity(), r2, leixing, sheBei, list_type);
		popMenu2.queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu2.dismiss();
				ptype = leixing.getText().toString();
				tons = sheBei.getText().toString();
				// With no type the label is the "all" row name; a chosen tonnage appends " " and
				// itemList entry 1. Example: ptype "2" and tons "25" give itemList[0] + " " +
				// itemList[1].
				r2.setText((ptype.equals("") ? list_type.get(0).get("name") : popMenu2.itemList.get(0))
						+ (tons.equals("") ? "" : " " + popMenu2.itemList.get(1)));
				mAdapter.clear();
				mCurrentPage = 1;
				sendRequestData();
			}
		});
	}
}
