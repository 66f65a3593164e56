/*
 * Provides an MD5 hex digest, a millisecond timestamp string, and a validation key made by hashing
 * an input wrapped around a fixed string.
 */
package com.dalbelio.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * md5进行加密
     * @return
     */
    public static final String md5(String info) {
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            md.update(info.getBytes());
            // 获得密文
            byte[] md5 = md.digest();
            // 把密文转换成十六进制的字符串形式
            StringBuilder buffer = new StringBuilder();
            for (int i : md5) {
                // Masking with 0xFF undoes sign extension of the byte: byte -1 becomes 255, giving
                // "ff"; padding turns 0x0a's "a" into "0a", so the result is 32 lowercase hex
                // digits.
                String str = Integer.toHexString(i&0xFF);
                while (str.length()<2){
                    str = "0"+str;
                }
                buffer.append(str);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 获取时间戳
     * @return
     */
    public static String getTimeStamp() {
        return System.currentTimeMillis() + "";
    }


    /**
     * 生成key_validate
     * @param tmp
     * @return
     */
    public static String getKeyValidate(String tmp) {
        String KeyValidate = "YOUR_KEY_VALIDATE_SALT";
        tmp = tmp + KeyValidate + tmp;
        tmp = md5(tmp).toUpperCase();
        return tmp;
    }


}
