/*
 * An Application subclass that stores its own instance in a static field when it is created and
 * holds module-wide static state: payment and server config holders, a shared list of recent inbox
 * SMS and a list of open activities. loadSms fills the SMS list, and smsSyncTask runs it against
 * the stored instance. It reads the inbox newest first, keeps at most 50 messages and swaps them
 * into smsList while holding that list's lock. smsSyncTask does nothing useful until onCreate has
 * set the instance.
 */
package com.na517;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.na517.model.SmsInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 机票模块的Application基类：保存模块配置、最近的短信和打开着的页面
 */
public class Na517App extends Application {
    /**
     * Set in onCreate; while it is still null, smsSyncTask passes null and loadSms returns at
     * once.
     */
    private static Na517App app;

    /** 模块的支付配置：隐藏保存的值，本构建中没有（空串），也不解密 */
    public static AppConfig appConfig = new AppConfig();
    /** 模块服务端配置 */
    public static Config config = new Config();
    /** 最近的短信，供短信导入乘机人使用 */
    public static final ArrayList<SmsInfo> smsList = new ArrayList<SmsInfo>();
    /** 读取收件箱短信到 smsList */
    public static Runnable smsSyncTask = new Runnable() {
        @Override
        public void run() {
            loadSms(app);
        }
    };

    /**
     * Entries keep the order they were added in, and removeActivity2 drops the first matching
     * entry.
     */
    private final List<Activity> activities = new LinkedList<Activity>();

    public static class AppConfig {
        public String alipyId = "";
        public String alipyRSA = "";
        public String alipySeller = "";
        public String notifyPath = "";
    }

    public static class Config {
        /** 接口地址，后接接口名 */
        public String urlPath = "http://service.example:8080/na517/";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Na517App getApp() {
        return app;
    }

    /**
     * Returns the same instance as getApp.
     */
    public static Na517App getInstance() {
        return app;
    }

    public void addActivity2(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity2(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Rows are collected into a local list first, so smsList is replaced in one locked step. If
     * the query fails, the local list stays empty and smsList ends up cleared.
     */
    static void loadSms(Context context) {
        if (context == null) {
            return;
        }
        ArrayList<SmsInfo> list = new ArrayList<SmsInfo>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"address", "person", "body", "date"}, null, null, "date desc");
            // Stops at 50 rows, and because the query sorts by date descending these are the
            // newest 50.
            while (cursor != null && cursor.moveToNext() && list.size() < 50) {
                SmsInfo sms = new SmsInfo();
                sms.phone = cursor.getString(0);
                sms.name = cursor.getString(1);
                sms.content = cursor.getString(2);
                // The date column is read as a long and stored as its decimal string.
                sms.time = String.valueOf(cursor.getLong(3));
                list.add(sms);
            }
        } catch (Exception e) {
            // 没有读取短信的权限
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Code that iterates smsList needs this same lock, or it could see the list between clear
        // and addAll.
        synchronized (smsList) {
            smsList.clear();
            smsList.addAll(list);
        }
    }
}
