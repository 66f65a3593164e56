/*
 * Dialog button handler that closes the dialog, tells the payment page the user confirmed leaving,
 * then finishes that page.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * 放弃支付并离开：从订单来的回到订单列表
 */
final class PayBackConfirmListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;

    PayBackConfirmListener(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // fromType 1 passes true and any other value passes false.
        activity.onBackConfirmed(activity.fromType == 1);
        activity.finish();
    }
}
