/*
 * Shared base for filtered, paged lists. initView binds the four filter labels and the region
 * panel, loads the province rows and builds the type and station menus. Subclasses fill the region
 * panel through addList when they open it. A pick in the province list or the city list ends in
 * onRegionPicked, which stores the ids, hides the panel and restarts loading from page 1 through
 * the inherited mAdapter, mCurrentPage and sendRequestData. The filter string fields are state
 * shared with subclasses, which read them when building requests.
 */
package com.renlalix.app.hoist.ui.home.recruit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseMyFragment;
import com.renlalix.app.sql.CitySql;
import com.renlalix.app.widget.PopMenu1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带筛选栏的分页列表基类（求职、招聘、求租、出租、二手设备列表共用）。
 * <p>
 * 筛选栏的按钮点击交给子类的 onClick；区域面板 pop 与列表 mPullToRefreshView 二选一显示，
 * 子类打开面板时调用 addList(list_sql)。选中省 / 市后 provin、city 改变，面板收起，从第 1 页重取。
 * 筛选值都是字符串，空串表示不限。标签 r1..r4 依次是筛选栏第 1..4 个按钮上的文字，r1 是区域。
 */
public abstract class BaseApplyFragment<T extends Entity> extends BaseMyFragment<T> {

	private static final String[] TYPE_NAMES = { "汽车吊", "履带吊", "随车吊", "塔吊", "全地面" };
	private static final String[] STATION_NAMES = { "机手", "机手学徒", "代班司机", "起重指挥", "起重管理" };

	/**
	 * Each filter starts as "" so the first request is unfiltered; subclasses read these fields
	 * when they build a request.
	 */
	protected String ptype = "", tons = "", areaId = "", city = "", provin = "", orderby = "",
			type = "", job = "", brandId = "";
	/** 区域面板 */
	protected View pop;
	/** 省（regionId、regionName）；设备类型、岗位（id、name，第 0 行“全部”为空 id）；排序；品牌 */
	protected List<Map<String, String>> list_sql, list_type, list_station, list_asc, list_brand;
	protected PopMenu1 pop_menu;
	protected TextView r1, r2, r3, r4;
	/** 不显示的取值框：类型 id、吨位、品牌 id（多列筛选菜单写进来） */
	protected TextView leixing, sheBei, brand;
	private ListView provinceList, cityList;

	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_filter_apply;
	}

	@Override
	public void initView(View view) {
		r1 = (TextView) view.findViewById(R.id.filter_r1);
		r2 = (TextView) view.findViewById(R.id.filter_r2);
		r3 = (TextView) view.findViewById(R.id.filter_r3);
		r4 = (TextView) view.findViewById(R.id.filter_r4);
		// These views are never attached to a layout; filter menus write ids into them and the
		// code later reads them with getText.
		leixing = new TextView(getActivity());
		sheBei = new TextView(getActivity());
		brand = new TextView(getActivity());
		pop = view.findViewById(R.id.filter_region_panel);
		provinceList = (ListView) view.findViewById(R.id.filter_province_list);
		cityList = (ListView) view.findViewById(R.id.filter_city_list);
		list_sql = new CitySql(getActivity()).query("1");
		list_type = idNameList("全部设备", TYPE_NAMES);
		list_station = idNameList("全部岗位", STATION_NAMES);
		list_asc = new ArrayList<Map<String, String>>();
		list_brand = new ArrayList<Map<String, String>>();
		pop_menu = new PopMenu1(getActivity());
	}

	/** 第 0 行 {id:"", name:all}，其后 id 为 "1".."n" */
	private static List<Map<String, String>> idNameList(String all, String[] names) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(row("", all));
		for (int i = 0; i < names.length; i++) {
			// Ids start at "1" because row 0 is the "all" row with id "": TYPE_NAMES gives ids "",
			// "1" … "5".
			list.add(row(String.valueOf(i + 1), names[i]));
		}
		return list;
	}

	private static Map<String, String> row(String id, String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("name", name);
		return map;
	}

	/** 区域文字显示在哪个标签上 */
	protected TextView regionLabel() {
		return r1;
	}

	/** 把省份装进区域面板：第 0 行“全部区域”，点省份再列出它的市（第 0 行“全省”） */
	protected void addList(List<Map<String, String>> provinces) {
		// The provinces are copied into a local list so a null argument just leaves the "all
		// regions" row, and the click handler indexes a list that addList's caller cannot change.
		final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (provinces != null) {
			rows.addAll(provinces);
		}
		List<String> names = new ArrayList<String>();
		names.add(getString(R.string.filter_region));
		for (Map<String, String> p : rows) {
			names.add(p.get("regionName"));
		}
		provinceList.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));
		// Clears the cities left from an earlier province so the right column starts empty.
		cityList.setAdapter(null);
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the "all regions" row, so both ids become "" and the filter is cleared.
				if (position == 0) {
					onRegionPicked("", "", getString(R.string.filter_region));
					return;
				}
				// Rows are shifted by one for the header row: the province at position 3 is
				// rows.get(2).
				final Map<String, String> province = rows.get(position - 1);
				final List<Map<String, String>> cities = new CitySql(getActivity())
						.query_city(province.get("regionId"));
				List<String> cityNames = new ArrayList<String>();
				// City row 0 means the whole province: it keeps the province id and sends an empty
				// city id.
				cityNames.add("全省");
				for (Map<String, String> c : cities) {
					cityNames.add(c.get("regionName"));
				}
				cityList.setAdapter(new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_list_item_1, cityNames));
				cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == 0) {
							onRegionPicked(province.get("regionId"), "", province.get("regionName"));
						} else {
							Map<String, String> c = cities.get(position - 1);
							onRegionPicked(province.get("regionId"), c.get("regionId"), c.get("regionName"));
						}
					}
				});
			}
		});
	}

	/** 选定区域：记下省 / 市 id，收起面板，从第 1 页重取 */
	protected void onRegionPicked(String provinceId, String cityId, String name) {
		provin = provinceId;
		city = cityId;
		// The null check lets a subclass return null from regionLabel to skip the label update.
		if (regionLabel() != null) {
			regionLabel().setText(name);
		}
		pop.setVisibility(View.GONE);
		mPullToRefreshView.setVisibility(View.VISIBLE);
		// Clearing the old rows and resetting to page 1 before the request keeps rows from the old
		// region out of the new results.
		mAdapter.clear();
		mCurrentPage = 1;
		sendRequestData();
	}
}
