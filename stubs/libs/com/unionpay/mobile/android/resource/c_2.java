/* Stand-in for the UnionPay plugin's drawable store c (obfuscated; not served by any registry):
 * a(id) gives the background of a control; every id is drawn plain, blue when enabled and grey
 * when disabled. */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 a(Context context) {
        return INSTANCE;
    }

    public Drawable a(int id) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(0xFF999999));
        drawable.addState(new int[0], new ColorDrawable(0xFF1E6FB8));
        return drawable;
    }
}
