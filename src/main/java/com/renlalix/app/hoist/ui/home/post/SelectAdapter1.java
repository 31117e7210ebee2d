/*
 * Lists cities as checkboxes and lets the user pick up to three, keeping the picks in SelectSql.
 * Each bind rebuilds a row's checked, enabled, colour and clickable state from areaList, which
 * holds the latest stored picks. A tap re-reads the store and adds the city if fewer than three
 * are held. It then re-reads the store again, shows the picks in yixuanze, and saves their
 * comma-joined ids, names and parent ids to the cities preference file. Binds and taps share
 * areaList, which each tap refreshes.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.sql.SelectSql;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAdapter1 extends BaseAdapter
{

	 public List<Map<String, String>> areaList;
  public CitySql citySql;
  Context context;
  public List<Map<String, String>> cityList;
  private TextView yixuanze;
  ViewHolder viewHolder = null;
  LayoutInflater layoutInflater;

  public AreaAdapter areaAdapter;
  public SelectSql sql;
  public String parentName;
  public String parentId;
  public String cityId;
  public String cityName;

  public SharedPreferences.Editor editor = null;
  protected SharedPreferences sharedPreferences = null;

  public SelectAdapter1(Context context, List<Map<String, String>> cityList, int position, TextView yixuanze, String parentName, String parentId, SelectSql sql)
  {
    this.citySql = new CitySql(context);

    this.context=context;
    this.cityList = cityList;
    this.yixuanze = yixuanze;
    this.parentName = parentName;
    this.parentId = parentId;
    this.sql = sql;

    this.layoutInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
   // The stored choices, which the rows show; each tap replaces it with a fresh query result.
   areaList=sql.query();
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

  public View getView(final int position, View view, ViewGroup viewGroup)
  {
    if (view == null) {
      view = this.layoutInflater.inflate(R.layout.selectcity_item1, null);
      this.viewHolder = new ViewHolder();
      this.viewHolder.textView = ((CheckBox)view.findViewById(R.id.select_item));
      this.viewHolder.img = ((ImageView)view.findViewById(R.id.select_img));
      // Captured when the row is inflated, before any yellow is applied, so rows that are not
      // chosen can go back to the layout's own text colours.
      this.viewHolder.defaultColors = this.viewHolder.textView.getTextColors();
      view.setTag(this.viewHolder);
    }
    else {
      this.viewHolder = ((ViewHolder)view.getTag());
    }
    final CheckBox tv = this.viewHolder.textView;
    this.viewHolder.textView.setText(this.cityList.get(position).get("regionName")
      .toString());
    // Recycled rows are rebound to the stored selection of the city they now show.
    String rowId = this.cityList.get(position).get("regionId").toString();
    boolean chosen = false;
    // A row counts as chosen when any stored pick has the same regionId.
    for (Map<String, String> area : this.areaList) {
      if (rowId.equals(area.get("regionId"))) {
        chosen = true;
        break;
      }
    }
    // Re-enabling the row undoes the cap branch, which disables the tapped row.
    tv.setEnabled(true);
    tv.setChecked(chosen);
    tv.setSelected(chosen);
    if (chosen) {
      tv.setTextColor(this.context.getResources().getColor(R.color.def_txt_yellow));
    }
    else {
      tv.setTextColor(this.viewHolder.defaultColors);
    }

    tv.setOnClickListener(new View.OnClickListener()
    {
    	// These values persist in each row's listener across taps. If the store holds none, or
    	// more than three, picks after a tap, the values from this listener's earlier tap are
    	// saved, or null on its first tap.
    	private String workCityCodes,workCityNames,workProvinceCodes,workRegionCodes;
      public void onClick(View v) {
   	  // The count is read fresh, so picks added from other rows since this row was bound are
   	  // included.
   	  areaList = SelectAdapter1.this.sql.query();
        SelectAdapter1.this.cityId = SelectAdapter1.this.cityList.get(position).get("regionId").toString();
        SelectAdapter1.this.cityName = SelectAdapter1.this.cityList.get(position).get("regionName").toString();

        // at most three cities can be selected
        if (SelectAdapter1.this.areaList.size() < 3) {
          // A CheckBox toggles itself before its click listener runs, and only rows that are not
          // chosen can be tapped, so the box is already checked here.
          tv.setSelected(true);
          SelectAdapter1.this.sql.add(SelectAdapter1.this.cityId, SelectAdapter1.this.cityName, 
            SelectAdapter1.this.parentName, SelectAdapter1.this.parentId);
          tv.setTextColor(SelectAdapter1.this.context.getResources().getColor(R.color.def_txt_yellow));
          tv.setClickable(false);
        }
        else {
          AppContext.showToast("最多选择三个城市");
          // Once the cap is hit the tapped row is also disabled until it is bound again.
          tv.setClickable(false);
          // Undoes the check that the tap itself toggled on.
          tv.setChecked(false);
          tv.setEnabled(false);
        }

         areaList = SelectAdapter1.this.sql.query();
        // The summaries follow the store's order. For example, with two picks of ids 101 and 102
        // in parents 10 and 20, workCityCodes becomes "101,102" and workProvinceCodes becomes
        // "10,20".
        if (areaList.size() == 1) {
          SelectAdapter1.this.yixuanze.setText("已选择：" + areaList.get(0).get("regionName").toString());
            workCityCodes = areaList.get(0).get("regionId").toString();
            workCityNames = areaList.get(0).get("regionName").toString();
            workProvinceCodes = areaList.get(0).get("parentId").toString();
            workRegionCodes = areaList.get(0).get("parentName").toString();
        }
        else if (areaList.size() == 2) {
            SelectAdapter1.this.yixuanze.setText("已选择：" + areaList.get(0).get("regionName")
              .toString() + " " + areaList.get(1).get("regionName").toString());
            
        	  workCityCodes = areaList.get(0).get("regionId")
    		      .toString() + "," + areaList.get(1).get("regionId").toString() ;
    		      workCityNames = areaList.get(0).get("regionName")
    		      .toString() + "," + areaList.get(1).get("regionName").toString() ;
    		      workProvinceCodes = areaList.get(0).get("parentId")
    		      .toString() + "," + areaList.get(1).get("parentId").toString() ;
    		      workRegionCodes = areaList.get(0).get("parentName").toString() ;
        }
        else if (SelectAdapter1.this.areaList.size() == 3) {
          SelectAdapter1.this.yixuanze.setText("已选择：" + areaList.get(0).get("regionName")
            .toString() + " " + areaList.get(1).get("regionName")
            .toString() + " " + areaList.get(2).get("regionName")
            .toString() + " ");
          workCityCodes = areaList.get(0).get("regionId")
    		      .toString() + "," + areaList.get(1).get("regionId").toString()+ "," + areaList.get(2).get("regionId").toString() ;
    		      workCityNames = areaList.get(0).get("regionName")
    		      .toString() + "," + areaList.get(1).get("regionName").toString()+ "," + areaList.get(2).get("regionName").toString() ;
    		      workProvinceCodes = areaList.get(0).get("parentId")
    		      .toString() + "," + areaList.get(1).get("parentId").toString()+ "," + areaList.get(2).get("parentId").toString() ;
    		      workRegionCodes = areaList.get(0).get("parentName").toString() ;
        }

        // The three keys are written on every tap, including the capped case, so after any tap
        // that leaves one to three picks the file matches the store.
        SelectAdapter1.this.sharedPreferences = SelectAdapter1.this.context.getSharedPreferences("cities", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SelectAdapter1.this.sharedPreferences.edit();
        editor.putString("workCityCodes", workCityCodes);
        editor.putString("workCityNames", workCityNames);
        editor.putString("workProvinceCodes", workProvinceCodes);
        editor.commit();
      }
    });
    // after setOnClickListener, which makes the row clickable again
    tv.setClickable(!chosen);
    return view;
  }

  /**
   * Row tag that caches the row's checkbox, its image and the checkbox's starting text colours.
   */
  public static class ViewHolder
  {
    public CheckBox textView;

    public ImageView img;

    public ColorStateList defaultColors;
  }
}
