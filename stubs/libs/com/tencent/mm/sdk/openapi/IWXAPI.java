/* Stand-in for the WeChat SDK's IWXAPI (payment service, not served by any registry): the link to
 * the WeChat app. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(PayReq req);
}
