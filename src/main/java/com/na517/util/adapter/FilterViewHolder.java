/*
 * Caches a filter row's text view so recycled rows skip lookups.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class FilterViewHolder {
	final FilterAdapter adapter;
	
	FilterViewHolder(FilterAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * 筛选项
	 */
	TextView checkText;
}
