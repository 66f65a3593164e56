/*
 * Opens the module's SQLite database at version 1. On first creation it builds two tables:
 * passenger, keyed by a text id with the whole record stored as text, and uas_log, with
 * auto-increment ids.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 机票模块的数据库 na517.db：常旅客表 passenger，待上传日志表 uas_log
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    public DbHelper(Context context) {
        // SQLiteOpenHelper compares this version with the stored one to choose between onCreate
        // and onUpgrade.
        super(context, "na517.db", null, 1);
    }

    /** 整个应用共用的一个 */
    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the static instance does not hold on to an
            // Activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because keyId is the primary key, replace can overwrite an existing record that has the
        // same id.
        db.execSQL("CREATE TABLE passenger (keyId TEXT PRIMARY KEY, name TEXT, jpy TEXT, data TEXT)");
        db.execSQL("CREATE TABLE uas_log (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
