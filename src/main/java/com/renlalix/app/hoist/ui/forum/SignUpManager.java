package com.renlalix.app.hoist.ui.forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
	private View view;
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
			if (TABS[i] == v.getId() && i != current) {
				show(i);
			}
		}
	}

	// support-v4 r7 没有子碎片管理器，放进所在界面的管理器
	private void show(int index) {
		current = index;
		for (int i = 0; i < TABS.length; i++) {
			view.findViewById(TABS[i]).setSelected(i == index);
		}
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment list = getActivity().getSupportFragmentManager().findFragmentById(R.id.sign_list);
		if (index == 0) {
			ft.replace(R.id.sign_top, new SignInPage());
			if (list != null) {
				ft.remove(list);
			}
		} else if (index == 1) {
			ft.replace(R.id.sign_top, new LianQianBang());
			ft.replace(R.id.sign_list, new LianQianList());
		} else {
			ft.replace(R.id.sign_top, new ZongQianBang());
			ft.replace(R.id.sign_list, new ZongQianList());
		}
		ft.commitAllowingStateLoss();
	}
}
