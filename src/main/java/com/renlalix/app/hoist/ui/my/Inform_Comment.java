/*
 * Shows the current user's reply notifications as a paged list on top of BaseInformFragment, which
 * owns the adapter, the page counter and the cache hooks. sendRequestData asks HoistApi for page
 * mCurrentPage with the code ReplyForumMessage. parseList turns response bytes into an
 * InformCenterBeanList, and readList restores a cached one. A pull-down refresh reloads from page
 * one after a delay, and a tapped row opens its forum thread.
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
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.hoist.ui.my.adapter.InformCenterAdapter;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBean;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

/**
 * description: 评论消息
 */
public class Inform_Comment extends BaseInformFragment<InformCenterBean>  implements
        OnTabReselectListener {

    protected static final String TAG = Inform_Comment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "iformComment";
    /**
     * Holds the most recent parseList result and is overwritten on each parse.
     */
    private InformCenterBeanList list = null;
    private String theId = "";
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        AppContext.mobclickAgent();
        return view;
    }
    @Override
    protected InformCenterAdapter getListAdapter() {
        return new InformCenterAdapter();
    }
    @Override
    protected String getCacheKeyPrefix() {
        // The cache key is the prefix joined to the inherited mCatalog, so with mCatalog 0 the key
        // is iformComment0 and each catalog caches separately.
        return CACHE_KEY_PREFIX + mCatalog;
    }
    @Override
    protected InformCenterBeanList parseList(byte[] datas) throws Exception {
            // A NullPointerException from the parser yields an empty list instead of failing the
            // load; other exceptions still propagate.
            try {
                list= JsonUtils.informCenterBeanList(datas);
            }catch (NullPointerException e){
                list = new InformCenterBeanList();
            }
        return list;
    }
    @Override
    protected InformCenterBeanList readList(Serializable seri) {
        // Assumes the cached object was stored as an InformCenterBeanList; any other type throws
        // ClassCastException.
        return ((InformCenterBeanList) seri);
    }
    @Override
    protected void sendRequestData() {
        // The user id is read again on every request; without a stored id an empty string is sent.
        sharedPreferences=getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId=sharedPreferences.getString("id", "");
        InformCenterBeanList.param param=new InformCenterBeanList.param();
        param.userId = theId;
        param.pageNo = mCurrentPage;
        param.pageSize = 10;
        // This code is what sets the request apart from the sibling tabs, which call the same
        // method.
        param.code = "ReplyForumMessage";
        HoistApi.getMyInformList(param,mHandler);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A null item leaves the tap without effect.
        InformCenterBean informCenterBean = mAdapter.getItem(position);
        if (informCenterBean != null) {
            Intent intent = new Intent(view.getContext(), ForumDetailActivity.class);
            // The notification's pid is handed to the thread screen as its subjectId.
            intent.putExtra("subjectId", informCenterBean.pid);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected void executeOnLoadDataSuccess(List<InformCenterBean> data) {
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
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the reload if the fragment was detached during the 3000 ms wait, since
                // sendRequestData needs getActivity.
                if (getActivity() == null) {
                    return;
                }
                mListView.setSelection(0);
                mAdapter.clear();
                mCurrentPage = 1;
                sendRequestData();
                // Both the header and footer indicators close right after the request is issued,
                // without waiting for its response.
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 3000);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and to onPageEnd in onPause so the
        // analytics pair them.
        MobclickAgent.onPageStart("informComment");
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("informComment");
        MobclickAgent.onPause(getActivity());
    }
}
