/*
 * Holds two separate helpers. checkNet reports whether the active network is connected.
 * AlertNetError asks the user either to open the wireless settings or to close the calling screen.
 */
package com.dalbelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络检查
 */
public class NetUtil {

    /** Whether the device has a connected network. */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting reports false.
        return info != null && info.isConnected();
    }

    /** Tells the user the network is off: open the network settings, or leave the app. */
    public static void AlertNetError(final Activity activity) {
        // The dialog is attached to the given activity, so that activity must still be showing.
        new AlertDialog.Builder(activity)
                .setTitle("网络错误")
                .setMessage("网络连接失败，请检查网络设置")
                .setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Settings opens on top, and the calling activity stays open beneath it.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the activity passed in is finished.
                        activity.finish();
                    }
                })
                .show();
    }
}
