/*
 * Hosts MoreReplyFragment under a back-enabled action bar titled 回复 and also acts as an emoji send
 * listener that posts a reply to the subject. onCreate reads the subject id from the id extra and
 * the praise state and user id from the moreReply preferences. It then places the fragment in the
 * container and loads the signed-in user's profile. onClickSendButton later combines these values
 * into the request.
 */
package com.renlalix.app.hoist.ui.forum.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.util.TDevice;
import com.renlalix.app.widget.Gson.JsonUtil;

import org.apache.http.Header;

public class MoreReplyList extends BaseActivity implements OnSendClickListener {
	protected String userId, upNum, isup;
	/**
	 * Created with the activity and placed into R.id.container in onCreate.
	 */
	public MoreReplyFragment replyFragment = new MoreReplyFragment();
	private User user;

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "回复";
	}

	private String subjectId;
	public String total;

	@Override
	protected int getLayoutId() {
		return R.layout.forum_more_reply_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_more_reply_activity);
		// Reads the moreReply preferences; a missing key becomes an empty string.
		SharedPreferences sharedPreferences = getSharedPreferences("moreReply", Context.MODE_PRIVATE);
		isup = sharedPreferences.getString("isup", "");
		subjectId = getIntent().getStringExtra("id");
		userId = sharedPreferences.getString("userId", "");
		// The first transaction is committed with no operations; the second replaces the
		// container's contents with the fragment, and commitAllowingStateLoss lets it commit even
		// after state has been saved.
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.commitAllowingStateLoss();
		trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, replyFragment);
		trans.commitAllowingStateLoss();
		// Supplies the province, city and area sent with each reply.
		user = AppContext.getInstance().getUserInformation();
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClickFlagButton() {

	}

	@Override
	public void onClickSendButton(Editable content) {
		// Checks connectivity and then empty text; unlike the fragment's send, it does not check
		// sign-in and reloads nothing on success.
		if (!TDevice.hasInternet()) {
			AppContext.showToastShort(R.string.tip_network_error);
		} else if (TextUtils.isEmpty(content)) {
			AppContext.showToastShort(R.string.tip_comment_content_empty);
		} else {
			showWaitDialog(R.string.progress_submit);
			AddRely.param params = new AddRely.param();
			params.userId = userId;
			params.subjectId = subjectId;
			params.content = content.toString();
			params.province = user.province;
			params.city = user.city;
			params.area = user.area;
			HoistApi.AddRely(params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					hideWaitDialog();
					AppContext.showToastShort(R.string.tip_network_error);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						String responseString = new String(responseBody, "UTF-8");
						AddRely obj = JsonUtil.fromJson(responseString, AddRely.class);
						if (obj.OK()) {
							hideWaitDialog();
							AppContext.showToastShort("回复成功！");
						} else {
							hideWaitDialog();
							AppContext.showToastShort(obj.msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Parse errors fall back to onFailure, which closes the dialog and shows
						// the network error toast.
						onFailure(statusCode, headers, responseBody, null);
					}
				}
			});

		}
	}
}
