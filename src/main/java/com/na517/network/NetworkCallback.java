package com.na517.network;

/**
 * onStart runs on the caller's thread inside request(). onResult is called from ResultHandler,
 * including for local errors.
 */
public interface NetworkCallback {

    /**
     * 请求开始前调用
     */
    void onStart();

    /**
     * 请求成功时调用
     *
     * @param responseJson 服务器JSON响应
     */
    void onSuccess(String responseJson);

    /**
     * 发生错误时调用
     */
    void onResult(ErrorResult error);

}
