package com.renlalix.app.hoist.ui.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;

/**
 * 发布管理：求租、求职、招聘、求购四个标签，各显示我发布的列表。
 */
public class MyMachinePost extends BaseFragment {

	private static final int[] TABS = { R.id.my_tab1, R.id.my_tab2, R.id.my_tab3, R.id.my_tab4 };
	private static final String[] NAMES = { "求租", "求职", "招聘", "求购" };
	private final Fragment[] pages = { new MyRent(), new MyTactor(), new MyRecruit(), new MyWantBuy() };
	private View view;
	private int current;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_tabs, container, false);
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = (TextView) view.findViewById(TABS[i]);
			tab.setText(NAMES[i]);
			tab.setVisibility(View.VISIBLE);
			tab.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		show(current);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId() && i != current) {
				show(i);
			}
		}
	}

	// 子碎片放进本碎片里的容器（support-v4 r7 没有子碎片管理器，用所在界面的）
	private void show(int index) {
		current = index;
		for (int i = 0; i < TABS.length; i++) {
			view.findViewById(TABS[i]).setSelected(i == index);
		}
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.my_tab_content, pages[index]).commitAllowingStateLoss();
	}
}
