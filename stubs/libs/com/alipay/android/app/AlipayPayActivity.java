/* Stand-in for the Alipay payment screen that the app starts by the action
 * "com.alipay.mobilepay.android" (payment service, not served by any registry): a screen without a
 * view that answers every payment with resultStatus "6001" (not paid) and closes. */
package com.alipay.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AlipayPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("resultStatus", "6001").putExtra("result", ""));
        finish();
    }
}
