/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16 bytes as lowercase hex.
 */
package com.na517.util.crypt;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * @return 32位小写十六进制摘要（UTF-8）
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads single
                // digits, so 0x0A prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
