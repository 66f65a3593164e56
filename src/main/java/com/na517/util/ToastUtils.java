/*
 * Shows toasts: show and showToast use the short duration, showMessage the long one. Call them
 * from the main thread.
 */
package com.na517.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // resId must be a string resource id, which this overload looks up.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
