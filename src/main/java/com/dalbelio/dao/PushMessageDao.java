/*
 * Keeps received push messages in a local SQLite table: insert adds one message and queryList
 * reads them all back as PushMessage objects. As in the address store, a start method sets the db
 * field that both calls use and closeDatabase closes it. There is no transaction here, so each
 * insert commits on its own.
 */
package com.dalbelio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalbelio.bean.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储（SQLite）。先 start...Database()，用完 closeDatabase()。
 */
public class PushMessageDao extends SQLiteOpenHelper {
    private static final String TABLE = "push_message";
    private SQLiteDatabase db;

    public PushMessageDao(Context context) {
        // Version 1 of push_message.db; onCreate makes the table the first time the file is
        // opened.
        super(context, "push_message.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                + " extras TEXT, notification_id INTEGER, type TEXT, create_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void startReadableDatabase() {
        db = getReadableDatabase();
    }

    public void startWritableDatabase() {
        db = getWritableDatabase();
    }

    public void closeDatabase() {
        close();
    }

    /** 所有消息，按收到的先后 */
    public List<PushMessage> queryList() {
        List<PushMessage> list = new ArrayList<>();
        // Ordering by the autoincrement _id gives insertion order, but the _id itself is not
        // copied into the message.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            PushMessage message = new PushMessage();
            // Each column is found by name, so these names must match the CREATE TABLE statement
            // in onCreate.
            message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            message.setContent(cursor.getString(cursor.getColumnIndex("content")));
            message.setExtras(cursor.getString(cursor.getColumnIndex("extras")));
            message.setNotificationId(cursor.getInt(cursor.getColumnIndex("notification_id")));
            message.setType(cursor.getString(cursor.getColumnIndex("type")));
            message.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
            list.add(message);
        }
        cursor.close();
        return list;
    }

    public long insert(PushMessage message) {
        ContentValues values = new ContentValues();
        values.put("title", message.getTitle());
        values.put("content", message.getContent());
        values.put("extras", message.getExtras());
        values.put("notification_id", message.getNotificationId());
        values.put("type", message.getType());
        values.put("create_date", message.getCreateDate());
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE, null, values);
    }
}
