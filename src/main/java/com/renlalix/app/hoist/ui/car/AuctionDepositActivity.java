/*
 * Lists the auction items a user can enrol for, lets them tick items while a deposit total
 * updates, and passes the chosen item ids on to BidIdentify. onCreate builds the views and then
 * requests the list using the stored user id and the "bid" extra. The success handler turns each
 * equipmentList entry into a BidListBean, attaches a ListViewAdapter and stretches the ListView to
 * its full height. The activity and the static adapter share state through static fields: the
 * adapter's isSelected map from row position to tick, the integers list of ticked positions, and
 * the deposit label and submit button that the adapter updates. onClick reads integers against
 * list, so both must refer to the same row positions.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.car.bean.BidList;
import com.renlalix.app.hoist.ui.car.bean.BidListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionDepositActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected ListView listView;
    /**
     * Static so that the static ListViewAdapter can update this label and btn from its checkbox
     * listener; they hold the views of the most recently created instance.
     */
    protected static TextView deposit;
    protected static TextView title;
    protected static Button btn;
     protected static String ids="";
    /**
     * Positions of the ticked rows in ascending order. The checkbox listener rebuilds it from
     * isSelected on every click, and onClick reads it to build ids.
     */
    static List<Integer> integers;
    private SharedPreferences sharedPreferences;
    private  String theId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_deposit);
        // Reset on each visit. Because ids starts as null, appending to it in onClick produces the
        // four characters "null" first, which is why onClick cuts four characters from the front.
        ids = null;
        init();
        sendRequest();
    }
    protected  void init(){
        integers = new ArrayList<Integer>();
        listView = (ListView) findViewById(R.id.auction_deposit_listview);
        listView.setOnItemClickListener(this);
        deposit = (TextView) findViewById(R.id.auction_deposit_deposit);
        title = (TextView) findViewById(R.id.auction_deposit_title);
        title.setText("您正在报名参加《"+getIntent().getStringExtra("title")+"》");
        btn = (Button) findViewById(R.id.auction_deposit_btn);
        btn.setOnClickListener(this);

    }
    /**
     * Filled only by the request's success handler. Row positions in this list are the keys of
     * isSelected and the values stored in integers.
     */
    private List<BidListBean> list = new ArrayList<BidListBean>();

    protected  void sendRequest() {
        // The user id saved under "userInfo"; an empty string is sent when none is stored.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        theId = sharedPreferences.getString("id", "");

        BidList.param obj = new BidList.param();

        obj.userId = theId;
        obj.bid = getIntent().getStringExtra("bid");
        HoistApi.BidEnrollList( obj , new AsyncHttpResponseHandler() {
            private String attributes,sb_equipmentList,sb_factoryOut,sb_id,sb_licensePlate,deposit,sb_number,sb_paifan,sb_ptype,sb_regionName,sb_startPrice,sb_tons,sb_ptypeName,sb_brandName;

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // The body is used only when "success" is the string "true". "attributes" and
                    // "equipmentList" are themselves JSON text and are parsed a second time. When
                    // success is not "true", or when a JSONException is thrown before setAdapter,
                    // no adapter is set.
                    if (jsonObject.getString("success").equals("true")) {
                        attributes = jsonObject.getString("attributes");
                        JSONObject jsonObject2 = new JSONObject(attributes);
                        sb_equipmentList = jsonObject2.getString("equipmentList");
                        JSONArray jsonArray = new JSONArray(sb_equipmentList);
                        // Each array entry becomes one row. Every field is copied as a string, so
                        // deposit stays text until the adapter parses it as an integer.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject3 = jsonArray.getJSONObject(j);
                            sb_factoryOut = jsonObject3.getString("factoryOut"); //	汽车下线时间
                            sb_id = jsonObject3.getString("id");
                            sb_licensePlate = jsonObject3.getString("licensePlate"); //车牌
                            deposit = jsonObject3.getString("deposit");
                            sb_number = jsonObject3.getString("number");//拍品号
                            sb_paifan = jsonObject3.getString("paifan");//派返次数
                            sb_ptype = jsonObject3.getString("ptype");//吊机类型ID
                            sb_regionName = jsonObject3.getString("regionName");//地区名称
                            sb_startPrice = jsonObject3.getString("startPrice");//起拍价
                            sb_tons = jsonObject3.getString("tons");//吨位
                            sb_brandName = jsonObject3.getString("brandName");//品牌名
                            sb_ptypeName = jsonObject3.getString("ptypeName");//吊机类型名
                            BidListBean bean = new BidListBean();
                            bean.setFactoryOut(sb_factoryOut);
                            bean.setBid_id(sb_id);
                            bean.setLicensePlate(sb_licensePlate);
                            bean.setNumber(sb_number);
                            bean.setPaifan(sb_paifan);
                            bean.setPtype(sb_ptype);
                            bean.setRegionName(sb_regionName);
                            bean.setStartPrice(sb_startPrice);
                            bean.setTons(sb_tons);
                            bean.setBrandName(sb_brandName);
                            bean.setPtypeName(sb_ptypeName);
                            bean.setDeposit(deposit);
                            list.add(bean);

                        }
                        // A new adapter rebuilds isSelected with every position unticked, so any
                        // earlier ticks are dropped.
                        listView.setAdapter(new ListViewAdapter(AuctionDepositActivity.this, list));
                        // Must run after setAdapter because it measures each row through the
                        // adapter; without an adapter it returns at once.
                        setListViewHeightBasedOnChildren();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the list empty and shows no message.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }



    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "竞价设备选择";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    /**
     * Draws one BidListBean per row with a checkbox. Ticks are stored by position in the static
     * isSelected map rather than in the views, so a recycled row still shows the tick of the
     * position it is now bound to.
     */
    public static class ListViewAdapter extends BaseAdapter{

        List<BidListBean> list;
        private Context context;
        public ListViewAdapter(Context context, List<BidListBean> list) {
            super();
            this.list = list;
            this.context = context;
            // Each construction replaces the static map, so only the newest adapter's selection is
            // kept.
            isSelected = new HashMap<Integer, Boolean>();
            initDate();
        }

        // 初始化isSelected的数据
        private void initDate() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater in=LayoutInflater.from(context);
            final ViewHolder holder;
            // A row is inflated only when no recycled view is passed in; otherwise its ViewHolder
            // is taken back from the tag.
            if (convertView == null) {
                convertView = in.inflate(R.layout.auction_machine_item, null);
                holder=new ViewHolder();
                holder.num = (TextView) convertView.findViewById(R.id.auction_machine_item_num);
                holder.title = (TextView) convertView.findViewById(R.id.auction_machine_item_title);
                holder.other = (TextView) convertView.findViewById(R.id.auction_machine_item_other);
                holder.price = (TextView) convertView.findViewById(R.id.auction_machine_item_price);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.auction_machine_item_check);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            String num = list.get(position).getNumber();
            // Pads the lot number to three digits: "7" becomes "007" and "42" becomes "042", while
            // "123" or longer is shown as it is.
            if (num.length() == 1){
                holder.num.setText("00"+num);

            }else if(num.length() == 2){
                holder.num.setText("0"+num);
            }else{
                holder.num.setText(num);
            }
            String year=list.get(position).getFactoryOut();
            // The first four characters of factoryOut are shown as the year.
            year = year.substring(0, 4);
            holder.title.setText(list.get(position).getBrandName()+" "+list.get(position).getTons()+"吨"+list.get(position).getPtypeName());
            holder.other.setText(list.get(position).getRegionName()+"/"+year+"年/"+list.get(position).getLicensePlate()+"/"+list.get(position).getPaifan());
            holder.price.setText(list.get(position).getStartPrice()+"万");
            // 监听checkBox并根据原来的状态来设置新的状态
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                // A new listener is attached on every bind, so it always captures this row's
                // current position rather than that of a recycled row.
                @Override
                public void onClick(View v) {
                    if (isSelected.get(position)) {
                        isSelected.put(position, false);
                        setIsSelected(isSelected);
                    } else {
                        isSelected.put(position, true);
                        setIsSelected(isSelected);
                    }

                    // Rebuilt from scratch by scanning positions 0 to size-1, so integers stays in
                    // ascending order and never holds a duplicate.
                    integers.clear();
                    // 队列 存放被选中的值
                    for(int i=0; i<isSelected.size();i++){
                        if(isSelected.get(i)){
                            integers.add(i);
                        }
                    }
                    // The submit button is clickable only while at least one row is ticked.
                    if (integers.size()>0){
                        btn.setBackgroundResource(R.drawable.btn_yellow_bg);
                        btn.setClickable(true);
                    }else{
                        btn.setBackgroundResource(R.drawable.btn_gray_bg);
                        btn.setClickable(false);
                    }
                    // Adds up the deposits of the ticked rows. For example, ticked deposits "2"
                    // and "3" give money = 5, which is shown as "￥5.00万元".
                    int money = 0;
                    for (int j = 0;j < integers.size();j++){
                        money = money+Integer.valueOf(list.get(integers.get(j)).getDeposit());
                    }
                    deposit.setText("￥"+String.valueOf(money)+".00万元");
                }
            });
            // 根据isSelected来设置checkbox的选中状况
            holder.checkBox.setChecked(getIsSelected().get(position));
            return convertView;
        }
        class ViewHolder
        {
            TextView num,title,other,price;
            CheckBox checkBox;

        }

        public static HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
            ListViewAdapter.isSelected = isSelected;
        }

        /**
         * Static and keyed by row position; it is shared with the activity through the getter and
         * setter above.
         */
        static HashMap<Integer, Boolean> isSelected;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }






    /**
     * The submit button is handled only when at least one row is ticked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.auction_deposit_btn:
                if (integers.size()>0){
                    for (int i = 0;i<integers.size();i++){

                        // Ids are appended in ticked order with a trailing comma. For example,
                        // rows with ids 12 and 15 give "null12,15,", which is trimmed to "12,15"
                        // below.
                        ids = ids+list.get(integers.get(i)).getBid_id().toString()+",";

                    }
                    // drop the leading "null" and the trailing comma
                    ids = ids.substring(4,ids.length()-1);
                    Intent intent = new Intent(this,BidIdentify.class);
                    intent.putExtra("ids",ids);
                    intent.putExtra("bid",getIntent().getStringExtra("bid"));
                    intent.putExtra("title",getIntent().getStringExtra("title"));
                    startActivity(intent);
                    // The activity finishes, so pressing back from BidIdentify does not return to
                    // this selection screen.
                    finish();
                }

                break;
        }
    }

    /**
     * Sets the ListView height to the sum of all row heights plus the dividers between them, so
     * every row shows at once. For example, three 100px rows with a 2px divider give 300 + 2*2 =
     * 304.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取listview的adapter listAdapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        final int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目 //
                                        // listItem获取子item布局的view
            final View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度 //
        // params.height最后得到整个ListView完整显示需要的高度
        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

}
