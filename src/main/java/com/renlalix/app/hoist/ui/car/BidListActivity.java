/*
 * Shows the equipment list of one bidding session with a status header that depends on the session
 * state. onCreate reads the stored user id from the "userInfo" preferences and binds views in
 * init. It then calls sendRequestData, which sends the user id and the "bid" intent extra through
 * HoistApi.BidList. The success callback parses the session's endTime and statusStr plus its
 * equipment rows, fills and sizes the ListView, and picks the header; status "1" starts a
 * one-second Timer that refreshes a countdown until onDestroy cancels it. Row taps open BidDetail,
 * and the bid button leads to the deposit screen when a user id is stored, otherwise to Login.
 */
package com.renlalix.app.hoist.ui.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.adapter.BidListAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.BidDetail;
import com.renlalix.app.hoist.ui.car.bean.BidList;
import com.renlalix.app.hoist.ui.car.bean.BidListBean;
import com.renlalix.app.reg_login.Login;
import com.renlalix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**竞价设备列表*/
@SuppressLint("HandlerLeak")
public class BidListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private SharedPreferences sharedPreferences;
	/**
	 * Stored user id, "" when none is saved; an empty value hides linear2 and routes the bid
	 * button to Login.
	 */
	private String theId = "";

	private TextView time;
	private TextView status_txt;
	private ListView listView;
	private Button btn;
	private ImageView que_img;
	private LinearLayout linear2;

	private RelativeLayout status1;
	private RelativeLayout status2;
	/**
	 * Appended to by every successful response and never cleared; onItemClick indexes it by row
	 * position.
	 */
	private List<BidListBean> list = new ArrayList<BidListBean>();

	private String bidMap;
	/**
	 * endTime must parse as a long when statusStr is "1", because each countdown tick calls
	 * Long.valueOf on it.
	 */
	private String endTime;
	private String attributes;
	private String statusStr;
	/**
	 * Kept in a field only so onDestroy can cancel the countdown started by setTime.
	 */
	private Timer timer;

	/**
	 * Static, so all instances share these; the parse loop overwrites them per element, leaving
	 * the last element's values afterwards.
	 */
	private static String sb_bidstatus;
	private static String sb_brandId;
	private static String sb_factoryOut;
	private static String sb_id;
	private static String sb_licensePlate;
	private static String sb_number;
	private static String sb_paifan;
	private static String sb_ptype;
	private static String sb_regionName;
	private static String sb_startPrice;
	private static String sb_thumbImg;
	private static String sb_tons;
	private static String sb_viewnum;
	private static String sb_brandName;
	private static String sb_ptypeName;
	private static String sb_equipmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_pull_refresh_bid_listview);

		sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		theId = sharedPreferences.getString("id", "");
		init();
		sendRequestData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further TimerTask runs, so no more tick messages are posted to the
		// handler that updates the time text.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	protected void init() {
		listView = (ListView) findViewById(R.id.listview_bid);
		listView.setOnItemClickListener(BidListActivity.this);
		status1 = (RelativeLayout) findViewById(R.id.auction_bid_list_status1);
		status2 = (RelativeLayout) findViewById(R.id.auction_bid_list_status2);
		status_txt = (TextView) findViewById(R.id.auction_bid_list_status_txt);
		time = (TextView) findViewById(R.id.auction_bid_list_closetime);
		btn = (Button) findViewById(R.id.auction_bid_list_btn); //出价
		btn.setOnClickListener(BidListActivity.this);
		linear2 = (LinearLayout) findViewById(R.id.auction_bid_list_linear2);
		que_img = (ImageView) findViewById(R.id.auction_bid_list_que_img);
		que_img.setOnClickListener(BidListActivity.this);

		// Hidden for users without a stored id; onSuccess shows it again only when the status is
		// "0".
		if (theId == null || theId.equals("")) {
			linear2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(BidListActivity.this, BidDetail.class);
		// Positions match list indices because the adapter is built from this same list.
		intent.putExtra("id", list.get(position).getBid_id());
		intent.putExtra("flag", "1");
		intent.putExtra("url", "http://auction.example/inter/bid/bidding!eqinfo.action?id=");
		startActivity(intent);
		// Finishing removes this screen, so Back from BidDetail does not return here.
		finish();
	}

	@Override
	public void initData() { }

	@Override
	public void initView() { }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The question icon opens MachineEnrolled with a fixed deposit title and the deposit
			// flag "true", passing the same bid id.
			case R.id.auction_bid_list_que_img:
				Intent intent = new Intent(BidListActivity.this,
						MachineEnrolled.class);
				intent.putExtra("bid", getIntent().getStringExtra("bid"));
				intent.putExtra("title", "保证金");
				intent.putExtra("deposit", "true");
				startActivity(intent);
				finish();
				break;

			case R.id.auction_bid_list_btn: //出价
				if (!theId.equals("") && theId != null) {
					Intent intent1 = new Intent(BidListActivity.this,
							AuctionDepositActivity.class);
					intent1.putExtra("bid", getIntent().getStringExtra("bid"));
					intent1.putExtra("title", getIntent().getStringExtra("title"));
					startActivity(intent1);
					finish();
				} else {
					Intent intent2 = new Intent(BidListActivity.this, Login.class);
					startActivity(intent2);
				}

				break;
		}
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return getIntent().getStringExtra("title");
	}

	protected void sendRequestData() {
		// Re-reads the id so the request carries the currently stored value rather than the one
		// cached in onCreate.
		sharedPreferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		theId = sharedPreferences.getString("id", "");
		BidList.param param = new BidList.param();
		param.userId = theId;
		param.bid = getIntent().getStringExtra("bid");

		HoistApi.BidList(param, new AsyncHttpResponseHandler() {
			// Failures are ignored: the list stays empty and the header keeps its layout defaults.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) { }

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					// Only the literal string "true" proceeds; a missing key throws JSONException,
					// which is caught below.
					if (jsonObject.getString("success").equals("true")) {

						//重点部分解析
						attributes = jsonObject.getString("attributes");
						// attributes and bidMap come back as text via getString and are parsed
						// again as nested objects.
						JSONObject json_attr = new JSONObject(attributes);
						bidMap = json_attr.getString("bidMap"); //关键点
						JSONObject json_bid = new JSONObject(bidMap);
						endTime = json_bid.getString("endTime");
						statusStr = json_bid.getString("statusStr");

						sb_equipmentList = json_attr.getString("equipmentList");

						// Each element must carry all fifteen keys read below; a missing one
						// throws and ends the loop, leaving earlier rows in list without an
						// adapter being set.
						JSONArray jsonArray = new JSONArray(sb_equipmentList);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);

							sb_bidstatus = jsonObject2.getString("bidstatus");
							sb_brandId = jsonObject2.getString("brandId");
							sb_factoryOut = jsonObject2.getString("factoryOut");
							sb_id = jsonObject2.getString("id");
							sb_licensePlate = jsonObject2.getString("licensePlate");
							sb_number = jsonObject2.getString("number");
							sb_paifan = jsonObject2.getString("paifan");
							sb_ptype = jsonObject2.getString("ptype"); // 类型1
							sb_regionName = jsonObject2.getString("regionName");
							sb_startPrice = jsonObject2.getString("startPrice");
							sb_thumbImg = jsonObject2.getString("viewpic");
							sb_tons = jsonObject2.getString("tons");
							sb_viewnum = jsonObject2.getString("viewnum");
							sb_brandName = jsonObject2.getString("brandName");
							sb_ptypeName = jsonObject2.getString("ptypeName");

							BidListBean bl = new BidListBean();
							bl.setBidstatus(sb_bidstatus);
							bl.setBrandId(sb_brandId);
							bl.setFactoryOut(sb_factoryOut);
							bl.setBid_id(sb_id);
							bl.setLicensePlate(sb_licensePlate);
							bl.setNumber(sb_number);
							bl.setPaifan(sb_paifan);
							bl.setPtype(sb_ptype);
							bl.setRegionName(sb_regionName);
							bl.setStartPrice(sb_startPrice);
							bl.setThumbImg(sb_thumbImg);
							bl.setTons(sb_tons);
							bl.setViewnum(sb_viewnum);
							bl.setBrandName(sb_brandName);
							bl.setPtypeName(sb_ptypeName);

							list.add(bl);
						}
						// The adapter is set once after the loop, so rows appear together.
						listView.setAdapter(new BidListAdapter(BidListActivity.this, list));
						// Fixes the ListView height to the sum of its rows so every row is laid
						// out at once.
						setListViewHeightBasedOnChildren();

						// Defaults to status1 shown; only status "2" swaps back to status2.
						status2.setVisibility(View.GONE);
						status1.setVisibility(View.VISIBLE);

						// "0" shows the formatted endTime with the start label and reveals
						// linear2, "1" starts the live countdown, "2" shows the end panel and end
						// label; any other value leaves status_txt and time unchanged.
						if (statusStr.equals("0")) {
							status_txt.setText("未开始");
							time.setText(StringUtils.getStrTime1(endTime) + "开始");
							  linear2.setVisibility(View.VISIBLE);
						} else if (statusStr.equals("1")) {
							status_txt.setText("进行中");
							setTime();
						} else if (statusStr.equals("2")) {
							status2.setVisibility(View.VISIBLE);
							status1.setVisibility(View.GONE);
							status_txt.setText("已结束");
							time.setText(StringUtils.getStrTime1(endTime) + "结束");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Ticks every 1000 ms from now. The timer is cancelled in onDestroy, so it stops posting once
	 * the screen closes.
	 */
	protected void setTime() {
		// Delay 0 and period 1000 ms, so the first tick runs immediately and then once per second.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// The Handler binds to the looper of the thread calling setTime; run() executes on the
			// timer thread, so it only posts message 1 and the view update happens here.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case 1:
							// Recomputes the gap between now and endTime on every tick.
							time.setText(StringUtils.getDifference(System
									.currentTimeMillis(), Long.valueOf(endTime))
									+ "  结束");
							break;
						default:
							break;
					}
				}
			};

			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}, 0, 1000);

	}

	/**
	 * listview高度自适应方法
	 * */
	public void setListViewHeightBasedOnChildren() {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			// Example: three rows measuring 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
			int totalHeight = 0;
			int len = listAdapter.getCount();

			for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
				// A null convertView makes the adapter build a fresh row to measure; measure(0, 0)
				// passes UNSPECIFIED for both dimensions, giving each row its natural size.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			//listView.getDividerHeight()获取子项间分隔符占用的高度 //params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

}
