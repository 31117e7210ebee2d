/*
 * Binds each of the user's own sale listings to a row of my_sell_adapter and wires that row's
 * buttons to network calls and screens. getView fills the labels from the row's map and reuses
 * views through a ViewHolder tag. It then attaches listeners that toggle a detail panel, pick a
 * new sale status from a bottom popup, open the edit screen, and switch the do-not-disturb flag.
 * Server callbacks from HoistApi update both the row's labels and the backing map, so a later
 * rebind shows the same state. The status popup offers list1 or list2 depending on the label
 * currently shown, not on the map value.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.MySelled;
import com.renlalix.app.hoist.ui.my.SellPostEdit;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.StringUtils;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MySellAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected Context context;
	protected List<Map<String, String>> list;
	/**
	 * Popup entries built once in the constructor: list1 is offered while the row reads 出售中 and
	 * list2 while it reads 已关闭. In both, index 0 opens MySelled and index 1 sends a status
	 * request.
	 */
	protected List<Map<String, String>> list1;
	protected List<Map<String, String>> list2;
	protected PopfromBottom popMenu1;
	protected ListView listView;
	protected MachineBrand machineBrand;
	/**
	 * The constructor loops read only indexes 0 and 1 of these arrays, so each popup has exactly
	 * two entries.
	 */
	protected String[] str1 = {"我已经卖掉了", "我不想卖了"};
	protected String[] str2 = {"我已经卖掉了", "我要出售"};

	public MySellAdapter(Context context, List<Map<String, String>> list,
			ListView listView, PopfromBottom popMenu1) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.listView = listView;
		this.machineBrand = new MachineBrand(context);
		// Each popup entry map holds the literal string "id" under key "id" and the label under
		// "name".
		list1 = new ArrayList<Map<String, String>>();
		list2 = new ArrayList<Map<String, String>>();

		for (int i = 0; i < 2; i++) {
			Map<String, String> idList = new HashMap<String, String>();
			idList.put("id", "id");
			idList.put("name", str1[i]);
			list1.add(idList);
		}
		for (int i = 0; i < 2; i++) {
			Map<String, String> idList = new HashMap<String, String>();
			idList.put("id", "id");
			idList.put("name", str2[i]);
			list2.add(idList);
		}
	}

	@Override
	public int getCount() {
		// The adapter keeps the caller's list object itself, so clearList empties the caller's
		// list too, and getCount then returns 0.
		return list.size();
	}

	public void clearList() {
		this.list.clear();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled view without a ViewHolder tag is treated like a missing view and inflated
		// fresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_sell_adapter, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// brandId is resolved to a display name through the local MachineBrand table.
		// the row the callbacks below update, even if the list is reloaded meanwhile
		final Map<String, String> row = list.get(position);
		vh.brand.setText(machineBrand.query(list.get(position).get("brandId")));
		// For example, tonsName "25" gives "25吨" followed by the text StringUtils.getPtype returns
		// for the type value.
		vh.title.setText(list.get(position).get("tonsName") + "吨"
				+ StringUtils.getPtype(list.get(position).get("type")));
		// Shown as factoryOut and licensePlate joined by a slash; a missing key prints as "null".
		vh.time.setText(list.get(position).get("factoryOut") + "/"
				+ list.get(position).get("licensePlate"));

		// Final copies let the anonymous listeners below reach this row's views.
		final CheckBox swith = vh.swith;
		final LinearLayout hint = vh.hint;
		final ImageView trangle = vh.trangle;
		// The switch expands or collapses the hint panel and its triangle together, and its label
		// flips between 收起 and 修改.
		swith.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					hint.setVisibility(View.VISIBLE);
					trangle.setVisibility(View.VISIBLE);
					swith.setText("收起");
				} else {
					hint.setVisibility(View.GONE);
					trangle.setVisibility(View.GONE);
					swith.setText("修改");
				}
			}
		});

		final TextView station = vh.station;
		final CheckBox check1 = vh.check1;
		final CheckBox check2 = vh.check2;
		final CheckBox check3 = vh.check3;
		final TextView check_txt3=vh.check_txt3;
		
		// Every row map needs a "status" entry, since equals is called on it directly; "2" maps to
		// 已出售.
		if (list.get(position).get("status").equals("0")) {// 0 关闭 1出售中
			station.setText("已关闭");
		} else if (list.get(position).get("status").equals("1")) {
			station.setText("出售中");
		} else if (list.get(position).get("status").equals("2")) {
			station.setText("已出售");
		}
		
		// 复用的行可能还挂着上一个条目的监听，先移除以免设置状态时误发请求
		check3.setOnCheckedChangeListener(null);
		// The disturb flag is applied while check3 has no listener, so restoring the state sends
		// no request. "disturb" must be present in the map.
		if (list.get(position).get("disturb").equals("0")) {
			check3.setChecked(false);
			check_txt3.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
		} else if (list.get(position).get("disturb").equals("1")) {
			check3.setChecked(true);
			check_txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));

		}
		/**
		 * 出售信息上的三个按钮的事件 第一个按钮启动出售状态切换弹出菜单事件
		 * 第二个按钮启动修改出售信息事件，同时把出售信息Id和设备信息Id传过去 第三个按钮为是否启动电话防扰模式
		 */
		check1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each change of check1 builds a new popup. If the label is 已出售, or any text other
				// than the two handled cases, no popup is shown.
				popMenu1 = new PopfromBottom(context.getApplicationContext(),
						"请选择状态");
				if (station.getText().equals("出售中")) {
					popMenu1.addList(list1);
					popMenu1.showAsDropDown(buttonView);

					popMenu1
							.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

								@Override
								public void onItemClick(int index) {
									// Index 1 is 我不想卖了, which closes the listing with status "0".
									// Index 0 (我已经卖掉了) hands the listing id to MySelled instead.
									if (index == 1) {

										HoistApi.SellStaus(
												list.get(position).get("id"),
												"0",
												new AsyncHttpResponseHandler() {
													private String success;

													@Override
													public void onSuccess(
															int arg0,
															Header[] arg1,
															byte[] arg2) {
														try {
															// The response body is parsed as JSON and its
															// "success" string must equal "true". A body without
															// that key throws JSONException, which is only
															// printed, so no toast appears.
															success = new JSONObject(
																	new String(
																			arg2))
																	.getString("success");
															if (success
																	.equals("true")) {
																// The label and the backing map's status are both
																// updated locally.
																station.setText("已关闭");
																// Updating the captured row map keeps the status in
																// step with the label after the list is rebound or
																// scrolled.
																row.put("status", "0");
															} else {
																AppContext
																		.showToast("操作失败，请重试");
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}

													@Override
													public void onFailure(
															int arg0,
															Header[] arg1,
															byte[] arg2,
															Throwable arg3) {
														// On a network failure only a toast is shown, and
														// the label and map keep the old status.
														AppContext
																.showToast("操作失败，请重试");

													}
												});

									} else {
										Intent intent = new Intent(context,
												MySelled.class);
										intent.putExtra("id", list
												.get(position).get("id"));
										// NEW_TASK is set because the adapter may hold a
										// non-Activity Context, and Android requires this flag to
										// start an activity from one.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									}
								}
							});

				} else if (station.getText().equals("已关闭")) {
					popMenu1.addList(list2);
					popMenu1.showAsDropDown(buttonView);

					popMenu1
							.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
								@Override
								public void onItemClick(int index) {
									// Here index 1 is 我要出售, which reopens the listing with status
									// "1".
									if (index == 1) {
										HoistApi.SellStaus(
												list.get(position).get("id"),
												"1",
												new AsyncHttpResponseHandler() {
													private String success;

													@Override
													public void onSuccess(
															int arg0,
															Header[] arg1,
															byte[] arg2) {
														try {
															success = new JSONObject(
																	new String(
																			arg2))
																	.getString("success");
															if (success
																	.equals("true")) {
																station.setText("出售中");
																row.put("status", "1");
															} else {
																AppContext
																		.showToast("操作失败，请重试");
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}

													@Override
													public void onFailure(
															int arg0,
															Header[] arg1,
															byte[] arg2,
															Throwable arg3) {
														AppContext
																.showToast("操作失败，请重试");

													}
												});
									} else {
										Intent intent = new Intent(context,
												MySelled.class);
										intent.putExtra("id", list
												.get(position).get("id"));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									}
								}
							});

				}
			}
		});

		// Any change of check2, checked or unchecked, opens SellPostEdit.
		check2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Intent intent = new Intent(
						context.getApplicationContext(),
						SellPostEdit.class);
				intent.putExtra("saleId", list.get(position).get("id"));
				intent.putExtra("equiId", list.get(position).get("equiId"));
				// The user id comes from the "userInfo" preferences under "id" and is empty if
				// nothing was stored.
				intent.putExtra("userId", context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", ""));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		// This listener is attached only after check3's state has been restored above, so only
		// user taps trigger a request.
		check3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The checked state picks the flag sent: "1" turns do-not-disturb on and "0"
					// turns it off.
					HoistApi.SellDisturb(list.get(position).get("id"), "1",
							new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									try {
										success = new JSONObject(new String(
												arg2)).getString("success");
										if (success.equals("true")) {
											check_txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
											// The label colour and the map are changed only after
											// the server reports success.
											row.put("disturb", "1");
											AppContext.showToast("已开启电话防骚扰模式，其他用户无法联系到您");
										} else {
											AppContext.showToast("操作失败，请重试");
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										byte[] arg2, Throwable arg3) {
									AppContext.showToast("操作失败，请重试");

								}
							});
				} else {
					// Same flow as the checked branch, but it sends "0", restores the gray colour
					// and stores "0" in the map.
					HoistApi.SellDisturb(list.get(position).get("id"), "0",
							new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									try {
										success = new JSONObject(new String(
												arg2)).getString("success");
										if (success.equals("true")) {
											check_txt3.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
											row.put("disturb", "0");
											AppContext.showToast("已关闭电话防骚扰模式，其他用户可以正常联系您");
										} else {
											AppContext.showToast("操作失败，请重试");
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										byte[] arg2, Throwable arg3) {
									AppContext.showToast("操作失败，请重试");

								}
							});
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the view lookups for one inflated row and is stored as that row's tag, so findViewById
	 * runs only once per inflated view.
	 */
	static class ViewHolder {// UI
		TextView station;
		TextView brand;
		TextView title;
		TextView time;
		CheckBox swith;
		LinearLayout hint;
		ImageView trangle;
		CheckBox check1;
		CheckBox check2;
		CheckBox check3;
		TextView check_txt1;
		TextView check_txt2;
		TextView check_txt3;

		public ViewHolder(View view) {
			this.station = (TextView) view.findViewById(R.id.my_sell_station);
			this.brand = (TextView) view.findViewById(R.id.my_sell_brand);
			this.title = (TextView) view.findViewById(R.id.my_sell_title);
			this.time = (TextView) view.findViewById(R.id.my_sell_time);
			this.swith = (CheckBox) view.findViewById(R.id.my_sell_switch);
			this.trangle = (ImageView) view.findViewById(R.id.mysell_trangel);
			this.hint = (LinearLayout) view.findViewById(R.id.mysell_hint);
			this.check1 = (CheckBox) view.findViewById(R.id.my_sell_checkbox1);
			this.check2 = (CheckBox) view.findViewById(R.id.my_sell_checkbox2);
			this.check3 = (CheckBox) view.findViewById(R.id.my_sell_checkbox3);
			this.check_txt1=(TextView)view.findViewById(R.id.my_sell_checktxt1);
			this.check_txt2=(TextView)view.findViewById(R.id.my_sell_checktxt2);
			this.check_txt3=(TextView)view.findViewById(R.id.my_sell_checktxt3);
		}

	}
}
