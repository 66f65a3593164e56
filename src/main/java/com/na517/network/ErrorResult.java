/*
 * Error holder given to NetworkCallback.onResult; by default code is 0 and message is null.
 */
package com.na517.network;

public final class ErrorResult {
	/**
	 * 返回码
	 */
    public int code;

    /**
     * 返回信息
     */
    public String message;
}
