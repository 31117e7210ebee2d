/*
 * Shows a full-screen popup whose first column has five filters (type, tonnage, brand, licence
 * plate, vehicle age) and whose second column lists the options for the tapped filter, each list
 * headed by a 不限 row with id 0. Picking an option writes its id into leixing, shebei, brand or
 * year and its name onto the tapped row. Type and age options are already in memory, while tonnage
 * and brand options are fetched through HoistApi. For these two, the first tap stores the row and
 * starts the request, and the response sets a ready flag and calls onItemClick again to build the
 * list. Row 3 is handed to LisenceAdapter together with licen.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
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
 * PopupWindow的menu窗口
 */
public class PopMenu3 implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;

    /**
     * Fixed labels set once in the constructor; a pick changes the tapped row's text directly, not
     * this list.
     */
    public List<String> itemList;

    private PopupWindow popupWindow;

    private LayoutInflater inflater;

    protected OnClickListener listener;

    public TextView queding;

    // 一级菜单数据列表
    private PopListView province;

    // 二级列表菜单
    public PopListView city;

    public TextView textView;//主TextView

    /**
     * Tonnage rows from the last getTons response. Each response first assigns a new empty list,
     * so a parse error leaves only the rows added before it.
     */
    public static List<Map<String, String>> list_tons;// 吨位
    public static List<Map<String, String>> type;// 型号
    public static String cityName;
    private PopAdapter myAdapter;
    private SubAdapter1 subAdapter;// 填充二级列表菜单数据
    /**
     * Rows of the second column. It is static, so it is shared by every instance, and the
     * second-column listeners read it by index.
     */
    public static List<Map<String, String>> subList;
    public CitySql citySql;
    protected JSONArray jsonArray;
    private LisenceAdapter lisenceAdapter;
    public TextView leixing;//主TextView leixing
    public TextView shebei;//主TextView shebei
    /**
     * licen goes to LisenceAdapter; leixing, shebei, brand and year receive the ids picked in rows
     * 0, 1, 2 and 4.
     */
    public TextView licen;//主TextView licen 
    public TextView brand;//主TextView brand
    public TextView year;//主TextView year

    /**
     * myAdapter is created first because selectDefult uses it. The TextView fields are assigned
     * last, and nothing in the constructor reads them.
     */
    public PopMenu3(Context context, TextView Tv, TextView leixing, TextView shebei, TextView brand, TextView licen, TextView year, List<Map<String, String>> type) {
        this.context = context;
        myAdapter = new PopAdapter();
        selectDefult();
        getJson();
        itemList = new ArrayList<String>();
        itemList.add("类型");
        itemList.add("吨位");
        itemList.add("品牌");
        itemList.add("车牌");
        itemList.add("车龄");
        subList = new ArrayList<Map<String, String>>();
        subList.clear();
        citySql = new CitySql(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popmenu_listcity, null);
        province = (PopListView) view.findViewById(R.id.provin_list);
        city = (PopListView) view.findViewById(R.id.city_list);
        queding = (TextView) view.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        province.setAdapter(new PopAdapter());
        province.setOnItemClickListener(this);
        this.textView = Tv;
        this.leixing = leixing;
        this.shebei = shebei;
        PopMenu3.type = type;
        this.licen = licen;
        this.brand = brand;
        this.year = year;
        // The window fills its parent both ways; the transparent background drawable lets it react
        // to outside touches and the back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * age holds the ids and ages the labels for row 4. The two arrays pair by index, so they must
     * keep the same length, eight each.
     */
    private String[] age = new String[]{"1", "2", "3", "4", "5", "6", "7", "10"};
    private String[] ages = new String[]{"1年", "2年", "3年", "4年", "5年", "6年", "7年", "10年以上"};

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final TextView tv = (TextView) view;
        subList.clear();
        Map<String, String> item = new HashMap<String, String>();

        item.put("name", "不限");
        // Picking 不限 as the type stores 0 in leixing. That passes the emptiness check for rows 1
        // and 2, but getTons and getBrand only send for ids above 0, so nothing is listed.
        item.put("id", "0");
        subList.add(item);
        if (position == 0) {
            // While type is null, row 0 leaves the second column as it was.
            if (type != null) {
                for (int i = 0; i < type.size(); i++) {
                    Map<String, String> item1 = new HashMap<String, String>();
                    item1.put("id", type.get(i).get("id").toString());
                    item1.put("name", type.get(i).get("name").toString());
                    subList.add(item1);
                }
                subAdapter = new SubAdapter1(context, subList, position);
                myAdapter.setSelectedPosition(position);
                myAdapter.notifyDataSetInvalidated();
                city.setAdapter(subAdapter);
                city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position includes the leading 不限 row, so index 2 is type entry 1.
                        leixing.setText(subList.get(position).get("id").toString());
                        tv.setText(subList.get(position).get("name").toString());
                        myAdapter.notifyDataSetChanged();
                        subAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        if (position == 1) {
            if (leixing.getText().toString().equals("")) {
                AppContext.showToastShort("请选择设备类型");
                return;
            } else {
                // The fetch is asynchronous. The tap starts it, and the response calls onItemClick
                // again so the loop below uses the list for the current selection.
                if (!tonsReady) {
                    // The row is kept so the response can pass it back as the view argument, which
                    // becomes tv for the listener below.
                    tonsView = view;
                    getTons();
                    return;
                }
                // Clearing the flag at once makes the next tonnage tap fetch again, so the list
                // follows the current type and brand.
                tonsReady = false;
                if (list_tons == null) {
                    return;
                }
                for (int i = 0; i < list_tons.size(); i++) {
                    Map<String, String> item1 = new HashMap<String, String>();
                    item1.put("id", list_tons.get(i).get("id").toString());
                    item1.put("name", list_tons.get(i).get("name").toString());
                    subList.add(item1);
                }
                subAdapter = new SubAdapter1(context, subList, position);
                myAdapter.setSelectedPosition(position);
                myAdapter.notifyDataSetInvalidated();
                city.setAdapter(subAdapter);
                city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tonnage ids come from each entry's id field; the 不限 row stores 0.
                        shebei.setText(subList.get(position).get("id").toString());
                        tv.setText(subList.get(position).get("name").toString());
                        myAdapter.notifyDataSetChanged();
                        subAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        if (position == 2) {
            if (leixing.getText().toString().equals("")) {
                AppContext.showToastShort("请选择设备类型");
                return;
            } else {
                // list_brand is filled asynchronously by getBrand. The tap starts it, and the
                // response calls onItemClick again to show the brands of the current type.
                if (!brandReady) {
                    // Kept so the brand response re-enters onItemClick with this row as tv.
                    brandView = view;
                    getBrand();
                    return;
                }
                // Cleared at once so the next brand tap sends a new request for the type then in
                // leixing.
                brandReady = false;
                if (list_brand == null) {
                    return;
                }
                for (int i = 0; i < list_brand.size(); i++) {
                    Map<String, String> item1 = new HashMap<String, String>();
                    item1.put("id", list_brand.get(i).get("id").toString());
                    item1.put("name", list_brand.get(i).get("name").toString());
                    subList.add(item1);
                }
                subAdapter = new SubAdapter1(context, subList, position);
                myAdapter.setSelectedPosition(position);
                myAdapter.notifyDataSetInvalidated();
                city.setAdapter(subAdapter);
                city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The brand id stored here becomes the third argument of the next getTons
                        // request, so picking a brand narrows the tonnage list.
                        brand.setText(subList.get(position).get("id").toString());
                        tv.setText(subList.get(position).get("name").toString());
                        myAdapter.notifyDataSetChanged();
                        subAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        if (position == 3) {
            // Row 3 hands subList, which here holds only the 不限 row, to LisenceAdapter together
            // with the tapped row and licen. No item listener is set here, and myAdapter's
            // selection is left unchanged.
            lisenceAdapter = new LisenceAdapter(context, subList, position, tv, licen);
            city.setAdapter(lisenceAdapter);
        }

        if (position == 4) {
            // Second-column index 8 maps to age[7], so picking 10年以上 writes 10 into year.
            for (int i = 0; i < age.length; i++) {
                Map<String, String> item1 = new HashMap<String, String>();
                item1.put("id", age[i]);
                item1.put("name", ages[i]);
                subList.add(item1);
            }
            subAdapter = new SubAdapter1(context, subList, position);
            myAdapter.setSelectedPosition(position);
            myAdapter.notifyDataSetInvalidated();
            city.setAdapter(subAdapter);
            city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    year.setText(subList.get(position).get("id").toString());
                    tv.setText(subList.get(position).get("name").toString());
                    myAdapter.notifyDataSetChanged();
                    subAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 设置监听器
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void selectDefult() {
        // No view observes myAdapter yet, because province got its own adapter, so itemList being
        // unset at this point is never read.
        myAdapter.setSelectedPosition(0);
        myAdapter.notifyDataSetInvalidated();
    }

    /**
     * 显示popupWindow
     */
    public void showAsDropDown(View parent) {
        // Places the popup 135 pixels left of the anchor and lower by popmenu_yoff; update()
        // applies the focus and outside-touch settings made after showing.
        popupWindow.showAsDropDown(parent, -(135), context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    /**
     * 关闭popupWindow
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 列表界面
     */
    private final class PopAdapter extends BaseAdapter {
        private int selectedPosition = -1;

        @Override
        public int getCount() {
            // Reads itemList on every call, so the adapter always counts the current labels.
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
            ViewHolder holder;
            // Reuses convertView and its tagged ViewHolder when the ListView passes one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pomenu_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.groupItem = (TextView) convertView.findViewById(R.id.pop_text);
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
     * 接口
     */
    public static interface OnClickListener {
        public void onClick(View v);
    }

    /**
     * Reads json_tons.json from assets as UTF-8, joins its lines, and stores the parsed tonsList
     * array in jsonArray. Any exception ends the method without a message and leaves jsonArray as
     * it was.
     */
    public void getJson() {
        String mainMenu = "";
        try {
            // 读取assets中的吨位json数据
            AssetManager assetManager = context.getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("json_tons.json"), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line = bufferedReader.readLine();
            while (line != null) {
                stringBuilder.append(line);
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            inputStreamReader.close();
            JSONObject obj = new JSONObject(stringBuilder.toString());
            mainMenu = obj.getString("tonsList");
            jsonArray = new JSONArray(mainMenu);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Brand rows from the last getBrand response, each a map with name and id; a new list is
     * assigned per response.
     */
    public static List<Map<String, String>> list_brand;// 品牌

    // Rows tapped for tonnage and brand, filled once the matching response arrives.
    private View tonsView;
    private View brandView;
    /**
     * Each response sets its flag just before re-entering onItemClick, and that call clears it
     * again. If no response arrives, the flag stays false and the next tap retries.
     */
    private boolean tonsReady;
    private boolean brandReady;

    /**
     * Sends the type id from leixing and the brand id from brand, or 0 when brand is empty;
     * leixing 3 and brand 12 send 3 and 12. Non-numeric text in either field makes Integer.valueOf
     * throw. A type id of 0 or less sends nothing, so tonsReady stays false.
     */
    public void getTons() {
        if (Integer.valueOf(leixing.getText().toString()) > 0) {
            int bra = 0;
            if (brand.getText().toString().equals("")) {
                bra = 0;
            } else {
                bra = Integer.valueOf(brand.getText().toString());
            }

            HoistApi.getTonsType("b", String.valueOf(Integer.valueOf(leixing.getText().toString()))
                    , String.valueOf(bra), new AsyncHttpResponseHandler() {
                private String attributes1;
                private String list1;
                private String tonsName;
                private String id1;

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        // The 不限 row is added by onItemClick, not here, so this list holds only
                        // fetched rows.
                        list_tons = new ArrayList<Map<String, String>>();
                        JSONObject mResult = new JSONObject(new String(
                                responseBody));
                        // When success is not true, the list stays empty and the re-entered
                        // onItemClick shows only 不限.
                        if (mResult.getString("success").equals("true")) {
                            attributes1 = mResult.getString("attributes");
                            list1 = new JSONObject(attributes1)
                                    .getString("list");
                            JSONArray array = new JSONArray(list1);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json_attr = array.getJSONObject(i);
                                // 获取数据
                                tonsName = json_attr.getString("tonsName");
                                // The row id is the entry's id field, which the tonnage listener
                                // later writes into shebei.
                                id1 = json_attr.getString("id");
                                Map<String, String> item1 = new HashMap<String, String>();
                                item1.put("name", tonsName);
                                item1.put("id", id1);
                                list_tons.add(item1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set even after a JSONException, so whatever rows were parsed are still
                    // shown.
                    tonsReady = true;
                    // Re-enters as a tap on row 1 with the stored row; the last argument fills
                    // only the id parameter, which onItemClick does not read.
                    PopMenu3.this.onItemClick(province, tonsView, 1, 1);
                }

                // Nothing runs on failure, so tonsReady stays false and no list appears until the
                // next tap sends again.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    /**
     * Requests brands for the type id in leixing. It has the same numeric requirement and above-0
     * condition as getTons, and brandReady stays false when nothing is sent.
     */
    public void getBrand() {
        if (Integer.valueOf(leixing.getText().toString()) > 0) {
            HoistApi.getBrandType("p", String.valueOf(Integer.valueOf(leixing.getText().toString()))
                    , new AsyncHttpResponseHandler() {
                private String attributes;
                private String list;
                private String brandName;
                private String id;

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        list_brand = new ArrayList<Map<String, String>>();
                        JSONObject mResult = new JSONObject(new String(
                                responseBody));
                        // When success is not true, list_brand stays empty and only 不限 is listed.
                        if (mResult.getString("success").equals("true")) {
                            attributes = mResult.getString("attributes");
                            list = new JSONObject(attributes)
                                    .getString("list");
                            JSONArray array = new JSONArray(list);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json_attr = array.getJSONObject(i);
                                // 获取数据
                                brandName = json_attr.getString("brandName");
                                // Each entry's brandName and id become a row's name and id; the id
                                // later goes into brand.
                                id = json_attr.getString("id");
                                Map<String, String> item = new HashMap<String, String>();
                                item.put("name", brandName);
                                item.put("id", id);
                                list_brand.add(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set even after a JSONException so the rows parsed so far are shown;
                    // onItemClick clears it again.
                    brandReady = true;
                    // Re-enters as a tap on row 2 with the row stored when the request started.
                    PopMenu3.this.onItemClick(province, brandView, 2, 2);
                }

                // A failed request changes nothing; brandReady stays false, so the next brand tap
                // sends again.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
        }
    }
}
