/*
 * Lists the current user's lease entries and lets them filter by equipment type. init reads the
 * user id from the "userInfo" preferences and builds the type menu from the parallel ids and names
 * arrays. getData requests the entries for theId and the chosen ptype, then rebuilds the shared
 * list of row maps that the adapter displays. Choosing a menu entry sets ptype and calls getData
 * again, and after each successful load the ListView's height is set from its measured rows.
 */
package com.renlalix.app.hoist.ui.my;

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
import com.renlalix.app.hoist.ui.my.adapter.MyLeaseAdapter;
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

public class MyLease extends BaseActivity {

    protected ListView listView;
    protected PopMenu1 pop_menu;
    private PopfromBottom pop;
    private MyLeaseAdapter adapter;
    protected TextView type;
    protected LinearLayout btn;
    private List<Map<String, String>> list_type;
    private SharedPreferences sharedPreferences;
    private String theId = "";
    /**
     * Type filter sent with the request; its empty initial value is the same id as the 全部类型 menu
     * entry.
     */
    private String ptype = "";
    /**
     * ids and names are parallel: index i of each forms one menu entry, e.g. index 2 gives id "2"
     * with 履带吊.
     */
    String[] ids = {"", "1", "2", "3", "4", "5"};
    String[] names = {"全部类型", "汽车吊", "履带吊", "随车吊", "塔吊", "全地面"};
    /**
     * Row data handed to the adapter in init; getData clears and refills this same instance
     * instead of replacing it.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sell);

        AppContext.mobclickAgent();
        init();
        getData();
    }

    protected void init() {
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");
        pop_menu = new PopMenu1(getApplicationContext());
        pop = new PopfromBottom(getApplicationContext(), "请选择状态");
        list_type = new ArrayList<Map<String, String>>();
        adapter = new MyLeaseAdapter(getApplicationContext(), list, listView, pop);
        for (int i = 0; i < ids.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", ids[i]);
            map.put("name", names[i]);
            list_type.add(map);
        }
        listView = (ListView) findViewById(R.id.mysell_listview);
        type = (TextView) findViewById(R.id.mysell_type);
        type.setOnClickListener(this);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "我的出租";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mysell_type:
                // The menu list and its listener are set again on every tap, and the listener
                // reads the picked entry from pop_menu.itemList.
                pop_menu.addList(list_type);
                pop_menu.showAsDropDown(v);
                pop_menu.setOnItemClickListener(new PopMenu1.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Picking an entry relabels the type view and reloads; e.g. index 4 sets
                        // ptype "4" and shows 塔吊.
                        ptype = pop_menu.itemList.get(index).get("id").toString();
                        type.setText(pop_menu.itemList.get(index).get("name").toString());
                        getData();

                    }
                });
                break;
        }
    }

    protected void getData() {
        HoistApi.MyLeaseList(theId, ptype, new AsyncHttpResponseHandler() {
            // These handler fields shadow the activity's type and list, which is why the outer
            // list is reached as MyLease.this.list.
            private String type;
            private String id;
            private String brandId;
            private String status;
            private String attributes;
            private String list;
            private String disturb;
            private String tonsName;

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // The old rows are cleared and the adapter notified before parsing, so an
                    // unsuccessful reply or a JSONException leaves the list empty.
                    MyLease.this.list.clear();
                    adapter.notifyDataSetChanged();
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    if (jsonObject.getString("success").equals("true")) {
                        attributes = jsonObject.getString("attributes");
                        list = new JSONObject(attributes).getString("list");
                        JSONArray jsonArray = new JSONArray(list);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json_attr = jsonArray.getJSONObject(j);
                            // getString throws on a missing key. The rows parsed before it stay in
                            // the list, but setAdapter and the height update are skipped.
                            disturb = json_attr.getString("disturb");
                            status = json_attr.getString("status");
                            id = json_attr.getString("id");
                            // The server's brand field is stored under the key brandId, and ptype
                            // under type.
                            brandId = json_attr.getString("brand");
                            type = json_attr.getString("ptype");
                            tonsName = json_attr.getString("tonsName");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("status", status);
                            map.put("disturb", disturb);
                            map.put("id", id);
                            map.put("brandId", brandId);
                            map.put("type", type);
                            map.put("tonsName", tonsName);
                            MyLease.this.list.add(map);
                        }
                        // The height has to be computed after the adapter is set, because
                        // setListViewHeightBasedOnChildren measures through listView.getAdapter().
                        listView.setAdapter(adapter);
                        setListViewHeightBasedOnChildren();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 动态填充ListView高度
     */
    public void setListViewHeightBasedOnChildren() {
        // Returns without change when no adapter is set yet.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height;
            // every row is inflated afresh on each call.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 4 rows of 100 px and a 2 px divider give 400 + 2*3 = 406, then 406*3/2 = 609.
        // With zero rows the sum is minus one divider height before scaling.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height=params.height*3/2;
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name for the analytics calls; onPause ends the same name.
        MobclickAgent.onPageStart("myLease");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myLease");
        MobclickAgent.onPause(this);
    }
}
