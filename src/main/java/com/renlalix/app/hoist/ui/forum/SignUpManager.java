/*
 * Three-tab container. onCreateView wires the tab buttons, onActivityCreated shows the current
 * tab, and a click on a different tab calls show. show hides the fragments of every other tab and
 * marks the chosen button selected. It then either adds the chosen tab's fragments on first use or
 * shows the existing ones, reusing fragments that the activity's manager already holds by tag.
 */
package com.renlalix.app.hoist.ui.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;

/**
 * 签到页的三个标签：签到（日历）、连签榜、总签榜；两个排行榜上方是我的名次，下方是分页的榜单。
 */
public class SignUpManager extends BaseFragment {

	private static final int[] TABS = { R.id.sign_tab1, R.id.sign_tab2, R.id.sign_tab3 };
	/** 每个标签的上、下两块；第一次显示时加入，之后只切换显示 */
	private final Fragment[][] pages = new Fragment[TABS.length][];
	private View view;
	/**
	 * Index into TABS of the visible tab. It starts at 0, so the first tab opens by default.
	 */
	private int current;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sign_up_manager, container, false);
		for (int id : TABS) {
			view.findViewById(id).setOnClickListener(this);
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
			// A click on the tab already shown does nothing, which avoids a redundant transaction.
			if (TABS[i] == v.getId() && i != current) {
				show(i);
			}
		}
	}

	// support-v4 r7 没有子碎片管理器，放进所在界面的管理器
	private void show(int index) {
		current = index;
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < TABS.length; i++) {
			if (pages[i] == null) {
				// Fragments already in the manager, for example after the activity is recreated,
				// are found by tag and reused instead of being added a second time.
				pages[i] = restored(fm, i);
			}
			view.findViewById(TABS[i]).setSelected(i == index);
			if (i != index && pages[i] != null) {
				for (Fragment f : pages[i]) {
					ft.hide(f);
				}
			}
		}
		// Tab 0 has only a top fragment, while tabs 1 and 2 also put a list fragment into
		// sign_list.
		if (pages[index] == null) {
			if (index == 0) {
				pages[index] = new Fragment[] { new SignInPage() };
			} else if (index == 1) {
				pages[index] = new Fragment[] { new LianQianBang(), new LianQianList() };
			} else {
				pages[index] = new Fragment[] { new ZongQianBang(), new ZongQianList() };
			}
			// Tags carry the tab index, such as "sign_top_1", so restored can find each tab's
			// fragments again in the shared activity manager.
			ft.add(R.id.sign_top, pages[index][0], "sign_top_" + index);
			if (pages[index].length > 1) {
				ft.add(R.id.sign_list, pages[index][1], "sign_list_" + index);
			}
		} else {
			for (Fragment f : pages[index]) {
				ft.show(f);
			}
		}
		// commitAllowingStateLoss does not throw if state was already saved, but the switch may
		// then be lost on restore.
		ft.commitAllowingStateLoss();
	}

	private static Fragment[] restored(FragmentManager fm, int index) {
		Fragment top = fm.findFragmentByTag("sign_top_" + index);
		if (top == null) {
			return null;
		}
		Fragment list = fm.findFragmentByTag("sign_list_" + index);
		// The list part is optional, which matches tab 0 having only a top fragment.
		return list == null ? new Fragment[] { top } : new Fragment[] { top, list };
	}
}
