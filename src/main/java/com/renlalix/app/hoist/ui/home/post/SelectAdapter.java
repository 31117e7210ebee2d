/*
 * Lists cities, each row showing a name above a collapsed grid for its areas. Tapping a collapsed
 * row's name asks CitySql for that city's areas by regionId. If there are none, the city itself
 * becomes the choice: it is shown in the shared textView and saved to three preference files.
 * Otherwise an AreaAdapter is built from the parent and city values, fills the grid, and the grid
 * is resized to fit its items. parentId and parentName are saved as the province values and passed
 * on unchanged.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.widget.MyGridView;

import java.util.List;
import java.util.Map;

public class SelectAdapter extends BaseAdapter
{
  public CitySql citySql;
  Context context;
  public List<Map<String, String>> cityList;
  public TextView textView;
  /**
   * Reused by every getView call; the click listener captures the current row's views in final
   * locals, so later binds do not change which views it acts on.
   */
  ViewHolder viewHolder = null;
  LayoutInflater layoutInflater;
  public int foodpoition;
  public String parentName;
  public String parentId;
  public List<Map<String, String>> areaList;
  public AreaAdapter areaAdapter;
  public SharedPreferences.Editor editor;
  protected SharedPreferences sharedPreferences = null;
  protected SharedPreferences sharedPreferences1 = null;
  protected SharedPreferences sharedPreferences2 = null;

  public SelectAdapter(Context context, List<Map<String, String>> cityList, int position, String parentName, String parentId, TextView textView) {
    this.citySql = new CitySql(context);

    this.context=context;
    this.cityList = cityList;
    this.parentName = parentName;
    this.parentId = parentId;
    this.textView = textView;

    this.layoutInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.foodpoition = position;
  }

  public int getCount() {
    return this.cityList.size();
  }

  public Object getItem(int position) {
    return this.cityList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(final int position, View view, ViewGroup viewGroup) {
    if (view == null) {
      view = this.layoutInflater.inflate(R.layout.selectcity_item, null);
      this.viewHolder = new ViewHolder();
      this.viewHolder.textView = ((TextView)view.findViewById(R.id.select_city1));
      this.viewHolder.gridView = ((MyGridView)view.findViewById(R.id.area_item));
      view.setTag(this.viewHolder);
    } else {
      this.viewHolder = ((ViewHolder)view.getTag());
    }
    this.viewHolder.textView.setText(this.cityList.get(position).get("regionName").toString());
    // Every bind collapses the grid, so a recycled row never shows areas expanded for the city it
    // showed before.
    this.viewHolder.gridView.setVisibility(View.GONE);

    final TextView tv = this.viewHolder.textView;
    final GridView gv = this.viewHolder.gridView;

    tv.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        // 8 is View.GONE, so only a collapsed grid responds; tapping the name of an expanded row
        // again does nothing.
        if (gv.getVisibility() == 8)
        {
          gv.setVisibility(View.VISIBLE);
          // areaList is one field shared by all rows and is overwritten by whichever row was
          // tapped last.
          SelectAdapter.this.areaList = SelectAdapter.this.citySql.query_city(SelectAdapter.this.cityList.get(position).get("regionId").toString());

          // a city without areas is selected directly
          if (SelectAdapter.this.areaList.size() < 1) {
            SelectAdapter.this.textView.setText(SelectAdapter.this.cityList.get(position).get("regionName").toString());

            // The same six values go to city, city1 and city2. province is parentId, city is the
            // row's regionId, parentName is the city name and grandName is the province name. area
            // and regionName are emptied because the city has no areas.
            SelectAdapter.this.sharedPreferences = SelectAdapter.this.context.getSharedPreferences("city", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SelectAdapter.this.sharedPreferences.edit();
            editor.putString("area", "");
            editor.putString("province", SelectAdapter.this.parentId);
            editor.putString("city", SelectAdapter.this.cityList.get(position).get("regionId").toString());
            editor.putString("parentName", SelectAdapter.this.cityList.get(position).get("regionName").toString());
            editor.putString("grandName", SelectAdapter.this.parentName);
            editor.putString("regionName", "");
            editor.commit();

            SelectAdapter.this.sharedPreferences1 = SelectAdapter.this.context.getSharedPreferences("city1", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = SelectAdapter.this.sharedPreferences1.edit();
            editor1.putString("area", "");
            editor1.putString("province", SelectAdapter.this.parentId);
            editor1.putString("city", SelectAdapter.this.cityList.get(position).get("regionId").toString());
            editor1.putString("parentName", SelectAdapter.this.cityList.get(position).get("regionName").toString());
            editor1.putString("grandName", SelectAdapter.this.parentName);
            editor1.putString("regionName", "");
            editor1.commit();

            SelectAdapter.this.sharedPreferences2 = SelectAdapter.this.context.getSharedPreferences("city2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = SelectAdapter.this.sharedPreferences2.edit();
            editor2.putString("area", "");
            editor2.putString("province", SelectAdapter.this.parentId);
            editor2.putString("city", SelectAdapter.this.cityList.get(position).get("regionId").toString());
            editor2.putString("parentName", SelectAdapter.this.cityList.get(position).get("regionName").toString());
            editor2.putString("grandName", SelectAdapter.this.parentName);
            editor2.putString("regionName", "");
            editor2.commit();
          } else {
            // AreaAdapter receives, in this argument order, the province id, the city id and name,
            // the province name and the shared textView.
            SelectAdapter.this.areaAdapter = new AreaAdapter(SelectAdapter.this.context, R.layout.select_area_item, SelectAdapter.this.areaList, SelectAdapter.this.parentId, SelectAdapter.this.cityList.get(position).get("regionId").toString(), SelectAdapter.this.cityList.get(position).get("regionName").toString(), SelectAdapter.this.parentName, SelectAdapter.this.textView);
            gv.setAdapter(SelectAdapter.this.areaAdapter);

            SelectAdapter.this.setListViewHeightBasedOnChildren(gv);
          }
        }
      }
    });
    return view;
  }

  /**
   * Sizes the grid from its items: each item view is newly created through getView with no
   * recycled view, measured with an unspecified size, and its height is added to the total.
   */
  public void setListViewHeightBasedOnChildren(GridView gridView)
  {
    ListAdapter listAdapter = gridView.getAdapter();
    if (listAdapter == null) {
      return;
    }
    int totalHeight = 0;
    int i = 0;
    for (int j = listAdapter.getCount(); i < j; i++) {
      View listItem = listAdapter.getView(i, null, gridView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = gridView.getLayoutParams();
    // Integer arithmetic, with the division before the multiply. With 6 items of 40 px each and a
    // current grid height of 0, (0 * 5 + 240) / 3 * 2 gives 160; a total of 100 would give 33 * 2
    // = 66.
    params.height = ((gridView.getHeight() * (listAdapter.getCount() - 1) + totalHeight) / 3 * 2);
    gridView.setLayoutParams(params);
  }

  /**
   * Stored as the row view's tag, so a recycled row skips the findViewById lookups.
   */
  public static class ViewHolder
  {
    public TextView textView;
    public MyGridView gridView;
  }
}
