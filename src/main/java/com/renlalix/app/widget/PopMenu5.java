/*
 * Builds a full-screen filter popup with a left list of three headings (type, brand, tonnage) and
 * a right list (city) of choices for the heading tapped. The caller's TextViews leixing, brand and
 * shebei hold the current picks and act as the state shared with the caller: initList reads them
 * to label the headings, and each pick writes an id or value back into them. Heading 0 fills the
 * right list at once from the static type list. Headings 1 and 2 first check that the earlier
 * picks exist, then ask HoistApi and fill the list when the answer arrives. subList and the other
 * static lists are shared by every instance.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.rent.SubAdapter1;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopMenu5 implements AdapterView.OnItemClickListener, View.OnClickListener {
	public TextView textView;
	public TextView leixing;
	public TextView shebei;
	public TextView brand;
	private Context context;
	private LayoutInflater inflater;
	protected LinearLayout linear;
	private PopListView province;
	public PopListView city;
	private PopupWindow popupWindow;
	public TextView queding;
	public TextView chongzhi;
	protected OnClickListener listener;
	public List<String> itemList;

	private PopAdapter myAdapter;

	public CitySql citySql;
 
 
	/**
	 * Assigned by each constructor call, so the newest popup's type list replaces the one seen by
	 * all instances.
	 */
	public static List<Map<String, String>> type;
	public static List<Map<String, String>> list_tons;
	private SubAdapter1 subAdapter;
	protected JSONArray jsonArray;
	/**
	 * Backing list of the right column, handed to each SubAdapter1; it is cleared and refilled in
	 * place so that the adapters and click listeners holding it see the current choices.
	 */
	public static List<Map<String, String>> subList;
	public static List<Map<String, String>> list_brand;
 	public static String cityName;
 
 
	public PopMenu5(Context context, TextView textView, TextView leixing,
			TextView shebei,TextView brand,
			List<Map<String, String>> list_type) {
		this.context = context;
		this.textView = textView;
		this.leixing = leixing;
		this.shebei = shebei;
		// brand is assigned below, but before initList runs, because initList reads this.brand.
		type = list_type;
		this.brand = brand;
		 
		myAdapter = new PopAdapter();
		// Loads the tonnage asset into jsonArray; on any error jsonArray keeps its previous value.
		getJson();
		initList();
		
	 
		// Replaces the shared static list, so a new popup empties the right column of any older
		// one.
		subList = new ArrayList<Map<String, String>>();
		subList.clear();
		citySql = new CitySql(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popmenu_listcity, null);

		linear = (LinearLayout) view.findViewById(R.id.popmenu_listcity_linear);
		linear.setOnClickListener(this);
		province = (PopListView) view.findViewById(R.id.provin_list);
		city = (PopListView) view.findViewById(R.id.city_list);
		queding = (TextView) view.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		chongzhi = (TextView) view.findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		chongzhi.setOnClickListener(this);
		province.setAdapter(new PopAdapter());
		province.setOnItemClickListener(this);
		// A full-screen window, so taps outside the lists land on linear, and onClick dismisses
		// the popup.
		popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		

	}

	/**
	 * Rebuilds the three heading labels from the stored picks, in the order 0 type, 1 brand, 2
	 * tonnage that onItemClick relies on. An empty TextView gives the placeholder, and a stored
	 * value is turned into display text; for example shebei "25" becomes "25吨". A new list object
	 * is made each time, and the adapters read the itemList field on their next draw.
	 */
	public void initList() {
	 
		MachineBrand mc = new MachineBrand(context);

		String type = "类型";
		if(!leixing.getText().equals("")){
			type = StringUtils.getPtype(leixing.getText().toString());
		}
		String brand = "品牌";
		if(!this.brand.getText().equals("")){
			brand = mc.query(this.brand.getText().toString());
		}
		String tons = "吨位";
		if(!shebei.getText().equals("")){
			tons = shebei.getText().toString()+"吨";
		}

		itemList = new ArrayList<String>();
		itemList.add(type);
		itemList.add(brand);
		itemList.add(tons);
	 
	}

	private final class PopAdapter extends BaseAdapter {
		/**
		 * Recorded by setSelectedPosition; getView draws each row the same way whatever its value.
		 */
		private int selectedPosition = -1;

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

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView) convertView
						.findViewById(R.id.pop_text);

			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.groupItem.setText(itemList.get(position));
			return convertView;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		private final class ViewHolder {
			TextView groupItem;
		}
	}

	public interface OnClickListener {
		public void onClick(View item);
	}

	public void setOnClickListener(OnClickListener l) {
		this.listener = l;
	}

	/**
	 * Shown 135 px to the left of parent and shifted down by the popmenu_yoff dimension; focus and
	 * outside-touch are changed after showing, so update() is needed to apply them.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, -135, context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));
		// 使其聚焦
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();

	}
	
	/**
	 * Reads the whole asset line by line into one string, then parses the array held as text under
	 * "tonsList".
	 */
	public void getJson() {
		try {
			AssetManager am = context.getAssets();

			InputStreamReader R = new InputStreamReader(
					am.open("json_tons.json"), "UTF-8");
			BufferedReader br = new BufferedReader(R);

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			R.close();
			JSONObject json = new JSONObject(sb.toString());
			String info = json.getString("tonsList");
			jsonArray = new JSONArray(info);

		} catch (Exception e) {

		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popmenu_listcity_linear:
			dismiss();
			break;
		// Hides the right column, empties all three picks, relabels the headings with their
		// placeholders and installs a fresh PopAdapter as myAdapter.
		case R.id.chongzhi:
			 
			city.setVisibility(View.GONE);
			itemList.clear();
			leixing.setText("");
			brand.setText("");
			shebei.setText("");
			initList();
			myAdapter.notifyDataSetChanged();
			myAdapter = new PopAdapter();
			province.setAdapter(myAdapter);
			break;
		default:
			break;
		}
	}






	// Position 0 lists types, 1 lists brands, 2 lists tonnages
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped heading row; the right column's listeners write the chosen name into it so
		// the heading shows the pick at once.
		final TextView tv = (TextView) view;
		 
		 city.setVisibility(View.VISIBLE);
		 // Empties the right column before any branch runs, so for headings 1 and 2 it stays empty
		 // until the request answers, or for good if the request fails.
		 subList.clear();
		 if(subAdapter!=null){
			 subAdapter.notifyDataSetChanged();
		 }
		 if(position==0){
			 if(type!=null){
			 for (int i = 0; i < type.size(); i++) {
				 Map<String, String> map = new HashMap<String, String>();
				 // Copies only id and name, as strings, from each type entry; both keys must be
				 // present or toString throws.
				 map.put("id", type.get(i).get("id").toString());
				 map.put("name", type.get(i).get("name").toString());
				 subList.add(map);
				 }
			 subAdapter = new SubAdapter1(context,subList,position);
			 myAdapter.setSelectedPosition(position);
			 myAdapter.notifyDataSetInvalidated();
			 city.setAdapter(subAdapter);
			 city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							final int position, long itemId) {
						// Stores the type id, not the name, because getBrand and getTons parse
						// leixing as an integer.
						leixing.setText(subList.get(position).get("id").toString());
						tv.setText(subList.get(position).get("name").toString());
						initList();
		                subAdapter.notifyDataSetChanged();
					}
					});
			 }
		 }
		 
		 if(position==2){
			 // Tonnage needs both a type and a brand; picking "不限" for the brand stores an empty
			 // id and so also triggers this toast.
			 if(leixing.getText().toString().equals("")){
				 AppContext.showToastShort("请选择设备类型");
			 }else if(brand.getText().toString().equals("")){
				 AppContext.showToastShort("请选择品牌");
			 }else {
				 // The tonnages of the chosen type and brand are listed once the request answers.
				 getTons(tv);
			 }
		 }
		 if(position==1){
			 if(leixing.getText().toString().equals("")){
				 AppContext.showToastShort("请选择设备类型");
			 }else{
				 // The brands of the chosen type are listed once the request answers; the first
				 // entry is always "不限" with an empty id.
				 getBrand(tv);
			 }
		 }
	}

	/** Lists the tonnages ("不限" first) in the right column; a pick stores the tonnage in shebei. */
	private void showTons(final TextView tv) {
		subList.clear();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "不限");
		map1.put("id", "");
		subList.add(map1);
		subList.addAll(copy(list_tons));
		show(2, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					final int position, long itemId) {
				  // Drops the 吨 unit from the name, so "25吨" is stored as "25"; "不限" stores
				  // nothing.
				  String name = subList.get(position).get("name").toString();
				  shebei.setText(subList.get(position).get("id").equals("") ? "" : name.substring(0, name.length() - 1));
				  tv.setText(name);
				  initList();
                  subAdapter.notifyDataSetChanged();
			}
		});
	}

	/** Lists the brands in the right column; a pick stores its id in brand ("不限" stores nothing). */
	private void showBrands(final TextView tv) {
		subList.clear();
		subList.addAll(copy(list_brand));
		show(1, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					final int position, long itemId) {
				 brand.setText(subList.get(position).get("id").toString());  
				  tv.setText(subList.get(position).get("name").toString());
				  initList();
                  subAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Makes new maps holding only id and name, so clearing or changing subList never touches
	 * list_tons or list_brand; every entry must have both keys.
	 */
	private static List<Map<String, String>> copy(List<Map<String, String>> from) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> item : from) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", item.get("id").toString());
			map.put("name", item.get("name").toString());
			list.add(map);
		}
		return list;
	}

	/**
	 * Shared final step of showTons and showBrands: a new SubAdapter1 is told which heading it
	 * serves, that heading is marked selected, and the right column gets the adapter and the pick
	 * handler.
	 */
	private void show(int position, AdapterView.OnItemClickListener listener) {
		 subAdapter = new SubAdapter1(context,subList,position);
		 myAdapter.setSelectedPosition(position);
		 myAdapter.notifyDataSetInvalidated();
		 city.setAdapter(subAdapter);
		 city.setOnItemClickListener(listener);
	}
	/**
	 * Requests the tonnages for the stored type and brand ids. leixing must hold an integer, and
	 * only a value above 0 sends a request; an empty brand is sent as 0.
	 */
	public void getTons(final TextView tv){
		int bra = 0;
		
		if(Integer.valueOf(leixing.getText().toString())>0){
			
			if(brand.getText().toString().equals("")){
				bra = 0;
			}else {
				bra = Integer.valueOf(brand.getText().toString());
			}
  
			HoistApi.getTonsType("b", String.valueOf(Integer.valueOf(leixing.getText().toString())),String.valueOf(bra),new AsyncHttpResponseHandler() {
					private String id;
					private String tonsName;
					private String attributes;
					private String list;

					// A failed request does nothing, so the right column stays empty.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						 
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							
							// Reset before parsing, so if success is not "true" showTons still
							// runs and lists only "不限".
							list_tons = new ArrayList<Map<String,String>>();
						JSONObject jsonObject = new JSONObject(new String(
								responseBody));
								
								// The list sits two levels deep: "attributes" is a JSON string
								// whose "list" is itself a JSON array string, each element having
								// "tonsName" and "id".
								if (jsonObject.getString("success").equals("true")) {
									attributes = jsonObject.getString("attributes");
								
								JSONObject json = new JSONObject(
										 attributes);
								list = json.getString("list");
								JSONArray jsonArray = new  JSONArray(list);
								 
								for(int i=0;i<jsonArray.length();i++){
		        					
		                            JSONObject json_attr = jsonArray.getJSONObject(i);  
		                   		 
		                   		 tonsName = json_attr.getString("tonsName");
		                   		 id  = json_attr.getString("id");
		                   		 
		                   		Map<String, String> map = new HashMap<String, String>();
		        						map.put("name", tonsName);
		        						map.put("id", id);
		        						list_tons.add(map);
		                   		}
								
								}
								showTons(tv);
								} catch (JSONException e) {
									e.printStackTrace();
						}

					}
				});
		}	
	
 
	}
	
	/**
	 * Requests the brands for the stored type id under "p"; as in getTons, leixing must parse as
	 * an integer above 0 for a request to go out.
	 */
	public void  getBrand(final TextView tv){
		
		if(Integer.valueOf(leixing.getText().toString())>0){
			HoistApi.getBrandType("p", String.valueOf(Integer.valueOf(leixing.getText().toString())), new AsyncHttpResponseHandler() {
				private String id;
				private String attributes;
				private String list;

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					 
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						 
						// "不限" with an empty id is always the first entry, even if the answer
						// reports failure or has no brands.
						list_brand = new ArrayList<Map<String,String>>();
						Map<String, String> map1 = new HashMap<String, String>();
						map1.put("name", "不限");
						map1.put("id", "");
						list_brand.add(map1);
						JSONObject jsonObject = new JSONObject(new String(
								responseBody));
								if (jsonObject.getString("success").equals("true")) {
								attributes = jsonObject.getString("attributes");
								JSONObject json = new JSONObject(
										 attributes);
								list = json.getString("list");
								JSONArray jsonArray = new  JSONArray(list);
								
								for(int i=0;i<jsonArray.length();i++){
		        					
		                            JSONObject json_attr = jsonArray.getJSONObject(i);  
		                            String brandName = json_attr.getString("brandName");
		                         
		                            id = json_attr.getString("id");
		                            
		                   		Map<String, String> map = new HashMap<String, String>();
		        						map.put("name", brandName);
		        						map.put("id", id);
		        						list_brand.add(map);
		                   		}
								} 
								showBrands(tv);
								} catch (JSONException e) {
									e.printStackTrace();
						}
				}
			});
		}	
		
	}
	
 
}
