/*
 * Runs its checks in order: length, digits, region code, birth date, then the checksum for
 * 18-digit numbers. It returns the first failure's message, or an empty string when every check
 * passes.
 */
package com.dalbelio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验
 */
public class IdCardUtil {

    /**
     * One weight per leading digit; the weighted sum modulo 11 indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /**
     * Every code has two digits between commas, so a two-digit contains check only matches a whole
     * code.
     */
    private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91";

    /**
     * 校验身份证号（18 位，或旧的 15 位）
     *
     * @return 有效时返回 ""，否则返回错误说明
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        // The 18th character may be X, so only the first 17 must be digits; a 15-digit number is
        // checked whole.
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!PROVINCES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        // The 15-digit form stores yyMMdd at positions 6 to 11 and is read as 19yy; for example
        // "800101" becomes "19800101".
        String birthday = idCard.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        if (!isPastDate(birthday)) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Example: if the sum modulo 11 is 2, the check character must be 'X'.
            char check = CHECK_CODES.charAt(sum % 11);
            // Upper-casing means a lower-case x is accepted.
            if (Character.toUpperCase(idCard.charAt(17)) != check) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as 20010230 instead of rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // "19000101" compares greater than "1900" because it is longer with that prefix, so
            // years from 1900 up to today pass.
            return yyyyMMdd.compareTo("1900") > 0 && date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
