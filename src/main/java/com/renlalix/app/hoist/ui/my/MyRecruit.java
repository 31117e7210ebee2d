/*
 * Fragment listing the current user's recruit posts on top of BaseRecruitFragment, which drives
 * paging, caching and the list callbacks. Each call to sendRequestData reads the user id from the
 * "userInfo" preferences and asks HoistApi for page mCurrentPage of 20 items with fm set to "my",
 * sending the response to mHandler. Fresh responses are turned into lists by parseList and cached
 * copies by readList, and reselecting the tab triggers a refresh.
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
import com.renlalix.app.hoist.ui.my.adapter.MyRecruitAdapter;
import com.renlalix.app.hoist.ui.my.bean.MyRecruitBeanList;
import com.renlalix.app.home.bean.RepplyBean;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class MyRecruit extends BaseRecruitFragment<RepplyBean> implements
        OnTabReselectListener {

    protected static final String TAG = MyRecruit.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "myRecruit";
    private MyRecruitBeanList list = null;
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
    protected MyRecruitAdapter getListAdapter() {
        return new MyRecruitAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Cache entries are kept apart per catalog, e.g. an mCatalog of 3 gives the key
        // "myRecruit3".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected MyRecruitBeanList parseList(byte[] data) throws Exception {
        // A NullPointerException during parsing becomes an empty MyRecruitBeanList, so the base
        // class sees no rows instead of an error; other exceptions still propagate.
        try {
            list = JsonUtils.myRecruitBeanList(data);
        } catch (NullPointerException e) {
            list = new MyRecruitBeanList();
        }
        return list;
    }

    @Override
    protected MyRecruitBeanList readList(Serializable seri) {
        // The cached object is expected to be a MyRecruitBeanList; anything else throws
        // ClassCastException.
        return (MyRecruitBeanList) seri;
    }

    @Override
    protected void sendRequestData() {
        // The id is read again on every request, so a logout or a new login takes effect on the
        // next page load.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        MyRecruitBeanList.param param = new MyRecruitBeanList.param();
        param.userId = theId;
        param.pageSize = 20;
        param.fm = "my";
        param.pageNo = mCurrentPage;
        HoistApi.getMyRecruitList(param, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        RepplyBean reppleBean = mAdapter.getItem(position);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<RepplyBean> data) {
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
        MobclickAgent.onPageStart("myRecruit"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myRecruit");
        MobclickAgent.onPause(getActivity());
    }
}
