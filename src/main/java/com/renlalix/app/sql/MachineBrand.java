/*
 * Reads and writes the brand table of a SQLite database opened through BrandSQL. add inserts an
 * id/name row, query finds one name by id, and query_list returns every row as an id/name map,
 * ordered by pid.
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

/**
 * 本地设备品牌表（brand.db）的读写。
 */
public class MachineBrand {

	private SQLiteDatabase db;

	public MachineBrand(Context context) {
		// Opened once in the constructor and kept for the object's lifetime; every method uses
		// this one handle.
		db = new BrandSQL(context).getWritableDatabase();
	}

	public void add(String id, String name) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		db.insert("brand", null, values);
	}

	/** 品牌 id 对应的名称，找不到时为空串 */
	public String query(String id) {
		Cursor cursor = db.rawQuery("select name from brand where id=?", new String[] { id });
		// Only the first matching row is read, so when an id appears twice the first row's name
		// wins.
		String name = cursor.moveToNext() ? cursor.getString(0) : "";
		cursor.close();
		return name;
	}

	/** 全部品牌，每项含 id 与 name */
	public List<Map<String, String>> query_list() {
		// Sorted by pid, a column that is not returned in the maps.
		Cursor cursor = db.rawQuery("select id,name from brand order by pid", null);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", cursor.getString(0));
			map.put("name", cursor.getString(1));
			list.add(map);
		}
		cursor.close();
		return list;
	}
}
