/*
 * Shows every bid on one item. The item id comes from the intent extra "id", the bid log is
 * fetched, and each entry becomes a two-line row of bidder name and price. The first entry is
 * marked as leading and all others as outbid, so the server's order decides who leads.
 */
package com.renlalix.app.hoist.ui.car;

import android.view.View;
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
 * 一件拍品的全部出价记录（bidding!bidlog，第一条领先）。
 */
public class BidRecord extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.choose_list;
	}

	@Override
	protected String getActionBarTitle1() {
		return "竞价记录";
	}

	@Override
	public void initData() {
		// getStringExtra yields null when the "id" extra is absent, and that value is passed to
		// the request as is.
		HoistApi.BiddingList(getIntent().getStringExtra("id"), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject json = new JSONObject(new String(responseBody));
					if (json.getString("success").equals("true")) {
						// attributes is a JSON string parsed again to reach list. An empty list
						// leaves the screen with no rows.
						JSONArray arr = new JSONObject(json.getString("attributes")).getJSONArray("list");
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						for (int i = 0; i < arr.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							// Only index 0 gets the leading prefix; for example, three bids give
							// one leading row and two outbid rows.
							map.put("namestr", (i == 0 ? "领先  " : "出局  ") + arr.getJSONObject(i).getString("namestr"));
							// The price text is shown as received, wrapped in the currency sign
							// and the ten-thousand-yuan unit, with no number formatting.
							map.put("price", "￥" + arr.getJSONObject(i).getString("price") + "万元");
							list.add(map);
						}
						((ListView) findViewById(R.id.choose_list)).setAdapter(new SimpleAdapter(BidRecord.this, list,
								android.R.layout.simple_list_item_2, new String[] { "namestr", "price" },
								new int[] { android.R.id.text1, android.R.id.text2 }));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
