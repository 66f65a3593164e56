/* Stand-in for the UnionPay SDK's UPPayAssistEx (payment service, not served by any registry):
 * there is no UnionPay payment plugin here, so startPayByJAR does not open the plugin's
 * PayActivity; it opens UPPayUnpaidActivity, which answers at once with pay_result "fail": the
 * order stays unpaid. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** The request code the payment's answer comes back with. */
    private static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
                                    String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, UPPayUnpaidActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
