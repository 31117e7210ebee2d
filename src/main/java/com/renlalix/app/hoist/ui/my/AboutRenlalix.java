/*
 * Static about page with a back button; onClick does nothing.
 */
package com.renlalix.app.hoist.ui.my;

import android.view.View;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutRenlalix extends BaseActivity {

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "关于我们";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.about_renlalix;
	}

	@Override
	public void onClick(View v) {
	}
}
