/*
 * Wraps the city table in mySQL.db, which the constructor opens writable once and every later call
 * reuses. Rows are inserted one at a time and read back through one of two filters: regionType
 * returns all regions of one kind, and parentId returns the children of one region. Each query
 * builds a fresh list of maps keyed "regionName" and "regionId".
 */
package com.renlalix.app.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySql {
	private MySQL mySQL;
	private SQLiteDatabase db;
	protected String regionIdd1;
	protected String regionName1;
	protected String parentId;
	protected String regionName;
	protected String regionIdd;
	protected String regionType;
	protected Context context;
	private List<Map<String, String>> list;
	private List<Map<String, String>> list_city;

	public CitySql(Context context) {
		this.context = context;
		mySQL = new MySQL(context);
		db = mySQL.getWritableDatabase();
	}

	/**
	 * pid is left out, so SQLite assigns it through the integer primary key, and adding the same
	 * region twice stores two rows.
	 */
	public void add(String parentId, String regionId, String regionName, String regionType) {
		ContentValues values = new ContentValues();
		values.put("parentId", parentId);
		values.put("regionId", regionId);
		values.put("regionName", regionName);
		values.put("regionType", regionType);
		db.insert("city", null, values);
	}

	public List<Map<String, String>> query(String name) {
		// The bound parameter matches name exactly; when no row matches, the loop never runs and
		// an empty list is returned, not null.
		Cursor cursor = db.rawQuery("select*from city where regionType=?", new String[] { name });
		// The field is replaced on each call, so a list returned earlier is not altered by a later
		// query.
		list = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			// After the loop, these fields still hold the last row's values, which is shared state
			// that query_city does not touch.
			regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			regionIdd = cursor.getString(cursor.getColumnIndex("regionId"));
			Map<String, String> map = new HashMap<String, String>();
			map.put("regionName", regionName);
			map.put("regionId", regionIdd);
			list.add(map);
		}
		return list;
	}
	/**
	 * Returns the rows whose parentId equals id; for example, a row added with parentId "x" is
	 * found by query_city("x").
	 */
	public List<Map<String, String>> query_city(String id) {
		Cursor cursor = db.rawQuery("select*from city where parentId=?", new String[] { id });
		list_city = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			regionName1 = cursor.getString(cursor.getColumnIndex("regionName"));
			regionIdd1 = cursor.getString(cursor.getColumnIndex("regionId"));
			Map<String, String> map = new HashMap<String, String>();
			map.put("regionName", regionName1);
			map.put("regionId", regionIdd1);
			list_city.add(map);
		}
		return list_city;
	}
}
