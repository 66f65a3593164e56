/* Stand-in for the UnionPay plugin's click handler aa (obfuscated; not served by any registry):
 * the get-code button of an SMS code row (z) tells the row's listener and starts the countdown. */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class aa implements View.OnClickListener {

    private final z row;

    aa(z row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        if (row.j != null) {
            row.j.a(new m_2(row));
        }
        row.d();
    }
}
