/*
 * Opens a system-message detail in a WebView whose address is the "url" extra followed by the "id"
 * extra.
 */
package com.renlalix.app.hoist.ui.my;

import android.view.View;
import android.webkit.WebView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

/**
 * 系统消息详情：网页显示 url + id。
 */
public class ImformSystemDetail extends BaseActivity {

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "系统消息";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.inform_system_detail;
	}

	@Override
	public void initView() {
		WebView web = (WebView) findViewById(R.id.inform_system_web);
		// The two extras are joined with no separator: url "…/detail?id=" and id "42" give
		// "…/detail?id=42".
		web.loadUrl(getIntent().getStringExtra("url") + getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
	}
}
