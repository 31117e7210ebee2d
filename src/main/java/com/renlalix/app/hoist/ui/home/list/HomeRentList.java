/*
 * Home-screen section listing want-to-rent posts on BaseHomeRentLayout, which provides the
 * adapter, paging, cache and mHandler. The constructor requests page 1 once MainActivity knows the
 * city and position, then builds the view. Replies go through parseList and cached data through
 * readList, and refresh clears the rows before asking again. Row taps open the post's detail and
 * the more link opens the full want-to-rent screen.
 */
package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.HomeRentAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.home.rent.WantRentActivity;
import com.renlalix.app.hoist.ui.home.rent.WantRentDetail;
import com.renlalix.app.home.bean.WantRentBean;
import com.renlalix.app.home.bean.WantRentBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.XmlUtils;

import java.io.InputStream;
import java.io.Serializable;

public class HomeRentList extends
		BaseHomeRentLayout<WantRentBean> implements
		OnTabReselectListener {
	protected static final String TAG = HomeRentList.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "homesubmitlist_";

	protected Context context;
	/**
	 * Set after the super constructor and before the constructor body, so sendRequest can read it
	 * there; a context that is not a MainActivity makes the cast throw ClassCastException.
	 */
	private MainActivity mainActivity = (MainActivity) getContext();
	
	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_listview;
	}



	public HomeRentList(Context context) {
		this(context, null);
		this.context = context;
	}

	public HomeRentList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * Both shorter constructors delegate here, so one request and one initView run per instance.
	 */
	public HomeRentList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		topic_title = "求租信息";
		sendRequest();
		initView(view);
	}

	@Override
	protected HomeRentAdapter getListAdapter() {
		return new HomeRentAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected WantRentBeanList parseList(InputStream is) throws Exception {
		WantRentBeanList list1;
		try {
			// A NullPointerException during parsing yields an empty WantRentBeanList; other
			// exceptions pass to the caller.
			list1 = XmlUtils.JsontoHomeRent(WantRentBeanList.class, is);
		} catch (NullPointerException e) {
			list1 = new WantRentBeanList();
		}
		return list1;
	}

	@Override
	protected WantRentBeanList readList(Serializable seri) {
		return ((WantRentBeanList) seri);
	}

	/**
	 * Empties the rows and notifies the adapter so the list shows blank at once; new rows come
	 * only from the reply handed to mHandler, so if the location guard stops the request the list
	 * stays empty.
	 */
	public void refresh() {
		mAdapter.clear();
		sendRequest();
		mAdapter.notifyDataSetChanged();
	}


	/**
	 * Always asks for page 1 whatever mCurrentPage holds; cityId, longitude and latitude must be
	 * non-null for the guard's equals calls.
	 */
	@Override
	public void sendRequest() {
		// only request once city and location are known
		if (mainActivity.cityId.equals("") || mainActivity.longitude.equals("") || mainActivity.latitude.equals("")) {
			return;
		}
		WantRentBeanList.param obj = new WantRentBeanList.param();
		obj.longitude = mainActivity.longitude;
		obj.latitude = mainActivity.latitude;
		obj.pageNo = 1;
		HoistApi.getWantRentList(obj, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WantRentBean data = mAdapter.getItem(position);

		// A null item is skipped; listId is passed as the "subjectId" extra.
		if (data != null) {
			Intent intent = new Intent(context.getApplicationContext(),
					WantRentDetail.class);
			intent.putExtra("subjectId", data.listId);
			view.getContext().startActivity(intent);
		}
	}

	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	/** Tapping the home tab again reloads the board from its first page. */
	@Override
	public void onTabReselect() {
		onRefresh();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_topic_more:
			Intent intent = new Intent(getContext(), WantRentActivity.class);
			view.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
