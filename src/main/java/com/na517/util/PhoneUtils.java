/*
 * Opens the dialer with a number filled in. ACTION_DIAL does not place the call, so no call
 * permission is needed.
 */
package com.na517.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话（打开拨号界面）
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static void callPhone(Activity activity, String phone) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            // When no app handles the intent, a toast shows the number instead of the app
            // crashing.
            ToastUtils.show(activity, "无法拨打电话：" + phone);
        }
    }
}
