package com.renlalix.app.hoist.ui.home.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.HomeTransferAdapter;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.XmlUtils;

import java.io.InputStream;
import java.io.Serializable;

public class HomeTransferList extends
		BaseHomeRentLayout<Forum> implements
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
	 * A NullPointerException from XmlUtils.toBean produces an empty ForumList instead of failing
	 * the load.
	 */
	@Override
	protected ForumList parseList(InputStream is) throws Exception {
		ForumList list;
		try {
			list = XmlUtils.toBean(ForumList.class, is);
		} catch (NullPointerException e) {
			list = new ForumList();
		}
		
		return list;
	}

	/**
	 * The cached value must be a ForumList, or the cast throws ClassCastException.
	 */
	@Override
	protected ForumList readList(Serializable seri) {
		return ((ForumList) seri);
	}

	/**
	 * This list needs no MainActivity location; the type is sent as the string "1" and the page
	 * follows mCurrentPage.
	 */
	@Override
	protected void sendRequest() {
		ForumList.param obj = new ForumList.param();
		obj.type = String.valueOf(1);
		obj.pageNo = mCurrentPage;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Forum item = mAdapter.getItem(position);
	}

	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	@Override
	public void onTabReselect() {
		
	}
	
	
	@Override
	public void onClick(View v) {
		
	}
	
}
