/*
 * Base for tabbed pages. The constructor pairs tab labels with fragments. onCreateView shows and
 * labels one tab view per fragment. onActivityCreated and tab clicks call show, which marks the
 * selected tab and swaps the fragment into the content area. current outlives the view, so a
 * rebuilt view returns to the last tab.
 */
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
 * 带标签的列表页：每个标签显示一个列表碎片（最多四个）。
 */
public abstract class MyTabsFragment extends BaseFragment {

	private static final int[] ALL_TABS = { R.id.my_tab1, R.id.my_tab2, R.id.my_tab3, R.id.my_tab4 };
	private final int[] tabs;
	private final String[] names;
	private final Fragment[] pages;
	private View view;
	private int current;

	protected MyTabsFragment(String[] names, Fragment... pages) {
		this.names = names;
		this.pages = pages;
		// Takes the first pages.length tab ids, so up to four fragments are supported, and names
		// must have at least as many entries.
		tabs = java.util.Arrays.copyOf(ALL_TABS, pages.length);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_tabs, container, false);
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = (TextView) view.findViewById(tabs[i]);
			tab.setText(names[i]);
			tab.setVisibility(View.VISIBLE);
			tab.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Showing here rather than in onCreateView uses the activity's fragment manager once the
		// activity exists; current restores the last tab.
		show(current);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// A click on the tab already shown is ignored.
			if (tabs[i] == v.getId() && i != current) {
				show(i);
			}
		}
	}

	// 子碎片放进本碎片里的容器（support-v4 r7 没有子碎片管理器，用所在界面的）
	private void show(int index) {
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			view.findViewById(tabs[i]).setSelected(i == index);
		}
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.my_tab_content, pages[index]).commitAllowingStateLoss();
	}
}
