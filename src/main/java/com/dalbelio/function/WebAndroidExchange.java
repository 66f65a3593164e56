/*
 * Holds the activity passed in at construction; the field is final, so it never changes.
 */
package com.dalbelio.function;

import android.app.Activity;

/**
 * 网页与原生交互对象，以类名 "WebAndroidExchange" 注入网页
 */
public class WebAndroidExchange {
    private final Activity activity;

    public WebAndroidExchange(Activity activity) {
        this.activity = activity;
    }
}
