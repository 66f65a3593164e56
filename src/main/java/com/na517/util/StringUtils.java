/*
 * Small string helpers: a null-or-empty test, capitalising the first character, and passenger name
 * checking with a toast on failure.
 */
package com.na517.util;

import android.app.Activity;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 首字母大写，例如 "acme" 得到 "Acme"
     */
    public static String normalize(String s) {
        if (isEmpty(s)) {
            return "";
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * 校验乘机人姓名：中文、英文字母、空格和"/"，至少两个字符。
     *
     * @return 0 合法，1 含非法字符，2 太短（不合法时已提示）
     */
    public static int checkName(Activity activity, String name) {
        String trimmed = name.trim();
        // The name is trimmed first, so surrounding spaces neither fail nor count. The character
        // check runs before the length check, so an empty name returns 1 rather than 2, and a
        // single Chinese character returns 2.
        if (!trimmed.matches("[\\u4e00-\\u9fa5a-zA-Z/ ]+")) {
            ToastUtils.showToast(activity, "姓名只能包含中文、英文字母和/");
            return 1;
        }
        if (trimmed.length() < 2) {
            ToastUtils.showToast(activity, "姓名至少两个字");
            return 2;
        }
        return 0;
    }
}
