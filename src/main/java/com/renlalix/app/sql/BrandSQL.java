/*
 * Opens the version-1 database file brand.db. When the file is first created, it makes one brand
 * table with an integer primary key pid plus text id and name columns.
 */
package com.renlalix.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class BrandSQL extends SQLiteOpenHelper {

	public BrandSQL(Context context) {
		super(context, "brand.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table brand(pid integer not null primary key,id varchar(50),name varchar(50))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
