/*
 * Shows a two-pane region picker: the left list holds the maps that citySql.query("1") returns,
 * and tapping one loads that region's children through query_city and hands them to a new
 * SelectAdapter in the right list, together with the parent's name, id and the area_hint view. The
 * confirm view closes the screen only once area_hint shows text. The region lists are static, so
 * every instance of this class shares them. The static clearPlace blanks the stored place without
 * needing an instance, and the activity finishes itself whenever it is paused or stopped.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.widget.PopListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private LayoutInflater inflater;
	private PopListView province;
    public PopListView city;
    private PopupWindow popupWindow;
    private PopAdapter myAdapter;
    private SelectAdapter selectAdapter;
    public TextView certain;
    /**
     * Each map here must carry "regionName" and "regionId", because getView and onItemClick call
     * toString on those values and throw NullPointerException if a key is absent.
     */
    public static List<Map<String, String>> itemList;
	public static List<Map<String, String>> areaList;
	public static List<Map<String, String>> cityList;
	/**
	 * Its text decides whether confirm may close the screen, and it is handed to each
	 * SelectAdapter.
	 */
	public TextView area_hint;
	public static String cityName;
	protected AdapterView.OnItemClickListener listener;
	public CitySql citySql;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city);	
        inflater = LayoutInflater.from(getApplicationContext());
        citySql = new CitySql(getApplicationContext());
        myAdapter = new PopAdapter();
	    // This only records position 0; myAdapter is never attached to a list, so nothing reads
	    // itemList at this point even though it is still unset.
	    selectDefult();
		itemList=new ArrayList<Map<String,String>>();
		itemList.clear();
		itemList=citySql.query("1");
		cityList=new ArrayList<Map<String,String>>();
		cityList.clear();
		areaList=new ArrayList<Map<String,String>>();
		areaList.clear();
		province=(PopListView) findViewById(R.id.provin_list1);
		city=(PopListView) findViewById(R.id.city_list1);
		certain=(TextView) findViewById(R.id.chongzhi1);
	    area_hint=(TextView) findViewById(R.id.area_hint);
	    certain.setOnClickListener(this);

	    // The province list gets its own PopAdapter over the same static itemList, and taps on it
	    // reach onItemClick below.
	    province.setAdapter(new PopAdapter());
	    province.setOnItemClickListener(this);

	    popupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}	
		/**
		 * Feeds the left list one row per itemList map, showing its "regionName". selectedPosition
		 * starts at -1, meaning no row.
		 */
		private final class PopAdapter extends BaseAdapter{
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
				final ViewHolder holder;
				// A recycled row reuses the TextView cached in its tag; a new row inflates
				// select_city_item and caches its city_text view.
				if(convertView == null){
					convertView =inflater.inflate(R.layout.select_city_item, null);
					holder = new ViewHolder();
					convertView.setTag(holder);									
					holder.groupItem = (TextView) convertView.findViewById(R.id.city_text);		
				}else{
				holder = ((ViewHolder)convertView.getTag());
				}
				holder.groupItem.setText(itemList.get(position).get("regionName").toString());
				return convertView;
			}
			public void setSelectedPosition(int selectedPosition) {
				this.selectedPosition = selectedPosition;
			}		
			private final class ViewHolder{
				TextView groupItem;
			}		
		}

		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
			case R.id.chongzhi1:
				// While area_hint is empty the screen stays open and a toast asks the user to
				// choose a province, city and district.
				if (area_hint.getText().equals("")) {
					AppContext.showToast("请选择省市区");
				}else {
					finish();
				}

				break;

			default:
				break;
			}
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clear empties the list object the previous SelectAdapter was given, and only
			// then is the field pointed at the fresh query for the tapped region's regionId.
			cityList.clear();
			cityList=citySql.query_city(itemList.get(position).get("regionId").toString());
			// A new adapter is built on every tap, so the right list always holds the children of
			// the latest tapped region.
			selectAdapter = new SelectAdapter(getApplicationContext(),cityList,position,itemList.get(position).get("regionName").toString(),itemList.get(position).get("regionId").toString(),area_hint);
            myAdapter.setSelectedPosition(position);
            myAdapter.notifyDataSetInvalidated();
            city.setAdapter(selectAdapter);
			// The right list's item listener is empty, so a row selection does nothing at this
			// level.
			city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						
				}
			});
			
		}

		
        //对外提供设置监听的方法
        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
                this.listener = listener;
        }
                 
        /**
         * Empties the picked place. The picker writes it to "city", "city1" and "city2" at once
         * and each form reads one of them, so a form clears all three, or the next form would
         * start with this one's place.
         */
        public static void clearPlace(Context context) {
                for (String file : new String[] { "city", "city1", "city2" }) {
                        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
                        for (String key : new String[] { "area", "province", "city", "parentName", "grandName", "regionName" }) {
                                // Keys are set to "" rather than removed, so a later getString
                                // returns "" and not the reader's default.
                                editor.putString(key, "");
                        }
                        // commit writes synchronously, so each file is cleared before the loop
                        // moves on and before this method returns.
                        editor.commit();
                }
        }

        /**
         * Marks row 0 as selected on myAdapter and asks its observers to redraw.
         */
        private void selectDefult() {
                myAdapter.setSelectedPosition(0);
			    myAdapter.notifyDataSetInvalidated();
        }

		@Override
		public void initView() {
			
		}

		@Override
		public void initData() {
			
		}

		@Override
		protected String getActionBarTitle1() {
			
			// This title reads "City selection".
			return "城市选择";
		}
		
		@Override
		protected boolean hasBackButton() {
			return true;
		}
		
		@Override
		protected void onPause() {
			// Any move to another screen or to the background closes the picker, so it never
			// resumes with old lists.
			finish();
			super.onPause();
		}
		
		@Override
		protected void onStop() {
			finish();
			super.onStop();
		}
}
