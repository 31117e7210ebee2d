/*
 * Auction hall screen. initData requests auctions and turns each JSON entry into a map of id,
 * title, raw statusStr and its display label, then shows them as two-line rows. Tapping a row
 * chooses the detail screen by the raw status and passes the auction's id and title as extras
 * "bid" and "title".
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍卖大厅：各场拍卖（bidding!bidlist）。进行中/预展（statusStr 1、2）进 BidListActivity，已结束（3、4）进 BidListActivity1。
 */
public class BidHome extends BaseActivity {

	/**
	 * Indexed by the numeric status. Slot 0 is a blank placeholder so statuses 1 to 4 map
	 * directly; for example, status 2 picks STATES[2].
	 */
	private static final String[] STATES = { "", "预展中", "竞拍中", "已结束", "已成交" };
	private ListView listView;
	/**
	 * Backing list for the adapter. Clicks look rows up by position, so its order must match what
	 * is shown.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected int getLayoutId() {
		return R.layout.choose_list;
	}

	@Override
	protected String getActionBarTitle1() {
		return "拍卖大厅";
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.choose_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Statuses "1" and "2" open BidListActivity. Anything else, including "3", "4" or
				// an unexpected value, opens BidListActivity1.
				String states = list.get(position).get("statusStr");
				Intent intent = new Intent(BidHome.this,
						states.equals("1") || states.equals("2") ? BidListActivity.class : BidListActivity1.class);
				intent.putExtra("bid", list.get(position).get("id"));
				intent.putExtra("title", list.get(position).get("title"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		// Sent with the fixed arguments "20" and "1"; this screen requests no further pages.
		HoistApi.getBidList("20", "1", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject json = new JSONObject(new String(responseBody));
					// success is compared as the string "true"; any other value leaves the current
					// rows untouched.
					if (json.getString("success").equals("true")) {
						// attributes holds a JSON string, so it is parsed a second time to reach
						// list.
						JSONArray arr = new JSONObject(json.getString("attributes")).getJSONArray("list");
						list.clear();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject o = arr.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", o.getString("id"));
							map.put("title", o.getString("title"));
							map.put("statusStr", o.getString("statusStr"));
							int s = Integer.parseInt(o.getString("statusStr"));
							// Out-of-range statuses such as 0 or 5 get an empty label instead of
							// an index error.
							map.put("state", s > 0 && s < STATES.length ? STATES[s] : "");
							list.add(map);
						}
						// A new adapter is set on each successful load; each row shows title above
						// state.
						listView.setAdapter(new SimpleAdapter(BidHome.this, list, android.R.layout.simple_list_item_2,
								new String[] { "title", "state" }, new int[] { android.R.id.text1, android.R.id.text2 }));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On failure nothing changes, and the list keeps whatever it showed before.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
