/*
 * Presents page 1 of forum notices of type "3" in a ListView inside this LinearLayout, and opens
 * the detail screen for a tapped row. Construction inflates the layout, then requests data when
 * online, or binds the JSON cached in the "forumNoticeList4" preferences file when offline. A
 * successful reply is saved to that cache before bandJson parses it, and a failed request binds
 * the cache. bandJson creates title/subjectId rows, installs the adapter and then sets the list
 * height to its full content.
 */
package com.renlalix.app.hoist.ui.forum.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.ForumNoticeAdapter2;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.NoticeList;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.util.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumNoticeList4 extends LinearLayout implements AdapterView.OnItemClickListener{

    /**
     * Holds one title/subjectId map per notice; onItemClick uses the row position as an index
     * here, so it must match the adapter's list.
     */
    private List<Map<String,String>> list = new ArrayList<Map<String, String>>();
    private ListView listView;
    //缓存
    private SharedPreferences preferences,cachePreferences;
    private SharedPreferences.Editor editor;
    private String cachedJson;
    //上下文
    private Context context;

    //json数据
    private String attr,picpath,msg,objstr;
    private String  createTime,pic,notice,title,subjectId;

    /**
     * Delegates with defStyle 0, so all setup, including the data load, lives in the
     * three-argument constructor.
     */
    public ForumNoticeList4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    public ForumNoticeList4(Context context) {
        this(context, null);
        this.context=context;
    }

    public ForumNoticeList4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        //初始化UI
        View view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dc_fragment_listview, this, true);
        TextView textView= (TextView) view.findViewById(R.id.notice_view1);
        textView.setVisibility(GONE);
        listView= (ListView)view.findViewById(R.id.notice_listview);
        listView.setVisibility(VISIBLE);
        listView.setOnItemClickListener(this);
        //有网络时请求数据，否则读取缓存
        if (Network.isNetworkConnected(context)) {
            sendRequest();
        } else {
            // With no cached reply yet, the empty default string fails to parse in bandJson and
            // the list remains empty.
            cachePreferences = context.getSharedPreferences("forumNoticeList4", Context.MODE_PRIVATE);
            cachedJson = cachePreferences.getString("json", "");
            bandJson(cachedJson);
        }
    }

    protected void sendRequest(){
        NoticeList.param obj = new NoticeList.param();
        obj.type = "3";
        obj.pageNo=1;
        HoistApi.getNotice(obj, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is cached before it is parsed, so the cache keeps the last reply
                // received even if its success flag is not true.
                preferences = context.getSharedPreferences("forumNoticeList4", Context.MODE_PRIVATE);
                editor = preferences.edit();
                editor.putString("json", new String(responseBody));
                editor.commit();
                bandJson(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure, such as no connection or an error status, binds the last cached
                // reply instead.
                cachePreferences = context.getSharedPreferences("forumNoticeList4", Context.MODE_PRIVATE);
                cachedJson = cachePreferences.getString("json", "");
                bandJson(cachedJson);
            }

        });
    }

    private  void bandJson(String jsonString){
        try {
            JSONObject jsonObject=new JSONObject(jsonString);

            // getString coerces values, so a boolean true and the string "true" both pass; any
            // other value leaves the rows as they are.
            if (jsonObject.getString("success").equals("true")){
                attr= jsonObject.getString("attributes");
                // attributes and obj are read as text and parsed again; a missing key throws and
                // stops the whole bind.
                JSONObject object=new JSONObject(attr);
                picpath=object.getString("picpath");

                msg=jsonObject.getString("msg");
                objstr=jsonObject.getString("obj");

                list=new ArrayList<Map<String, String>>();
                list.clear();
                JSONArray array=new JSONArray(objstr);
                for (int i=0;i<array.length();i++){
                    JSONObject temp=array.getJSONObject(i);
                    createTime=temp.getString("createTime");
                    pic=temp.getString("pic");
                    notice=temp.getString("notice");
                    title=temp.getString("title");
                    subjectId=temp.getString("subjectId");
                    // Only title and subjectId go into each row; the other values read above are
                    // simply stored.
                    Map<String,String> map=new HashMap<String, String>();
                    map.put("title",title);
                    map.put("subjectId",subjectId);
                    list.add(map);
                }
                // The adapter is installed first because the height calculation takes its rows
                // from the adapter.
                listView.setAdapter(new ForumNoticeAdapter2(context,list));
                setListViewHeightBasedOnChildren();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(context.getApplicationContext(), ForumDetailActivity.class);
        // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("subjectId",list.get(position).get("subjectId"));
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * 动态修改ListView高度
     */
    public void setListViewHeightBasedOnChildren(){
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
            // Each item is measured on a freshly built row view; measure(0, 0) is an UNSPECIFIED
            // spec, so the row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: five rows of 80 px with a 2 px divider give
        // 400 + 2 × 4 = 408 px.
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
