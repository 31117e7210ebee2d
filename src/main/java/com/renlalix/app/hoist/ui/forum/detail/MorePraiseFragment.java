package com.renlalix.app.hoist.ui.forum.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.hoist.adapter.ForumMorePraiseAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.PraiseList;
import com.renlalix.app.hoist.bean.ShowUser;
import com.renlalix.app.hoist.ui.my.BaseAttentionFragment;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PullToRefreshLayout;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of users who praised a post, built on BaseAttentionFragment. sendRequestData builds a
 * PraiseList.param from the stored user id, the activity's "subjectId" extra and mCurrentPage, and
 * posts it through HoistApi.getPraiseList with the base class's mHandler. parseList turns reply
 * bytes into a PraiseList, and readList casts a cached Serializable back into one under keys from
 * getCacheKeyPrefix. A tab reselect calls onRefresh; a header pull waits three seconds, clears the
 * adapter and requests page 1 again.
 */
public class MorePraiseFragment extends BaseAttentionFragment<ShowUser> implements OnTabReselectListener {

    protected static final String TAG = MorePraiseFragment.class.getSimpleName();
    private static final String CACHE_KEY_PREFIX = "showUser";
    /**
     * Holds the result of the latest parseList call.
     */
    private PraiseList list = null;
    private SharedPreferences sharedPreferences;
    private String theId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    protected ForumMorePraiseAdapter getListAdapter() {
        return new ForumMorePraiseAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // mCatalog is appended so each catalog has its own cache key, e.g. a catalog of 2 gives
        // "showUser2".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected PraiseList parseList(byte[] bytes) throws Exception {
        try {
            // A NullPointerException while parsing yields an empty PraiseList; any other exception
            // reaches the caller.
            list = JsonUtils.praiseList(bytes);
        } catch (NullPointerException e) {

            list = new PraiseList();
        }
        return list;
    }

    @Override
    protected PraiseList readList(Serializable serializable) {
        // Throws ClassCastException if the cached object is not a PraiseList.
        return (PraiseList) serializable;
    }

    @Override
    protected void sendRequestData() {
        // The user id is read again on every request, so a change of signed-in user applies to the
        // next page.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        PraiseList.param obj = new PraiseList.param();
        obj.subjectId = getActivity().getIntent().getStringExtra("subjectId");
        obj.pageNo = mCurrentPage;
        obj.userId = theId;
        // Ten users per page; mCurrentPage chooses which page.
        obj.pageSize = 10;
        HoistApi.getPraiseList(obj, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void executeOnLoadDataSuccess(List<ShowUser> data) {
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
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reload runs 3000 ms later; the getActivity check skips it if the fragment has been
        // detached in the meantime.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // 下拉刷新操作
                mListView.setSelection(0);
                mAdapter.clear();
                mCurrentPage = 1;
                sendRequestData();

                // Both indicators stop right after the request is sent, not when its reply
                // arrives.
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 3000);
    }
}
