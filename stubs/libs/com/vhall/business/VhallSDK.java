/* Stand-in for the Vhall SDK's VhallSDK (live-video and sign-in service, not served by any
 * registry): login answers not signed in; initWatch readies a WatchLive or WatchPlayback session
 * (for a live id) and answers on the main thread. */
package com.vhall.business;

import android.os.Handler;
import android.os.Looper;

import com.vhall.business.data.source.UserInfoDataSource;

public class VhallSDK {

    /** The answer of a request to the service. */
    public interface RequestCallback {
        void onSuccess();

        void onError(int errorCode, String reason);
    }

    private static final VhallSDK INSTANCE = new VhallSDK();

    public static VhallSDK getInstance() {
        return INSTANCE;
    }

    /** There is no Vhall account service here: every sign-in answers an error. */
    public void login(String username, String password, final UserInfoDataSource.UserInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(-1, "Vhall sign-in is not available: not signed in");
            }
        });
    }

    /** Readies {@code watchLive} to show the live {@code watchId} to the viewer {@code userName}. */
    public void initWatch(String watchId, String userName, String userCustomId, String userVhallId,
                          String key, WatchLive watchLive, RequestCallback callback) {
        watchLive.viewer(userName);
        answer(watchId, callback);
    }

    /** Readies {@code watchPlayback} to replay {@code watchId} to the viewer {@code userName}. */
    public void initWatch(String watchId, String userName, String userCustomId, String userVhallId,
                          String key, WatchPlayback watchPlayback, RequestCallback callback) {
        watchPlayback.viewer(userName);
        answer(watchId, callback);
    }

    private static void answer(final String watchId, final RequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (watchId == null || watchId.length() == 0) {
                    callback.onError(-1, "no live id");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
