/* Stand-in for the UnionPay plugin's input row n (obfuscated; not served by any registry): the
 * base of its text inputs; a row (i) holding the text field (b), a fixed width (a), and a() says
 * whether the input is complete. */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public abstract class n_2 extends LinearLayout {

    /** Width of the row, px. */
    protected int a;
    protected UPEditText b;
    /** The value was accepted before (then a() holds without typing). */
    protected boolean f;
    protected ViewGroup i;

    public n_2(Context context, int width, JSONObject config, int type) {
        super(context);
        a = width;
        i = new RelativeLayout(context);
        b = new UPEditText(context);
        i.addView(b);
        addView(i, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /** Whether the input is complete. */
    public abstract boolean a();

    /** The typed text. */
    public String b() {
        return b.b().toString();
    }
}
