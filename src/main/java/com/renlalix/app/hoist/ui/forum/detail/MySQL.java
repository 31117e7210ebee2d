/*
 * Opens the local SQLite file forumSQL.db at version 1 and creates one comment table of string
 * columns keyed by an integer pid.
 */
package com.renlalix.app.hoist.ui.forum.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用于本地保存数据
 */
class MySQL extends SQLiteOpenHelper {
	public MySQL(Context context) { // 构造函数
		super(context, "forumSQL.db", null, 1); // 与 sql.MySQL（city 表）分开文件，各自的表都能建出来
	}

	@Override
	public void onCreate(SQLiteDatabase db) { // 创建表
		db.execSQL("create table comment(" + "pid integer not null primary key," + "upNum varchar(50)," + "subTotal varchar(50),"
				+ "subjectId varchar(50)," + "isup varchar(50)" + ")");
	}

	/**
	 * Empty, so raising the version number leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
