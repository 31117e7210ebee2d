/*
 * Lists the user's submitted feedback and links to the screen for posting new feedback. onCreate
 * calls getData, which fetches entries for the user id in the intent extra "theId" and copies each
 * JSON item's fields into a string map. It then binds a FeedBackAdapter and stretches the ListView
 * to fit its rows. The title-bar text opens FeedBackPub with the same user id and closes this
 * screen.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.adapter.FeedBackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 用户意见反馈
 */

public class MyFeedBack extends BaseActivity{


	/**
	 * Reused across loads: getData clears it before refilling, and the adapter receives this same
	 * list.
	 */
	protected List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	protected ListView listView;
	//appbar right
	protected TextView certain;
	

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylist_listview);
		AppContext.mobclickAgent();
		certain = (TextView) findViewById(R.id.text_certain);
		certain.setText("提意见");
		
		certain.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.MyLetterListView01);
		getData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.text_certain:
			Intent intent = new Intent(MyFeedBack.this,FeedBackPub.class);
			intent.putExtra("theId", getIntent().getStringExtra("theId"));
			startActivity(intent);
			// finish() removes this screen from the back stack, so Back from FeedBackPub does not
			// return here.
			finish();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 获取listView
	 */
	protected void getData() {
		HoistApi.FeedBack(getIntent().getStringExtra("theId"), new AsyncHttpResponseHandler() {
			
			private String obj;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// Cleared before parsing, so a response without success "true", or malformed
					// JSON, leaves the list empty.
					list.clear();
					JSONObject jsonObject = new JSONObject(new String(arg2));
					if(jsonObject.getString("success").equals("true")){
						obj = jsonObject.getString("obj");
						JSONArray jsonArray = new JSONArray(obj);
						for(int i = 0;i<jsonArray.length();i++){
							JSONObject json_attr = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("codeName", json_attr.getString("codeName"));
							map.put("content", json_attr.getString("content"));
							map.put("createTime", json_attr.getString("createTime"));
							map.put("status", json_attr.getString("status"));
							// remark is stored only when present and not JSON null, so users of
							// the map must allow the key to be missing.
							if (!json_attr.isNull("remark")) {
								map.put("remark", json_attr.getString("remark"));
							}

							list.add(map);
						}
						listView.setAdapter(new FeedBackAdapter(getApplicationContext(), list));
						setListViewHeightBasedOnChildren();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Failures leave the list and adapter as they were.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				
			}
		});
	}

		
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	//右边确定按钮可见
	@Override
	protected boolean haveTextCertain() {
		return true;
	}
	
	@Override
	protected String getActionBarTitle1() {
		return "意见反馈";
	}
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}
	/**
	 * 解决listview高度显示不全问题
	 */
	public void setListViewHeightBasedOnChildren() {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		final int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Same sum as in MyFavorite, but doubled: three 100 px rows with a 2 px divider give (300
		// + 4) × 2 = 608 px.
		params.height = (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)))*2;
		listView.setLayoutParams(params);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one in onPause so start and end pair up.
		MobclickAgent.onPageStart("myFeedBack");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("myFeedBack");
		MobclickAgent.onPause(this);
	}

}
