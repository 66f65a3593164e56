/*
 * Shared response part carrying the error message text.
 */
package com.na517.model.response;

/**
 * 服务端应答的公共部分
 */
public class BaseResult {
    public String errMsg;
}
