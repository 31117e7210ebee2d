/*
 * Renders each RepplyBean as a recruitment row and wires its controls to server calls. getRealView
 * reuses a tagged convertView or inflates a new one with a ViewHolder, then sets labels and
 * checkbox states from the bean's userStatus and disturb flags. It then attaches four listeners:
 * rent_switch shows or hides the hint area, box2 opens RecruitEditPage, box1 toggles the post
 * status through HoistApi.changePostStation, and box3 toggles the disturb mode through
 * HoistApi.changeDisturbStation. On a successful response the handlers update both the bean and
 * the row's views, so a later bind shows the new state.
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
import com.renlalix.app.hoist.ui.my.RecruitEditPage;
import com.renlalix.app.home.bean.RepplyBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRecruitAdapter extends ListBaseAdapter<RepplyBean> {
	/**
	 * Shared by all getRealView calls and overwritten on each one, so it only ever refers to the
	 * row bound last.
	 */
	ViewHolder vh = null;
	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(final int position, View convertView, ViewGroup parent) {
		// A view with a ViewHolder tag is reused; otherwise the layout is inflated with a null
		// parent and tagged with a new holder for later reuse.
		if (convertView != null && convertView.getTag() != null)
			vh = (ViewHolder) convertView.getTag();
		else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.my_tractor_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		// mDatas comes from ListBaseAdapter; position indexes into it, so it must lie within its
		// size.
		final RepplyBean data = mDatas.get(position);
		
		//设置防骚扰模式
		vh.box1.setOnCheckedChangeListener(null);
		vh.box3.setOnCheckedChangeListener(null);
		// A disturb value of "0" gives an unchecked box3 with grey text; any other value gives
		// checked and yellow; a null value throws NullPointerException here.
		if(data.getDisturb().equals("0")){
			vh.box3.setChecked(false);
			vh.txt3.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
		}else{
			vh.box3.setChecked(true);
			vh.txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
		}
		
		//设置进行中和关闭
		if(data.getUserStatus().equals("0")){
			// Applies the same box3 state and colour as the block above, so the outcome for status
			// "0" is unchanged.
			if(data.getDisturb().equals("0")){
				vh.box3.setChecked(false);
				vh.txt3.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
			}else{
				vh.box3.setChecked(true);
				vh.txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
			}
			
			// Status "0" shows the post as closed, with box1 unchecked and the label offering to
			// open recruiting.
			vh.box1.setChecked(false);
			vh.txt1.setText("开启招聘");
			vh.txt1.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
			vh.station.setText("关闭中");
		}else if(data.getUserStatus().equals("1")){
			vh.box1.setChecked(true);
			vh.txt1.setText("关闭招聘");
			vh.txt1.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
			vh.station.setText("进行中");
		}
		vh.title.setText(data.getPtypeName());
		// For example, tonsMin 5 and tonsMax 20 give "（招聘）5-20吨" followed by the jobs value.
		vh.tons.setText("（招聘）" + data.getTonsMin() + "-" + data.getTonsMax() + "吨" + data.getJobs());
		// For example, a minPrice of 3000 shows "3000元/月".
		vh.inTime.setText(data.getMinPrice() + "元/月");
		// These finals let each anonymous listener keep this row's views, because later binds
		// overwrite vh.
		final TextView station = vh.station;
		final CheckBox tv = vh.rent_switch;
		final LinearLayout hint = vh.hint;
		final ImageView trangel = vh.trangel;
		final CheckBox box1 = vh.box1;
		final CheckBox box2 = vh.box2;
		final CheckBox box3 = vh.box3;
		final TextView txt1 = vh.txt1;
		final TextView txt2 = vh.txt2;
		final TextView txt3 = vh.txt3;
		// Listeners are replaced on each bind; setChecked calls above run before this, so they
		// fire the previous row's listener, not this one (box1's and box3's are cleared first).
		tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Checked shows the hint area and the triangle and relabels the switch; unchecked sets
			// them to GONE, so they take no layout space.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					hint.setVisibility(View.VISIBLE);
					trangel.setVisibility(View.VISIBLE);
					tv.setText("收起");
				}else{
					hint.setVisibility(View.GONE);
					trangel.setVisibility(View.GONE);
					tv.setText("修改");
				}
			}
		});
		box2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// box2 works as a button: it starts the edit page with this row's list id and then
			// unchecks itself; that call re-enters this listener with isChecked false, which does
			// nothing.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					Intent intent = new Intent(context.getApplicationContext(),RecruitEditPage.class);
					intent.putExtra("id", data.getListId());
					// Starting an activity from a context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					buttonView.setChecked(false);
				}
			}
		});
		box1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The request direction comes from the station label, not from isChecked: "关闭中"
				// sends "1" and "进行中" sends "0". The label changes only on success, so after a
				// failure the next tap sends the same request again.
				if(station.getText().toString().equals("关闭中")){
					//修改用户状态
					HoistApi.changePostStation(data.getListId(), "recruit", "1", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								// The body is decoded with the platform default charset. A missing
								// "success" key or a body that is not JSON throws JSONException,
								// which is only printed, so no toast appears.
								success = new JSONObject(new String(responseBody)).getString("success");
								if(success.equals("true")){
									// Setting the bean's status makes a later rebind of this row
									// match the server; box1's checked state is left as the user
									// set it.
									data.setUserStatus("1");
									station.setText("进行中");
									txt1.setText("关闭招聘");
									txt1.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
								}else{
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
				}else if(station.getText().toString().equals("进行中")){
					// Closes a running post: the same response handling as above, but success sets
					// status "0" and restores the grey "开启招聘" label.
					HoistApi.changePostStation(data.getListId(), "recruit", "0", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								success = new JSONObject(new String(responseBody)).getString("success");
								if(success.equals("true")){
									data.setUserStatus("0");
									station.setText("关闭中");
									txt1.setText("开启招聘");
									txt1.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
								}else{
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
		// Every checked change made while this listener is attached triggers a network call for
		// the row bound to this listener.
		box3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					// Here the direction follows isChecked: checked sends "1" to turn disturb mode
					// on, unchecked sends "0".
					HoistApi.changeDisturbStation(data.getListId(), "recruit","1", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								success = new JSONObject(new String(responseBody)).getString("success");
								if(success.equals("true")){
									data.setDisturb("1");
									// On success the bean's flag and the text colour change; the
									// checkbox keeps its state even if the server refuses.
									txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
									AppContext.showToast("已开启电话防骚扰模式，其他用户无法联系到您");
								}else{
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
				}else{
					// Success sets disturb to "0" and greys txt3; a "success" value other than
					// "true" or a network failure only shows the retry toast.
					HoistApi.changeDisturbStation(data.getListId(), "recruit", "0", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								success = new JSONObject(new String(responseBody)).getString("success");
								if(success.equals("true")){
									data.setDisturb("0");
									txt3.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
									AppContext.showToast("已关闭电话防骚扰模式，其他用户可以正常联系您");
								}else{
									AppContext.showToast("操作失败，请重试");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] responseBody, Throwable error) {
							AppContext.showToast("操作失败，请重试");
						}
					});
				}
			}
		});
		// The same view, tagged with its holder, is returned whether it was reused or newly
		// inflated.
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tractor_trangel) ImageView trangel;
		@InjectView(R.id.my_tractor_checktxt1) TextView txt1;
		@InjectView(R.id.my_tractor_switch) CheckBox rent_switch;
		@InjectView(R.id.my_tractor_inTime) TextView inTime;
		@InjectView(R.id.my_tractor_title) TextView title;
		@InjectView(R.id.my_tractor_station) TextView station;
		@InjectView(R.id.my_tractor_checkbox1) CheckBox box1;
		@InjectView(R.id.tractor_hint) LinearLayout hint;
		@InjectView(R.id.my_tractor_checktxt3) TextView txt3;
		@InjectView(R.id.my_tractor_checkbox2) CheckBox box2;
		@InjectView(R.id.my_tractor_checkbox3) CheckBox box3;
		@InjectView(R.id.my_tractor_tons) TextView tons;
		@InjectView(R.id.my_tractor_checktxt2) TextView txt2;
		/**
		 * All thirteen fields are filled here by ButterKnife from the inflated row view.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
