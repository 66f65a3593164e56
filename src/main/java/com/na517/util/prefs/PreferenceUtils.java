/*
 * Reads one string from the private shared preferences file na517, returning defValue when the key
 * is absent.
 */
package com.na517.util.prefs;

import android.content.Context;

/**
 * 模块配置文件 "na517" 中的字符串
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static String getPreferences(Context context, String key, String defValue) {
        return context.getSharedPreferences("na517", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
