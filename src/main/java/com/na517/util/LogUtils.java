/*
 * Thin wrappers over android.util.Log. Only the one-argument i uses the fixed tag na517.
 */
package com.na517.util;

import android.util.Log;

/**
 * 模块日志
 */
public final class LogUtils {
    private static final String TAG = "na517";

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text null instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
