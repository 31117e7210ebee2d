/*
 * Shows a home screen for second-hand hoists: a ticker of auction results, an auction grid with
 * closed and total counts, and a two-tab list of hoists for sale. onCreateView looks up the views
 * through init, then loads three JSON feeds; online, getList fetches the ticker and auction feeds
 * and getList1 fetches the hoist list. Each response is cached raw in its own SharedPreferences
 * file before bandJson1, bandJson2 or bandJson3 parses it. Offline, the three cached strings are
 * parsed instead. The parsers fill the shared collections list1, list and hoistBeans and write
 * into views found by init, so init must run before any response arrives.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.hoist.adapter.HomeFragmentGridAdapter;
import com.renlalix.app.hoist.adapter.HomeSecondListAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistBean;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistList;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.Network;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.MyGridView;
import com.renlalix.app.widget.PullToRefreshLayout;
import com.renlalix.app.widget.ScrollTextViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandHoist extends BaseFragment {
	protected ImageView iv1, iv2;
	protected TextView tv1, tv2;
	protected MyGridView gridView;
	protected ListView hoistList;
	/**
	 * currentTab is 1 or 2; the tab handlers set it, and the buy and all-car clicks pass it to
	 * SecondHandActivity as the string extra flag.
	 */
	protected int currentTab = 1, index;
	protected TextView allcar, cartotal, cardone, more;
	protected RelativeLayout gobuy, gosell;
	protected ViewPager mPager;
	protected List<Map<String, String>> list;
	protected List<SecondHoistBean> hoistBeans;
	/**
	 * Each counter stops its tab from reloading more than once. onClick raises it, and bandJson3
	 * resets both to zero after a successful list response.
	 */
	protected int tab1ClickCount = 0, tab2ClickCount = 0;
	protected MachineBrand machineBrand;
	/**
	 * Scratch values overwritten for each item while bandJson1 and bandJson2 parse; sales also
	 * supplies the sale extra sent by the buy and all-car clicks.
	 */
	private String id, title, pic, bidstatus, startTime, endTime, startPrice,
			equipmentSize, state, closes, sales, listAttributes, listDateModel,
			listBidList, noticeAttributes, noticeDateModel, noticeBadList,
			userName, brand, tons, ptype, status;
	private String hoistId, hoistAuth;
	/**
	 * Editors and preferences for the three cache files secondHandHoist1, secondHandHoist2 and
	 * secondHandHoist3, each holding one raw response under the key json.
	 */
	protected SharedPreferences.Editor saveEditor1, saveEditor2, saveEditor3;
	protected SharedPreferences loadPrefs1, loadPrefs2, loadPrefs3;
	protected SharedPreferences savePrefs1, savePrefs2, savePrefs3;
	protected String cachedJson1, cachedJson2, cachedJson3;
	protected ScrollTextViewLayout singleScrollText, mutiScrollText;
	protected List<String> list1;
	private String hoistAttributes, hoistListJson, info;
	/**
	 * Per-item values read by bandJson3; each optional key is assigned only when it is present and
	 * not null.
	 */
	private String brandId = "", equiId = "", interval = "", licensePlate = "",
			paifan = "", price = "", hoistPtype = "", regionName = "",
			tonsName = "", viewpic = "", factoryOut = "";
	/**
	 * Request parameters shared by every getList1 call, which overwrites auth, pageNo and pageSize
	 * each time.
	 */
	protected SecondHoistList.param param;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.secondhandhoist_pull_scroll);
		pullToRefreshLayout.setOnRefreshListener(onRefreshListener);
		// init must run before any binding, because the parse methods write into the views it
		// looks up.
		init(view);
		// 统计应用启动数据
		AppContext.mobclickAgent();

		list = new ArrayList<Map<String, String>>();
		list1 = new ArrayList<String>();
		hoistBeans = new ArrayList<SecondHoistBean>();
		machineBrand = new MachineBrand(getActivity());
		param = new SecondHoistList.param();
		// The hoist list request for auth "2", which matches the default first tab, is sent
		// whether or not the device is online; its failure handler does nothing.
		getList1("2");
		if (Network.isNetworkConnected(getActivity())) {
			getList(view);
		} else {
			// Offline, each cache is read with an empty default. Parsing an empty string makes
			// JSONObject throw, and each bandJson method catches that, so a section with no cache
			// shows nothing.
			loadPrefs1 = getActivity().getSharedPreferences("secondHandHoist1",
					Context.MODE_PRIVATE);
			cachedJson1 = loadPrefs1.getString("json", "");
			loadPrefs2 = getActivity().getSharedPreferences("secondHandHoist2",
					Context.MODE_PRIVATE);
			cachedJson2 = loadPrefs2.getString("json", "");
			loadPrefs3 = getActivity().getSharedPreferences("secondHandHoist3",
					Context.MODE_PRIVATE);
			cachedJson3 = loadPrefs3.getString("json", "");
			bandJson1(cachedJson1, view);
			bandJson2(cachedJson2);
			bandJson3(cachedJson3);
		}
		return view;
	}

	/**
	 * Sends the ticker and auction requests together; they complete independently and in either
	 * order. A failed request leaves the current views and cache untouched.
	 */
	public void getList(final View view) {
		HoistApi.getMarketNotice(new AsyncHttpResponseHandler() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The response can arrive after the fragment has left its activity. With no
				// activity there is no SharedPreferences or context for the views, so the response
				// is dropped.
				if (getActivity() == null) {
					return;
				}
				savePrefs1 = getActivity().getSharedPreferences(
						"secondHandHoist1", Context.MODE_PRIVATE);
				saveEditor1 = savePrefs1.edit();
				// The raw body is cached before parsing, so the offline path in onCreateView can
				// later replay this exact response.
				saveEditor1.putString("json", new String(responseBody));
				saveEditor1.commit();
				bandJson1(new String(responseBody), view);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});

		HoistApi.getMarketList(new AsyncHttpResponseHandler() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (getActivity() == null) {
					return;
				}
				savePrefs2 = getActivity().getSharedPreferences(
						"secondHandHoist2", Context.MODE_PRIVATE);
				saveEditor2 = savePrefs2.edit();
				saveEditor2.putString("json", new String(responseBody));
				saveEditor2.commit();
				bandJson2(new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Turns the bidDateModel.badList array of the notice response into one ticker sentence per
	 * entry. Only the first character of userName is kept, followed by the brand name looked up by
	 * id, the tons and the type text. For example, userName "Ab" with tons "16" gives "A**成功竞拍了",
	 * then the brand, "16吨" and the type text.
	 */
	public void bandJson1(String responseBody, View view) {
		try {
			// Cleared first, so a repeated call replaces the lines rather than appending to them.
			list1.clear();
			JSONObject jsonObject = new JSONObject(responseBody);
			if (jsonObject.getString("success").equals("true")) {
				noticeAttributes = jsonObject.getString("attributes");
				JSONObject json_attr = new JSONObject(noticeAttributes);
				noticeDateModel = json_attr.getString("bidDateModel");
				JSONObject json_date = new JSONObject(noticeDateModel);
				noticeBadList = json_date.getString("badList");
				JSONArray jsonArray = new JSONArray(noticeBadList);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					userName = jsonObject2.getString("userName");
					brand = jsonObject2.getString("brand");
					tons = jsonObject2.getString("tons");
					ptype = jsonObject2.getString("ptype");
					list1.add(userName.substring(0, 1)
							+ "**成功竞拍了"
							+ machineBrand.query(brand)
							+ tons
							+ "吨"
							+ StringUtils.getPtype(ptype));
				}
				singleScrollText = (ScrollTextViewLayout) view
						.findViewById(R.id.single_text_layout);
				mutiScrollText = (ScrollTextViewLayout) view
						.findViewById(R.id.mutil_text_layout);
				singleScrollText.setOnClickListener(this);
				mutiScrollText.setOnClickListener(this);
				// A single sentence goes to the single-line layout, and two or more go to the
				// scrolling layout; with none, neither layout is made visible.
				if (list1.size() > 0 && list1.size() < 2) {
					singleScrollText.setVisibility(View.VISIBLE);
					singleScrollText.setTextList(list1);
				} else if (list1.size() > 1) {
					mutiScrollText.setVisibility(View.VISIBLE);
					mutiScrollText.setTextList(list1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the market list response. bidDateModel supplies the closes and sales counts, and each
	 * bidList entry becomes a map of eight string fields; startPrice and equipmentSize come from
	 * the entry's nested state object.
	 */
	public void bandJson2(String responseBody) {
		try {
			// list is cleared up front. It is the same instance the grid adapter and the item
			// listener read.
			list.clear();
			JSONObject jsonObject = new JSONObject(responseBody);
			if (jsonObject.getString("success").equals("true")) {
				listAttributes = jsonObject.getString("attributes");
				JSONObject json_attr = new JSONObject(listAttributes);
				listDateModel = json_attr.getString("bidDateModel");
				JSONObject json_date = new JSONObject(listDateModel);
				closes = json_date.getString("closes");
				sales = json_date.getString("sales");
				listBidList = json_attr.getString("bidList");
				JSONArray jsonArray = new JSONArray(listBidList);
				if (jsonObject.getString("success").equals("true")) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						id = jsonObject2.getString("id");
						title = jsonObject2.getString("title");
						pic = jsonObject2.getString("pic");
						bidstatus = jsonObject2.getString("statusStr");
						endTime = jsonObject2.getString("endTime");
						startTime = jsonObject2.getString("startTime");
						state = jsonObject2.getString("state");
						JSONObject json_state = new JSONObject(state);
						startPrice = json_state.getString("startPrice");
						equipmentSize = json_state.getString("equipmentSize");
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", id);
						map.put("title", title);
						map.put("bidstatus", bidstatus);
						map.put("pic", pic);
						map.put("endTime", endTime);
						map.put("startTime", startTime);
						map.put("startPrice", startPrice);
						map.put("equipmentSize", equipmentSize);
						list.add(map);
					}
					// cardone shows closes, and cartotal shows closes plus sales; for example,
					// closes "3" and sales "5" show 8.
					cardone.setText(closes);
					cartotal.setText(String.valueOf(Integer.parseInt(closes)
							+ Integer.parseInt(sales)));
					HomeFragmentGridAdapter gridAdapter = new HomeFragmentGridAdapter(
							getActivity(), list);
					gridView.setAdapter(gridAdapter);
					// The grid is resized only after its adapter is set, since the height routine
					// returns early without one.
					setListViewHeightBasedOnChildren(gridView);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// statusStr 1 or 2 opens the bid list for that auction with its id and
							// title; 3 or 4 opens BidHome; any other value does nothing.
							String states = list.get(position).get("bidstatus");
							if (states.equals("1") || states.equals("2")) {
								Intent intent = new Intent(getActivity(),
										BidListActivity.class);
								intent.putExtra("bid", list.get(position).get(
										"id"));
								intent.putExtra("title", list.get(position)
										.get("title"));
								startActivity(intent);
							} else if (states.equals("3") || states.equals("4")) {
								Intent intent = new Intent(getActivity(),
										BidHome.class);
								startActivity(intent);
							}
						}
					});
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up and wires the views. The fragment itself is the click listener for the tabs, the
	 * sell, buy and all-car buttons and the more link, and onClick handles all of them.
	 */
	public void init(View view) {
		gosell = (RelativeLayout) view.findViewById(R.id.home_fragment_gosell);
		gosell.setOnClickListener(this);
		gobuy = (RelativeLayout) view.findViewById(R.id.home_fragment_gobuy);
		gobuy.setOnClickListener(this);
		allcar = (TextView) view.findViewById(R.id.home_fragment_allcar);
		allcar.setOnClickListener(this);

		hoistList = (ListView) view.findViewById(R.id.home_fragment_hoistlist);

		/************** TAB */
		iv1 = (ImageView) view.findViewById(R.id.home_fragment_bottom_line1);
		iv2 = (ImageView) view.findViewById(R.id.home_fragment_bottom_line2);
		tv1 = (TextView) view.findViewById(R.id.home_fragment_tv_tab_1);
		tv2 = (TextView) view.findViewById(R.id.home_fragment_tv_tab_2);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		// The first tab starts highlighted to match currentTab 1.
		tv1.setTextColor(getResources().getColor((R.color.def_txt_yellow)));

		/************** 二手车竞拍 */
		cartotal = (TextView) view.findViewById(R.id.home_fragment_cartotal);
		cardone = (TextView) view.findViewById(R.id.home_fragment_cardone);
		more = (TextView) view.findViewById(R.id.home_fragment_more);
		more.setOnClickListener(this);

		gridView = (MyGridView) view.findViewById(R.id.home_fragment_gridView);
	}

	@Override
	public void onClick(View v) {
		// A tab click that is not the first returns early and skips super.onClick; every other
		// case breaks and reaches it.
		switch (v.getId()) {
		case R.id.home_fragment_tv_tab_1:
			// Only the first click since the last successful list response reloads. It empties and
			// refreshes the list, recolours the tabs and requests auth "2"; another click before
			// that response returns at once.
			tab1ClickCount++;
			if (tab1ClickCount <= 1) {
				hoistBeans.clear();
				if (hoistList.getAdapter() != null) ((BaseAdapter) hoistList.getAdapter()).notifyDataSetChanged();
				currentTab = 1;
				tv1.setTextColor(getResources().getColor(
						(R.color.def_txt_yellow)));
				tv2.setTextColor(getResources().getColor(
						(R.color.done_text_light_normal)));
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.GONE);
				getList1("2");
				break;
			}
			return;
		case R.id.home_fragment_tv_tab_2:
			tab2ClickCount++;
			// Works like the first tab, but this tab requests auth "1" and sets currentTab to 2.
			if (tab2ClickCount <= 1) {
				hoistBeans.clear();
				if (hoistList.getAdapter() != null) ((BaseAdapter) hoistList.getAdapter()).notifyDataSetChanged();
				currentTab = 2;
				tv2.setTextColor(getResources().getColor(
						(R.color.def_txt_yellow)));
				tv1.setTextColor(getResources().getColor(
						(R.color.done_text_light_normal)));
				iv2.setVisibility(View.VISIBLE);
				iv1.setVisibility(View.GONE);
				getList1("1");
				break;
			}
			return;
		case R.id.home_fragment_gosell:
			Intent intentpost = new Intent(getActivity(), SellPost.class);
			startActivity(intentpost);
			break;
		case R.id.home_fragment_gobuy:
			Intent intentbuy = new Intent(getActivity(), SecondHandActivity.class);
			// sales holds whatever bandJson2 last parsed and is null until then.
			intentbuy.putExtra("sale", sales);
			intentbuy.putExtra("flag", String.valueOf(currentTab));
			startActivity(intentbuy);
			break;
		case R.id.single_text_layout:
		case R.id.mutil_text_layout:
		case R.id.home_fragment_more:
			Intent intenthome = new Intent(getActivity(), BidHome.class);
			startActivity(intenthome);
			break;
		case R.id.home_fragment_allcar:
			Intent intentall = new Intent(getActivity(), SecondHandActivity.class);
			intentall.putExtra("sale", sales);
			intentall.putExtra("flag", String.valueOf(currentTab));
			startActivity(intentall);
			break;
		}
		super.onClick(v);
	}

	/**
	 * Requests the first page of ten hoists for the given auth and caches the raw body in
	 * secondHandHoist3 before parsing. The cache keeps the last successful response, whichever tab
	 * asked for it.
	 */
	protected void getList1(String auth) {
		param.auth = auth;
		param.pageNo = 1;
		param.pageSize = 10;
		HoistApi.SecondHoistList(param, new AsyncHttpResponseHandler() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (getActivity() == null) {
					return;
				}
				savePrefs3 = getActivity().getSharedPreferences(
						"secondHandHoist3", Context.MODE_PRIVATE);
				saveEditor3 = savePrefs3.edit();
				saveEditor3.putString("json", new String(responseBody));
				saveEditor3.commit();
				bandJson3(new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Parses attributes.list of the hoist response into SecondHoistBean objects. id, reftime,
	 * status and price come from each entry, and the other fields come from its nested info
	 * object.
	 */
	public void bandJson3(String responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(responseBody);
			if (jsonObject.getString("success").equals("true")) {
				// A successful response drops the old beans and resets both tab counters, so each
				// tab can reload again.
				hoistBeans.clear();
				tab1ClickCount = 0;
				tab2ClickCount = 0;
				hoistAttributes = jsonObject.getString("attributes");
				JSONObject json_hoistattr = new JSONObject(hoistAttributes);
				hoistListJson = json_hoistattr.getString("list");
				JSONArray jsonArray = new JSONArray(hoistListJson);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_array = jsonArray.getJSONObject(i);
					info = json_array.getString("info");
					JSONObject json_info = new JSONObject(info);
					hoistAuth = json_info.getString("auth");
					brandId = json_info.getString("brandId");
					equiId = json_info.getString("id");
					hoistId = json_array.getString("id");
					interval = json_array.getString("reftime");
					status = json_array.getString("status");
					if (!json_info.isNull("licensePlate")) {
						licensePlate = json_info.getString("licensePlate");
					}
					if (!json_info.isNull("paifan")) {
						paifan = json_info.getString("paifan");
					}
					price = json_array.getString("price");
					hoistPtype = json_info.getString("ptype");
					if (!json_info.isNull("regionName")) {
						regionName = json_info.getString("regionName");
					}
					tonsName = json_info.getString("tonsName");
					if (!json_info.isNull("viewpic")) {
						viewpic = json_info.getString("viewpic");
					}
					if (!json_info.isNull("factoryOut")) {
						factoryOut = json_info.getString("factoryOut");
					}
					SecondHoistBean hoistBean = new SecondHoistBean();
					hoistBean.setAuth(hoistAuth);
					hoistBean.setBrandId(brandId);
					hoistBean.setEquiId(equiId);
					hoistBean.setHoistId(hoistId);
					hoistBean.setInterval(interval);
					hoistBean.setLicensePlate(licensePlate);
					hoistBean.setPaifan(paifan);
					hoistBean.setStatus(status);
					hoistBean.setPrice(price);
					hoistBean.setPtype(hoistPtype);
					hoistBean.setRegionName(regionName);
					hoistBean.setTonsName(tonsName);
					hoistBean.setViewpic(viewpic);
					hoistBean.setFactoryOut(factoryOut);
					hoistBeans.add(hoistBean);
				}
				// An empty result keeps hoistList's adapter and listeners, told that the list is empty.
				if (hoistBeans.size() < 1) {
					if (hoistList.getAdapter() != null) ((BaseAdapter) hoistList.getAdapter()).notifyDataSetChanged();
					return;
				}
				// A new adapter is built for every non-empty response. The list is resized after
				// the adapter is set, because the height routine needs it.
				HomeSecondListAdapter adapter = new HomeSecondListAdapter(getActivity(), hoistBeans);
				hoistList.setAdapter(adapter);
				hoistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The detail title is the brand name looked up from brandId, then
						// tonsName, "吨" and the type text, in the same format as the ticker.
						Intent intent = new Intent(getActivity(), SecondHoistDetail.class);
						intent.putExtra("url",
								"http://hoist-market.example/inter/market/market!info.action?id=");
						intent.putExtra("id", hoistBeans.get(position)
								.getHoistId());
						intent.putExtra("pic", hoistBeans.get(position)
								.getViewpic());
						intent.putExtra(
								"title",
								machineBrand.query(hoistBeans.get(position)
										.getBrandId())
										+ hoistBeans.get(position)
												.getTonsName()
										+ "吨"
										+ StringUtils.getPtype(hoistBeans.get(
												position).getPtype()));
						startActivity(intent);
					}
				});
				setListViewHeightBasedOnChildren();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the grid from its items: each child is measured with MeasureSpec 0, which is
	 * UNSPECIFIED, and the heights are summed. The grid's current height times one less than the
	 * item count is added, then integer division takes two thirds. For example, a grid of height 0
	 * with four 100-pixel items gives 400 / 3 * 2 = 266.
	 */
	public void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = ((listView.getHeight() * (listAdapter.getCount() - 1)) + totalHeight) / 3 * 2;
		listView.setLayoutParams(params);
	}

	/**
	 * Makes the hoist list tall enough to show every row: the measured row heights plus one
	 * divider between each pair. For example, three 120-pixel rows and a 2-pixel divider give 364.
	 */
	public void setListViewHeightBasedOnChildren() {
		ListAdapter listAdapter = hoistList.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, hoistList);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = hoistList.getLayoutParams();
		params.height = (hoistList.getDividerHeight() * (listAdapter.getCount() - 1))
				+ totalHeight;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		hoistList.setLayoutParams(params);
	}

	/**
	 * A pull waits 2000 ms on a Handler and then reloads the hoist list for auth "2", the same as
	 * the first tab, unless mState is 1. Loading more does nothing.
	 */
	PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (mState != 1) {
						getList1("2");
					}
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the page-end and pause calls in onPause under the same page name.
		MobclickAgent.onPageStart("SecondHandHoist");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SecondHandHoist");
		MobclickAgent.onPause(getActivity());
	}
}
