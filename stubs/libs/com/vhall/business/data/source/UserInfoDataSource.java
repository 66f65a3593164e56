/* Stand-in for the Vhall SDK's UserInfoDataSource (live-video service, not served by any
 * registry): holds the callback of VhallSDK.login. */
package com.vhall.business.data.source;

import com.vhall.business.data.UserInfo;

public class UserInfoDataSource {

    public interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(int errorCode, String reason);
    }
}
