/*
 * An Android screen for one auction lot. It loads the lot's details and its bid history from
 * HoistApi, lets the user step a quoted price up or down by the lot's increment, submits that
 * price as a bid, and switches an end-of-auction reminder on or off. The lot's values arrive as
 * strings into fields that setView, onClick and postPrice all read. A Timer posts to a main-thread
 * Handler once a minute, and each post clears the price views and the bid list and then reloads
 * both.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.reg_login.Login;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出价
 */
public class AuctionBidding extends BaseActivity{
    private SharedPreferences sharedPreferences;
    /**
     * The user id is read from the "userInfo" preferences and is "" when none is stored. It is
     * sent with the detail, bid and reminder requests, and it is assigned only in onCreate.
     */
    private String theId="";
    private Timer timer;
    protected  TextView title,endTime,num,current_price,apply,bid,remander_txt,value,deposit,increment,record,all,currenprice,mybid;

    protected Button btn;
    protected GridView gridView;
    protected ImageView up,down,remander_icon;
    /**
     * These raw server strings are filled by getEq's response parsing. setView and the up/down
     * buttons read them, so they stay null until the first successful response arrives.
     */
    private String enrollSize,bidSize,endTimes,brandName,tons,
            ptypeName,appraisal,deposits,addPrice,noeprice,
            number,fail,quotePrice,attributes,filter;
    /**
     * This is static, so one value is shared by every instance of this screen. It holds the
     * reminder mode most recently sent or set after a toggle.
     */
    protected  static String type;
/**
 * This holds every bid row parsed by getBidList, in server order. getBidList only appends, so each
 * caller clears it before reloading.
 */
protected  List<Map<String,String>> list=new ArrayList<Map<String,String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_bidding);
        sharedPreferences =getSharedPreferences("userInfo" ,Context.MODE_PRIVATE);
        theId = sharedPreferences.getString("id","");
        // Views must be bound before any request starts, because the response callbacks write
        // straight into these fields.
        init();
        getEq();
        // The timer's first run has zero delay, so getEq is requested a second time almost at once
        // and getBidList gets its first load here.
        times();
    }
    protected void init(){
        endTime=(TextView) findViewById(R.id.auction_bidding_closetime);
        title=(TextView) findViewById(R.id.auction_bidding_title);
        num=(TextView) findViewById(R.id.auction_bidding_num);
        current_price=(TextView) findViewById(R.id.auction_bidding_current_price);
        apply=(TextView) findViewById(R.id.auction_bidding_apply);
        bid=(TextView) findViewById(R.id.auction_bidding_bid);
        remander_icon=(ImageView) findViewById(R.id.auction_bidding_remander_icon);
        remander_icon.setOnClickListener(this);
        remander_txt=(TextView) findViewById(R.id.auction_bidding_remander_txt);
        value=(TextView) findViewById(R.id.auction_estimated_value);
        deposit=(TextView) findViewById(R.id.auction_bid_deposit);
        increment=(TextView) findViewById(R.id.auction_bid_increment);
        record=(TextView) findViewById(R.id.auction_bidding_record);
        all=(TextView) findViewById(R.id.auction_bidding_all);
        all.setOnClickListener(this);
        currenprice=(TextView) findViewById(R.id.auction_bidding_currentprice);
        down=(ImageView) findViewById(R.id.auction_bidding_down);
        down.setOnClickListener(this);
        up=(ImageView) findViewById(R.id.auction_bidding_up);
        up.setOnClickListener(this);
        mybid=(TextView) findViewById(R.id.auction_bidding_mybid);
        btn=(Button) findViewById(R.id.auction_bidding_btn);
        btn.setOnClickListener(this);
        gridView=(GridView) findViewById(R.id.auction_bidding_gridview);



    }
    public void setView(){
        // This expects a "yyyy-MM-dd HH:mm…" layout of at least 16 characters. It keeps the month
        // (chars 5–7), the day (8–10) and the time (11–16) and drops the year.
        endTime.setText(endTimes.substring(5,7)+"月"+endTimes.substring(8,10)+"日  "+endTimes.substring(11,16)+" 结束");
        title.setText(brandName+" "+tons+"吨 "+ptypeName);
        // A one-digit number is zero-padded to three digits and shown with the 编号 prefix, so "7"
        // becomes "编号：007" and "42" becomes "编号：042". Three or more digits are shown bare, without
        // the prefix.
        if (number.length()==1){
            num.setText("编号：00"+number);
        }else if(number.length()==2){
            num.setText("编号：0"+number);
        }else{
            num.setText(number);
        }
        current_price.setText("￥"+noeprice+"万元");
        currenprice.setText("￥"+noeprice+"万元");
        mybid.setText(noeprice+"万元");
        apply.setText(enrollSize+"人报名");
        bid.setText(bidSize+"次出价");
        // An "ok" value of "0" means a reminder is set, so the button offers 取消提醒 (cancel
        // reminder). A value of "1" offers 结束提醒 (remind at end). Any other value leaves the icon
        // and label unchanged.
        if (fail.equals("0")){
            remander_icon.setBackgroundResource(R.drawable.auctionoffer_ic_remind_pre);
            remander_txt.setText("取消提醒");
        }else if  (fail.equals("1")){
            remander_icon.setBackgroundResource(R.drawable.auctionoffer_ic_remind);
            remander_txt.setText("结束提醒");
        }
        value.setText("设备评估价 ￥"+appraisal+"万元");
        deposit.setText("竞拍保证金 ￥"+deposits+"万元");
        increment.setText("加价幅度 ￥" + addPrice + "万元/次");
        // The user's working quote restarts at the current price each time fresh data arrives,
        // which throws away any unsent up/down steps.
        quotePrice=noeprice;
    }
    public void getEq(){
        // The request takes the user id and the lot id from the "id" extra of the launching
        // Intent. When the response is not a success, or the request fails, nothing on screen
        // changes.
        HoistApi.Bidding(theId, getIntent().getStringExtra("id"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject=new JSONObject(new String(responseBody));
                    if(jsonObject.getString("success").equals("true")){
                        attributes=jsonObject.getString("attributes");
                        // "attributes" and its nested "filter" are read as strings and parsed
                        // again, so both must be JSON objects. A missing key throws JSONException,
                        // which skips setView entirely.
                        JSONObject json_attr=new JSONObject(attributes);
                        fail=json_attr.getString("ok");
                        filter=json_attr.getString("filter");
                        JSONObject json_fil=new JSONObject(filter);
                        addPrice=json_fil.getString("addPrice");
                        appraisal=json_fil.getString("appraisal");
                        bidSize=json_fil.getString("bidSize");
                        brandName=json_fil.getString("brandName");
                        endTimes=json_fil.getString("endTime");
                        deposits=json_fil.getString("deposit");
                        enrollSize=json_fil.getString("enrollSize");
                        noeprice=json_fil.getString("noeprice");
                        number=json_fil.getString("number");
                        ptypeName=json_fil.getString("ptypeName");
                        tons=json_fil.getString("tons");
                        setView();


                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }
    @Override
    public void onClick(View v) {
        // "#.00" always gives two decimals and drops a leading zero below 1, so 0.5 prints as
        // ".50".
        DecimalFormat df  = new DecimalFormat("#.00");
        switch (v.getId()){
            case R.id.auction_bidding_remander_icon:
                // The label text is the only record of the reminder state. "0" asks the server to
                // cancel and "1" asks it to set, which matches the meaning of "ok" in setView.
                if (remander_txt.getText().toString().equals("取消提醒")){
                    type="0";
                }else if(remander_txt.getText().toString().equals("结束提醒")) {
                    type="1";
                }
                getRemander();

                break;
            case R.id.auction_bidding_all:
                Intent intent=new Intent(AuctionBidding.this,BidRecord.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.auction_bidding_down:
                if (quotePrice==null||addPrice==null) break;
                // For example, a quote of "12.5" with an increment of "0.5" becomes 12.0 and is
                // stored as "12.00". No lower bound is checked, so repeated presses keep
                // subtracting the increment.
                quotePrice=String.valueOf(df.format(Double.valueOf(quotePrice) - Double.valueOf(addPrice)));
                mybid.setText(quotePrice+"万元");
                break;
            case R.id.auction_bidding_up:
                if (quotePrice==null||addPrice==null) break;
                quotePrice=String.valueOf(df.format(Double.valueOf(quotePrice) + Double.valueOf(addPrice)));
                mybid.setText(quotePrice + "万元");
                break;
            case R.id.auction_bidding_btn:
                // Any non-empty id counts as logged in. Without one, the login screen opens and no
                // bid is sent.
                boolean isLogin=!theId.equals("")&&theId!=null;
                if (isLogin){
                    postPrice();

                } else {
                    Intent intent1 =new Intent(AuctionBidding.this, Login.class);
                    startActivity(intent1);
                }
                break;
        }
    }
    public void postPrice(){
        // The bid sent is the quotePrice string exactly as the up/down buttons left it. On the
        // first load that is the server's current price unchanged.
        HoistApi.onBidding(getIntent().getStringExtra("id"), theId, quotePrice, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject=new JSONObject(new String(responseBody));
                    if (jsonObject.getString("success").equals("true")){
                        // The views are blanked and the list is cleared before the reload, so
                        // stale rows are not appended to fresh ones.
                        currenprice.setText("");
                        current_price.setText("");
                        mybid.setText("");
                        record.setText("");
                        list.clear();
                        getEq();
                        getBidList();

                    }
                    // The server's "msg" is shown as a toast whether or not the bid succeeded, as
                    // long as the key is present.
                    AppContext.showToastShort(jsonObject.getString("msg"));

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    public void getBidList(){
        HoistApi.BiddingList(getIntent().getStringExtra("id"), new AsyncHttpResponseHandler() {
            // These fields belong to the response handler and are overwritten for each parsed row.
            private String lists,namestr,price;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                JSONObject jsonObject=new JSONObject(new String(responseBody));
                if(jsonObject.getString("success").equals("true")) {
                    attributes = jsonObject.getString("attributes");

                    JSONObject json_attr = new JSONObject(attributes);
                        lists = json_attr.getString("list");
                        JSONArray jsonArray=new JSONArray(lists);
                        // The header counts every bid in the response, while the grid below shows
                        // at most three of them.
                        record.setText("竞价记录（"+jsonArray.length()+"）");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject2=jsonArray.getJSONObject(i);
                            namestr=jsonObject2.getString("namestr");
                            price=jsonObject2.getString("price");
                            Map<String,String> map=new HashMap<String,String>();
                            map.put("namestr", namestr);
                            map.put("price", price);
                            list.add(map);
                        }
                        // Show at most the first three bids
                        List<Map<String,String>> list1=new ArrayList<Map<String,String>>();
                        list1.clear();
                        // With an empty list, neither branch runs, so the grid gets an adapter
                        // with no rows.
                        if (list.size()>0&&list.size()<4){
                            list1.addAll(list);
                        }else if (list.size()>3){
                            for(int i=0;i<3;i++){
                                list1.add(list.get(i));
                            }
                        }
                    // A new adapter is created for each response, and it holds list1 rather than
                    // the shared list.
                    gridView.setAdapter(new ListViewAdapter(AuctionBidding.this,list1));
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }
    public void getRemander(){
        // The request sends the mode chosen in onClick. The label and icon flip only after the
        // server reports success.
        HoistApi.BiddingRemander(getIntent().getStringExtra("id"),theId,type, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                JSONObject jsonObject=new JSONObject(new String(responseBody));
                    if (jsonObject.getString("success").equals("true")){
                        // After a successful cancel, type becomes "0" and the label becomes 结束提醒.
                        // The next click sets type to "1" from that label before sending, so the
                        // value stored here is overwritten first.
                        if (remander_txt.getText().toString().equals("取消提醒")){
                            remander_txt.setText("结束提醒");
                            remander_icon.setBackgroundResource(R.drawable.auctionoffer_ic_remind);
                            type="0";
                        }else if(remander_txt.getText().toString().equals("结束提醒")){
                            remander_txt.setText("取消提醒");
                            remander_icon.setBackgroundResource(R.drawable.auctionoffer_ic_remind_pre);
                            type="1";

                        }
                        AppContext.showToastShort(jsonObject.getString("msg"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }
    // Reloads the auction data and bid list every minute
    public void times(){
        // The timer fires every 60000 ms until it is cancelled in onDestroy; each onCreate starts
        // a new one.
        timer=new Timer();
        timer.schedule(new TimerTask() {
            // The Handler is built while times() runs on the main thread from onCreate, so
            // handleMessage, and with it every view update and reload, runs on the main thread.
            Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what==1){
                        currenprice.setText("");
                        current_price.setText("");
                        mybid.setText("");
                        record.setText("");
                        list.clear();
                        getEq();
                        getBidList();

                    }
                }
            };

            @Override
            public void run() {
                // run executes on the Timer's own thread and touches no views. It only posts
                // message 1 to the Handler.
                Message message=new Message();
                message.what=1;
                handler.sendMessage(message);
            }
        },0,60000);

    }

    /**
     * The adapter is static, so it holds only the context and rows it is given. It shows one cell
     * per bid row.
     */
    public static class ListViewAdapter extends BaseAdapter{
        public ListViewAdapter(Context context, List<Map<String, String>> list) {
            this.list=list;
            this.context=context;
        }
        private List<Map<String, String>> list;
        private Context context;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            LayoutInflater layoutInflater=LayoutInflater.from(context);
            // A recycled cell already carries its ViewHolder in its tag, which saves a second
            // inflate and findViewById lookup.
            if(convertView==null){
                convertView=layoutInflater.inflate(R.layout.auction_bidding_item,null);
                holder=new ViewHolder();
                holder.rotaetext=(TextView) convertView.findViewById(R.id.auction_bidding_item_rotaetext);
                holder.name=(TextView) convertView.findViewById(R.id.auction_bidding_item_name);
                holder.price=(TextView) convertView.findViewById(R.id.auction_bidding_item_price);
                holder.rotateTextBg=(ImageView) convertView.findViewById(R.id.auction_bidding_item_rotaetextbg);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder) convertView.getTag();
            }

            // Only the first row gets the 领先 (leading) badge, and every later row gets 出局 (out).
            // This relies on the server listing the top bid first.
            if (position==0){
                holder.rotaetext.setText("领先");
                holder.rotateTextBg.setBackgroundResource(R.drawable.auctionoffer_bg_record_lead);
            }else{
                holder.rotaetext.setText("出局");
                holder.rotateTextBg.setBackgroundResource(R.drawable.auctionoffer_bg_record_out);
            }
            holder.price.setText("￥" + list.get(position).get("price") + "万元");
            holder.name.setText(list.get(position).get("namestr"));
            return convertView;
        }
        class ViewHolder{
            TextView rotaetext;
            ImageView rotateTextBg;
            TextView name;
            TextView price;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further posts. A message posted just before this point can
        // still reach the Handler.
        if (timer!=null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected boolean hasBackButton() {
        // This is the BaseActivity hook that shows a back button for this screen.
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        // This is the action bar title, 出价 ("bid").
        return "出价";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
