/*
 * Stores shipping addresses in a local SQLite table, one row per Address with the owner's user id
 * and a default flag. A start method sets the shared db field that every query and write uses, and
 * closeDatabase ends the session. A writable start can also wrap everything in between in one
 * transaction, which is committed at close. values() and read() map between Address and a row, and
 * both must use the column names from onCreate.
 */
package com.dalbelio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbelio.bean.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址的本地存储（SQLite）。先 start...Database()，用完 closeDatabase()。
 */
public class AddressDao extends SQLiteOpenHelper {
    private static final String TABLE = "address";
    private SQLiteDatabase db;
    private boolean transaction;

    public AddressDao(Context context) {
        // Version 1 of the file address.db; onCreate builds the table the first time the file is
        // opened.
        super(context, "address.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,"
                + " name TEXT, phone TEXT, address TEXT, is_default INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void startReadableDatabase() {
        db = getReadableDatabase();
    }

    /** @param transaction 为 true 时开启事务，closeDatabase() 时提交 */
    public void startWritableDatabase(boolean transaction) {
        db = getWritableDatabase();
        this.transaction = transaction;
        if (transaction) {
            db.beginTransaction();
        }
    }

    public void closeDatabase() {
        // An open transaction is marked successful before it ends, so every write since
        // startWritableDatabase(true) is committed together. The flag is then reset so that a
        // later close does not end the transaction a second time.
        if (transaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
            transaction = false;
        }
        close();
    }

    public List<Address> queryList(String selection, String[] selectionArgs) {
        List<Address> list = new ArrayList<>();
        // Rows come back in _id order, which is insertion order, and a null selection returns
        // every address.
        Cursor cursor = db.query(TABLE, null, selection, selectionArgs, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(read(cursor));
        }
        cursor.close();
        return list;
    }

    public Address queryOne(int id) {
        List<Address> list = queryList("_id = ?", new String[]{String.valueOf(id)});
        // Returns null when no row has that id; because _id is the key, at most one row can match.
        return list.isEmpty() ? null : list.get(0);
    }

    public long insert(Address address) {
        // Returns the row id that SQLite assigns, or -1 on failure; the Address's own _id is not
        // written.
        return db.insert(TABLE, null, values(address));
    }

    public int update(Address address) {
        return db.update(TABLE, values(address), "_id = ?", new String[]{String.valueOf(address.get_id())});
    }

    public int delete(int id) {
        return db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static ContentValues values(Address address) {
        ContentValues values = new ContentValues();
        values.put("user_id", address.getUserId());
        values.put("name", address.getName());
        values.put("phone", address.getPhone());
        values.put("address", address.getAddress());
        // Stored as 1 or 0 because SQLite has no boolean type, and read() treats only 1 as true.
        values.put("is_default", address.isDefault() ? 1 : 0);
        return values;
    }

    private static Address read(Cursor cursor) {
        Address address = new Address();
        address.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        address.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        address.setName(cursor.getString(cursor.getColumnIndex("name")));
        address.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        address.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        address.setIsDefault(cursor.getInt(cursor.getColumnIndex("is_default")) == 1);
        return address;
    }
}
