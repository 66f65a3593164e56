/*
 * Reads and writes boolean flags in one private preferences file, named at construction.
 */
package com.na517.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个配置文件里的布尔值
 */
public final class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context, String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public boolean getValueForSimilar(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setValue(String key, boolean value) {
        // commit writes synchronously before returning.
        sp.edit().putBoolean(key, value).commit();
    }
}
