/*
 * Caches the content TextView of one message detail row, along with its adapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public final class SmsDetailHolder {
	final SmsDetailAdapter owner;
	TextView contentView;

	public SmsDetailHolder(SmsDetailAdapter owner) {
		this.owner=owner;
	}
}
