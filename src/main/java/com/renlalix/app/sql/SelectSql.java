/*
 * Stores regions together with their parent's id and name in the citycode table of mySQL1.db,
 * which the constructor opens writable once. Rows are appended one by one and removed either by
 * regionId or all at once. Reading returns every row as a map keyed regionName, regionId, parentId
 * and parentName.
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

public class SelectSql{
	private MySQL1 mySQL;
	private SQLiteDatabase db;
	private String regionName;
	private String regionIdd;
	private String parentId;
	private String parentName;
	protected Context context;
	private List<Map<String, String>> list;

	public SelectSql(Context context) {
		this.context = context;
		mySQL = new MySQL1(context);
		db = mySQL.getWritableDatabase();
	}
	public void add(String regionId, String regionName,String parentName,String parentId) {
		ContentValues values = new ContentValues();
		values.put("regionId", regionId);
		values.put("regionName", regionName);
		values.put("parentName", parentName);
		values.put("parentId", parentId);
		db.insert("citycode", null, values);
	}
	/**
	 * SQLite assigns positive pids from 1 upward to rows inserted without a key, so pid > 0
	 * removes every row added through add.
	 */
	public void delet1() {
		db.delete("citycode", "pid>?", new String[] { "0" });
	}
	/**
	 * Removes all rows with this regionId, so a region added twice goes at once; an unknown id
	 * deletes nothing.
	 */
	public void delet(String id) {
		db.delete("citycode", "regionId=?", new String[] { id });
	}
	public List<Map<String, String>> query() {
		// The pid > 0 filter picks the same rows delet1 would delete, and with no ORDER BY the
		// order is whatever SQLite returns.
		Cursor cursor = db.rawQuery("select*from citycode where pid>?", new String[] { "0" });
		// A new list is built per call, so an empty table yields an empty list rather than null.
		list = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			regionName = cursor.getString(cursor.getColumnIndex("regionName"));
			regionIdd = cursor.getString(cursor.getColumnIndex("regionId"));
			parentId = cursor.getString(cursor.getColumnIndex("parentId"));
			parentName = cursor.getString(cursor.getColumnIndex("parentName"));
			Map<String, String> map = new HashMap<String, String>();
			map.put("regionName", regionName);
			map.put("regionId", regionIdd);
			map.put("parentId", parentId);
			map.put("parentName", parentName);
			list.add(map);
		}
		return list;
	}

}
