/*
 * Lists the forum posts of type "reply" for the user whose id arrives in the host activity's
 * intent extra "userId", as a paged fragment on BaseMyFragment. Pages go out through
 * HoistApi.getMyForum with the base class's handler and come back through parseList, or through
 * readList when read from cache. The cache key includes the same user id, so each user's list is
 * cached separately. Tapping a row opens ForumDetailActivity for that post's subjectId, and a
 * pull-down refresh restarts from page 1 after a three-second delay.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.hoist.adapter.ForumRecommendAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseMyFragment;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

/**
 * 发出的回复
 * 
 */
public class MyReplyFragment extends BaseMyFragment<Forum> implements OnTabReselectListener{

    private static final String CACHE_KEY_PREFIX = "myreply";
    protected static final String TAG = MyReplyFragment.class.getSimpleName();
    private ForumList list = null;
    public SharedPreferences.Editor editor;
    protected SharedPreferences sharedPreferences;
    private String userId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        AppContext.mobclickAgent();
        /** 记录data的code **/
        sharedPreferences = this.getActivity().getSharedPreferences("forum_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("code", "recomm");
        editor.commit();
        return view;
    }

    @Override
    protected ForumRecommendAdapter getListAdapter() {
        return new ForumRecommendAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // If the intent has no "userId" extra, string concatenation appends "null"; for example,
        // catalog 1 then gives "myreply1null".
        return CACHE_KEY_PREFIX + mCatalog + getActivity().getIntent().getStringExtra("userId");
    }

    @Override
    protected ForumList parseList(byte[] datas) throws Exception {
        try {
            // A NullPointerException while parsing becomes an empty ForumList rather than an
            // error; other exceptions still reach the caller.
            list = JsonUtils.forumList(datas);
        } catch (NullPointerException e) {
            list = new ForumList();
        }
        return list;
    }

    @Override
    protected ForumList readList(Serializable seri) {
        return ((ForumList) seri);
    }

    @Override
    protected void sendRequestData() {
        // The user id is re-read from the same intent extra on every request, so it matches the id
        // used in the cache key.
        userId = this.getActivity().getIntent().getStringExtra("userId");
        ForumList.param parame = new ForumList.param();
        parame.type = "reply";
        parame.pageNo = mCurrentPage;
        parame.userId = userId;
        HoistApi.getMyForum(parame, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Forum forum = mAdapter.getItem(position);
        // A null item is ignored, so nothing is opened for that position.
        if (forum != null) {
            Intent intent = new Intent(view.getContext(), ForumDetailActivity.class);
            intent.putExtra("subjectId", forum.subjectId);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Forum> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    public void onTabReselect() {
        onRefresh();
    }
    @Override
    protected long getAutoRefreshTime() {
        return super.getAutoRefreshTime();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //重新获取数据
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the fragment has left its activity, when
                // getActivity returns null; returning at that point avoids touching the views and
                // starting a request.
                if (getActivity() == null) {
                    return;
                }
                mListView.setSelection(0);// 滚动到这个item位置
                // Clearing the adapter and resetting mCurrentPage to 1 makes the refresh start
                // over from the first page with an empty list.
                mAdapter.clear();
                mCurrentPage = 1;
                sendRequestData(); // 请求数据
                // Both refresh indicators are hidden right after the request is sent, not when its
                // response arrives.
                mPullToRefreshView.onHeaderRefreshComplete();//隐藏头部刷新的view
                mPullToRefreshView.onFooterRefreshComplete();//隐藏底部的刷新view
            }
        }, 3 * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myReplyFragment"); //统计页面
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myReplyFragment");
        MobclickAgent.onPause(getActivity());
    }
}
