package com.dalbelio.utils;

/**
 * NetUtils 的回调：请求结果（JSON 文本）和发起请求时传入的标识
 */
public interface HttpListener {
    void httpResult(String result, int id);
}
