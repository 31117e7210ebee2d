/*
 * Fills a paged list with the signed-in user's rent entries by plugging into BaseRentFragment
 * through overrides: the adapter, the cache key, how raw bytes or a cached Serializable become a
 * MyRentBeanList, and how one page is requested. Each request reads the user id fresh from the
 * "userInfo" preferences and passes the base class's current page and handler to
 * HoistApi.getMyRentList. Reselecting the tab triggers a refresh. onResume and onPause report page
 * start and end to MobclickAgent under "myRent".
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
import com.renlalix.app.hoist.ui.my.adapter.MyRentAdapter;
import com.renlalix.app.hoist.ui.my.bean.MyRentBean;
import com.renlalix.app.hoist.ui.my.bean.MyRentBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

//发出的租赁需求
public class MyRent extends BaseRentFragment<MyRentBean> implements OnTabReselectListener{

    private static final String CACHE_KEY_PREFIX = "myRent";
    protected static final String TAG = MyRent.class.getSimpleName();
    private MyRentBeanList list = null;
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
    protected MyRentAdapter getListAdapter() {
        return new MyRentAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Appending the base class's catalog keeps the caches of different catalogs apart; for
        // example, catalog 2 gives the key "myRent2".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected MyRentBeanList parseList(byte[] datas) throws Exception {
        // A NullPointerException while parsing becomes an empty MyRentBeanList, so the base class
        // gets an empty page instead of an exception. Other exceptions still propagate to the
        // caller.
        try {
            list = JsonUtils.myRentBeanList(datas);
        } catch (NullPointerException e) {
            list = new MyRentBeanList();
        }
        return list;
    }

    @Override
    protected MyRentBeanList readList(Serializable seri) {
        // The cast assumes the cached object was stored as a MyRentBeanList; any other type throws
        // ClassCastException here.
        return ((MyRentBeanList) seri);
    }

    @Override
    protected void sendRequestData() {
        // A missing "id" gives an empty user id, and the request is still sent with it.
        sharedPreferences = this.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        MyRentBeanList.param param = new MyRentBeanList.param();
        param.userId = theId;
        param.pageSize = 20;
        param.fm = "my";
        // The page size is fixed at 20, and the page number is whatever the base class's
        // mCurrentPage holds at the moment of the call.
        param.pageNo =    mCurrentPage;
        HoistApi.getMyRentList(param, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MyRentBean quotation = mAdapter.getItem(position);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<MyRentBean> data) {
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
        MobclickAgent.onPageStart("myRent"); //统计页面
        MobclickAgent.onResume(getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myRent");
        MobclickAgent.onPause(getActivity());
    }

}
