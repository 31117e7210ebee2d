/*
 * Shows a paged list of forum posts filtered by a post type (ptype) and a sort order (orders),
 * both kept in fields that sendRequestData reads on every request. Choosing an entry in
 * MainActivity's pop menu or one of three radio buttons changes a filter, clears the adapter and
 * asks the inherited requestData for fresh rows, whose response bytes come back through parseList.
 * Tapping a row saves its counters to preferences and opens that post's detail screen. A pull-down
 * refresh restarts from page 1 after a delay.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Data;
import com.renlalix.app.hoist.adapter.ForumRecommendAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseMoreListFragment;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.RxBus;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.hoist.ui.forum.list.ForumNoticeList2;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu;
import com.renlalix.app.widget.PullToRefreshView;
import com.renlalix.app.widget.SlideShow.ImageCycleActivity2;

import java.io.Serializable;
import java.util.List;

/**
 * 热帖陈列，最新，推荐
 */

public class HoistBBSFragment extends BaseMoreListFragment<Forum> implements OnTabReselectListener {
	protected static final String TAG = HoistBBSFragment.class.getSimpleName();
	protected SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	private ForumList list = null;
	private static final String CACHE_KEY_PREFIX = "1";
	public MainActivity mainActivity = new MainActivity();
	/**
	 * Empty until a pop-menu entry is picked, so the first request goes out with an empty ptype.
	 */
	private String ptype ="";
	/**
	 * Sort order sent to the server; it starts as "new" and is switched by the radio buttons in
	 * onClick.
	 */
	private String orders = "new";
	public boolean isBBS = true;
	/**
	 * 初始化控件。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		boxlistView2 = (ForumNoticeList2) view.findViewById(R.id.boxlistView2);
		slideshowView2 = (ImageCycleActivity2) view.findViewById(R.id.slideshowView2);
		boxlistView2.setVisibility(View.VISIBLE);
		slideshowView2.setVisibility(View.VISIBLE);
		 MainActivity.popMenu.setOnItemClickListener(new PopMenu.OnItemClickListener(){
			@Override
			public void onItemClick(int index) {
				// The first entry maps to the fixed type "1"; any other index takes the "id" value
				// of that menu item, e.g. index 2 uses itemList.get(2).get("id").
				if(index==0){
					ptype = "1";
				}else{
					ptype = MainActivity.popMenu.itemList.get(index).get("id");
				}
				// Posts the chosen entry on the RxBus with code 100000, its position and a name
				// read from popMenu1 at the same index, not from popMenu.
				Data data = new Data();
				data.code = 100000;
				data.data = MainActivity.popMenu1.itemList.get(index).get("name");
				data.position = index;
				RxBus.getInstance().post(data);
				mAdapter.clear();//清空了mAdapter中的数据集。
				requestData(true);
				mAdapter.notifyDataSetChanged();
			}
		}); 
		return view;
	}
	@Override
	protected ForumRecommendAdapter getListAdapter() {
		return new ForumRecommendAdapter();
	}
	@Override
	protected ForumList parseList(byte[] bs) throws Exception {
		try {
			// A NullPointerException during parsing becomes an empty ForumList, so such a response
			// shows no rows; other exceptions pass to the caller.
			list = JsonUtils.forumList(bs);
		} catch (NullPointerException e) {
			list = new ForumList();
		}
		return list;
	}
	@Override
	protected ForumList readList(Serializable seri) {
		return ((ForumList) seri);
	}
	@Override
	public void sendRequestData() {
		ForumList.param param = new ForumList.param();
		param.ptype = ptype;
		param.orders = orders;
		// type is always "1" here; only ptype, orders and the page number vary between requests.
		param.type = "1";
		param.pageNo = mCurrentPage;
		HoistApi.getForumList(param, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Forum data = mAdapter.getItem(position);
		// The last adapter position is excluded, so tapping it neither writes preferences nor
		// opens a post.
		if(position != mAdapter.getCount()-1){
			// The detail screen's counters are handed over through the "replyNum" preferences file
			// rather than the intent, and commit writes them synchronously before the activity
			// starts.
			sharedPreferences = getActivity().getSharedPreferences("replyNum", 0x0004);//getActivity()获得此碎片所在的Activity
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("upNum", String.valueOf(data.getUpNumber()));//点赞数
			editor.putString("subTotal", String.valueOf(data.getSubTotal()));//回复数量
			editor.putString("subjectId",data.getSubjectId());//帖子的id
			editor.putString("isup",data.getIsup());//判断是否点赞
			editor.commit();
		if(data!=null){
			Intent intent = new Intent(view.getContext(),ForumDetailActivity.class);
			//putExtra是以key-value方式进行保存的。
			intent.putExtra("title", data.getTitle());
			intent.putExtra("subjectId", data.subjectId);
			intent.putExtra("pic", data.getPic());
			getActivity().startActivity(intent);
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each radio button sets its sort order and resets to page 1 before reloading, so paging
		// restarts under the new order: radio0 gives "new", radio2 "hot" and radio1 "reftime".
		case R.id.radio0:
			mAdapter.clear();
			orders = "new";
			mCurrentPage=1;
			requestData(true);//调用 requestData() 方法初始化页面。
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.radio2:
			mAdapter.clear();
			orders = "hot";
			mCurrentPage=1;
			requestData(true);//调用 requestData() 方法初始化页面。
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.radio1:
			mAdapter.clear();
			orders = "reftime";
			mCurrentPage=1;
			requestData(true);//调用 requestData() 方法初始化页面。
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Runs after the switch for every view, so the base class still sees clicks this method
		// matches and clicks it does not.
		super.onClick(v);
	}
	@Override
	protected String getCacheKeyPrefix() {
		// Cache entries are keyed by the constant "1" followed by mCatalog, e.g. a catalog of 3
		// gives "13"; ptype and orders are not part of the key.
		return CACHE_KEY_PREFIX + mCatalog;
	}
	@Override
	protected void executeOnLoadDataSuccess(List<Forum> data) {
		super.executeOnLoadDataSuccess(data);
	}
	
	@Override
	public void onTabReselect() {
	}
		
	/**
	 * 获取自动下拉的时间间隔。
	 */
	@Override
	protected long getAutoRefreshTime() {
		return super.getAutoRefreshTime();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload starts 3000 ms after the pull, not at once.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.setSelection(0);
				mAdapter.clear();
				mCurrentPage = 1;
				sendRequestData();
				// Both refresh indicators are closed in the same run that sends the request, not
				// when its response arrives.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 3000);
	}
	/**
	 *上拉加载更多。
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		super.onFooterRefresh(view);
	}
}
