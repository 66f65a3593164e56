package com.na517.flight;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.na517.model.CalendarRowData;
import com.na517.model.FastCalendarData;
import com.na517.model.Holiday;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Shows eight months, starting with the current one, as week rows. Only 180 days from today can be
 * picked. Cell values: -3 month title, -1 blank, -2 not selectable, -4 the date passed in,
 * otherwise monthIndex * 100 + day (third month, day 15 gives 215).
 */
public class CalendarSelectActivity extends BaseActivity {
    int year;
    int month;
    int day;
    private int remainingDays = 180; // selectable days left, decreased per selectable day
    private ArrayList<CalendarRowData> rows; // list row
    private ListView calendarListView; // 日历列表
    private int selectedRowIndex;
    private ArrayList<Holiday> holidays;
    ArrayList<FastCalendarData> months;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_calendar"));
        Bundle bundle = getIntent().getExtras();
        // The extras must be present. dateType is a string resource id used as the title. year,
        // month (1-12) and day become 0 if missing.
        titleBar.setTitle(getResources().getString(bundle.getInt("dateType")));
        // 给类声明的变量赋值
        year = bundle.getInt("year"); // 年
        month = bundle.getInt("month"); // 月
        day = bundle.getInt("day"); // 日

        holidays = TimeUtil.getHolidayInfo(activity);
        // The list must be sorted by date, because the code below only ever looks at the head of
        // the list.
        Collections.sort(holidays, new HolidayComparator(this));
        months = new ArrayList<FastCalendarData>();
        {
            FastCalendarData fcd = new FastCalendarData(); // new class object
            Calendar calendar = Calendar.getInstance(); // new calendar object

            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            fcd.year = calendar.get(Calendar.YEAR); // current system calendar year
            // Calendar.MONTH is 0-based. Months here are 1-12 so they match the month passed in.
            fcd.month = calendar.get(Calendar.MONTH) + 1; // current system calendar month
            fcd.today = calendar.get(Calendar.DAY_OF_MONTH); // current day of month
            calendar.set(Calendar.DATE, 1); // set 1 day of month
            // DAY_OF_WEEK stays 1 = Sunday to 7 = Saturday whatever setFirstDayOfWeek is set to,
            // so week rows start on Sunday.
            fcd.firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // day of week of the 1st
            fcd.maxday = calendar.getActualMaximum(Calendar.DATE); // number of days in this month
            months.add(fcd); // news into
            int monthCount = 8;
            for (int i = 1; i < monthCount; i++) { // the following months
                FastCalendarData fcd2 = new FastCalendarData();

                calendar.add(Calendar.MONTH, 1); // calendar, add 1
                fcd2.year = calendar.get(Calendar.YEAR); // new calendar year
                fcd2.month = calendar.get(Calendar.MONTH) + 1; // what is the month
                // Later months start at 1, so none of their days count as past.
                fcd2.today = 1;
                fcd2.firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // day of week of the 1st
                fcd2.maxday = calendar.getActualMaximum(Calendar.DATE); // number of days in this month
                months.add(fcd2); // news into
            }
        }

        // drop holidays up to the day after tomorrow
        String firstDayString = String.format("%04d", months.get(0).year) + "-" + String.format("%02d", months.get(0).month) + "-" + String.format("%02d", months.get(0).today + 2);
        // Dates are zero-padded yyyy-MM-dd, so string order equals date order. A holiday dated
        // before the first shown month would stay at the head and stop every later holiday from
        // matching.
        while (holidays.isEmpty() == false && firstDayString.compareTo(holidays.get(0).date) >= 0) {
            holidays.remove(0);
        }

        {
            rows = new ArrayList<CalendarRowData>();
            int i = 0;
            int j = 0;
            for (i = 0; i < months.size(); i++) { // each month: a title row, then week rows
                CalendarRowData row = null;
                FastCalendarData fcd = months.get(i);
                // first line get month display

                row = new CalendarRowData();
                // j is always 0 here because it is reset after each month. The title therefore
                // sits alone in cell 0 of its own row.
                row.dayValue[j] = -3;
                row.dayText[j].append(fcd.year + "年" + fcd.month + "月");
                if (fcd.year == year && fcd.month == month) {
                    // Remembers the title row of the month passed in, so the list opens there. It
                    // stays 0 if that month is not among the eight shown.
                    selectedRowIndex = rows.size();
                }
                rows.add(row);

                // (two) line, gets the first line data
                row = new CalendarRowData();
                // blank cells before the first of the month
                for (int k = 1; k < fcd.firstDayOfWeek; k++) {
                    row.dayValue[j] = -1;
                    row.dayText[j].append("");
                    j++;
                }

                // days of this month
                for (int k = 1; k <= fcd.maxday; k++) {
                    if (j == 0) {
                        row = new CalendarRowData();
                    }
                    String displayString = String.valueOf(k);
                    String currentDate = String.format("%04d", fcd.year) + "-" + String.format("%02d", fcd.month) + "-" + String.format("%02d", k);
                    if (!holidays.isEmpty()) {
                        // The holiday name replaces the day number. The holiday is then removed,
                        // so the next one becomes the head.
                        if (currentDate.equals(holidays.get(0).date)) {
                            displayString = holidays.get(0).title;
                            holidays.remove(0);
                        }
                    }
                    row.dayText[j].append(displayString);
                    // remainingDays counts down from 180 across all months, starting at today.
                    // From the 181st selectable day on, cells get -2.
                    if (k < fcd.today || remainingDays <= 0) { // before today or beyond the selectable range
                        row.dayValue[j] = -2; // will write to past
                    } else {
                        remainingDays--; // one selectable day used
                        // days from today; tomorrow and the day after may fall in the next month
                        int offset = (i == 0) ? k - months.get(0).today : months.get(0).maxday - months.get(0).today + k;
                        if (i <= 1) {
                            // today, tomorrow and the day after tomorrow are shown in red
                            if (offset == 0) {
                                row.dayText[j].clear();
                                row.dayText[j].append("今天");
                                row.dayText[j].setSpan(new ForegroundColorSpan(Color.RED), 0, row.dayText[j].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else if (offset == 1) {
                                row.dayText[j].clear();
                                row.dayText[j].append("明天");
                                row.dayText[j].setSpan(new ForegroundColorSpan(Color.RED), 0, row.dayText[j].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else if (offset == 2) {
                                row.dayText[j].clear();
                                row.dayText[j].append("后天");
                                row.dayText[j].setSpan(new ForegroundColorSpan(Color.RED), 0, row.dayText[j].length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        {
                            // value is month index * 100 + day; the passed-in date is marked selected
                            row.dayValue[j] = i * 100 + k;
                            // Turns the date passed in into a month index. If the first shown
                            // month is 11 and month 1 of the next year is passed, 12 + (1 - 11) =
                            // 2, the third shown month. Its day is then compared with value % 100.
                            if ((year - months.get(0).year) * 12 + (month - months.get(0).month) == i && day == row.dayValue[j] % (100)) {
                                row.dayValue[j] = -4;
                            }
                        }
                    }

                    j++;
                    // A row holds seven cells, 0 to 6. A full row is stored and the next day
                    // starts a new one.
                    if (j > 6) {
                        rows.add(row);
                        j = 0;
                    }
                }
                // The last partial week is padded with blanks, so each month starts on a fresh
                // row.
                if (j != 0) {
                    for (int k = j; k <= 6; k++) {
                        row.dayValue[k] = -1;
                    }
                    rows.add(row);
                    j = 0; // each month starts a new row
                }
            }
        }

        calendarListView = (ListView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "calendar_list"));
        CalendarAdapter calendarAdapter = new CalendarAdapter(this, rows);
        calendarListView.setAdapter(calendarAdapter);
        calendarAdapter.setOnDayClickListener(new CalendarDayClickListener(this));
        calendarListView.setSelection(selectedRowIndex);
    }
}
