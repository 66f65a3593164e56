/*
 * Builds every calendar row fresh from CalendarRowData. A month title row fills the whole width.
 * Any other row is split into seven equal day cells, each styled and tagged by its value.
 * Selectable cells get the shared day click listener. That listener is read when getView runs, so
 * it only reaches cells drawn after setOnDayClickListener is called.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.model.CalendarRowData;

import java.util.ArrayList;

/**
 * 日历列表：月份标题行（取值-3）或七格的一周。格子取值 -1/0 空白，-2 不可选（灰色），
 * -4 原来选中的日子（高亮），其它为可选的日子；格子的tag为它的取值
 */
public final class CalendarAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<CalendarRowData> rows;
	private View.OnClickListener dayClickListener;

	public CalendarAdapter(Activity activity, ArrayList<CalendarRowData> rows) {
		this.activity = activity;
		this.rows = rows;
	}

	public void setOnDayClickListener(View.OnClickListener listener) {
		dayClickListener = listener;
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarRowData row = rows.get(position);
		// convertView is ignored, so a new row layout is built on every call.
		LinearLayout line = new LinearLayout(activity);
		// 44 dp converted to pixels and truncated, e.g. 88 px at density 2.0.
		int height = (int) (44 * activity.getResources().getDisplayMetrics().density);
		// Only cell 0 is checked for the title marker, and the title text comes from dayText[0].
		if (row.dayValue[0] == -3) {
			TextView title = new TextView(activity);
			title.setText(row.dayText[0]);
			title.setTextColor(Color.BLACK);
			title.setGravity(Gravity.CENTER);
			title.setBackgroundColor(0xFFEEEEEE);
			line.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			return line;
		}
		for (int i = 0; i < 7; i++) {
			int value = row.dayValue[i];
			TextView cell = new TextView(activity);
			cell.setGravity(Gravity.CENTER);
			// The tag holds the raw cell value, so the click listener can read what was tapped
			// from the view itself.
			cell.setTag(value);
			if (value == -1 || value == 0) {
				cell.setText("");
			} else {
				cell.setText(row.dayText[i]);
				if (value == -2) {
					cell.setTextColor(Color.LTGRAY);
				} else {
					cell.setTextColor(value == -4 ? Color.WHITE : Color.BLACK);
					if (value == -4) {
						cell.setBackgroundColor(0xFFFF7F00);
					}
					// Grey (-2) and blank cells never reach this line, so only selectable and
					// highlighted days respond to taps.
					cell.setOnClickListener(dayClickListener);
				}
			}
			// Zero width with weight 1 splits the row into seven equal columns.
			line.addView(cell, new LinearLayout.LayoutParams(0, height, 1));
		}
		return line;
	}
}
