/*
 * One week row of the calendar grid, with a label and an int value for each day cell.
 */
package com.na517.model;

import android.text.SpannableStringBuilder;

/**
 * 日历的一行（七格）：每格的文字和取值
 */
public class CalendarRowData {
    public SpannableStringBuilder[] dayText = new SpannableStringBuilder[7];
    public int[] dayValue = new int[7];

    public CalendarRowData() {
        // Each cell starts as an empty builder, so callers can append text without null checks.
        // Values start at 0.
        for (int i = 0; i < 7; i++) {
            dayText[i] = new SpannableStringBuilder();
        }
    }
}
