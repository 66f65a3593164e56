/* Stand-in for the UnionPay plugin's BaseActivity (payment service, not served by any registry):
 * the plugin screen that com.unionpay.uppay.PayActivity fills in with its views (a(id)) and its
 * engine (c()). */
package com.unionpay.mobile.android.plugin;

import android.app.Activity;

import com.unionpay.mobile.android.nocard.utils.UPPayEngine;
import com.unionpay.mobile.android.nocard.views.b_2;

public abstract class BaseActivity extends Activity {

    /** The view of step {@code id}, or null. */
    public abstract b_2 a(int id);

    /** The payment engine of this screen. */
    public abstract UPPayEngine c();
}
