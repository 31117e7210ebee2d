/*
 * Shows a full-screen popup that lets the user pick a province and then a city, and writes the
 * choice into three caller-supplied TextViews: a display name, a city id and a province id. The
 * province list is built by addList from itemList, with a leading "全部" row. Tapping a province
 * fills cityList from CitySql.query_city, with a leading "全省" row that carries the province id,
 * and shows the city list. Tapping a city writes the result. The lists are static and the
 * constructor replaces them, so addList must run after construction. The chongzhi view resets the
 * three TextViews, and queding closes the popup and then calls the listener set by
 * setOnClickListener.
 */
package com.renlalix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.ui.home.recruit.SubAdapter;
import com.renlalix.app.sql.CitySql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "ResourceAsColor", "ResourceAsColor" })
public class Popmenu_listCity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private LayoutInflater inflater;
	private Context context;
	public TextView textView,queding,chongzhi,cityId,provinceId;
	private PopupWindow popupWindow;
	private PopListView province;
	public PopListView city;
	private SubAdapter subAdapter;
	private PopAdapter myAdapter;
	public CitySql citySql;
	// Static, so the last picked name outlives the popup and is shared by every instance.
	public static String cityName;
	// Stays null until setOnClickListener is called, which is why onClick checks it before
	// forwarding.
	protected OnClickListener listener;

	public static List<Map<String, String>> itemList ;
	public static List<Map<String, String>> cityList,cityList1 ;
	public static List<Map<String, String>> areaList ;

	public interface OnClickListener {
		void onClick(View v);
	}
	public Popmenu_listCity(Context context,TextView textView,TextView cityId,
			TextView ProvinceId) {
		this.context = context;
		myAdapter = new PopAdapter();
		selectDefult();
		itemList = new ArrayList<Map<String, String>>();
		itemList.clear();
		cityList = new ArrayList<Map<String, String>>();
		cityList.clear();
		areaList = new ArrayList<Map<String, String>>();
		areaList.clear();
		
		citySql = new CitySql(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(R.layout.popmenu_listcity, null);
		
		province= (PopListView) popView.findViewById(R.id.provin_list);
		city= (PopListView) popView.findViewById(R.id.city_list);
		queding= (TextView) popView.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		chongzhi= (TextView) popView.findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		// The province list gets its own PopAdapter, which reads the static itemList each time a
		// row is drawn.
		province.setAdapter(new PopAdapter());
		province.setOnItemClickListener(this);
		this.textView = textView;
		this.cityId = cityId;
		this.provinceId = ProvinceId;
		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The colour 0 is a fully transparent background, so the window gets a background drawable
		// without any visible fill.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, final int position,
			long id) {
		city.setVisibility(View.VISIBLE);
		// The same list object is cleared and refilled rather than replaced, because earlier
		// SubAdapters and the click handler below hold this reference.
		cityList.clear();
		Map<String, String> map = new HashMap<String, String>();
		map.put("regionName", "全省");
		// A null regionId in the province entry makes toString throw here.
		map.put("regionId", itemList.get(position).get("regionId").toString());
		cityList.add(map);
		cityList1 = citySql.query_city(itemList.get(position).get("regionId").toString());
		// Each entry is copied into a new map with only the two keys. For example, a province
		// whose query returns 5 cities gives cityList 6 entries, with the "全省" row at index 0.
		for (int i = 0; i < cityList1.size(); i++) {
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("regionName", cityList1.get(i).get("regionName"));
			map1.put("regionId", cityList1.get(i).get("regionId"));
			cityList.add(map1);
		}
		// Row 0 is the "全部" entry from addList, so it drops all cities and blanks both ids. The
		// city list is still shown, but it is empty.
		if(position==0){
			cityList.clear();
			textView.setText("全部区域");
			cityId.setText("");
			provinceId.setText("");
		}
		subAdapter = new SubAdapter(context, cityList, position);
		myAdapter.setSelectedPosition(position);
		myAdapter.notifyDataSetInvalidated();
		city.setAdapter(subAdapter);
		// The handler captures the province position, so a city tap always pairs with the province
		// that was tapped last.
		city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				cityName = cityList.get(arg2).get("regionName").toString();
				// Index 0 is the "全省" row: the name falls back to the province name and only the
				// province id is set, leaving cityId empty.
				if(arg2==0){
					cityName = itemList.get(position).get("regionName").toString();
					cityId.setText("");
					provinceId.setText(itemList.get(position).get("regionId").toString());
				}else{
					cityId.setText(cityList.get(arg2).get("regionId").toString());
					provinceId.setText(itemList.get(position).get("regionId").toString());
				}
				textView.setText(cityName);
				

			}
		});
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}


	// Every row is rendered from itemList's "regionName", so the row count follows whatever
	// addList has appended.
	private final class PopAdapter extends BaseAdapter {
		private int selectedPosition= -1;
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new view is inflated only when none is being recycled; a reused view gets its
			// TextView back from the ViewHolder tag instead of calling findViewById again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView) convertView.findViewById(R.id.pop_text);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.groupItem.setText(itemList.get(position).get("regionName").toString());
			return convertView;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		private final class ViewHolder {
			TextView groupItem;
		}
	}

	private void selectDefult(){
		myAdapter.setSelectedPosition(0);
		myAdapter.notifyDataSetInvalidated();
	}
	// Puts a "全部" row with id "1" first, then copies only regionName and regionId from each source
	// map; other keys are dropped.
	public void addList(List<Map<String, String>> list){
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("regionName", "全部");
		map1.put("regionId", "1");
		itemList.add(map1);
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("regionName", list.get(i).get("regionName"));
			map.put("regionId", list.get(i).get("regionId"));
			itemList.add(map);
		}
	}
	// Anything added here is cleared on the next province tap, because onItemClick rebuilds
	// cityList.
	public void addList1(List<Map<String, String>> list){
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("regionName", "全省");
		map1.put("regionId", "1");
		cityList.add(map1);
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("regionName", list.get(i).get("regionName"));
			map.put("regionId", list.get(i).get("regionId"));
			cityList.add(map);
		}
	}
	public void addList2(List<Map<String, String>> list){
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("regionName", list.get(i).get("regionName"));
			map.put("regionId", list.get(i).get("regionId"));
			areaList.add(map);
		}
	}
	// Shifts the popup 135 px to the left and moves it down by the popmenu_yoff dimension.
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent,
				-135,
				context
						.getResources()
						.getDimensionPixelSize(
								R.dimen.popmenu_yoff));

		// These flags are set after the window is already showing, so update() is needed to apply
		// them.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.update();

	}
	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongzhi:
			// The reset writes "0" into both ids, whereas the province row 0 blanks them to an
			// empty string.
			province.setSelection(0);
			city.setVisibility(View.GONE);
			textView.setText("全部");
			cityId.setText("0");
			provinceId.setText("0");
			break;
		case R.id.queding:
			// The popup is dismissed before the listener runs, and the listener receives the
			// queding view.
			dismiss();
			if (listener != null) {
				listener.onClick(v);
			}
			break;
		}
	}

}
