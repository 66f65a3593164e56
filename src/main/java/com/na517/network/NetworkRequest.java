/*
 * Carries one call's action, JSON params, raw response and callback between NetworkManager and
 * ResultHandler.
 */
package com.na517.network;

public final class NetworkRequest {
    /**
	 * 后台接口名字
	 */
    public String action;
    /**
     * 请求参数json
     */
    public String params;
    /**
     * Read by buildErrorResult to take the server's errMsg.
     */
    public String responseJson;
    public NetworkCallback callback;
}
