/*
 * One month of the calendar. firstDayOfWeek follows the numbering where Sunday is 1.
 */
package com.na517.model;

/**
 * 日历的一个月
 */
public class FastCalendarData {
    public int year;
    /** 1-12 */
    public int month;
    /** 本月第一个可选的日子 */
    public int today;
    /** 1号是星期几，1 为周日 */
    public int firstDayOfWeek;
    public int maxday;
}
