package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.HomeTransferAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.SecondHandActivity;
import com.renlalix.app.hoist.ui.car.SecondHoistDetail;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.util.StringUtils;

import java.io.InputStream;
import java.io.Serializable;

public class HomeTransferList extends
		BaseHomeRentLayout<SecondHoistBean> implements
		OnTabReselectListener {
	protected static final String TAG = HomeTransferList.class.getSimpleName();
	private static final String CACHE_KEY_PREFIX = "hometransferlist_";


	protected Context context;

	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_listview;
	}

	public HomeTransferList(Context context) {
		this(context, null);
	}

	public HomeTransferList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * topic_img and topic_title are set before initView so that the header built there shows this
	 * list's icon and title.
	 */
	public HomeTransferList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		topic_img = R.drawable.home_btn_second_hand_title;
		topic_title = "热门二手";
		initView(view);
	}

	@Override
	protected HomeTransferAdapter getListAdapter() {
		return new HomeTransferAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	/**
	 * The reply is the market's machine list (top-level "list"); a NullPointerException while
	 * parsing produces an empty list instead of failing the load.
	 */
	@Override
	protected SecondHoistList parseList(InputStream is) throws Exception {
		SecondHoistList list;
		try {
			list = JsonUtils.hoistList(readAll(is));
		} catch (NullPointerException e) {
			list = new SecondHoistList();
		}
		
		return list;
	}

	private static byte[] readAll(InputStream is) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = is.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * The cached value must be a SecondHoistList, or the cast throws ClassCastException.
	 */
	@Override
	protected SecondHoistList readList(Serializable seri) {
		return ((SecondHoistList) seri);
	}

	/**
	 * This list needs no MainActivity location: the newest machines for sale, five a page,
	 * following mCurrentPage.
	 */
	@Override
	protected void sendRequest() {
		SecondHoistList.param obj = new SecondHoistList.param();
		obj.pageNo = mCurrentPage;
		obj.pageSize = 5;
		HoistApi.SecondHoistList(obj, mHandler);
	}

	/** A row opens the machine's page, as the market's list does. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SecondHoistBean item = mAdapter.getItem(position);
		if (item != null) {
			Intent intent = new Intent(getContext(), SecondHoistDetail.class);
			intent.putExtra("url", "http://app.example/inter/market/market!info.action?id=");
			intent.putExtra("id", item.getHoistId());
			intent.putExtra("pic", item.getViewpic());
			intent.putExtra("title", new MachineBrand(getContext()).query(item.getBrandId()) + "吨"
					+ StringUtils.getPtype(item.getPtype()) + item.getTonsName());
			getContext().startActivity(intent);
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
	
	
	/** 更多：二手设备的全部列表 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_topic_more) {
			getContext().startActivity(new Intent(getContext(), SecondHandActivity.class));
		}
	}
	
}
