/*
 * Shows a full-screen popup whose first column has two filters, equipment type and tonnage, and
 * whose second column lists the options for the tapped filter. Type options come from the list the
 * caller passes in. Tonnage options are fetched through HoistApi.getTonsType, and only after a
 * type has been picked. Picking an option writes its id into leixing or shebei and its name onto
 * the tapped row, and initList then rebuilds the first-column labels. The reset button clears both
 * fields and hides the second column. list_tons, type and subList are static, so every instance
 * shares them, and each constructor call replaces type.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.home.rent.SubAdapter1;
import com.renlalix.app.sql.CitySql;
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

/**
 * PopupWindow的menu窗口
 */
public class PopMenu2 implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context context;

    /**
     * First-column labels, rebuilt by initList. PopAdapter reads this field on every call, so
     * assigning a new list changes what the next redraw shows.
     */
    public List<String> itemList;

    private PopupWindow popupWindow;

    private LayoutInflater inflater;

    protected OnClickListener listener;

    /**
     * Full-screen root of the popup; a click that reaches it, rather than one of the two lists,
     * dismisses the window.
     */
    protected LinearLayout linear;

    /**
     * Public so the caller can reach it; inside this class its clicks fall to the default branch
     * of onClick.
     */
    public TextView queding;

    // 一级菜单数据列表
    private PopListView province;

    // 二级列表菜单
    public PopListView city;

    public TextView textView;//主TextView
    public TextView leixing;//主TextView leixing
    public TextView shebei;//主TextView shebei

    /**
     * Tonnage rows from the last parsed getTons response, each a map with name and id, headed by a
     * 不限 row whose id is empty.
     */
    public static List<Map<String, String>> list_tons;// 吨位
    /**
     * Type rows supplied by the caller, each needing id and name entries; while it is null, taps
     * on the first column do nothing.
     */
    public static List<Map<String, String>> type;// 型号
    public static String cityName;
    private PopAdapter myAdapter;
    private SubAdapter1 subAdapter;// 填充二级列表菜单数据
    /**
     * Rows currently shown in the second column. It is cleared and refilled on each selection, and
     * the second-column listeners read it by index, so it must match what subAdapter displays.
     */
    public static List<Map<String, String>> subList;
    public CitySql citySql;
    /**
     * Set by getJson from the tonsList array of the json_tons.json asset; stays null if reading or
     * parsing fails.
     */
    protected JSONArray jsonArray;

    /**
     * leixing and shebei must be assigned before initList reads them, and context before getJson
     * opens the asset.
     */
    public PopMenu2(Context context, TextView Tv, TextView leixing, TextView shebei, List<Map<String, String>> type) {
        this.context = context;
        this.textView = Tv;
        this.leixing = leixing;
        this.shebei = shebei;
        PopMenu2.type = type;
        myAdapter = new PopAdapter();
        getJson();
        initList();
        subList = new ArrayList<Map<String, String>>();
        subList.clear();
        citySql = new CitySql(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popmenu_listcity, null);
        linear = (LinearLayout) view.findViewById(R.id.popmenu_listcity_linear);
        linear.setOnClickListener(this);
        province = (PopListView) view.findViewById(R.id.provin_list);
        city = (PopListView) view.findViewById(R.id.city_list);
        queding = (TextView) view.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        view.findViewById(R.id.chongzhi).setOnClickListener(this);
        province.setAdapter(new PopAdapter());
        province.setOnItemClickListener(this);
        // The window fills its parent both ways; the transparent background drawable is what lets
        // a PopupWindow react to outside touches and the back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds the two first-column labels from the current picks. The type label is
     * StringUtils.getPtype applied to leixing's id text, and the tonnage label appends 吨 to
     * shebei's text (shebei 25 gives 25吨); empty fields fall back to 类型 and 吨位.
     */
    public void initList() {
        String leixingS = "类型";
        if (!leixing.getText().equals("")) {
            leixingS = StringUtils.getPtype(leixing.getText().toString());
        }
        String sheS = "吨位";
        if (!shebei.getText().equals("")) {
            sheS = shebei.getText().toString() + "吨";
        }
        itemList = new ArrayList<String>();
        itemList.add(leixingS);
        itemList.add(sheS);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final TextView tv = (TextView) view;
        subList.clear();
        if (type != null) {
            if (position == 0) {
                if (type != null) {
                    for (int i = 0; i < type.size(); i++) {
                        Map<String, String> item = new HashMap<String, String>();
                        // Only id and name are copied; an entry lacking either key throws
                        // NullPointerException at toString.
                        item.put("id", type.get(i).get("id").toString());
                        item.put("name", type.get(i).get("name").toString());
                        subList.add(item);
                    }
                    subAdapter = new SubAdapter1(context, subList, position);
                    myAdapter.setSelectedPosition(position);
                    myAdapter.notifyDataSetInvalidated();
                    city.setVisibility(View.VISIBLE);
                    city.setAdapter(subAdapter);
                    city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        // This position indexes subList, so subList must still hold the rows this
                        // adapter shows when the tap arrives.
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            leixing.setText(subList.get(position).get("id").toString());
                            tv.setText(subList.get(position).get("name").toString());
                            // Rebuilds the labels so the type label follows the newly stored id;
                            // tv has already received the name directly.
                            initList();
                            subAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            if (position == 1) {
                // An empty leixing means no type has been picked yet, so the user is prompted
                // instead of a request being sent without a type id.
                if (leixing.getText().toString().equals("")) {
                    AppContext.showToastShort("请选择设备类型");
                    return;
                } else {
                    // The tonnages of the chosen type are listed once the request answers.
                    getTons(tv);
                }
            }
        }
    }

    /** Lists list_tons in the second column; a pick stores its id in shebei and its name on the row. */
    private void showTons(final TextView tv) {
        subList.clear();
        for (int i = 0; i < list_tons.size(); i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("id", list_tons.get(i).get("id").toString());
            item.put("name", list_tons.get(i).get("name").toString());
            subList.add(item);
        }
        // The first-column selection is fixed at 1, the tonnage row.
        subAdapter = new SubAdapter1(context, subList, 1);
        myAdapter.setSelectedPosition(1);
        myAdapter.notifyDataSetInvalidated();
        city.setVisibility(View.VISIBLE);
        city.setAdapter(subAdapter);
        city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the leading 不限 row stores an empty id, so initList falls back to the 吨位
                // label.
                shebei.setText(subList.get(position).get("id").toString());
                tv.setText(subList.get(position).get("name").toString());
                initList();
                subAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示popupWindow
     */
    public void showAsDropDown(View parent) {
        // Places the popup 135 pixels left of the anchor and lower by the popmenu_yoff dimension.
        // Focus and outside touch are set after showing, so update() is what applies them to the
        // visible window.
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
            // Reuses convertView when the ListView passes one, taking its ViewHolder from the tag
            // instead of calling findViewById again.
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
     * Reads json_tons.json from assets as UTF-8, joining lines without their line breaks, which
     * JSON parsing does not need. It parses the text and stores the tonsList value as jsonArray.
     * Any exception, from a missing asset to malformed JSON, ends the method without a message.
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
            // getString returns the array as text, which is then parsed a second time into a
            // JSONArray.
            mainMenu = obj.getString("tonsList");
            jsonArray = new JSONArray(mainMenu);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popmenu_listcity_linear:
                dismiss();
                break;
            case R.id.chongzhi:
                // Hides the second column and empties both fields before initList, so the labels
                // return to 类型 and 吨位. A fresh PopAdapter is then attached so the first column
                // redraws from the new itemList.
                city.setVisibility(View.GONE);
                itemList.clear();
                leixing.setText("");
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

    public void getTons(final TextView tv) {
        // Integer.valueOf throws NumberFormatException on non-numeric text in leixing. For an id
        // of 0 or less no request is sent, so no tonnage list appears. The third argument is 0 on
        // every path.
        if (Integer.valueOf(leixing.getText().toString()) > 0) {
            int bra = 0;
            if (shebei.getText().toString().equals("")) {
                bra = 0;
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
                        // Each response builds a new list that starts with a 不限 row; its empty id
                        // clears shebei when picked.
                        list_tons = new ArrayList<Map<String, String>>();
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("name", "不限");
                        item.put("id", "");
                        list_tons.add(item);
                        JSONObject mResult = new JSONObject(new String(
                                responseBody));
                        // attributes and list are read as text and parsed again, so they may
                        // arrive as nested JSON or as strings holding JSON. When success is not
                        // true, the list holds only 不限, and showTons still displays it.
                        if (mResult.getString("success").equals("true")) {
                            attributes1 = mResult.getString("attributes");
                            list1 = new JSONObject(attributes1)
                                    .getString("list");
                            JSONArray array = new JSONArray(list1);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json_attr = array.getJSONObject(i);
                                // 获取数据
                                tonsName = json_attr.getString("tonsName");
                                // The row id comes from the tons field, so an entry with tonsName
                                // 25吨 and tons 25 becomes a row named 25吨 with id 25.
                                id1 = json_attr.getString("tons");
                                Map<String, String> item1 = new HashMap<String, String>();
                                item1.put("name", tonsName);
                                item1.put("id", id1);
                                list_tons.add(item1);
                            }
                        }
                        // Reached only when parsing succeeds; after a JSONException the second
                        // column keeps its previous rows.
                        showTons(tv);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed request leaves list_tons and the second column unchanged; tapping the
                // tonnage row again sends a new request.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
        }
    }
}
