/*
 * Shows a paged list of second-hand hoist listings and lets the user filter it. Each filter
 * control writes into the shared `param` object, clears the adapter, resets `mCurrentPage` to 1
 * and calls `sendRequestData`. That method copies the current filter text fields into `param` and
 * sends a request that `mHandler` receives, and `parseList` turns the returned bytes into a
 * `SecondHoistList`. The brand menu takes its brands from the local `machineBrand` store when no
 * type is chosen. Once a type is chosen, `getBrand` fetches them from the server, and
 * `brandLoadAttempts` limits how many of those fetches run at once. Tapping a row opens
 * `SecondHoistDetail`.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.SecondHandListAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopMenu1;
import com.renlalix.app.widget.PopMenu4;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoistList extends BaseHoistListFragment<SecondHoistBean> implements OnTabReselectListener {

	protected static final String TAG = HoistList.class.getSimpleName();
	/**
	 * Combined with `mCatalog` in `getCacheKeyPrefix`, so each catalog gets its own cache key: a
	 * catalog value of 3 gives "hoist3".
	 */
	private static final String CACHE_KEY_PREFIX = "hoist";
	/**
	 * Holds the most recent parse result; every call of `parseList` overwrites it.
	 */
	private SecondHoistList list=null;
	/**
	 * Goes up on each brand tap while a type is selected, and `getBrand`'s handler sets it back to
	 * zero when the request succeeds or fails.
	 */
	int brandLoadAttempts=0;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(),container, false);
		return view;
	}

	@Override
	protected SecondHandListAdapter getListAdapter() {
		return new SecondHandListAdapter();
	}

	@Override
	protected String getCacheKeyPrefix() {
		return CACHE_KEY_PREFIX + mCatalog;
	}

	@Override
	protected SecondHoistList parseList(byte[] data) throws Exception {
		try {
			// A `NullPointerException` while parsing becomes an empty `SecondHoistList`, so the
			// caller gets an empty page. Any other exception still propagates through the declared
			// throws.
			list = JsonUtils.hoistList(data);
		} catch (NullPointerException e) {
			list=new SecondHoistList();
		}
		return list;
	}

	@Override
	protected SecondHoistList readList(Serializable seri) {
		return ((SecondHoistList) seri);
	}

	@Override
	protected void sendRequestData() {
		// The filter text views are read on every call, so their values also go with paging
		// requests, not just with filter changes.
		param.tons=tons.getText().toString();
		param.licensePlate=plate.getText().toString();
		param.factoryOut=year.getText().toString();
		param.paifan=paifang.getText().toString();
		param.price=price.getText().toString();
		param.pageNo=mCurrentPage;
		// The page number comes from `mCurrentPage`, and the page size is fixed at 5 rows per
		// request.
		param.pageSize=5;
		HoistApi.SecondHoistList(param, mHandler);
	}

	// 请求品牌
	protected void getBrand(final String ptype,final View v) {
		// Requests the brands for one type id. On a "true" success flag it appends them to
		// `list_brand`, loads them into `pop_menu` and drops the menu below `v`. The caller clears
		// `list_brand` first, so the menu shows only this response.
		HoistApi.getBrand(ptype,new AsyncHttpResponseHandler() {
			private String obj;
			private String id;
			private String brandName;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The counter goes back to zero whenever a fetch finishes, so a later brand tap
				// for a type sends a new request.
				brandLoadAttempts=0;
				try {
					JSONObject all = new JSONObject(new String(arg2));
					if(all.getString("success").equals("true")){
						obj = all.getString("obj");
						// The menu's items are emptied before parsing, so brands from an earlier
						// type don't mix with these.
						pop_menu.itemList.clear();
						JSONArray arr=new JSONArray(obj);
						for (int i = 0; i < arr.length(); i++) {
							JSONObject json_arr=arr.getJSONObject(i);
							brandName = json_arr.getString("brandName");
							id = json_arr.getString("id");
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", brandName);
							map.put("id", id);
							// Each entry is a map with the keys "name" and "id", which is the
							// shape the item-click handler below reads back.
							list_brand.add(map);
						}
						
						pop_menu.addList1(list_brand);
						pop_menu.showAsDropDown(v);
						// Picking a brand stores its id in `param.brandId` and shows its name in
						// `r2`. It then reloads from page 1.
						pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {

							@Override
							public void onItemClick(int index) {
								param.brandId= pop_menu.itemList.get(index).get("id").toString();
								r2.setText(pop_menu.itemList.get(index).get("name").toString());
								brand.setText(pop_menu.itemList.get(index).get("id").toString());
								mAdapter.clear();
								mCurrentPage = 1;
								sendRequestData();
								mAdapter.notifyDataSetChanged();
							}
						});
					}
					
				} catch (JSONException e) {
					// Malformed JSON only prints the stack trace and no menu appears. The counter
					// was already reset at the top of `onSuccess`, so the next tap tries again.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				brandLoadAttempts=0;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The menu items are emptied on every click, so each menu built below starts from an empty
		// list.
		pop_menu.itemList.clear();
		switch (v.getId()) {
		// The two radio buttons set `param.auth` to "2" or "1" and reload the list from the first
		// page.
		case R.id.market_radio0:
			mAdapter.clear();
			param.auth="2";
			mCurrentPage=1;
			sendRequestData();
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.market_radio1:
			mAdapter.clear();
			param.auth="1";
			mCurrentPage=1;
			sendRequestData();
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.market_r0: case R.id.market_r0_linear:
			if (pop.getVisibility()==View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			// Hides the open filter panel if needed, then shows the type menu built from
			// `list_type`.
			pop_menu.addList(list_type);
			pop_menu.showAsDropDown(v);
			pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {

				@Override
				public void onItemClick(int index) {

					// The first menu entry means all types: choosing index 0 sends an empty
					// `ptype` and shows the default label.
					if (index == 0) {
						param.ptype ="";
						r1.setText("全部设备");
						ptype.setText("");
					} else {
						param.ptype = pop_menu.itemList.get(index).get("id").toString();
						r1.setText(pop_menu.itemList.get(index).get("name").toString());
						ptype.setText(pop_menu.itemList.get(index).get("id").toString());
					}
					mAdapter.clear();
					mCurrentPage = 1;
					sendRequestData();
					mAdapter.notifyDataSetChanged();
				}
			});
			break;
		case R.id.market_r1: case R.id.market_r1_linear:
			if (pop.getVisibility()==View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			list_brand.clear();
			// `equals` is called on `param.ptype`, so it must be non-null. An empty value means no
			// type is chosen, and the brands then come from the local store.
			if (param.ptype.equals("")) {
				list_brand=machineBrand.query_list();
				pop_menu.addList1(list_brand);
				pop_menu.showAsDropDown(v);
				pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {

					@Override
					public void onItemClick(int index) {
						param.brandId= pop_menu.itemList.get(index).get("id").toString();
						r2.setText(pop_menu.itemList.get(index).get("name").toString());
						brand.setText(pop_menu.itemList.get(index).get("id").toString());
						mAdapter.clear();
						mCurrentPage = 1;
						sendRequestData();
						mAdapter.notifyDataSetChanged();
						
					}
				});
			}else {
				brandLoadAttempts++;
				// Only the first tap since the last finished fetch requests brands; further taps
				// do nothing until that fetch finishes.
				if(brandLoadAttempts<=1){
					getBrand(ptype.getText().toString(),v);
				}
			}
			break;
		case R.id.market_r2: case R.id.market_r2_linear:
			// Toggles between the filter panel and the pull-to-refresh list, and fills the panel
			// from `list_sql` each time it opens.
			if (pop.getVisibility()==View.GONE) {
				mPullToRefreshView.setVisibility(View.GONE);
				pop.setVisibility(View.VISIBLE);
				addList(list_sql);
			}else if (pop.getVisibility()==View.VISIBLE){
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.market_r3_linear:case R.id.market_r3:
			if (pop.getVisibility()==View.VISIBLE) {
				pop.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.VISIBLE);
			}
			// A new `PopMenu4` is built on every tap and given the filter text views. Its confirm
			// button then copies those views into `param` and reloads page 1.
			pop_menu2=new PopMenu4(getActivity(),r4,ptype,brand,tons,plate,year,paifang,price);
			pop_menu2.showAsDropDown(v);
			pop_menu2.queding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pop_menu2.dismiss();
					param.tons = tons.getText().toString();
					param.licensePlate = plate.getText().toString();
					param.factoryOut = year.getText().toString();
					param.paifan = paifang.getText().toString();
					param.price = price.getText().toString();
					mAdapter.clear();
					mCurrentPage = 1;
					sendRequestData();
					mAdapter.notifyDataSetChanged();
				}
				
			});
			break;
		case R.id.market_refresh:
			// The refresh button is hidden and the rotate animation plays while the first page is
			// requested again.
			refresh.setAnimation(rotate);
			refresh.setVisibility(View.GONE);
			rotate.start();
			mAdapter.clear();
			mCurrentPage=1;
			sendRequestData();
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SecondHoistBean data =  mAdapter.getItem(position);
		// `getItem` may return null, and only non-null rows open the detail screen.
		if(data != null){
			Intent intent = new Intent(view.getContext(),SecondHoistDetail.class);
			intent.putExtra("url","http://app.example/inter/market/market!info.action?id=");
			intent.putExtra("id", data.getHoistId());
			intent.putExtra("pic", data.getViewpic());
			// The title joins the brand name looked up by brand id, a tonnage marker, the type
			// label from `StringUtils.getPtype` and the tonnage name.
			intent.putExtra("title", machineBrand.query(data.getBrandId())+"吨"+StringUtils.getPtype(data.getPtype())+data.getTonsName());
			getActivity().startActivity(intent);
		}
	}
	
	@Override
	protected void executeOnLoadDataSuccess(List<SecondHoistBean> data) {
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
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 3000 ms delay it scrolls to the top, clears the adapter, requests page 1, and
		// then marks both the header and footer refresh as complete.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override public void run() {
				mListView.setSelection(0);
				mAdapter.clear();
				mCurrentPage=1;
				sendRequestData();
				mPullToRefreshView.onFooterRefreshComplete();
		        mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 3000);
	}
}
