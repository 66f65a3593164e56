/*
 * Formats and parses date-time text in the server's yyyy-MM-dd HH:mm:ss form, gives weekday names
 * and builds a list of fixed-date holidays. Each call creates a new SimpleDateFormat in the
 * default time zone. Every parse goes through one private helper, which turns empty or unparsable
 * text into null.
 */
package com.na517.util;

import android.content.Context;

import com.na517.model.Holiday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。服务端时间格式为 yyyy-MM-dd HH:mm:ss，日期为 yyyy-MM-dd
 */
public final class TimeUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK − 1, so index 0 is Sunday.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** 公历固定日期的节日：月-日|名称 */
    private static final String[] HOLIDAYS = {"01-01|元旦", "02-14|情人节", "03-08|妇女节", "05-01|劳动节",
            "06-01|儿童节", "10-01|国庆节", "12-25|圣诞节"};

    private TimeUtil() {
    }

    /** 当前时间 */
    public static String getTime() {
        return getTime(System.currentTimeMillis());
    }

    public static String getTime(long millis) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(millis));
    }

    /** 短信时间等：MM-dd HH:mm */
    public static String getTimeFromDate(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** 服务端时间转为 MM-dd HH:mm */
    public static String formatDateTimeToString(String dateTime) {
        return formatDateTimeToString(null, "MM-dd HH:mm", dateTime);
    }

    /**
     * @param inFormat  输入格式，null 为 yyyy-MM-dd HH:mm:ss
     * @param outFormat 输出格式
     * @return 不能解析时原样返回
     */
    public static String formatDateTimeToString(String inFormat, String outFormat, String dateTime) {
        Date date = parse(inFormat, dateTime);
        // Unparsable text comes back unchanged and null becomes empty, so
        // formatDateTimeToString("abc") returns "abc".
        return date == null ? (dateTime == null ? "" : dateTime)
                : new SimpleDateFormat(outFormat, Locale.CHINA).format(date);
    }

    /**
     * @param inFormat 输入格式，null 为 yyyy-MM-dd HH:mm:ss
     * @param calendar 已知的日期；为null时解析dateTime
     * @return 周几，不能解析时为空串
     */
    public static String getWeekFromCalendar(String inFormat, Calendar calendar, String dateTime) {
        if (calendar == null) {
            Date date = parse(inFormat, dateTime);
            if (date == null) {
                return "";
            }
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. When a calendar is passed,
        // inFormat and dateTime are not used.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 日期 yyyy-MM-dd 是周几 */
    public static String getWeekFromSting(String date) {
        return getWeekFromCalendar("yyyy-MM-dd", null, date);
    }

    /**
     * 今年和明年的公历节日
     */
    public static ArrayList<Holiday> getHolidayInfo(Context context) {
        ArrayList<Holiday> list = new ArrayList<Holiday>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Covers two years, the current one first, with 7 entries each, 14 holidays in all.
        for (int y = year; y <= year + 1; y++) {
            for (String h : HOLIDAYS) {
                Holiday holiday = new Holiday();
                // The first five characters are the MM-dd part, so 01-01 becomes the year, a dash
                // and 01-01.
                holiday.date = y + "-" + h.substring(0, 5);
                // Index 5 is the | separator, so the name starts at index 6.
                holiday.title = h.substring(6);
                list.add(holiday);
            }
        }
        return list;
    }

    private static Date parse(String format, String text) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            // The format is lenient, so out-of-range fields roll over instead of failing, and any
            // text after the pattern is ignored.
            return new SimpleDateFormat(format == null ? DATE_TIME : format, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
