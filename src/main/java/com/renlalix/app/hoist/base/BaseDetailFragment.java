/*
 * Base for detail fragments that defines the state constants and fields, passes requestData
 * straight to sendRequestData without touching the page, and hands sharing to the hosting
 * ForumDetailActivity.
 */
package com.renlalix.app.hoist.base;

import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.ui.empty.EmptyLayout;

/**
 * 详情碎片（帖子详情、更多回复）的基类：请求入口、状态与分享。
 * mState：0 空闲，1 正在刷新，2 正在加载更多（由子类维护）。
 * 子类自己声明 mCurrentPage / mStoreEmptyState 并在 sendRequestData 里使用。
 */
public class BaseDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;

	protected int mState = STATE_NONE;
	protected int mCurrentPage = 1;
	protected int mStoreEmptyState = -1;
	protected EmptyLayout mErrorLayout;

	/** 发出请求；refresh 只是提示，页码由子类管理 */
	protected void requestData(boolean refresh) {
		// refresh is ignored here: unlike BaseMyFragment, the page is not reset to 1.
		sendRequestData();
	}

	/** 请求当前页；默认不请求 */
	protected void sendRequestData() {
	}

	/** 分享：交给宿主页面的分享面板（帖子详情 ForumDetailActivity） */
	protected void handleShare() {
		((ForumDetailActivity) getActivity()).handleShare();
	}

	/**
	 * Item clicks do nothing unless a subclass overrides this.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
