/*
 * Shows the equipment list of a bidding session in its ended layout. init shows status2, hides the
 * question icon and linear2, and binds the list, time text and bid button. sendRequestData posts
 * the stored user id and the "bid" extra through HoistApi.BidList; onSuccess parses endTime and
 * the equipment rows into BidListBean objects, fills the list through BidListAdapter1, sizes it,
 * and shows the formatted endTime with the end label. Row taps open BidDetail with flag "0" and
 * keep this screen underneath. Click handling, setTime and list sizing follow the same steps as
 * the live list.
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
import com.renlalix.app.hoist.adapter.BidListAdapter1;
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

/**竞价设备列表（已结束）*/
@SuppressLint("HandlerLeak")
public class BidListActivity1 extends BaseActivity implements AdapterView.OnItemClickListener {
	  private SharedPreferences sharedPreferences;
	  /**
	   * User id from preferences, "" when none is stored; onClick picks Login over the deposit
	   * screen when it is empty.
	   */
	  private String theId="";
	  
	    private TextView time;
	 	private ListView listView;
	 	private Button btn;
	    private ImageView que_img;
	    private LinearLayout  linear2;
	    
	    private RelativeLayout status1,status2;
	    /**
	     * Rows from every successful response accumulate here; onItemClick reads it by position.
	     */
	    private List<BidListBean> list=new ArrayList<BidListBean>();
	   
	   private String bidMap;
	   private String endTime;
	   private String attributes;
	   private String statusStr;
	   
	   /**
	    * Static and shared by all instances; overwritten per element, so after parsing they hold
	    * the last element's values.
	    */
	   private static String sb_bidstatus;
	   private static String sb_brandId;
	   private static String sb_factoryOut;
	   private static String sb_id;
	   private static String sb_number;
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
		sharedPreferences =getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
	    theId = sharedPreferences.getString("id", "");
	    init();
	    sendRequestData();	
	}

	protected void init() {
		 listView = (ListView) findViewById(R.id.listview_bid);
		 listView.setOnItemClickListener(BidListActivity1.this);
		 status1 = (RelativeLayout) findViewById(R.id.auction_bid_list_status1);
		 status2 = (RelativeLayout) findViewById(R.id.auction_bid_list_status2);
		 // The ended panel is shown before any response arrives and stays that way if the request
		 // fails.
		 status1.setVisibility(View.GONE);
		 status2.setVisibility(View.VISIBLE);
		 time = (TextView) findViewById(R.id.auction_bid_list_closetime);
		 btn=(Button) findViewById(R.id.auction_bid_list_btn);
		 btn.setOnClickListener(BidListActivity1.this);
		 linear2=(LinearLayout) findViewById(R.id.auction_bid_list_linear2);
		 que_img=(ImageView) findViewById(R.id.auction_bid_list_que_img);
		 que_img.setVisibility(View.GONE);
		 linear2.setVisibility(View.GONE);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent(BidListActivity1.this, BidDetail.class);
			intent.putExtra("id", list.get(position).getBid_id());
			// Flag "0" is passed where the live list passes "1"; without finish(), Back returns
			// here.
			intent.putExtra("flag", "0");
			intent.putExtra("url", "http://auction.example/inter/bid/bidding!eqinfo.action?id=");
			startActivity(intent);
		}

		@Override
		public void initData()  { }

		@Override
		public void initView()  { }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.auction_bid_list_que_img:
					// Same deposit route as the live list: fixed title, deposit flag "true", same
					// bid id.
					Intent intent = new Intent(BidListActivity1.this,MachineEnrolled.class);
					intent.putExtra("bid", getIntent().getStringExtra("bid"));
					intent.putExtra("title", "保证金");
					intent.putExtra("deposit", "true");
					startActivity(intent);
					finish();
					break;
				case R.id.auction_bid_list_btn:
					// Any non-empty stored id counts as logged in.
					if (!theId.equals("")&&theId!=null) {
						Intent intent1 = new Intent(BidListActivity1.this,AuctionDepositActivity.class);
						 intent1.putExtra("bid", getIntent().getStringExtra("bid"));
						 intent1.putExtra("title", getIntent().getStringExtra("title"));
							startActivity(intent1);
							finish();
					} else {
						Intent intent2 = new Intent(BidListActivity1.this,Login.class);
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
	    	// Re-reads the id so the request uses the current stored value.
	    	sharedPreferences =getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
	        theId = sharedPreferences.getString("id", "");
	    	BidList.param param = new BidList.param();
	    	param.userId = theId;
	    	param.bid =getIntent().getStringExtra("bid");
	    			
			HoistApi.BidList(param, new AsyncHttpResponseHandler(){
				
				// Failures are ignored; the list stays empty under the ended panel.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) { }
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					
					try {
						JSONObject jsonObject = new JSONObject(new  String(responseBody));
						// Only the string "true" continues; JSONException from a missing key is
						// caught and printed.
						if(jsonObject.getString("success").equals("true")) {
							
							attributes = jsonObject.getString("attributes");
							JSONObject json_attr=new JSONObject(attributes);
							bidMap = json_attr.getString("bidMap");
							JSONObject json_bid=new JSONObject(bidMap);
							endTime = json_bid.getString("endTime");
							statusStr = json_bid.getString("statusStr");
							
							sb_equipmentList = json_attr.getString("equipmentList");
							
							// Each element needs the thirteen keys read below; a missing key
							// aborts the loop before the adapter is set.
							JSONArray jsonArray=new JSONArray(sb_equipmentList);
					    	for (int i = 0; i < jsonArray.length(); i++) {
					    		JSONObject jsonObject2=jsonArray.getJSONObject(i);
					    			
					    			sb_bidstatus = jsonObject2.getString("bidstatus");
					    			sb_brandId = jsonObject2.getString("brandId");
					    			sb_factoryOut = jsonObject2.getString("factoryOut");
					    			sb_id = jsonObject2.getString("id");
					    			sb_number = jsonObject2.getString("number");
					    			sb_ptype = jsonObject2.getString("ptype");  // 类型1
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
					    			bl.setNumber(sb_number);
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
					    	// Adapter is attached once, after all rows are parsed.
					    	listView.setAdapter(new BidListAdapter1(BidListActivity1.this, list));
					    	setListViewHeightBasedOnChildren();
					    	
					    	// The second pair of calls overrides the first, so the net state is
					    	// status2 visible and status1 gone, whatever statusStr holds.
					    	status2.setVisibility(View.GONE);
					    	status1.setVisibility(View.VISIBLE);
					    	
						    status2.setVisibility(View.VISIBLE);
						    status1.setVisibility(View.GONE);
						    // endTime is shown as a formatted end time, not as a countdown.
						    time.setText(StringUtils.getStrTime1(endTime)+"结束");
						    }
				    } catch (JSONException e) {
						e.printStackTrace();
					}
				  }
				});
	    }
	    
		protected void setTime() {
			// Local Timer: once scheduled, nothing here keeps a reference that could cancel it.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				// Bound to the looper of the thread calling setTime; run() on the timer thread
				// only posts message 1, and the text is changed here.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
							case 1:
								// Long.valueOf needs endTime to be a numeric string; each tick
								// recomputes the gap from the current time.
								time.setText(StringUtils.getDifference(System.currentTimeMillis(),Long.valueOf(endTime)) + "  结束");
								break;
						}
					}
				};
		
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}, 0, 1000);
		}
		
		/** listview高度自适应方法 */
		public void setListViewHeightBasedOnChildren() {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
		
			if (listAdapter != null) {
				// Example: four rows of 100 px with a 1 px divider give 400 + 1 × 3 = 403 px.
				int totalHeight = 0;
				int len = listAdapter.getCount();
				// listAdapter.getCount()返回数据项的数目
				for (int i = 0; i < len; i++) {
					// A null convertView forces a new row view, and measure(0, 0) gives it its
					// unconstrained size for the total.
					View listItem = listAdapter.getView(i, null, listView);
					// 计算子项View 的宽高
					listItem.measure(0, 0);
					// 统计所有子项的总高度
					totalHeight += listItem.getMeasuredHeight(); 
				}
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				// listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ListView完整显示需要的高度
				listView.setLayoutParams(params);
			}
		}	
}
