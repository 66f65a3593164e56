/*
 * Validates mainland resident identity numbers and extracts their birth date digits. validate
 * checks, in order, the length, the characters, the birth date, the area prefix and, for 18
 * digits, the check character, and returns the code of the first failure.
 */
package com.na517.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位，末位为校验码；或旧的15位）
 */
public final class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The index sum % 11 picks the expected last character: remainder 0 gives 1 and remainder 2
     * gives X.
     */
    private static final String CHECK_CODES = "10X98765432";

    private IdCardUtils() {
    }

    /**
     * @return 0 合法，1 长度不对，2 含非法字符，3 出生日期不对，4 地区码不对，5 校验码不对
     */
    public static int validate(String id) {
        // Null becomes empty and fails the length check with 1. Upper-casing lets a lower-case x
        // pass.
        String s = id == null ? "" : id.trim().toUpperCase(Locale.US);
        if (s.length() != 15 && s.length() != 18) {
            return 1;
        }
        if (!(s.length() == 15 ? s.matches("\\d{15}") : s.matches("\\d{17}[0-9X]"))) {
            return 2;
        }
        // Old 15-digit numbers carry a two-digit year, so 19 is prefixed to form yyyyMMdd.
        String birth = s.length() == 15 ? "19" + s.substring(6, 12) : s.substring(6, 14);
        if (!isDate(birth)) {
            return 3;
        }
        // The character check above guarantees two digits here. Prefixes below 11 or above 82 fail
        // with 4.
        int area = Integer.parseInt(s.substring(0, 2));
        if (area < 11 || area > 82) {
            return 4;
        }
        if (s.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (s.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != s.charAt(17)) {
                return 5;
            }
        }
        return 0;
    }

    /** 出生日期 yyyyMMdd（由15或18位号码取出） */
    static String birthday(String id) {
        String s = id.trim();
        // No validation or upper-casing happens here, and an id shorter than the slice throws
        // StringIndexOutOfBoundsException.
        return s.length() == 15 ? "19" + s.substring(6, 12) : s.substring(6, 14);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        f.setLenient(false);
        try {
            Date d = f.parse(yyyyMMdd);
            // Rejects future dates and, through string comparison, any year before 1900.
            // Impossible dates such as the 30th of February already fail the strict parse.
            return !d.after(new Date()) && yyyyMMdd.compareTo("1900") > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
