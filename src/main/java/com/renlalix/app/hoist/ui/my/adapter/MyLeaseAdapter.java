/*
 * Binds a list of lease records, each a string map with keys such as id, brandId, tonsName, type,
 * status and disturb, to rows inflated from my_sell_adapter. getView reuses a ViewHolder stored in
 * the row's tag, fills the text fields, then attaches listeners. The switch checkbox expands the
 * hint panel, check1 opens a one-entry popup that flips the status through HoistApi.LeaseStaus,
 * check2 opens LeasePostEdit for the record id, and check3 flips the disturb flag through
 * HoistApi.LeaseDisturb. A reply whose "success" field is "true" updates both the views and the
 * row map, so a later rebind shows the new state; other replies and failures show a toast.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.LeasePostEdit;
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

/**
 * The list is held by reference, so clearList empties the caller's own list object, and getCount
 * and getItem read it live on every call.
 */
public class MyLeaseAdapter extends BaseAdapter {
	protected Context context;
	protected List<Map<String, String>> list;
	protected LayoutInflater inflater;
	protected MachineBrand machineBrand;
	protected ListView listView;
	/**
	 * Reassigned with a fresh popup every time any row's first checkbox changes, so this one
	 * field, shared by all rows, only ever holds the latest popup.
	 */
	protected PopfromBottom popMenu1;
	/**
	 * list1 is the menu offered while a row shows the status "1" label, and list2 the one offered
	 * while it shows the status "0" label; each holds a single map whose "name" is the label and
	 * whose "id" is a constant.
	 */
	protected List<Map<String, String>> list1;
	protected List<Map<String, String>> list2;

	/**
	 * Each array has one element, matching the loop bound of 1 in the constructor, so index 0 is
	 * the only label read.
	 */
	protected String[] closeLabels = { "我要关闭" };
	protected String[] rentLabels = { "我要出租" };

	public MyLeaseAdapter(Context context, List<Map<String, String>> list,
			ListView listView, PopfromBottom popMenu1) {

		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.listView = listView;
		machineBrand = new MachineBrand(context);

		list1 = new ArrayList<Map<String, String>>();
		list2 = new ArrayList<Map<String, String>>();

		// Runs once with i = 0, building the single close entry; list2 below is built the same way
		// from rentLabels.
		for (int i = 0; i < 1; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", "id");
			map.put("name", closeLabels[i]);
			list1.add(map);
		}
		for (int i = 0; i < 1; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", "id");
			map.put("name", rentLabels[i]);
			list2.add(map);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void clearList() {
		list.clear();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the current order rather than the record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A recycled view without a holder tag is treated like no view at all and inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_sell_adapter, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Looks up the brand name from the stored id through the MachineBrand helper built once in
		// the constructor.
		// the row the callbacks below update, even if the list is reloaded meanwhile
		final Map<String, String> row = list.get(position);
		vh.brand.setText(machineBrand.query(list.get(position).get("brandId")));
		// The title joins tonsName, the ton suffix and the text StringUtils.getPtype returns for
		// type, e.g. tonsName "25" gives "25吨" followed by that type text.
		vh.title.setText(list.get(position).get("tonsName") + "吨"
				+ StringUtils.getPtype(list.get(position).get("type")));
		// The time field is hidden for every row.
		vh.time.setVisibility(View.GONE);

		final CheckBox swith = vh.swith;
		final LinearLayout hint = vh.hint;
		final ImageView trangle = vh.trangle;

		// Replaced on each bind; checking shows the hint panel and triangle and sets the collapse
		// label, unchecking hides both and sets the edit label.
		swith.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
		CheckBox check1 = vh.check1;
		CheckBox check2 = vh.check2;
		CheckBox check3 = vh.check3;
		final TextView check_txt3 = vh.check_txt3;

		// Only "0" and "1" set the status label; any other value leaves the label untouched.
		if (list.get(position).get("status").equals("0")) {
			station.setText("已关闭");
		} else if (list.get(position).get("status").equals("1")) {
			station.setText("出租中");
		}

		// A recycled row still carries the previous row's listener; drop it so
		// restoring the checked state does not send a request for that row.
		check3.setOnCheckedChangeListener(null);
		// This runs while check3 has no listener, so setChecked only restores the look; the
		// request-sending listener is attached further down.
		if (list.get(position).get("disturb").equals("0")) {
			check3.setChecked(false);
			check_txt3.setTextColor(this.context.getResources().getColor(
					R.color.def_txt_gray));
		} else if (list.get(position).get("disturb").equals("1")) {
			check3.setChecked(true);
			check_txt3.setTextColor(this.context.getResources().getColor(
					R.color.def_txt_yellow));
		}

		check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					boolean isChecked) {
				// The popup uses the application context and is anchored below the checkbox that
				// changed; it opens on either direction of the toggle.
				popMenu1 = new PopfromBottom(context.getApplicationContext(),"请选择状态");
				// The menu offered depends on the displayed label; a successful request below
				// updates both the label and the list entry's status.
				if (station.getText().equals("出租中")) {
					popMenu1.addList(list1);
					popMenu1.showAsDropDown(buttonView);
					popMenu1.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

						@Override
						public void onItemClick(int index) {
							// Index 0 is the only entry in list1.
							if (index == 0) {
								// Sends "0"; on success the label and the row's status both become
								// "0", so the next tap finds the status "0" label and offers list2
								// instead.
								HoistApi.LeaseStaus(list.get(position).get("id"),"0", new AsyncHttpResponseHandler() {
									private String success;

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										try {
											// The body is parsed as JSON and "success" is read as
											// a string; if the field is missing, getString throws,
											// the exception is printed and no toast appears.
											success = new JSONObject(new String(responseBody)).getString("success");
											if (success.equals("true")) {
												station.setText("已关闭");
												row.put("status", "0");
											} else {
												AppContext.showToast("操作失败，请重试");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers,byte[] responseBody,
											Throwable error) {
										AppContext.showToast("操作失败，请重试");
									}
								});
							}
						}
					});
				} else if (station.getText().equals("已关闭")) {
					popMenu1.addList(list2);
					popMenu1.showAsDropDown(buttonView);
					popMenu1.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {

						@Override
						public void onItemClick(int index) {
							if (index == 0) {
								// Mirror of the branch above: sends "1" and on success sets the
								// label and the row status to "1".
								HoistApi.LeaseStaus(list.get(position).get("id"),"1", new AsyncHttpResponseHandler() {
									private String success;

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										try {
											success = new JSONObject(new String(responseBody)).getString("success");
											if (success.equals("true")) {
												station.setText("出租中");
												row.put("status", "1");
											} else {
												AppContext.showToast("操作失败，请重试");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers,byte[] responseBody,
											Throwable error) {
										AppContext.showToast("操作失败，请重试");
									}
								});
							}
						}
					});
				}
			}
		});
		// Any change of check2, checked or unchecked, opens the editor with this record's id.
		check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Intent intent = new Intent(context.getApplicationContext(),
						LeasePostEdit.class);
				intent.putExtra("id", list.get(position).get("id"));
				// The new-task flag lets startActivity run even when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		// Attached only after the checked state was restored above, so just user taps reach this
		// listener.
		check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// Sends "1"; on success the label turns yellow and the row's disturb becomes
					// "1", so a rebind restores check3 as checked.
					HoistApi.LeaseDisturb(list.get(position).get("id"),"1", new AsyncHttpResponseHandler() {
						private String success;

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								success = new JSONObject(new String(responseBody)).getString("success");
								if (success.equals("true")) {
									check_txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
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
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							AppContext.showToast("操作失败，请重试");
						}
					});
				} else {
					// Sends "0"; on success the label turns gray and the row's disturb becomes
					// "0", matching the unchecked state a rebind restores.
					HoistApi.LeaseDisturb(list.get(position).get("id"),"0", new AsyncHttpResponseHandler() {
						private String success;

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								success = new JSONObject(new String(responseBody)).getString("success");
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
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							AppContext.showToast("操作失败，请重试");
						}
					});
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated view instead of on every
	 * bind.
	 */
	static class ViewHolder {
		TextView station;
		TextView brand;
		TextView title;
		TextView time;
		CheckBox swith;
		ImageView trangle;
		LinearLayout hint;
		CheckBox check1;
		CheckBox check2;
		CheckBox check3;
		TextView check_txt1;
		TextView check_txt2;
		TextView check_txt3;

		public ViewHolder(View view) {
			station = (TextView) view.findViewById(R.id.my_sell_station);
			brand = (TextView) view.findViewById(R.id.my_sell_brand);
			title = (TextView) view.findViewById(R.id.my_sell_title);
			time = (TextView) view.findViewById(R.id.my_sell_time);
			swith = (CheckBox) view.findViewById(R.id.my_sell_switch);
			trangle = (ImageView) view.findViewById(R.id.mysell_trangel);
			hint = (LinearLayout) view.findViewById(R.id.mysell_hint);
			check1 = (CheckBox) view.findViewById(R.id.my_sell_checkbox1);
			check2 = (CheckBox) view.findViewById(R.id.my_sell_checkbox2);
			check3 = (CheckBox) view.findViewById(R.id.my_sell_checkbox3);
			check_txt1 = (TextView) view.findViewById(R.id.my_sell_checktxt1);
			check_txt2 = (TextView) view.findViewById(R.id.my_sell_checktxt2);
			check_txt3 = (TextView) view.findViewById(R.id.my_sell_checktxt3);
		}
	}

}
