/*
 * Decides whether a person is younger than a limit in whole years, from an identity number's birth
 * digits or from a birth date string. Both inputs are parsed strictly, and any parse failure
 * answers false instead of throwing.
 */
package com.na517.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 按证件号或出生日期计算年龄
 */
public final class AgeUtils {

    private AgeUtils() {
    }

    /**
     * @param value 证件号（kind 0，身份证）或出生日期 yyyy-M-d（kind 1）
     * @param years 年龄上限
     * @return 年龄（周岁）小于 years 时为true；不能解析时为false
     */
    public static boolean isUnderAge(String value, int kind, int years) {
        Date birth;
        try {
            if (kind == 0) {
                // Birth digits come from IdCardUtils.birthday. An id too short for its slice
                // throws there, is caught below and gives false.
                birth = strict("yyyyMMdd").parse(IdCardUtils.birthday(value));
            } else {
                // Non-lenient parsing rejects impossible dates such as month 13 or day 32, which a
                // lenient format would roll over.
                birth = strict("yyyy-M-d").parse(value.trim());
            }
        } catch (Exception e) {
            return false;
        }
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead. For example,
        // a birth month later than the current month with a year difference of 10 gives age 9.
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth after now is forced to -1, so it is under any limit of 0 or more.
        if (birth.after(now.getTime())) {
            age = -1;
        }
        return age < years;
    }

    private static SimpleDateFormat strict(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        return f;
    }
}
