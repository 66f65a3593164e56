/*
 * Dialog button handler that only dismisses the dialog, so the payment page stays open and
 * unchanged.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 继续支付：留在支付页
 */
final class PayContinueListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;

    PayContinueListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
