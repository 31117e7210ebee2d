/*
 * Shows the same two-pane region picker as SelectCity, but each tap on a left-side region builds a
 * SelectAdapter1 that also receives the yixuanze view and the shared selectSql. On creation it
 * calls selectSql.delet1 before any list is filled. The confirm view closes the screen without
 * checking anything, and unlike SelectCity it does not finish itself when paused or stopped. The
 * static lists belong to this class alone and are separate from SelectCity's.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.sql.SelectSql;
import com.renlalix.app.widget.PopListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCity1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private LayoutInflater inflater;
	private PopListView province;
    public PopListView city;
    private PopupWindow popupWindow;
    private PopAdapter myAdapter;
    private SelectAdapter1 selectAdapter;
    public TextView certain;
    /**
     * Replaced in onCreate by the query result; each map needs "regionName" and "regionId", or
     * toString throws NullPointerException in getView and onItemClick.
     */
    public static List<Map<String, String>> itemList;
	public static List<Map<String, String>> areaList;
	public static List<Map<String, String>> cityList;
	public TextView yixuanze;
	public static String cityName;
	protected AdapterView.OnItemClickListener listener;
	public CitySql citySql;
	/**
	 * One instance is created per activity and is passed to every SelectAdapter1, so all of them
	 * work on the same store.
	 */
	public SelectSql selectSql;
	protected String item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city1);	
        inflater = LayoutInflater.from(getApplicationContext());
        citySql = new CitySql(getApplicationContext());
        selectSql=new SelectSql(getApplicationContext());
        // This runs once per creation, before any adapter receives selectSql.
        selectSql.delet1();
        myAdapter = new PopAdapter();
	    // Only position 0 is recorded; myAdapter is never attached to a list, so the still-unset
	    // itemList is not read here.
	    selectDefult();
		itemList=new ArrayList<Map<String,String>>();
		itemList.clear();
		itemList=citySql.query("1");
		cityList=new ArrayList<Map<String,String>>();
		cityList.clear();
		province=(PopListView) findViewById(R.id.provin_list2);
		city=(PopListView) findViewById(R.id.city_list2);
		certain=(TextView) findViewById(R.id.chongzhi2);
		certain.setOnClickListener(this);
		yixuanze=(TextView) findViewById(R.id.yixuanze);

	    // The province list gets its own PopAdapter over the static itemList, and its taps reach
	    // onItemClick.
	    province.setAdapter(new PopAdapter());
	    province.setOnItemClickListener(this);
	    
	    popupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}	
		/**
		 * Adapts the static itemList for the left list, one row per map labelled with
		 * "regionName"; selectedPosition starts at -1, meaning no row.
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
				// A recycled row reuses its cached TextView; a new row inflates select_city_item
				// and stores a holder in its tag.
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
			case R.id.chongzhi2:				
					// Closes the screen straight away, whether or not anything was chosen.
					finish();			
				break;

			default:
				break;
			}
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The old list, still held by the previous SelectAdapter1, is emptied before the field
			// is pointed at the children of the tapped region's regionId.
			cityList.clear();
			cityList=citySql.query_city(itemList.get(position).get("regionId").toString());
			// A new adapter is built for every tap, so the right list always shows the latest
			// tapped region's children.
			selectAdapter = new SelectAdapter1(getApplicationContext(),cityList,position,yixuanze,itemList.get(position).get("regionName").toString(),itemList.get(position).get("regionId").toString(),selectSql);
            myAdapter.setSelectedPosition(position);
            myAdapter.notifyDataSetInvalidated();
            city.setAdapter(selectAdapter);
			// The listener is empty, so selecting a row in the right list does nothing here.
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
         * Marks row 0 on myAdapter and notifies its observers.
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
}
