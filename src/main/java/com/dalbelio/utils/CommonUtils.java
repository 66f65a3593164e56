/*
 * A set of stateless static helpers: login check, URL building, today's date texts, hiding the
 * keyboard, tinting images and starting a download in MainService.
 */
package com.dalbelio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.dalbelio.constant.RInterface;
import com.dalbelio.services.MainService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具
 */
public class CommonUtils {

    /**
     * Index 0 is Sunday, to match Calendar's DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Whether a user is logged in. */
    public static boolean whetherLogin(Context context) {
        return UserInfoUtil.isLogin(context);
    }

    /** The app's own pages get the user appended, as "&lt;url&gt;&lt;userId&gt;-android"; other pages stay as they are. */
    public static String getFullUrl(String url, String userId) {
        // Example: with userId "42", a URL starting with DALBELIO_MAIN becomes that URL followed
        // by "42-android". A null URL comes back as null.
        if (url != null && url.startsWith(RInterface.DALBELIO_MAIN)) {
            return url + userId + "-android";
        }
        return url;
    }

    public static String getYearMothDay() {
        // A formatter is created for each call, so no SimpleDateFormat is shared between threads;
        // the device time zone applies.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    public static String getMonthDay() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    public static String getDayOfWeek() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indexes 0 to 6.
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void hiddenSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Tints the image with the colour resource. */
    public static void setImageViewColor(ImageView view, int colorRes) {
        // SRC_IN keeps the image's alpha shape and replaces its colour.
        view.setColorFilter(ContextCompat.getColor(view.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    /** Downloads the APK at {@code url} as {@code fileName} through MainService, with its notification. */
    public static void startDowloadService(Context context, String url, String fileName) {
        // MainService gets the download URL under "appPath", with flag 1.
        Intent intent = new Intent(context, MainService.class);
        intent.putExtra("flag", 1);
        intent.putExtra("appPath", url);
        context.startService(intent);
    }
}
