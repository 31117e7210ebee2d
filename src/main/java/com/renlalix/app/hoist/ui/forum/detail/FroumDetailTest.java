package com.renlalix.app.hoist.ui.forum.detail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads rows of the "comment" table in the database opened through MySQL. The
 * constructor opens a writable database once, and both add and query use it. add inserts one row
 * of upNum, subTotal, subjectId and isup. query returns each row whose pid is above 0 as a map
 * keyed by those four column names. Each query call builds a new list and stores it in the list
 * field.
 */
public class FroumDetailTest {
    private MySQL mySQL;
    private SQLiteDatabase db;
    protected Context context;
    private List<Map<String,Object>> list;
    private String  upNumm;
    private String  subTotall;
    private String  subjectIdd;
    private String  isupp;

    public FroumDetailTest(Context context) {
        this.context=context;
        mySQL=new MySQL(context);
        // Opened once here; add and query both use this handle.
        db=mySQL.getWritableDatabase();
    }

    public void add(String upNum,String subTotal,String subjectId,String isup){
        // Values are matched to columns by name, so the order of the put calls does not matter.
        ContentValues values=new ContentValues();
        values.put("upNum", upNum);
        values.put("subTotal", subTotal);
        values.put("subjectId", subjectId);
        values.put("isup",isup);
        //插入
        db.insert("comment", null, values);

    }

    public List<Map<String, Object>> query() {
        // Rows with pid 0 or below are left out of the result.
        Cursor cursor = db.rawQuery("select*from comment where pid>?", new String[]{"0"});
        list = new ArrayList<Map<String, Object>>();

        // An empty result gives an empty list, not null.
        while (cursor.moveToNext()) {
            // The four fields are set from the current row, so each map holds only its own row.
            upNumm =cursor.getString(cursor.getColumnIndex("upNum"));
            subTotall =cursor.getString(cursor.getColumnIndex("subTotal"));
            subjectIdd =cursor.getString(cursor.getColumnIndex("subjectId"));
            isupp =cursor.getString(cursor.getColumnIndex("isup"));
            Map<String,Object> map = new HashMap<>();
            map.put("upNum",upNumm);
            map.put("subTotal",subTotall);
            map.put("subjectId",subjectIdd);
            map.put("isup",isupp);
            list.add(map);
        }
        return list;
    }
}
