/*
 * Row of four entry buttons on the home page. After inflation each button gets this view as its
 * click listener, and a click starts the screen at the same index in SCREENS.
 */
package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renlalix.app.R;
import com.renlalix.app.hoist.ui.home.lease.LeaseActivity;
import com.renlalix.app.hoist.ui.home.recruit.RecruitmentActivity;
import com.renlalix.app.hoist.ui.home.recruit.TractorActivity;
import com.renlalix.app.hoist.ui.home.rent.WantRentActivity;

/**
 * 首页顶部的入口行：求租、出租、招聘、求职，各打开对应的列表页。
 */
public class HomeEntries extends LinearLayout implements View.OnClickListener {

	/**
	 * IDS and SCREENS are parallel arrays that must keep the same length and order; for example,
	 * the second id opens the second screen.
	 */
	private static final int[] IDS = { R.id.home_entry_rent, R.id.home_entry_lease, R.id.home_entry_recruit,
			R.id.home_entry_tractor };
	private static final Class<?>[] SCREENS = { WantRentActivity.class, LeaseActivity.class,
			RecruitmentActivity.class, TractorActivity.class };

	public HomeEntries(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This runs in onFinishInflate because the child buttons are found only once inflation has
		// finished.
		for (int id : IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == v.getId()) {
				getContext().startActivity(new Intent(getContext(), SCREENS[i]));
			}
		}
	}
}
