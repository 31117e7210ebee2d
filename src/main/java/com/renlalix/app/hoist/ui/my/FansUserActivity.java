/*
 * Lists a user's fans by reusing the follow-list activity, with its own title, its own row adapter
 * and the fans endpoint in place of the follow endpoint.
 */
package com.renlalix.app.hoist.ui.my;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AttentionUser;
import com.renlalix.app.hoist.bean.FansList;
import com.renlalix.app.hoist.ui.my.adapter.FansUserAdapter;

/**
 * 粉丝（extra "attentinId" 是被查看的用户）
 */
public class FansUserActivity extends AttentionUserActivity {

	@Override
	protected String getActionBarTitle1() {
		return "粉丝";
	}

	@Override
	protected ListBaseAdapter<AttentionUser> newAdapter() {
		return new FansUserAdapter();
	}

	@Override
	protected void request(FansList.param param, AsyncHttpResponseHandler handler) {
		HoistApi.getFansUser(param, handler);
	}
}
