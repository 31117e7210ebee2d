/*
 * Fills a paged list with the signed-in user's tractor entries by plugging into BaseRentFragment,
 * where the rows are ApplyBean but each parsed page is a MyTractorBean. Overrides supply the
 * adapter, the cache key, how raw bytes or a cached Serializable become a MyTractorBean, and how
 * one page is requested. Each request reads the user id fresh from the "userInfo" preferences and
 * passes the base class's current page and handler to HoistApi.getMyTractorList. Reselecting the
 * tab triggers a refresh, and MobclickAgent tracks the page as "myTractor".
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.adapter.MyTractorAdapter;
import com.renlalix.app.hoist.ui.my.bean.MyTractorBean;
import com.renlalix.app.home.bean.ApplyBean;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

//我申请的拖车
public class MyTactor extends BaseRentFragment<ApplyBean> implements OnTabReselectListener{

    private static final String CACHE_KEY_PREFIX = "myTractor";
    protected static final String TAG = MyTactor.class.getSimpleName();
    private MyTractorBean list = null;
    private SharedPreferences sharedPreferences;
    private String theId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        AppContext.mobclickAgent();
        return view;
    }

    @Override
    protected MyTractorAdapter getListAdapter() {
        return new MyTractorAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Appending the base class's catalog keeps the caches of different catalogs apart; for
        // example, catalog 3 gives the key "myTractor3".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected MyTractorBean parseList(byte[] datas) throws Exception {
        // A NullPointerException while parsing becomes an empty MyTractorBean, so the base class
        // gets an empty page instead of an exception. Other exceptions still propagate.
        try {
            list = JsonUtils.myTractorBean(datas);
        } catch (NullPointerException e) {
            list = new MyTractorBean();
        }
        return list;
    }

    @Override
    protected MyTractorBean readList(Serializable seri) {
        // The cast assumes the cached object was stored as a MyTractorBean; any other type throws
        // ClassCastException here.
        return ((MyTractorBean) seri);
    }

    @Override
    protected void sendRequestData() {
        sharedPreferences = this.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing "id" gives an empty user id, and the request is still sent with it.
        theId = sharedPreferences.getString("id", "");
        MyTractorBean.param param = new MyTractorBean.param();
        param.userId = theId;
        param.pageSize = 20;
        param.fm = "my";
        // The page size is fixed at 20, and the page number is whatever the base class's
        // mCurrentPage holds at the moment of the call.
        param.pageNo =    mCurrentPage;
        HoistApi.getMyTractorList(param, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ApplyBean apply = mAdapter.getItem(position);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<ApplyBean> data) {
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
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myTractor"); //统计页面
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myTractor");
        MobclickAgent.onPause(getActivity());
    }

}
