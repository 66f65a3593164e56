/*
 * Turns the Integer tag of the tapped calendar cell into a date and returns it through
 * finishWithResult.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.model.FastCalendarData;

/**
 * 点中日历中的一天（格子的tag为格子的取值），返回 year、month（1-12）、day 和 date（yyyy-MM-dd）
 */
final class CalendarDayClickListener implements View.OnClickListener {
    final CalendarSelectActivity activity;

    CalendarDayClickListener(CalendarSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Precondition: every clickable cell carries an Integer tag.
        int value = (Integer) v.getTag();
        int year;
        int month;
        int day;
        // -4 means the date chosen earlier, and any other value that is zero or below is ignored.
        if (value == -4) {
            // 原来选中的日期
            year = activity.year;
            month = activity.month;
            day = activity.day;
        } else if (value > 0) {
            // A positive tag is the month index times 100 plus the day, so 215 picks months.get(2)
            // and day 15.
            FastCalendarData fcd = activity.months.get(value / 100);
            year = fcd.year;
            month = fcd.month;
            day = value % 100;
        } else {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        bundle.putInt("day", day);
        // Year is padded to four digits, and month and day to two.
        bundle.putString("date", String.format("%04d-%02d-%02d", year, month, day));
        activity.finishWithResult(bundle);
    }
}
