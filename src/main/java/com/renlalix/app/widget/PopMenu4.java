/*
 * Runs a full-screen popup filter menu: a left list of five categories (tonnage, plate, vehicle
 * age, emission standard, price) and a right list of values for the category the user taps.
 * Picking a value writes its id into one of the TextViews passed to the constructor and relabels
 * the tapped row. initList rebuilds the row labels from those TextViews. Tonnage values come
 * asynchronously from HoistApi into the static list_tons, and brand values likewise into
 * list_brand. The reset button clears all five filter TextViews and rebuilds the left list.
 * Tapping the background closes the popup.
 */
package com.renlalix.app.widget;

import android.content.Context;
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
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.rent.SubAdapter1;
import com.renlalix.app.hoist.ui.home.secondhand.LisenceAdapter;
import com.renlalix.app.sql.CitySql;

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

/**
 * Serves as the item listener for the left category list and as the click listener for the reset
 * button, the confirm button and the background layout.
 */
public class PopMenu4 implements AdapterView.OnItemClickListener , View.OnClickListener{
	private LinearLayout linear;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private PopAdapter myAdapter;
	public CitySql citySql;
	public TextView chongzhi,queding;
	public TextView textView,leixing;
	public TextView tons, brand;
	public TextView plate;
	public TextView year,paifang_txt,price_txt;
	

	/**
	 * Holds five labels whose order fixes the category meaning of each position handled in
	 * onItemClick: 0 tonnage, 1 plate, 2 age, 3 emission, 4 price.
	 */
	public List<String> itemList;
	private LisenceAdapter lisenceAdapter;
	private Context context;
	private SubAdapter1 subAdapter;
	/**
	 * These lists are static, so every instance shares them; subList is replaced in each
	 * constructor, and list_tons and list_brand are replaced by each successful response.
	 */
	public static List<Map<String, String>> list_brand,list_tons,list_type,list_plate,subList;

	/**
	 * age holds the ids and ages the labels, paired by index; the fill loop runs over age.length,
	 * so ages must be at least as long.
	 */
	private String[] age = { "1", "2", "3", "4", "5", "6", "7", "10" };
	private String[] ages = { "1年", "2年", "3年", "4年", "5年", "6年","7年", "10年以上" };
	private String[] paifang = {"国一","国二","国三","国四"};
	private String[] paifangs = {"国一","国二","国三","国四"};
	
	/**
	 * price and prices are paired by index like the age arrays, for example id "50-80" with label
	 * "50-80万".
	 */
	private String[] price = { "0-10", "30-40", "40-50", "50-80", "80"};
	private String[] prices = { "0-10万", "30-40万", "40-50万", "50-80万", "80万以上"};
	
	protected OnClickListener listener; 
	protected JSONArray jsonArray ; 
	public static String cityName;
	
	/**
	 * The filter TextViews are stored before initList runs, because initList reads their current
	 * text to build the row labels.
	 */
	public PopMenu4(Context context, TextView textView, TextView leixing, 
			TextView brand, TextView tons, TextView plate, TextView year,TextView paifang_txt,TextView price_txt) {

		this.context = context;
		this.textView = textView;
		this.leixing = leixing;
		this.brand = brand;
		this.year = year;
		this.tons = tons;
		this.plate = plate;
		this.paifang_txt = paifang_txt;
		this.price_txt = price_txt;
		getJson();
		myAdapter = new PopAdapter();
		
		initList();
		
		// subList is shared across instances, so each new menu starts it empty.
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
		chongzhi = (TextView) view.findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		queding = (TextView) view.findViewById(R.id.queding);
		queding.setOnClickListener(this);
		
		province.setAdapter(new PopAdapter());
		province.setOnItemClickListener(this);
		// The popup is sized to fill its parent, so the background layout covers the screen and
		// catches taps that dismiss it.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public PopListView province;
	public PopListView city;

	/**
	 * Adds a suffix to each label only when its TextView is non-empty; for example tons "5" gives
	 * "吨位(5吨)" and an empty price gives plain "价格".
	 */
	public void initList(){
		String text1 = "吨位";
		if (!this.tons.getText().equals("")) {
			text1 = "吨位" + "(" + this.tons.getText() + "吨)";
		}
		
		String text2 = "车牌";
		if (!this.plate.getText().equals("")) {
			text2 = "车牌" + "(" + this.plate.getText() + ")";
		}
		
		String text3 = "车龄";
		if (!this.year.getText().equals("")) {
			text3 = "车龄" + "(" + this.year.getText() + "年)";
		}
		
		String text4 = "排放";
		if (!this.paifang_txt.getText().equals("")) {
			text4 = "排放" + "(" + this.paifang_txt.getText() + ")";
		}
		
		String text5 = "价格";
		if (!this.price_txt.getText().equals("")) {
			text5 = "价格" + "(" + this.price_txt.getText() + "万)";
		}
		
		itemList = new ArrayList<String>();
		itemList.add(text1);
		itemList.add(text2);
		itemList.add(text3);
		itemList.add(text4);
		itemList.add(text5);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The tapped row is kept so that the value listeners below can relabel it directly.
		final TextView tv = (TextView) view;
		city.setVisibility(View.VISIBLE);
		// Each category's value list starts with "不限" and an empty id at index 0, so choosing it
		// clears that filter's TextView.
		subList.clear();
		Map<String, String> map0 = new HashMap<String, String>();
		map0.put("name", "不限");
		map0.put("id", "");
		subList.add(map0);
		// getTons is asynchronous. The position-0 branch below reads the list_tons left by an
		// earlier response, so on the first click it may be null (only "不限") or out of date.
		getTons();
		
		if (position == 0) {

			// With no response yet, the value list holds only "不限", bound to the tonnage
			// listener below.
			if (list_tons != null)
			
			for (int i = 0; i < list_tons.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",list_tons.get(i).get("id").toString());
				map.put("name", list_tons.get(i).get("name").toString());
				subList.add(map);
			}
			
			subAdapter = new SubAdapter1(context, subList, position);
			myAdapter.setSelectedPosition(position);
			myAdapter.notifyDataSetInvalidated();
			city.setAdapter(subAdapter);

			// Here position is an index into subList, counting the "不限" entry at index 0; the
			// first tonnage from list_tons therefore sits at index 1.
			city.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					tons.setText(subList.get(position).get("id").toString());
					tv.setText("吨位" + "(" + subList.get(position)
							.get("name").toString() + ")");
					initList();
					subAdapter.notifyDataSetChanged();
				}
				
			});
		}

		// The plate adapter receives the row and the plate TextView itself, and no item listener
		// is set in this branch.
		if (position == 1) {
			lisenceAdapter = new LisenceAdapter(context, subList, position, tv, plate);
			city.setAdapter(lisenceAdapter);
		}
		
		// Adds 8 ages after "不限", giving 9 entries; choosing index 8 sets year to "10" and the row
		// to "车龄(10年以上)".
		if (position == 2){
			for (int i = 0; i < age.length; i++) {
				Map<String, String> map3 = new HashMap<String, String>();
				map3.put("id", age[i]);
				map3.put("name", ages[i]);
				subList.add(map3);
			}
			subAdapter = new SubAdapter1(context, subList, position);
			myAdapter.setSelectedPosition(position);
			myAdapter.notifyDataSetInvalidated();
			city.setAdapter(subAdapter);
			city.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					year.setText(subList.get(position).get("id").toString());
					tv.setText("车龄" + "(" + subList.get(position).get("name").toString() + ")");
					initList();
					subAdapter.notifyDataSetChanged();
				}
				
			});
		}
		
		// Emission ids and labels are identical strings, so the stored value is the displayed
		// text, for example "国三".
		if (position == 3){
			for (int i = 0; i < paifang.length; i++) {
				Map<String, String> map3 = new HashMap<String, String>();
				map3.put("id", paifang[i]);
				map3.put("name", paifangs[i]);
				subList.add(map3);
			}
			subAdapter = new SubAdapter1(context, subList, position);
			
			myAdapter.setSelectedPosition(position);
			myAdapter.notifyDataSetInvalidated();
			city.setAdapter(subAdapter);
			city.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					paifang_txt.setText(subList.get(position).get("id").toString());
					tv.setText("排放" + "(" + subList.get(position).get("name").toString() + ")");
					initList();
					subAdapter.notifyDataSetChanged();
				}
				
			});
		}
		
		// Choosing index 5 stores "80" in price_txt; initList then shows the row as "价格(80万)".
		if (position == 4) {
			for (int i = 0; i < price.length; i++) {
				Map<String, String> map4 = new HashMap<String, String>();
				map4.put("id", price[i]);
				map4.put("name", prices[i]);
				subList.add(map4);
			}
			subAdapter = new SubAdapter1(context, subList, position);
			myAdapter.setSelectedPosition(position);
			myAdapter.notifyDataSetInvalidated();
			city.setAdapter(subAdapter);
			city.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					price_txt.setText(subList.get(position).get("id").toString());
					tv.setText("价格" + "(" + subList.get(position).get("name").toString() + ")");
					initList();
					subAdapter.notifyDataSetChanged();
				}
				
			});
		}
	}

	public interface OnClickListener {
		void onClick(View v);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Offsets the popup 135 pixels left of the anchor and down by the popmenu_yoff dimension;
	 * update() applies the focus and outside-touch flags to the popup that is already showing.
	 */
	public void showAsDropDown(View v) {
		popupWindow.showAsDropDown(v, -135, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff)); //设置layout在PopupWindow中显示的位置
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Reads the outer itemList on every call, so after initList replaces the list, the next
	 * getView shows the new labels.
	 */
	private final class PopAdapter extends BaseAdapter {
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
			// Reuses a recycled row through the ViewHolder stored in its tag, so findViewById runs
			// only when a row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pomenu_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView)convertView.findViewById(R.id.pop_text);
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
	
	
	/**
	 * Expects a UTF-8 asset containing an object whose "tonsList" field is a JSON array string; on
	 * any exception jsonArray keeps its previous value, which is null the first time.
	 */
	public void getJson(){
	    try {
	    	InputStreamReader reader = new InputStreamReader(context.getAssets().open("json_tons.json"),"UTF-8");
	        BufferedReader bufReader = new BufferedReader(reader);
	        StringBuilder builder = new StringBuilder();
	        String line = null;
	        while((line = bufReader.readLine()) != null){
	        	builder.append(line);
	        }
	        bufReader.close();
	        reader.close();
	        String json_tons = (new JSONObject(builder.toString())).getString("tonsList");
			jsonArray = new JSONArray(json_tons);
	    } catch (Exception e) {
	    }
	}

	@Override
	public void onClick(View v) {
		
		// Reset hides the value list, empties all five filter TextViews and then rebuilds the
		// labels, so every row returns to its bare title.
		if (v.getId() == R.id.chongzhi) {
			city.setVisibility(View.GONE);
			itemList.clear();
			tons.setText("");
			plate.setText("");
			year.setText("");
			paifang_txt.setText("");
			price_txt.setText("");
			initList();
			myAdapter.notifyDataSetChanged();
			// A fresh adapter is set on the left list so that its rows are redrawn from the
			// rebuilt itemList.
			myAdapter = new PopAdapter();
			province.setAdapter(myAdapter);
			
		} else if (v.getId() == R.id.popmenu_listcity_linear) {
			dismiss();
		}
	}
	
	/**
	 * Requests tonnages with two empty arguments and returns at once; list_tons is filled later in
	 * onSuccess.
	 */
	public void getTons(){
		HoistApi.getTons("", "", new AsyncHttpResponseHandler() {

			private String list1;
			private String attributes1;
			private String tonsName;
			private String id1;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					
					// list_tons is replaced before parsing, so after any successful response it is
					// non-null, and it stays empty when "success" is not "true".
					list_tons = new ArrayList<Map<String, String>>();
					JSONObject json1 = new JSONObject(
							new String(responseBody));
					if (json1.getString("success").equals("true")) {
						attributes1 = json1.getString("obj");
						JSONArray array = new JSONArray(attributes1);
							for (int j = 0; j < array.length(); j++) {
								JSONObject json_attr = array
										.getJSONObject(j);
								// Each entry's "tonsName" becomes the shown name and its "tons"
								// field becomes the id written into the tons TextView.
								tonsName = json_attr.getString("tonsName");
								id1 = json_attr.getString("tons");
								
								Map<String, String> map = new HashMap<String, String>();
								map.put("name", tonsName);
								map.put("id", id1);
								
								list_tons.add(map);
								
							}
						
						
					} else {
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On failure list_tons keeps whatever an earlier response left, which may still be
			// null.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}
	
	/**
	 * leixing must hold an integer string, or Integer.valueOf throws; the request is sent only
	 * when that value is above zero.
	 */
	public void getBrand(){
		
		if (Integer.valueOf(leixing.getText().toString()) > 0) {
			

			// Re-formatting the parsed integer normalises the type text, so "07" is sent as "7".
			HoistApi.getBrandType("p", String.valueOf(Integer.valueOf(leixing.getText().toString())), new AsyncHttpResponseHandler() {

				private String list;
				private String attributes;
				private String brandName;
				private String id;

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						
						list_brand = new ArrayList<Map<String, String>>();
						JSONObject json1 = new JSONObject(
								new String(responseBody));
						if (json1.getString("success").equals("true")) {
							// Brands arrive nested as attributes.list, whereas tonnages use a
							// top-level "obj" array.
							attributes = json1.getString("attributes");
							JSONObject json = new JSONObject(attributes);
							list = json.getString("list");
							JSONArray array = new JSONArray(list);
								for (int j = 0; j < array.length(); j++) {
									JSONObject json_attr = array
											.getJSONObject(j);
									brandName = json_attr.getString("brandName");
									id = json_attr.getString("id");
									
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", brandName);
									map.put("id", id);
									
									list_brand.add(map);
									
								}
							
							
						} else {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

				}

			});
		}
		
	}
	
	
	

}
