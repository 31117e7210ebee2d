/*
 * Opens the version-1 database file mySQL.db. On first creation, it makes the city table that
 * CitySql writes and reads, with an integer key pid plus four text columns.
 */
package com.renlalix.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MySQL extends SQLiteOpenHelper {

	public MySQL(Context context) {
		super(context, "mySQL.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table city(pid integer not null primary key,parentId varchar(50),regionId varchar(50),regionName varchar(50),regionType varchar(50))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
