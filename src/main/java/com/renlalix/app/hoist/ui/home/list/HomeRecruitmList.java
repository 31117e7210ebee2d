/*
 * Home-screen section that lists recruitment posts on top of BaseHomeRentLayout, which supplies
 * the view, adapter, paging state, cache and mHandler used here. Construction sends the first
 * request as soon as MainActivity holds a city and coordinates, then builds the view. Replies are
 * parsed by parseList, cached entries come back through readList, and a row or the more link opens
 * a detail or full-list screen.
 */
package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.HomeRecruitmAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.home.recruit.RecruitDetail;
import com.renlalix.app.hoist.ui.home.recruit.RecruitmentActivity;
import com.renlalix.app.home.bean.RepplyBean;
import com.renlalix.app.home.bean.RepplyBeanList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.XmlUtils;

import java.io.InputStream;
import java.io.Serializable;

public class HomeRecruitmList extends
		BaseHomeRentLayout<RepplyBean> implements
		OnTabReselectListener {
	protected static final String TAG = HomeRecruitmList.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "homerecruitmlist_";

	protected Context context;
	/**
	 * Field initialisers run after the super constructor returns but before the constructor body,
	 * so this is set by the time sendRequest runs there; the context must be a MainActivity or the
	 * cast throws ClassCastException.
	 */
	private MainActivity mainActivity = (MainActivity) getContext();
	
	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_listview;
	}



	public HomeRecruitmList(Context context) {
		this(context, null);
		this.context = context;
	}

	public HomeRecruitmList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * The two shorter constructors delegate here, so the request and initView run once per
	 * instance whichever constructor is used.
	 */
	public HomeRecruitmList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		topic_title = "招聘信息";
		sendRequest();
		initView(view);
	}

	@Override
	protected HomeRecruitmAdapter getListAdapter() {
		return new HomeRecruitmAdapter();
	}

	/**
	 * With mCatalog of 2, for example, the key becomes "homerecruitmlist_2".
	 */
	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected RepplyBeanList parseList(InputStream is) throws Exception {
		RepplyBeanList list1;
		// A NullPointerException while converting the reply gives an empty list instead of failing
		// the load; other exceptions reach the caller.
		try {
			list1 = XmlUtils.JsontoHomeRecruit(RepplyBeanList.class, is);
		} catch (NullPointerException e) {
			list1 = new RepplyBeanList();
		}
		
		return list1;
	}

	@Override
	protected RepplyBeanList readList(Serializable seri) {
		return ((RepplyBeanList) seri);
	}


	/**
	 * Unlike the rent and lease lists, this one sends mCurrentPage; cityId is only checked, never
	 * sent, and all three values must be non-null for the equals calls to run.
	 */
	@Override
	public void sendRequest() {
		// only request once city and location are known
		if (mainActivity.cityId.equals("") || mainActivity.longitude.equals("") || mainActivity.latitude.equals("")) {
			return;
		}
		RepplyBeanList.param obj = new RepplyBeanList.param();
		obj.longitude = mainActivity.longitude;
		obj.latitude = mainActivity.latitude;
		obj.pageNo = mCurrentPage;
		HoistApi.getRecruitList(obj, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RepplyBean data = mAdapter.getItem(position);

		// Positions without an item are ignored; the post's listId travels as the "subjectId"
		// extra.
		if (data != null) {
			Intent intent = new Intent(context.getApplicationContext(),
					RecruitDetail.class);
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
		// Only the more link reacts; every other id falls through.
		switch (v.getId()) {
		case R.id.tv_topic_more:
			Intent intent = new Intent(getContext(), RecruitmentActivity.class);
			view.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
