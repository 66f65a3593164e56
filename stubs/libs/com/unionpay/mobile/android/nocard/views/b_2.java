/* Stand-in for the UnionPay plugin's step view b (obfuscated; payment service, not served by any
 * registry): the base of the plugin's screens; an empty layout here. */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.widget.LinearLayout;

public class b_2 extends LinearLayout {

    public b_2(Context context) {
        super(context);
    }
}
