/*
 * Shows which devices the current user has enrolled in one auction, together with the enrollment
 * deposit. `init` sets up fixed view visibility from the "title" and "deposit" intent extras.
 * `sendRequest` then posts the stored user id and the "bid" extra to `BidEnrolledList`. On success
 * it shows the deposit price and fills `list` from `modelList`. It then attaches `ListViewAdapter`
 * and stretches the ListView to the full height of its rows. `onClick` either opens the dialer
 * with the shown phone number or returns to `BidHome`.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.BidList;
import com.renlalix.app.hoist.ui.car.bean.BidListBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineEnrolled extends BaseActivity {

	protected TextView title,txt1,txt2,tele,deposit_txt;
	protected Button btn;
	protected ListView listView;
	protected LinearLayout attention1,attention2,attention3,linear1;
	private SharedPreferences sharedPreferences;
	/**
	 * The user id read from the "userInfo" preferences; it is an empty string when no id is
	 * stored.
	 */
	private String theId="";
	/**
	 * Filled by `sendRequest`'s success handler and handed to the adapter, which keeps this same
	 * list reference.
	 */
	protected List<BidListBean> list = new ArrayList<BidListBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auction_deposit);
		init();
		sendRequest();
	}

	protected void init() {
		
		title = (TextView) findViewById(R.id.auction_deposit_title);
		title.setText("您正在报名参加《"+getIntent().getStringExtra("title")+"》");
		listView = (ListView) findViewById(R.id.auction_deposit_listview);
		
		attention1 = (LinearLayout) findViewById(R.id.auction_deposit_attention1);
		attention2 = (LinearLayout) findViewById(R.id.auction_deposit_attention2);
		attention3 = (LinearLayout) findViewById(R.id.auction_deposit_attention3);
		// The layout is fixed for the enrolled state: the first attention block and `txt1` are
		// hidden, and the other two blocks and `txt2` are shown.
		attention1.setVisibility(View.GONE);
		attention2.setVisibility(View.VISIBLE);
		attention3.setVisibility(View.VISIBLE);

		txt1 = (TextView) findViewById(R.id.auction_deposit_txt1);
		txt2 = (TextView) findViewById(R.id.auction_deposit_txt2);
		tele = (TextView) findViewById(R.id.auction_deposit_tele);
		txt1.setVisibility(View.GONE);
		txt2.setVisibility(View.VISIBLE);

		tele.setOnClickListener(this);

		deposit_txt = (TextView) findViewById(R.id.auction_deposit_deposit);
		linear1=(LinearLayout) findViewById(R.id.auction_deposit_linear1);

		btn = (Button) findViewById(R.id.auction_deposit_btn);
		btn.setBackgroundResource(R.drawable.btn_yellow_bg);
		btn.setClickable(true);
		// The button label means back to the bidding page; its click opens `BidHome`.
		btn.setText("返回竞价页");
		btn.setOnClickListener(this);
		// When the "deposit" extra is "true", the deposit row and device list are hidden. The
		// extra must be present, because `equals` is called on it.
		if (getIntent().getStringExtra("deposit").equals("true")) {
			linear1.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}
	
	protected void sendRequest() {
		sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		theId=sharedPreferences.getString("id", "");
		BidList.param obj=new BidList.param();
		obj.userId=theId;
		obj.bid=getIntent().getStringExtra("bid");
		HoistApi.BidEnrolledList(obj, new AsyncHttpResponseHandler() {
			private String enrollPrice;
			private String attributes;
			private String sb_brandName;
			private String sb_equipmentList;
			private String sb_factoryOut;
			private String sb_id;
			private String sb_licensePlate;
			private String sb_number;
			private String sb_paifan;
			private String sb_ptype;
			private String sb_regionName;
			private String sb_startPrice;
			private String sb_tons;
			private String sb_ptypeName;

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject all = new JSONObject(new String(arg2));
					// Only a response whose success flag is "true" changes the screen. Its
					// "attributes" value is itself a JSON string holding "enrollPrice" and
					// "modelList".
					if(all.getString("success").equals("true")){
						attributes=all.getString("attributes");
						JSONObject json_attr=new JSONObject(attributes);
						enrollPrice=json_attr.getString("enrollPrice");
						// The price is wrapped in a currency sign and a ten-thousand unit: an
						// enrollPrice of "5" shows as ￥5万元.
						deposit_txt.setText("￥"+enrollPrice+"万元");
						sb_equipmentList=json_attr.getString("modelList");
						JSONArray jsonArray=new JSONArray(sb_equipmentList);
						
						// Every field is read with `getString`, so a missing key throws
						// `JSONException`. Items added before that point stay in `list`, but the
						// adapter is never set.
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObject2=jsonArray.getJSONObject(j);
							sb_factoryOut=jsonObject2.getString("factoryOut");
							sb_id=jsonObject2.getString("id");
							sb_licensePlate=jsonObject2.getString("licensePlate");
							sb_number = jsonObject2.getString("number");
							sb_paifan = jsonObject2.getString("paifan");
							sb_ptype = jsonObject2.getString("ptype");
							sb_regionName = jsonObject2.getString("regionName");
							sb_startPrice = jsonObject2.getString("startPrice");
							sb_tons = jsonObject2.getString("tons"); 
							sb_brandName = jsonObject2.getString("brandName"); 
							sb_ptypeName = jsonObject2.getString("ptypeName"); 
							BidListBean bidListBean = new BidListBean();
							bidListBean.setFactoryOut(sb_factoryOut);
							bidListBean.setBid_id(sb_id);
							bidListBean.setLicensePlate(sb_licensePlate);
							bidListBean.setNumber(sb_number);
							bidListBean.setPaifan(sb_paifan);
							bidListBean.setPtype(sb_ptype);
							bidListBean.setRegionName(sb_regionName);
							bidListBean.setStartPrice(sb_startPrice);
							bidListBean.setTons(sb_tons);
							bidListBean.setBrandName(sb_brandName);
							bidListBean.setPtypeName(sb_ptypeName);
							// `list` is not cleared in this handler, so entries from an earlier
							// call would remain ahead of these.
							list.add(bidListBean);
						}
								
						listView.setAdapter(new ListViewAdapter(MachineEnrolled.this, list));
						// Must run after the adapter is set, because the height calculation reads
						// the ListView's adapter.
						setListViewHeightBasedOnChildren();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Failures are ignored, and the screen keeps the state `init` gave it.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			}
			
		});
		
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "已报名竞价设备";
	}

	/**
	 * Measures every row with unspecified size and adds the heights. It then adds one divider
	 * height for each gap between rows. Example: 3 rows of 100 px with 2 px dividers give 300 +
	 * 2×2 = 304 px.
	 */
	public void setListViewHeightBasedOnChildren() {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len =listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Passing null as `convertView` makes the adapter inflate a fresh row for each
			// measurement.
			View listItem = listAdapter.getView(i, null, listView);

			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auction_deposit_tele:
			// `ACTION_DIAL` opens the dialer with the shown number filled in but does not place
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
	                Uri.parse("tel:"+tele.getText().toString()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.auction_deposit_btn:
			// Reuses the `intent` variable. `finish()` removes this screen, so going back from
			// `BidHome` does not return here.
			intent=new Intent(MachineEnrolled.this,BidHome.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 已报名--设备列表
	 */
	public static class ListViewAdapter extends BaseAdapter {
		private List<BidListBean> list;
		private Context context;
		
		public ListViewAdapter(Context context,List<BidListBean> list) {
			this.list = list;
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Item ids are just positions.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHolder holder;
			// A row's views are looked up once when it is inflated, kept in its tag, and reused
			// when the row is recycled.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.auction_machine_item, null);
				holder = new ViewHolder();
				holder.num = (TextView) convertView.findViewById(R.id.auction_machine_item_num);
				holder.title = (TextView) convertView.findViewById(R.id.auction_machine_item_title);
				holder.other = (TextView) convertView.findViewById(R.id.auction_machine_item_other);
				holder.price = (TextView) convertView.findViewById(R.id.auction_machine_item_price);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.auction_machine_item_check);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			String num=list.get(position).getNumber();
			// Pads the number to three digits: "7" becomes "007" and "42" becomes "042", and
			// longer values are shown unchanged.
			if (num.length()==1) {
				holder.num.setText("00"+num);
			}else if (num.length()==2) {
				holder.num.setText("0"+num);
			}else {
				holder.num.setText(num);
			}

			// The first four characters of `factoryOut` are taken as the year, so the value needs
			// at least four characters: "2012-05" gives "2012".
			String year = list.get(position).getFactoryOut().substring(0, 4);
			holder.title.setText(list.get(position).getBrandName()+" "+list.get(position).getTons()+"吨"+list.get(position).getPtypeName());
			holder.other.setText(list.get(position).getRegionName()+"/"+ year +"年"+ "/"
					+ list.get(position).getLicensePlate() +"/"+list.get(position).getPaifan());
			holder.price.setText(list.get(position).getStartPrice()+"万");
			// The checkbox in the shared row layout is always hidden on this screen.
			holder.checkBox.setVisibility(View.GONE);
			
			return convertView;
		}
		
		class ViewHolder {
			TextView num,title,other,price;
			CheckBox checkBox;
		}
	}
}
