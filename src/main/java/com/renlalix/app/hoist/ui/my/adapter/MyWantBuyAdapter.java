/*
 * Builds each row of a list of WantBuyBean items from the my_rent_item layout and wires its check
 * boxes to server calls. getRealView reuses a row's ViewHolder through the view tag, fills texts
 * and box states from the item at position in mDatas, then attaches fresh listeners that capture
 * that item. box1 toggles the post status and box3 the disturb flag through HoistApi with the type
 * "wantbuy"; on a success response each handler writes the new value into the bean and recolors or
 * relabels the row. rent_switch only shows or hides the hint panel, and box2 opens WantBuyEditPage
 * for the item.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.WantBuyEditPage;
import com.renlalix.app.home.bean.WantBuyBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWantBuyAdapter extends ListBaseAdapter<WantBuyBean> {
	/**
	 * Holds the row most recently built and is overwritten on every getRealView call, so no
	 * listener may read views through it later.
	 */
	ViewHolder vh = null;

	static class ViewHolder {
		@InjectView(R.id.my_rent_inTime)
		TextView inTime;
		@InjectView(R.id.my_rent_title)
		TextView title;
		@InjectView(R.id.my_rent_station)
		TextView station;
		@InjectView(R.id.my_rent_address)
		TextView address;
		@InjectView(R.id.my_rent_time)
		TextView time;
		@InjectView(R.id.my_rent_tons)
		TextView tons;
		@InjectView(R.id.want_buy)
		TextView want_buy;
		@InjectView(R.id.my_rent_checkbox1)
		CheckBox box1;
		@InjectView(R.id.my_rent_checkbox2)
		CheckBox box2;
		@InjectView(R.id.my_rent_checkbox3)
		CheckBox box3;
		@InjectView(R.id.my_rent_switch)
		CheckBox rent_switch;
		@InjectView(R.id.my_rent_checktxt1)
		TextView txt1;
		@InjectView(R.id.my_rent_checktxt2)
		TextView txt2;
		@InjectView(R.id.my_rent_checktxt3)
		TextView txt3;
		@InjectView(R.id.rent_hint)
		LinearLayout hint;
		@InjectView(R.id.rent_trangel)
		ImageView trangel;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// A row is inflated when none is given or the given one has no tag, so the cast of getTag
		// to ViewHolder only ever meets holders set here. Inflating with a null root leaves the
		// XML root's layout params unresolved against parent, which is why the lint warning is
		// suppressed.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.my_rent_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// position must be a valid index into mDatas; otherwise get throws.
		final WantBuyBean data = mDatas.get(position);
		// 初始化数据
		// a recycled row still carries the previous item's listeners
		vh.box1.setOnCheckedChangeListener(null);
		vh.box3.setOnCheckedChangeListener(null);
		// Both listeners are cleared first because the setChecked calls below would otherwise fire
		// the old item's handlers and send server requests for it. A disturb value of "0" shows
		// unchecked and gray; any other non-null value counts as on.
		if (data.getDisturb().equals("0")) {
			vh.box3.setChecked(false);
			vh.txt3.setTextColor(context.getResources().getColor(
					R.color.def_txt_gray));
		} else {
			vh.box3.setChecked(true);
			vh.txt3.setTextColor(context.getResources().getColor(
					R.color.def_txt_yellow));
		}
		// Only "0" and "1" set box1, txt1 and station; any other status leaves them as the reused
		// row last showed them.
		if (data.getPostStatus().equals("0")) {
			vh.box1.setChecked(false);
			vh.txt1.setText("开启求购");
			vh.txt1.setTextColor(context.getResources().getColor(
					R.color.def_txt_gray));
			vh.station.setText("关闭中");
		} else if (data.getPostStatus().equals("1")) {
			vh.box1.setChecked(true);
			vh.txt1.setText("关闭求购");
			vh.txt1.setTextColor(context.getResources().getColor(
					R.color.def_txt_yellow));
			vh.station.setText("进行中");
		}
		vh.title.setText(data.getTypeName());
		vh.tons.setText(data.getTonnage() + "吨");
		vh.inTime.setText("牌照：" + data.getLicencePlateNames());
		vh.want_buy.setText(data.getWantBrandNames());
		// The three codes are joined with no separator, so codes A, B and C show as ABC.
		vh.address.setText(data.getProvinceCode() + data.getCityCode()
				+ data.getAreaCode());
		vh.time.setText(data.getInterval());
		// 为每一行的开关设置事件
		final TextView station = vh.station;
		final CheckBox rent_switch = vh.rent_switch;
		final LinearLayout hint = vh.hint;
		final ImageView trangel = vh.trangel;
		final CheckBox box1 = vh.box1;
		final CheckBox box2 = vh.box2;
		final CheckBox box3 = vh.box3;
		final TextView txt1 = vh.txt1;
		final TextView txt2 = vh.txt2;
		final TextView txt3 = vh.txt3;
		rent_switch
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton v,
							boolean isChecked) {
						if (isChecked) {
							hint.setVisibility(View.VISIBLE);
							trangel.setVisibility(View.VISIBLE);
							rent_switch.setText("收起");
						} else {
							// GONE rather than INVISIBLE, so a collapsed row takes no space for
							// the panel or triangle.
							hint.setVisibility(View.GONE);
							trangel.setVisibility(View.GONE);
							rent_switch.setText("修改");
						}
					}
				});
		box2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking does nothing; box2 is reset right after the edit page opens, so
				// every tap opens it again.
				if (isChecked) {
					// Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, since
					// that context is not an activity; the item's list id travels in the "id"
					// extra.
					Intent detail = new Intent(context.getApplicationContext(),
							WantBuyEditPage.class);
					detail.putExtra("id", data.getListId());
					detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(detail);
					buttonView.setChecked(false);
				}
			}
		});
		box1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The request carries the wanted status, "1" to open or "0" to close. Only a
				// parsed success field of "true" updates the bean and labels; the check box keeps
				// the state the tap gave it either way.
				if (isChecked) {
					HoistApi.changePostStation(data.getListId(),
							"wantbuy",
							"1",
							new AsyncHttpResponseHandler() {
								// Holds the response's "success" field as a string; a body that is
								// not JSON or lacks the field throws JSONException, which is only
								// printed, leaving the row unchanged.
								private String success;

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									try {
										// new String(byte[]) decodes the body with the platform
										// default charset before parsing.
										JSONObject jso = new JSONObject(
												new String(responseBody));
										success = jso.getString("success");
										if (success.equals("true")) {
											// Writing the status back into the bean keeps the row
											// correct when it is rebuilt, since getRealView sets
											// box1 from getPostStatus.
											data.setPostStatus("1");
											station.setText("进行中");
											txt1.setText("关闭求购");
											txt1.setTextColor(context
													.getResources()
													.getColor(
															R.color.def_txt_yellow));
										} else {
											AppContext.showToast("操作失败，请重试");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									AppContext.showToast("操作失败，请重试");
								}
							});
				} else {
					// Same flow as the open branch with "0": on success the bean becomes "0",
					// station reads 关闭中 and txt1 returns to gray 开启求购.
					HoistApi.changePostStation(data.getListId(),
							"wantbuy",
							"0",
							new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									try {
										JSONObject jso = new JSONObject(
												new String(responseBody));
										success = jso.getString("success");
										if (success.equals("true")) {
											data.setPostStatus("0");
											station.setText("关闭中");
											txt1.setText("开启求购");
											txt1.setTextColor(context
													.getResources()
													.getColor(
															R.color.def_txt_gray));
										} else {
											AppContext.showToast("操作失败，请重试");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									AppContext.showToast("操作失败，请重试");
								}
							});
				}
			}
		});
		box3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// changeDisturbStation takes the same id, type and "1"/"0" arguments; "1" here
					// turns the disturb flag on.
					HoistApi.changeDisturbStation(data.getListId(),
							"wantbuy",
							"1",
							new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									try {
										JSONObject jso = new JSONObject(
												new String(responseBody));
										success = jso.getString("success");
										if (success.equals("true")) {
											// Unlike box1's handlers, these leave station and txt1
											// alone; only txt3's color, a toast and the bean's
											// disturb field change.
											txt3.setTextColor(context
													.getResources()
													.getColor(
															R.color.def_txt_yellow));
											AppContext
													.showToast("已开启电话防骚扰模式，其他用户无法联系到您");
											data.setDisturb("1");
										} else {
											AppContext.showToast("操作失败，请重试");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									AppContext.showToast("操作失败，请重试");
								}
							});
				} else {
					// Mirrors the branch above with "0": success turns txt3 gray, shows the off
					// toast and sets disturb to "0".
					HoistApi.changeDisturbStation(data.getListId(),
							"wantbuy",
							"0",
							new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									try {
										JSONObject jso = new JSONObject(
												new String(responseBody));
										success = jso.getString("success");
										if (success.equals("true")) {
											txt3.setTextColor(context
													.getResources()
													.getColor(
															R.color.def_txt_gray));
											AppContext
													.showToast("已关闭电话防骚扰模式，其他用户可以正常联系您");
											data.setDisturb("0");
										} else {
											AppContext.showToast("操作失败，请重试");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									AppContext.showToast("操作失败，请重试");
								}
							});
				}
			}
		});
		// The returned row is the passed-in view when it already carried a holder, otherwise the
		// newly inflated one.
		return convertView;
	}
}
