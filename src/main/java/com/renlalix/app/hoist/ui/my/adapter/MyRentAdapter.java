/*
 * Binds each rent request in the list to a row and turns the row's controls into server calls.
 * getRealView reuses a row's ViewHolder from its tag, or inflates a new row, and detaches the old
 * listeners before it resets the controls. It then fills the text and checkbox state from the
 * MyRentBean at that position. Last, it attaches new listeners that capture this bean and this
 * row's views. The box1 and box3 toggles send status changes through HoistApi, rent_switch expands
 * a hint panel, and box2 opens RentEditPage.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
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
import com.renlalix.app.hoist.ui.my.RentEditPage;
import com.renlalix.app.hoist.ui.my.bean.MyRentBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRentAdapter extends ListBaseAdapter<MyRentBean> {
	
	/**
	 * Each getRealView call overwrites this field, so it holds only the row being bound. The
	 * listeners never read it; they use the final copies taken from it below.
	 */
	ViewHolder vh = null;
	@SuppressLint("InflateParams") @Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// A row is reused only when its tag carries a holder. Otherwise a new layout is inflated,
		// and its holder, which finds all fifteen views, is stored as the tag.
		if(convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.my_rent_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// mDatas comes from ListBaseAdapter. A position outside its range makes get throw.
		final MyRentBean data = mDatas.get(position);
		// detach listeners of a recycled row so setting its state does not trigger requests
		vh.box1.setOnCheckedChangeListener(null);
		// box2 and rent_switch are detached and reset as well, so a recycled row starts collapsed
		// and unchecked.
		vh.box2.setOnCheckedChangeListener(null);
		vh.rent_switch.setOnCheckedChangeListener(null);
		vh.box2.setChecked(false);
		vh.rent_switch.setChecked(false);
		vh.hint.setVisibility(View.GONE);
		vh.trangel.setVisibility(View.GONE);
		vh.rent_switch.setText("修改");
		// box3 is detached before setChecked below for the same reason as box1, so restoring its
		// state sends no disturb request.
		vh.box3.setOnCheckedChangeListener(null);
		// Any value other than "0" counts as on. For example, "1" checks box3 and turns txt3
		// yellow. A null value throws here.
		if(data.getDisturb().equals("0")){
			vh.box3.setChecked(false);
			vh.txt3.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
		}else{
			vh.box3.setChecked(true);
			vh.txt3.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
		}
		// Only "0" and "1" are handled. Any other value leaves box1, txt1 and station as this
		// recycled row was last set.
		if(data.getPostStatus().equals("0")){ //post station
			vh.box1.setChecked(false);
			vh.txt1.setText("开启求租");
			vh.txt1.setTextColor(context.getResources().getColor(R.color.def_txt_gray));
			vh.station.setText("关闭中");
		}else if(data.getPostStatus().equals("1")){
			vh.box1.setChecked(true);
			vh.txt1.setText("关闭求租");
			vh.txt1.setTextColor(context.getResources().getColor(R.color.def_txt_yellow));
			vh.station.setText("进行中");
		}
		vh.title.setText(data.getTypeName());
		// The ton unit is appended to the raw tonnage. For example, 25 shows as "25吨".
		vh.tons.setText(data.getTonnage()+"吨");
		vh.inTime.setText("进场时间："+data.getEntryDate());
		// The province, city and area names are joined with no separator.
		vh.address.setText(data.getProvinceName() + data.getCityName() + data.getAreaName());
		vh.time.setText(data.getInterval());
		// These final copies let the anonymous listeners keep this row's views even after vh moves
		// on to the next row.
		final TextView station = vh.station;
		final TextView txt1 = vh.txt1;
		final TextView txt2 = vh.txt2;
		final TextView txt3 = vh.txt3;
		final CheckBox tv = vh.rent_switch;
		final CheckBox box1 = vh.box1;
		final CheckBox box2 = vh.box2;
		final CheckBox box3 = vh.box3;
		final LinearLayout hint = vh.hint;
		final ImageView trangel = vh.trangel;
		// Measuring with UNSPECIFIED in both directions gives hint its natural content height,
		// even while it is GONE. That height is kept and later forced onto its layout params when
		// the panel opens.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		hint.measure(w, h);
		final int height = hint.getMeasuredHeight();
		// Checked shows the hint panel and the triangle and changes the label to the collapse
		// text. Unchecked hides both and puts back "修改".
		tv.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if(isChecked){
					hint.setVisibility(View.VISIBLE);
					trangel.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams params = hint.getLayoutParams();
					params.height = height;
					hint.setLayoutParams(params);
					tv.setText("收起");
				}else{
					hint.setVisibility(View.GONE);
					trangel.setVisibility(View.GONE);
					tv.setText("修改");
				}
			}
		});
		
		// Only a change to checked opens the editor. Unchecking does nothing, and the box is
		// unchecked again right away. NEW_TASK is set because the intent is started from the
		// application context.
		box2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					Intent intent = new Intent(context.getApplicationContext(), RentEditPage.class);
					intent.putExtra("id", data.getListId());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					buttonView.setChecked(false);
				}
			}
		});
		
		// Each toggle sends the new post status, "1" or "0", with the type "wantrent". The
		// checkbox changes at once. Station, txt1 and the bean change only after a reply whose
		// "success" field is the string "true". A failed request or any other reply leaves them as
		// they were.
		box1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					HoistApi.changePostStation(data.getListId(), "wantrent", "1", new AsyncHttpResponseHandler() {
						
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							JSONObject jo;
							try {
								// The body is decoded with the platform default charset. A reply
								// without a "success" key makes getString throw a JSONException,
								// which is only logged below, with no toast.
								jo = new JSONObject(new String(responseBody));
								success = jo.getString("success");
								if(success.equals("true")){
									// Writing the status back to the bean makes the next bind of
									// this position show the status the server confirmed.
									data.setPostStatus("1");
									station.setText("进行中");
									txt1.setText("关闭求租");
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
				}else{
					HoistApi.changePostStation(data.getListId(), "wantrent", "0", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							JSONObject jo;
							try {
								jo = new JSONObject(new String(responseBody));
								success = jo.getString("success");
								if(success.equals("true")){
									data.setPostStatus("0");
									station.setText("关闭中");
									txt1.setText("开启求租");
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
		
		// The do-not-disturb toggle follows the same flow through changeDisturbStation. On success
		// the bean's disturb flag and txt3's color follow the box, and a toast states the new
		// mode.
		box3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					HoistApi.changeDisturbStation(data.getListId(), "wantrent", "1", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							JSONObject jo;
							try {
								jo = new JSONObject(new String(responseBody));
								success = jo.getString("success");
								if(success.equals("true")){
									data.setDisturb("1");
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
					HoistApi.changeDisturbStation(data.getListId(), "wantrent", "0", new AsyncHttpResponseHandler() {
						private String success;
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							JSONObject jo;
							try {
								jo = new JSONObject(new String(responseBody));
								success = jo.getString("success");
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
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							AppContext.showToast("操作失败，请重试");
						}
					});
				}
			}
		});
		// The returned row keeps its holder in the tag, so a later call can reuse it without
		// inflating again.
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.my_rent_tons) TextView tons;
		@InjectView(R.id.my_rent_address) TextView address;
		@InjectView(R.id.my_rent_checkbox2) CheckBox box2;
		@InjectView(R.id.my_rent_checkbox3) CheckBox box3;
		@InjectView(R.id.my_rent_inTime) TextView inTime;
		@InjectView(R.id.my_rent_switch) CheckBox rent_switch;
		@InjectView(R.id.my_rent_station) TextView station;
		@InjectView(R.id.rent_trangel) ImageView trangel;
		@InjectView(R.id.rent_hint) LinearLayout hint;
		@InjectView(R.id.my_rent_checktxt2) TextView txt2;
		@InjectView(R.id.my_rent_checkbox1) CheckBox box1;
		@InjectView(R.id.my_rent_checktxt1) TextView txt1;
		@InjectView(R.id.my_rent_checktxt3) TextView txt3;
		@InjectView(R.id.my_rent_title) TextView title;
		@InjectView(R.id.my_rent_time) TextView time;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
