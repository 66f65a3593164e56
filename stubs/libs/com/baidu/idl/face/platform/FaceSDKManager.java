/* Stand-in for the Baidu face SDK's FaceSDKManager (face recognition service, not served by any
 * registry): initialisation is accepted; there is no face detection here. */
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
    }
}
