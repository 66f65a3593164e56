/*
 * Encrypts a string by UTF-8 encoding it, running it through CipherUtils.encrypt and reading the
 * Base64 result back as an ASCII string.
 */
package com.na517.util.crypt;

import java.io.UnsupportedEncodingException;

/**
 * 支付密码等敏感输入的加密，服务端用同一报文密钥解密
 */
public final class CryptUtils {

    private CryptUtils() {
    }

    public static String encrypt(String text) {
        try {
            return new String(CipherUtils.encrypt(text.getBytes("UTF-8")), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
