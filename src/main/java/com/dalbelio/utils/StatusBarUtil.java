/*
 * Status-bar helpers, all doing nothing below Android 5.0. setColor paints the bar. setTransparent
 * lets the layout run under a clear bar. The image variant does the same, then pushes a given view
 * down by the bar's height.
 */
package com.dalbelio.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar ignores setStatusBarColor, so that flag is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces all visibility flags, so a light-status-bar flag set earlier is
            // cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** A transparent status bar over an image; {@code needOffsetView}, when given, moves below it. */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparent(activity);
        if (needOffsetView != null) {
            // Reads the platform's own status_bar_height resource and uses 0 if it is missing.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The view's layout params must be margin params, or the cast fails.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The height is added to the current margin, so calling this twice offsets the view
            // twice.
            lp.topMargin += height;
            needOffsetView.setLayoutParams(lp);
        }
    }
}
