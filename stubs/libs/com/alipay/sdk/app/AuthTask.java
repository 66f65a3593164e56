/* Stand-in for the Alipay SDK's AuthTask (sign-in/certification service, not served by any
 * registry): there is no Alipay here, so every authorisation answers not certified: resultStatus
 * "4000" with an empty result. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Answers at once (callers run it off the main thread), never authorised. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available: not certified");
        return result;
    }
}
