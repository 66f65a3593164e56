/*
 * Stateless helpers that set or clear the light-status-bar bit in the window's system UI flags,
 * and add a fragment to a container.
 */
package com.dalbelio.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 界面工具：状态栏图标明暗、向容器添加 Fragment
 */
public class ActivityUtils {

    /**
     * 亮色状态栏：深色图标文字（Android 6.0 起）
     */
    public static void StatusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the other visibility flags already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 暗色状态栏：浅色图标文字
     */
    public static void StatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // AND with the inverted bit clears only the light flag.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // add does not remove fragments already in the container, and commit applies the
        // transaction later, not at once.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
