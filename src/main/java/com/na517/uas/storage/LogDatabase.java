/*
 * Keeps logs that failed to upload as rows of the uas_log table, one JSON object per row, through
 * the module's shared DbHelper. getAllLogs reads every row in id order and merges the arrays under
 * each key into one object. clear then deletes only the rows that read covered, using the static
 * readUpTo mark shared by all instances. The code needs read, then upload, then clear, so rows
 * saved in between survive for the next round.
 */
package com.na517.uas.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.util.db.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 日志保存在模块数据库的 uas_log 表中，一条日志一行
 */
public class LogDatabase implements LogStorage {
    /** The last row that getAllLogs read: clear deletes up to it, so rows saved since stay. */
    private static long readUpTo;
    private final DbHelper helper;

    public LogDatabase(Context context) {
        helper = DbHelper.getInstance(context);
    }

    @Override
    public void save(int logType, JSONObject log) {
        ContentValues v = new ContentValues();
        v.put("type", logType);
        v.put("content", log.toString());
        helper.getWritableDatabase().insert("uas_log", null, v);
    }

    @Override
    public void clear() {
        // Deletes rows with id up to readUpTo. If rows 1–3 were read and row 4 was saved during
        // the upload, only 1–3 go. Before any getAllLogs call the mark is 0, so no row with a
        // positive id is removed.
        helper.getWritableDatabase().delete("uas_log", "id <= ?", new String[]{String.valueOf(readUpTo)});
    }

    /**
     * 合并所有保存的日志：同一类（如 "clickInfo"）的记录放进同一个数组
     */
    public JSONObject getAllLogs() throws JSONException {
        JSONObject all = new JSONObject();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by id leaves readUpTo at the highest id read and keeps records in save order
        // within each merged array.
        Cursor c = db.query("uas_log", new String[]{"id", "content"}, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                readUpTo = c.getLong(0);
                JSONObject log = new JSONObject(c.getString(1));
                Iterator<String> keys = log.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value in a stored log must be a JSON array. Any other value makes
                    // getJSONArray throw JSONException out of this method, and the finally block
                    // still closes the cursor.
                    JSONArray records = log.getJSONArray(key);
                    JSONArray merged = all.optJSONArray(key);
                    if (merged == null) {
                        merged = new JSONArray();
                        all.put(key, merged);
                    }
                    // Appends in order, so {"clickInfo":[a,b]} followed by {"clickInfo":[c]}
                    // merges to {"clickInfo":[a,b,c]}.
                    for (int i = 0; i < records.length(); i++) {
                        merged.put(records.get(i));
                    }
                }
            }
        } finally {
            c.close();
        }
        return all;
    }
}
