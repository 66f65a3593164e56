/* Stand-in for the UnionPay plugin's PIN widget (not served by any registry): the digits typed on
 * its keyboard (x) are kept apart from the masked field b (which only shows stars); n counts them
 * and k names the kept PIN. */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

public class UPPinWidget {

    UPEditText b;
    /** Handle of the kept PIN. */
    long k;
    /** Digits typed so far. */
    int n;
    private final StringBuilder pin = new StringBuilder();
    private boolean finished;

    public UPPinWidget(Context context) {
        b = new UPEditText(context);
    }

    /** Appends {@code digit} to the PIN {@code handle}. */
    void appendOnce(long handle, String digit) {
        pin.append(digit);
    }

    /** Removes the last digit of the PIN {@code handle}. */
    void deleteOnce(long handle) {
        if (pin.length() > 0) {
            pin.deleteCharAt(pin.length() - 1);
        }
    }

    /** Accessor of the keyboard's finish key: entry is over. */
    static void access$3900(UPPinWidget widget) {
        widget.finished = true;
    }
}
