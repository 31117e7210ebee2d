/*
 * Binds each ApplyBean in the list to a my_tractor_item row and wires the row's checkboxes to
 * server calls. getRealView reuses the row's ViewHolder through the view tag, sets the checkbox
 * states and labels from the bean's disturb and post-status flags, and then attaches fresh
 * listeners. The box1 and box3 listeners call HoistApi with "1" or "0". Only when the response's
 * success field is "true" do they write the new flag back into the bean, so a later rebind shows
 * it. box2 opens TractorEditPage with the bean's list id, and rent_switch shows or hides the hint
 * panel.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.renlalix.app.hoist.ui.my.TractorEditPage;
import com.renlalix.app.home.bean.ApplyBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTractorAdapter extends ListBaseAdapter<ApplyBean> {

	/**
	 * Holder of the row most recently bound. It is shared across calls, so it is only meaningful
	 * during the current getRealView.
	 */
	ViewHolder vh = null;

	@Override
	@SuppressLint("InflateParams")
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// A row with no tag gets a new layout and holder. Otherwise the holder stored by setTag
		// when the row was inflated is reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.my_tractor_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// mDatas is supplied by ListBaseAdapter, and position must be within its size.
		final ApplyBean data = mDatas.get(position);
		// a recycled row still carries the previous item's listeners
		vh.box1.setOnCheckedChangeListener(null);
		vh.box3.setOnCheckedChangeListener(null);
		// With the listeners detached, these setChecked calls only show the stored state and send
		// nothing to the server. Any disturb value other than "0" counts as on, and a null value
		// throws NullPointerException from equals.
		if (data.getDisturb().equals("0")) {
			vh.box3.setChecked(false);
			vh.txt3.setTextColor(context.getResources().getColor(
					R.color.def_txt_gray));
		} else {
			vh.box3.setChecked(true);
			vh.txt3.setTextColor(context.getResources().getColor(
					R.color.def_txt_yellow));
		}
		// Only "0" and "1" are handled. Any other post status leaves box1, txt1 and station as the
		// reused row last showed them.
		if (data.getPostStatus().equals("0")) {
			vh.box1.setChecked(false);
			vh.txt1.setText("开启求职");
			vh.txt1.setTextColor(context.getResources().getColor(
					R.color.def_txt_gray));
			vh.station.setText("关闭中");
		} else if (data.getPostStatus().equals("1")) {
			vh.box1.setChecked(true);
			vh.txt1.setText("关闭求职");
			vh.txt1.setTextColor(context.getResources().getColor(
					R.color.def_txt_yellow));
			vh.station.setText("进行中");
		}
		vh.title.setText(data.getTypeName());
		// For tonnage 25 and job name A, the text is the bracketed prefix, then 25, then 吨, then
		// A, with no spaces between them.
		vh.tons.setText("（求职）" + data.getTonnage() + "吨" + data.getJobname());
		// Final copies of the holder's views for the listeners, because vh may point at another
		// row by the time a click or a response arrives.
		final TextView station = vh.station;
		final CheckBox rentSwitch = vh.rent_switch;
		final LinearLayout hint = vh.hint;
		final ImageView arrow = vh.trangel;
		final CheckBox box1 = vh.box1;
		final CheckBox box2 = vh.box2;
		final CheckBox box3 = vh.box3;
		final TextView txt1 = vh.txt1;
		final TextView txt2 = vh.txt2;
		final TextView txt3 = vh.txt3;
		// Only expands or collapses the hint panel and its arrow and relabels the switch. Nothing
		// is sent to the server.
		rentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					hint.setVisibility(View.VISIBLE);
					arrow.setVisibility(View.VISIBLE);
					rentSwitch.setText("收起");
				} else {
					hint.setVisibility(View.GONE);
					arrow.setVisibility(View.GONE);
					rentSwitch.setText("修改");
				}
			}
		});
		// Only the checked transition opens the edit page. box2 is unchecked again right away, so
		// every tap navigates. FLAG_ACTIVITY_NEW_TASK is set because the
		// intent is started from the application context.
		box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					box2.setChecked(false);
					Intent intent = new Intent(context.getApplicationContext(),
							TractorEditPage.class);
					intent.putExtra("id", data.getListId());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		// Sends the new post status with the "wantjob" type. The checkbox already shows the tapped
		// state. If success is not "true" or the request fails, the checkbox stays as tapped while
		// the bean and the labels keep the old status.
		box1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					HoistApi.changePostStation(data.getListId(), "wantjob",
							"1", new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									// A body that is not JSON or has no success key raises
									// JSONException, which is only logged, so no toast appears in
									// that case.
									try {
										success = new JSONObject(new String(arg2))
												.getString("success");
										if (success.equals("true")) {
											// Writing the status into the bean keeps the next
											// rebind, which rereads getPostStatus, in step with
											// the server.
											data.setPostStatus("1");
											station.setText("进行中");
											txt1.setText("关闭求职");
											txt1.setTextColor(context.getResources()
													.getColor(R.color.def_txt_yellow));
										}else{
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
					// Mirror of the checked branch: it sends "0" and restores the off labels and
					// grey colour on success.
					HoistApi.changePostStation(data.getListId(), "wantjob",
							"0", new AsyncHttpResponseHandler() {
								private String success;

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									try {
										success = new JSONObject(new String(
												arg2)).getString("success");
										if (success.equals("true")) {
											data.setPostStatus("0");
											station.setText("关闭中");
											txt1.setText("开启求职");
											txt1.setTextColor(context.getResources()
													.getColor(R.color.def_txt_gray));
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
		// On success txt3's colour and the bean's disturb flag change. The checkbox state itself
		// comes from the user's tap, not from the response.
		box3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Same request pattern as box1 but through changeDisturbStation. On success it
				// also shows a toast confirming the new mode.
				if (isChecked) {
					HoistApi.changeDisturbStation(data.getListId(), "wantjob",
							"1", new AsyncHttpResponseHandler() {

								private String success;

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									try {
										success = new JSONObject(new String(
												arg2)).getString("success");
										if (success.equals("true")) {
											data.setDisturb("1");
											txt3.setTextColor(context
													.getResources().getColor(
															R.color.def_txt_yellow));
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
					HoistApi.changeDisturbStation(data.getListId(), "wantjob",
							"0", new AsyncHttpResponseHandler() {

								private String success;

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									try {
										success = new JSONObject(new String(
												arg2)).getString("success");
										if (success.equals("true")) {
											data.setDisturb("0");
											txt3.setTextColor(context
													.getResources().getColor(
															R.color.def_txt_gray));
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
		// The returned row carries listeners bound to this position's bean. They are replaced the
		// next time this view is bound.
		return convertView;
	}

	/**
	 * Holds the row's widgets, looked up once per inflated row, so rebinding a reused row does not
	 * search the view tree again.
	 */
	static class ViewHolder {
		@InjectView(R.id.my_tractor_station)
		TextView station;
		@InjectView(R.id.my_tractor_title)
		TextView title;
		@InjectView(R.id.my_tractor_tons)
		TextView tons;
		@InjectView(R.id.my_tractor_inTime)
		TextView inTime;
		@InjectView(R.id.my_tractor_switch)
		CheckBox rent_switch;
		@InjectView(R.id.my_tractor_checktxt1)
		TextView txt1;
		@InjectView(R.id.my_tractor_checktxt2)
		TextView txt2;
		@InjectView(R.id.my_tractor_checktxt3)
		TextView txt3;
		@InjectView(R.id.my_tractor_checkbox1)
		CheckBox box1;
		@InjectView(R.id.my_tractor_checkbox2)
		CheckBox box2;
		@InjectView(R.id.my_tractor_checkbox3)
		CheckBox box3;
		@InjectView(R.id.tractor_hint)
		LinearLayout hint;
		@InjectView(R.id.tractor_trangel)
		ImageView trangel;

		/**
		 * Binds every annotated field from view. If my_tractor_item lacks any of these ids, this
		 * call throws.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
