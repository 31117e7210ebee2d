/*
 * Shows the signed-in user's purchase-request list as a paged list fragment built on
 * BaseRentFragment. Each request sends the stored user id and the base class's current page
 * through HoistApi, with replies going to the shared mHandler. parseList turns the response bytes
 * into a MyWantBuyBean, and readList restores the same type from a Serializable cache entry kept
 * under getCacheKeyPrefix. Reselecting the tab refreshes the list, and resume and pause bracket
 * analytics page tracking.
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
import com.renlalix.app.hoist.ui.my.adapter.MyWantBuyAdapter;
import com.renlalix.app.hoist.ui.my.bean.MyRentBeanList;
import com.renlalix.app.hoist.ui.my.bean.MyWantBuyBean;
import com.renlalix.app.home.bean.WantBuyBean;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 我的求购
 * 
 */
public class MyWantBuy extends BaseRentFragment<WantBuyBean>implements OnTabReselectListener{
	protected static final String TAG = MyWantBuy.class.getSimpleName();
	private MyWantBuyBean list=null;
	private String theId = "";
	private static final String CACHE_KEY_PREFIX = "myWantBuy";
	private SharedPreferences sharedPreferences0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		AppContext.mobclickAgent();
		return view;
	}
	
	/**
	 * 我的求购adapter
	 */
	@Override
	protected MyWantBuyAdapter getListAdapter() {
		return new MyWantBuyAdapter();
	}
	@Override
	protected String getCacheKeyPrefix() {
		// Appending mCatalog keeps each catalog's cached pages apart from the others under the
		// same prefix.
		return CACHE_KEY_PREFIX+mCatalog;
	}
	@Override
	protected MyWantBuyBean parseList(byte[] is) throws Exception {
		// A NullPointerException during parsing yields an empty bean so the load still completes;
		// other exceptions still reach the caller.
		try{
			list = JsonUtils.myWantBuyBean(is);
		}catch(NullPointerException e){
			list = new MyWantBuyBean();
		}
		return list;
	}
	@Override
	protected MyWantBuyBean readList(Serializable seri) {
		return ((MyWantBuyBean) seri);
	}
	
	@Override
	protected void sendRequestData() {
		// The id is read again on every request, so a change of signed-in user shows up on the
		// next page load; with no stored id the request carries an empty userId.
		sharedPreferences0 = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId = sharedPreferences0.getString("id", "");
		
		MyRentBeanList.param obj = new MyRentBeanList.param();
		obj.userId=theId;
		// The page size is fixed at 20, and pageNo follows the base class's mCurrentPage, so
		// paging is driven from there.
		obj.pageSize=20;
		obj.fm="my";
		obj.pageNo=mCurrentPage;
		HoistApi.getMyWantBuyList(obj, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WantBuyBean item = mAdapter.getItem(position);
	}

	/**
	 * 重写数据加载成功的操作
	 */
	@Override
	protected void executeOnLoadDataSuccess(List<WantBuyBean> data) {
		super.executeOnLoadDataSuccess(data);
	}

	/**
	 * 双击选项卡刷新数据
	 */
	@Override
	public void onTabReselect() {
		onRefresh();
	}
	
	/**
	 * 自动刷新
	 */
	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The constant is also the analytics page name, and onPause must end the same name to
		// close the span.
		MobclickAgent.onPageStart(CACHE_KEY_PREFIX);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(CACHE_KEY_PREFIX);
		MobclickAgent.onPause(getActivity());
	}
	
}
