/*
 * Opens the version-1 database file mySQL1.db. On first creation, it makes the citycode table used
 * by SelectSql, holding an integer key pid and text regionId, regionName, parentName and parentId
 * columns.
 */
package com.renlalix.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MySQL1 extends SQLiteOpenHelper {

	public MySQL1(Context context) {
		super(context, "mySQL1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table citycode(pid integer not null primary key,regionId varchar(50),regionName varchar(50),parentName varchar(50),parentId varchar(50))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
