/* Stand-in for AndBase's AbSharedUtil (not served by any registry): reads and writes the app's
 * default SharedPreferences. */
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AbSharedUtil {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
