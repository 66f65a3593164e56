/*
 * Supplies the current page's class name and the app's version name for log records, and both fall
 * back to an empty string.
 */
package com.na517.util;

import android.app.Activity;
import android.content.Context;

import com.na517.Na517App;

/**
 * 日志用的应用信息
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** 页面类名；非页面时为空串 */
    public static String getActivityName(Context context) {
        // Only an Activity yields a name, so an application or service context gives an empty
        // string.
        return context instanceof Activity ? context.getClass().getSimpleName() : "";
    }

    public static String getVersionName() {
        try {
            Na517App app = Na517App.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any exception during the lookup yields an empty string instead of propagating.
            return "";
        }
    }
}
