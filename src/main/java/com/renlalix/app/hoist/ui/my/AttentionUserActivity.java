/*
 * Shows the users a given user follows in a single list. initView creates the adapter through
 * newAdapter. initData asks the server through request for page 1 with up to 100 rows. The
 * response fills the adapter or sets its network-error state. FansUserActivity reuses this flow by
 * overriding newAdapter, request and the title.
 */
package com.renlalix.app.hoist.ui.my;

import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AttentionUser;
import com.renlalix.app.hoist.bean.FansList;
import com.renlalix.app.hoist.ui.my.adapter.AttentionUserAdapter;
import com.renlalix.app.util.JsonUtils;

import org.apache.http.Header;

/**
 * 关注的人（extra "attentinId" 是被查看的用户）
 */
public class AttentionUserActivity extends BaseActivity {

	protected ListBaseAdapter<AttentionUser> adapter;

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "关注";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_user_list;
	}

	/**
	 * Hook so a subclass can supply a different row adapter.
	 */
	protected ListBaseAdapter<AttentionUser> newAdapter() {
		return new AttentionUserAdapter();
	}

	/**
	 * Hook so a subclass can call a different endpoint with the same parameters.
	 */
	protected void request(FansList.param param, AsyncHttpResponseHandler handler) {
		HoistApi.getAttentionUser(param, handler);
	}

	@Override
	public void initView() {
		adapter = newAdapter();
		((ListView) findViewById(R.id.my_user_list)).setAdapter(adapter);
	}

	@Override
	public void initData() {
		FansList.param param = new FansList.param();
		// Only page 1 is ever requested, so at most 100 users are shown.
		param.pageNo = 1;
		param.pageSize = 100;
		param.viewUserId = getIntent().getStringExtra("attentinId");
		// The viewer's own id comes from preferences and is "" when no id is stored.
		param.userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("id", "");
		request(param, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				FansList list = JsonUtils.fansList(responseBody);
				// A response that cannot be parsed passes null to setPage.
				adapter.setPage(list == null ? null : list.getList(), 1);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure the list shows the adapter's network-error state instead of rows.
				adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
