/*
 * Shows the signed-in user's equipment entries in a ListView, optionally filtered by one of five
 * hard-coded type ids chosen from a drop-down. getData sends the user id and the selected type to
 * HoistApi.MySellList, rebuilds the shared list of string maps from the JSON reply, sets
 * MySellAdapter on the ListView and then stretches the ListView's height to fit every row. The
 * list is fetched in onCreate, again on every onResume, and whenever a new type is picked. init
 * must run before getData, because init loads the user id and creates the adapter and menus.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.adapter.MySellAdapter;
import com.renlalix.app.widget.PopMenu1;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySell extends BaseActivity {

    protected ListView listView;
    protected LinearLayout btn;
    protected TextView type;   
    protected PopMenu1 pop_menu;
    private MySellAdapter adapter;
    private PopfromBottom pop;
    private SharedPreferences sharedPreferences;
    private String theId ="";
    /**
     * Stays empty until a type is picked from the drop-down, so the first requests go out with an
     * empty type.
     */
    private String ptype = "";
    
    /**
     * ids and names are parallel arrays: the id at index i is the value sent to the server for the
     * label at the same index in names.
     */
    String[] ids = { "1", "2", "3", "4", "5"};
    String[] names = { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面"};
    
    /**
     * getData clears and refills this same list instance rather than replacing it, and the adapter
     * is built with this instance.
     */
    private List<Map<String,String>> list = new ArrayList<Map<String,String>>();   
    /**
     * Holds the rows for the type drop-down, each a map with "id" and "name", built in init from
     * the two arrays.
     */
    private List<Map<String,String>> list_type;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sell);
        AppContext.mobclickAgent();
        init();
        getData();
    }
       
    @Override
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("mySell");
        MobclickAgent.onResume(this);
        adapter.clearList();
    	// Each time the activity comes to the foreground, the list is refetched with the stored
    	// user id and the current type filter.
    	getData();
        adapter.notifyDataSetChanged();
    }
    
	@Override
    protected boolean hasBackButton() {
        return true;
    }
	
	@Override
    protected String getActionBarTitle1() {
        return "我的设备";
    }

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		
	}
    protected void init() {
    	// A missing "id" leaves the user id empty; it is read once here and reused by every
    	// getData call.
    	sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
    	
    	pop_menu = new PopMenu1(getApplicationContext());
    	pop = new PopfromBottom(getApplicationContext(), "请选择状态");
    	
    	list_type = new ArrayList<Map<String, String>>();
    	
        adapter = new MySellAdapter(getApplicationContext(), list, listView, pop);
        
    	// Builds one map per index, so the five ids give five drop-down rows; names must be at
    	// least as long as ids, or the loop throws.
    	for (int i = 0; i < ids.length; i++) {
			Map<String,String> map = new HashMap<String,String>();   
			map.put("id",  ids[i]);
			map.put("name",  names[i]);   
			list_type.add(map);
		}
    	
        listView = (ListView) findViewById(R.id.mysell_listview);
        type = (TextView) findViewById(R.id.mysell_type);
        type.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mysell_type:
            	pop_menu.addList(list_type);              
                pop_menu.showAsDropDown(v);
                pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    	// Reads the chosen row back from the menu's own itemList, stores its id as
                    	// the new filter, shows its name and refetches. For example, if the menu
                    	// lists list_type in order, picking index 1 sends type "2" and shows
                    	// "履带吊".
                    	ptype = pop_menu.itemList.get(position).get("id").toString();   
                        type.setText(pop_menu.itemList.get(position).get("name").toString());

                        getData();
                    }
                });

                break;
        }
    }

    protected void getData() {      
    	// Field values live in the callback, not per row; the optional ones are reset to empty for
    	// each item, so a key missing from one item does not keep the previous item's value.
    	HoistApi.MySellList(theId, ptype, new AsyncHttpResponseHandler() {
    	private String attributes = "";
	    private String list = "";
	    private String info = "";
	    private String licensePlate = "";
	    private String disturb = "";
	    private String status;
	    private String equiId = "";
	    private String id = "";
	    private String check = "";
	    private String factoryOut = "";
	    private String goods = "";
	    private String brandId = "";
	    private String type = "";
	    private String tonsName = "";

	    
        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
            try {
                // The activity's list is reached through MySell.this because the callback's own
                // String field named list hides it.
                MySell.this.list.clear();
                adapter.notifyDataSetChanged();
                JSONObject jsonObject = new JSONObject(new String(arg2));
                // If "success" is anything other than "true", the list stays cleared. A
                // JSONException logs the stack trace and stops the loop, keeping the rows already
                // added, and onFailure does nothing.
                if (jsonObject.getString("success").equals("true")) {
                    attributes = jsonObject.getString("attributes");
                    JSONObject json_attributes = new JSONObject(attributes);
                    list = json_attributes.getString("list");
                    JSONArray jsonArray = new JSONArray(list);
                    for (int i = 0; i < jsonArray.length(); i++) {   
                        JSONObject json_attr = jsonArray.getJSONObject(i);
                        disturb = status = check = factoryOut = goods = "";
                        licensePlate = brandId = type = tonsName = "";
                        if (!json_attr.isNull("disturb")) {
                        	disturb = json_attr.getString("disturb");
                        }
                        if (!json_attr.isNull("status")) {
                            status = json_attr.getString("status");
                        }                        
                    	// equiId, id and info are required: if any of them is missing, getString
                    	// throws JSONException, and that item and every later item are skipped.
                    	equiId = json_attr.getString("equiId");
                        id = json_attr.getString("id");
                        info = json_attr.getString("info");
                        // The info value is a nested JSON object, parsed a second time to read the
                        // equipment details.
                        JSONObject json_info = new JSONObject(info);
                        if (!json_info.isNull("check")) {
                        	check = json_info.getString("check");
                        }
                        if (!json_info.isNull("factoryOut")) {
                        	factoryOut = json_info.getString("factoryOut");
                        }
                        if (!json_info.isNull("goods")) {
                        	goods = json_info.getString("goods");
                        }
                        if (!json_info.isNull("licensePlate")) {
                        	licensePlate = json_info.getString("licensePlate");
                        }
                        // An empty or missing plate is shown as "无牌照".
                        if (licensePlate.equals("")) {
                        	licensePlate = "无牌照";
                        }
                        if (!json_info.isNull("brandId")) {
                        	brandId = json_info.getString("brandId");
                        }
                        if (!json_info.isNull("ptype")) {
                        	// The server field "ptype" is stored under the key "type" in the row
                        	// map.
                        	type = json_info.getString("ptype");
                        }
                        if (!json_info.isNull("tonsName")) {
                        	tonsName = json_info.getString("tonsName");
                        }
                        	
                        Map<String,String> map = new HashMap<String, String>();
                    	map.put("status", status);
                    	map.put("disturb", disturb);
                    	map.put("equiId", equiId);
                    	map.put("id", id);
                        map.put("check", check);
                        map.put("factoryOut", factoryOut);
                        map.put("licensePlate", licensePlate);
                        map.put("brandId", brandId);
                        map.put("type", type);
                        map.put("tonsName", tonsName);
                        MySell.this.list.add(map);
                        
                    }
                    // The adapter is set after the loop and the view is then resized, so the
                    // ListView shows the rebuilt rows at their full combined height.
                    listView.setAdapter(adapter);
                    setListViewHeightBasedOnChildren();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        }
    });


    }
    
    
    /**
     * Computes a fixed height for the ListView from its rows so all of them fit without the list
     * scrolling itself. Each row is built with getView using a null convertView and measured
     * unconstrained with measure(0, 0). For example, three rows of 100 px with a 2 px divider give
     * (300 + 2 × 2) × 2 = 608 px, because the sum is doubled.
     */
    public void setListViewHeightBasedOnChildren() {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        int len = listAdapter.getCount();  
        for (int i = 0; i < len; i++) { 
            // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);
            // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = (totalHeight + listView.getDividerHeight()  
                * (listAdapter.getCount() - 1))*2;  
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }
    
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("mySell");
        MobclickAgent.onPause(this);
	}
    


}
