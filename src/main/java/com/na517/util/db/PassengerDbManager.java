/*
 * Stores passengers in the passenger table of the shared DbHelper. The id, the name and the
 * uppercased jpy are written as columns for lookup and sorting, and the whole object is written as
 * fastjson text in data. All writes go through replace, so insert, insertAll and update each
 * overwrite by keyId. Reads parse data back into Passenger objects with selected cleared.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.na517.model.Passenger;

import java.util.ArrayList;
import java.util.List;

/**
 * 常旅客表：以服务端编号 keyId 为主键，整条记录以JSON保存
 */
public class PassengerDbManager implements PassengerDao {
    private final DbHelper helper;

    public PassengerDbManager(Context context) {
        helper = DbHelper.getInstance(context);
    }

    @Override
    public void insert(Passenger passenger) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // replace removes any row with the same keyId first, so a repeated id leaves exactly one
        // row.
        db.replace("passenger", null, values(passenger));
    }

    public void insertAll(List<Passenger> passengers) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The whole batch runs in one transaction. If the loop throws before
        // setTransactionSuccessful, endTransaction rolls back the rows written so far.
        db.beginTransaction();
        try {
            for (Passenger p : passengers) {
                db.replace("passenger", null, values(p));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(Passenger passenger) {
        insert(passenger);
    }

    public void delete(Passenger passenger) {
        // keyId is passed as a string and matched against the TEXT column.
        helper.getWritableDatabase().delete("passenger", "keyId = ?", new String[]{String.valueOf(passenger.keyId)});
    }

    /** 全部常旅客，按简拼排序 */
    public ArrayList<Passenger> queryAll() {
        return query(null, null);
    }

    /**
     * 按编号重新读取列表中的常旅客；已删除的去掉
     */
    public ArrayList<Passenger> refreshList(ArrayList<Passenger> list) {
        ArrayList<Passenger> result = new ArrayList<Passenger>();
        if (list == null) {
            return result;
        }
        for (Passenger p : list) {
            // Makes one query per item, so n passengers cost n lookups. Ids no longer stored are
            // dropped, and the input order is kept.
            ArrayList<Passenger> found = query("keyId = ?", new String[]{String.valueOf(p.keyId)});
            if (!found.isEmpty()) {
                result.add(found.get(0));
            }
        }
        return result;
    }

    private ArrayList<Passenger> query(String where, String[] args) {
        ArrayList<Passenger> list = new ArrayList<Passenger>();
        Cursor c = helper.getReadableDatabase().query("passenger", new String[]{"data"}, where, args,
                null, null, "jpy, name");
        try {
            while (c.moveToNext()) {
                Passenger p = JSON.parseObject(c.getString(0), Passenger.class);
                // Records read back always start unselected, whatever was saved in data.
                p.selected = false;
                list.add(p);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues values(Passenger p) {
        ContentValues v = new ContentValues();
        v.put("keyId", p.keyId);
        v.put("name", p.name);
        // A null jpy is stored as empty and sorts first. Uppercasing makes zs and ZS sort
        // together.
        v.put("jpy", p.jpy == null ? "" : p.jpy.toUpperCase());
        v.put("data", JSON.toJSONString(p));
        return v;
    }
}
