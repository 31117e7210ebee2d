/*
 * Home-screen section listing lease offers on BaseHomeRentLayout, whose adapter, paging, cache and
 * mHandler it fills in. Once MainActivity has a city and coordinates, the constructor requests the
 * ten offers with the latest reftime, then builds the view. Replies are parsed by parseList and
 * cached lists restored by readList. A row opens the lease's detail by its id, and the more link
 * opens the full lease list.
 */
package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.HomeSubjectAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.home.lease.LeaseActivity;
import com.renlalix.app.hoist.ui.home.lease.LeaseDetail;
import com.renlalix.app.home.bean.LeaseBean;
import com.renlalix.app.home.bean.LeaseBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.XmlUtils;

import java.io.InputStream;
import java.io.Serializable;

public class HomeSubmitList extends
		BaseHomeRentLayout<LeaseBean> implements
		OnTabReselectListener {
	protected static final String TAG = HomeSubmitList.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "homesubmitlist_";

	protected Context context;
	/**
	 * Assigned after the super constructor and before the constructor body, so it is ready when
	 * sendRequest runs there; the context must be a MainActivity or the cast throws
	 * ClassCastException.
	 */
	private MainActivity mainActivity = (MainActivity) getContext();
	
	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_listview;
	}



	public HomeSubmitList(Context context) {
		this(context, null);
		this.context = context;
	}

	public HomeSubmitList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * The shorter constructors delegate here, so the request and initView happen once per
	 * instance.
	 */
	public HomeSubmitList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		topic_title = "出租信息";
		sendRequest();
		initView(view);
	}

	@Override
	protected HomeSubjectAdapter getListAdapter() {
		return new HomeSubjectAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected LeaseBeanList parseList(InputStream is) throws Exception {
		LeaseBeanList list1;
		try {
			// A NullPointerException while parsing gives an empty LeaseBeanList; any other
			// exception propagates.
			list1 = XmlUtils.JsontoSubmit1(LeaseBeanList.class, is);
		} catch (NullPointerException e) {
			list1 = new LeaseBeanList();
		}
		return list1;
	}

	@Override
	protected LeaseBeanList readList(Serializable seri) {
		return ((LeaseBeanList) seri);
	}


	/**
	 * Fixed to page 1 with ten rows, latest reftime first, ignoring mCurrentPage; pageSize is set
	 * as the string "10" while pageNo is set as a number, and the guard needs non-null location
	 * strings.
	 */
	@Override
	public void sendRequest() {
		// only request once city and location are known
		if (mainActivity.cityId.equals("") || mainActivity.longitude.equals("") || mainActivity.latitude.equals("")) {
			return;
		}
		LeaseBeanList.param obj = new LeaseBeanList.param();
		obj.longitude = mainActivity.longitude;
		obj.latitude = mainActivity.latitude;
		obj.pageNo = 1;
		obj.orderby = "reftime desc";
		obj.pageSize="10";
		HoistApi.getLeaseList(obj, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LeaseBean data = mAdapter.getItem(position);

		// Null items are skipped; unlike the other home lists, the id is sent as "leaseId" from
		// getLeaseId().
		if (data != null) {
			Intent intent = new Intent(context.getApplicationContext(),
					LeaseDetail.class);
			intent.putExtra("leaseId", data.getLeaseId());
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
	
	
	/** 更多：出租的全部列表 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_topic_more) {
			view.getContext().startActivity(new Intent(getContext(), LeaseActivity.class));
		}
	}
	
}
