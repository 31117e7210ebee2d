/*
 * Binds a list of attribute rows to form rows. Each row map needs "name", "viewType", "value" and
 * "id", and each row shows either a text input or a tap-to-pick field. Each row's current value is
 * kept as an entry map in list_add. When editing, list1 seeds list_add with previously saved
 * attributes. Every popup selection and every keystroke updates list_add, then serializes all of
 * list_add as a JSON array into textView, which acts as the adapter's output. The click listener
 * and text watcher capture the entry map built during that row's bind, so they act on the state of
 * the last getView call for that row.
 */
package com.renlalix.app.hoist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.util.SimpleTextWatcher;
import com.renlalix.app.widget.PopfromBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布供应信息
 */
public class SellPostAdapter extends BaseAdapter {

    protected Context context;
    protected List<Map<String, String>> list;
    /**
     * Previously saved attributes for the edit case; they are copied into list_add during binding
     * while list_add holds fewer entries than this list.
     */
    protected List<Map<String, String>> list1;
    /**
     * Choices parsed from the tapped row's "attrList". This list is cleared and refilled on each
     * click, then handed to the popup.
     */
    protected List<Map<String, String>> list_item;
    /**
     * Replaced by a new popup on every click, so the instance passed to the constructor is only
     * held until the first selection click.
     */
    private PopfromBottom pop_bottom;
    protected LayoutInflater inflater;
    /**
     * One entry map per attribute that has a value. This is the sole source of the JSON written to
     * textView.
     */
    protected List<Map<String, String>> list_add;
    /**
     * Scratch fields overwritten for each parsed choice in the click handler.
     */
    private String viewName;
    /**
     * Receives the JSON array text after every selection or keystroke; callers read the result
     * from here.
     */
    private TextView textView;
    private String id;
    protected List<Map<String, String>> list2;

    /**
     * list and list1 are stored by reference, so clearList and the adapter's reads act on the
     * caller's own lists.
     */
    public SellPostAdapter(Context context, TextView textView, List<Map<String, String>> list,List<Map<String, String>> list1, final PopfromBottom pop_bottom) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.list1 = list1;
        this.pop_bottom = pop_bottom;
        this.textView = textView;
        list_add = new ArrayList<Map<String, String>>();
        list_item = new ArrayList<Map<String, String>>();
    }

    public int getCount() {
        return list.size();
    }

    //清楚list中的数据
    public void clearList() {
        list.clear();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    //根据项目类型判断视图
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled view without a holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sell_post_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final TextView tv = vh.txt;
        final RelativeLayout rl = vh.layout;
        final EditText edit = vh.edit;
        vh.title.setText(list.get(position).get("name"));

        // Any viewType other than "input" or "select" leaves both views with whatever visibility
        // the recycled row had.
        if (list.get(position).get("viewType").equals("input")) {//根据项目类型判断是下拉列表还是输入框
            vh.txt.setVisibility(View.GONE);
            vh.edit.setVisibility(View.VISIBLE);
        } else if (list.get(position).get("viewType").equals("select")) {
            vh.edit.setVisibility(View.GONE);
            vh.txt.setVisibility(View.VISIBLE);
        }
        if (vh.watcher != null) {
            edit.removeTextChangedListener(vh.watcher);
        }
        // This runs after the old watcher is removed, so restoring the stored value does not fire
        // onTextChanged and re-add an entry.
        vh.edit.setText(list.get(position).get("value"));
        vh.txt.setText(list.get(position).get("value"));

        if (list1.size() > 0) {//判断是否是点击修改的请求
            // Example: if list1 has 3 entries and list_add is empty, all 3 are appended on the
            // first bind. Once list_add holds 3 or more entries, no further copy happens.
            if (list_add.size()<list1.size()){
                list_add.addAll(list1);
            }
        }

        // A fresh entry for this row on each bind. The listeners below capture and mutate this
        // exact map.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("attrId", list.get(position).get("id"));
        map.put("productId","");
        // Any name starting with this prefix is stored under one fixed attrName, whatever the rest
        // of the name is.
        if (list.get(position).get("name").startsWith("全驾")){
            map.put("attrName","全驾半驾");
        }else{
            map.put("attrName", list.get(position).get("name"));
        }
        map.put("attrCode", list.get(position).get("attrCode"));
        map.put("sorts", list.get(position).get("sort"));
        map.put("id", "");
        // Rows with an empty value add nothing at bind time; they enter list_add only after a
        // selection or a keystroke.
        if (!list.get(position).get("value").equals("")) {
            map.put("value", list.get(position).get("value"));
            //(为了去除重复项目)在为list_add添加数据时将已存在的数据删除
            // an attribute saved before an edit carries its id under "id" and no "attrId"
            for (int j = 0; j < list_add.size(); j++) {
                String attrId = list_add.get(j).get("attrId");
                if (list.get(position).get("id").equals(attrId != null ? attrId : list_add.get(j).get("id"))) {
                    // The j-- keeps the index on the element that shifted into the removed slot.
                    list_add.remove(j--);
                }
            }
            list_add.add(map);
        }

        // A recycled row keeps listeners from earlier binds; setOnClickListener replaces the old
        // click listener, and the previous text watcher is removed before a new one is added.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input rows ignore the tap, because their value comes from the text watcher.
                if (!list.get(position).get("viewType").equals("input")) {//非输入框项目才弹出选择列表
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {//隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    String attr = list.get(position).get("attrList");//获取此条项目的属性列表
                    try {
                        // Clearing first keeps the previous row's choices out of the popup. If
                        // parsing fails, the choices parsed so far are still shown.
                        list_item.clear();
                        JSONArray jsonArray = new JSONArray(attr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each attrList element needs "value" and "id". Without them,
                            // getString throws and the loop stops at that element.
                            viewName = jsonObject.getString("value");
                            id = jsonObject.getString("id");
                            Map<String, String> map1 = new HashMap<String, String>();
                            map1.put("name", viewName);
                            map1.put("id", id);
                            list_item.add(map1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A new popup is built for every tap, using the application context and titled
                    // with the row's name.
                    pop_bottom = new PopfromBottom(context.getApplicationContext(), "请选择" + list.get(position).get("name"));
                    if (list_item != null) {
                        pop_bottom.addList(list_item);
                        pop_bottom.showAsDropDown(v);
                        pop_bottom.setOnItemClickListener(new PopfromBottom.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                tv.setText(pop_bottom.itemList.get(index).get("name").toString());
                                // The entry's id becomes the chosen option's id, and the removal
                                // loop below matches list_add entries against that id.
                                map.put("id", pop_bottom.itemList.get(index).get("id").toString());
                                map.put("value", tv.getText().toString());
                                //为了去除重复项目(重写被选项目时)
                                for (int i = 0; i < list_add.size(); i++) {
                                    if (list_add.get(i).get("id").equals(pop_bottom.itemList.get(index).get("id").toString())) {
                                        list_add.remove(i);
                                    }
                                }
                                list_add.add(map);
                                // The whole list_add is re-serialized on each selection.
                                // "productId" and "id" are always written as empty strings, so the
                                // option id kept in the map is not emitted.
                                JSONArray jsonarray = new JSONArray();
                                for (int i = 0; i < list_add.size(); i++) {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("attrId", list_add.get(i).get("attrId"));
                                        jsonObject.put("productId", "");
                                        jsonObject.put("attrName", list_add.get(i).get("attrName"));
                                        jsonObject.put("attrCode", list_add.get(i).get("attrCode"));
                                        jsonObject.put("sorts", list_add.get(i).get("sorts"));
                                        jsonObject.put("id", "");
                                        jsonObject.put("value", list_add.get(i).get("value"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    jsonarray.put(jsonObject);
                                }
                                // Example output:
                                // [{"attrId":"5","productId":"","attrName":"Color","attrCode":"c","sorts":"1","id":"","value":"Red"}].
                                textView.setText(jsonarray.toString());
                            }
                        });
                    }
                }
            }
        });

        // Fires on every keystroke; the previous bind's watcher is removed before setText above.
        vh.watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The id is set to the row id only for the duplicate check, then cleared before
                // the entry is stored.
                map.put("id", list.get(position).get("id"));
                map.put("value", edit.getText().toString());
                //为了去除重复项目(重写被选项目时)
                for (int i = 0; i < list_add.size(); i++) {
                    if (list_add.get(i).get("id").equals(list.get(position).get("id"))) {
                        list_add.remove(i);
                    }
                }
                // The entry is stored with an empty id, matching the entries built during binding.
                map.put("id", "");
                list_add.add(map);
                // Same serialization as the selection handler, so textView always mirrors all of
                // list_add.
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < list_add.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("attrId", list_add.get(i).get("attrId"));
                        jsonObject.put("productId", "");
                        jsonObject.put("attrName", list_add.get(i).get("attrName"));
                        jsonObject.put("attrCode", list_add.get(i).get("attrCode"));
                        jsonObject.put("sorts", list_add.get(i).get("sorts"));
                        jsonObject.put("id", "");
                        jsonObject.put("value", list_add.get(i).get("value"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonarray.put(jsonObject);
                }
                textView.setText(jsonarray.toString());
            }
        };
        edit.addTextChangedListener(vh.watcher);
        return convertView;
    }

    /**
     * Caches the row's views plus the text watcher currently attached to edit.
     */
    static class ViewHolder {
        RelativeLayout layout;
        TextView title;
        TextView txt;
        EditText edit;
        SimpleTextWatcher watcher;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.sell_post_linear);
            title = (TextView) view.findViewById(R.id.sell_post_item_title);
            txt = (TextView) view.findViewById(R.id.sell_post_item_txt);
            edit = (EditText) view.findViewById(R.id.sell_post_item_edit);
        }
    }
}
