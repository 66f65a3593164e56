/*
 * Two patterns for 11-digit mobile numbers: isMobile is strict about the second digit, and
 * isSimpleMobile accepts any digit there.
 */
package com.dalbelio.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validate {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * "12000000000" matches only this looser pattern, while "13800000000" matches both.
     */
    private static final Pattern SIMPLE_MOBILE = Pattern.compile("^1\\d{10}$");

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** 宽松的手机号：1 开头的 11 位数字 */
    public static boolean isSimpleMobile(String phone) {
        return phone != null && SIMPLE_MOBILE.matcher(phone).matches();
    }
}
