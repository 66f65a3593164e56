/*
 * Orders holidays ascending by calling compareTo on their date fields, so each date must be
 * non-null.
 */
package com.na517.flight;

import com.na517.model.Holiday;

import java.util.Comparator;

/**
 * 节日按日期排序
 */
final class HolidayComparator implements Comparator<Holiday> {
    final CalendarSelectActivity activity;

    HolidayComparator(CalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Holiday a, Holiday b) {
        return a.date.compareTo(b.date);
    }
}
