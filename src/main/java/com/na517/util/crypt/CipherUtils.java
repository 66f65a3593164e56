/*
 * Wraps the payload envelope cipher. encrypt turns bytes into the Base64 text bytes of AES output,
 * and decrypt reverses that from a string. Both rebuild the key from the fixed seed on each call.
 * Any failure, such as bad Base64 or bad padding, is rethrown as an unchecked
 * IllegalStateException.
 */
package com.na517.util.crypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加解密：AES/ECB/PKCS5Padding，密文以Base64文本传输。
 * 密钥为 MD5("na517-envelope") 的16个字节，服务端使用同一密钥。
 */
public final class CipherUtils {
    private static final String KEY_SEED = "na517-envelope";

    private CipherUtils() {
    }

    private static SecretKeySpec key() throws Exception {
        // An MD5 digest is always 16 bytes, which is the size of an AES-128 key.
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(KEY_SEED.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * @param plain 明文字节
     * @return Base64文本（ASCII字节）
     */
    public static byte[] encrypt(byte[] plain) {
        try {
            // A new Cipher is made per call, so calls from different threads never share cipher
            // state.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // NO_WRAP keeps the Base64 output on a single line with no newline characters.
            return Base64.encode(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param text encrypt 得到的Base64文本
     * @return 明文字节
     */
    public static byte[] decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            return cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
