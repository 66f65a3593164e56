/* Stand-in for the UnionPay payment plugin's screen (payment service, not served by any
 * registry): a screen without a view that answers every payment with pay_result "fail" (unpaid)
 * and closes. Needs a manifest entry (a translucent theme suits it). */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayUnpaidActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
