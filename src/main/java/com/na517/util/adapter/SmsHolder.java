/*
 * Caches the title, content and date views of one message row, along with its adapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public final class SmsHolder {
	final SmsAdapter owner;
	TextView titleView;
	TextView contentView;
	TextView dateView;
	public SmsHolder(SmsAdapter owner) {
		this.owner=owner;
	}
}
