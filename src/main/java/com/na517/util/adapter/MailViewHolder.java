/*
 * Caches a mail row's label and selection icon for reuse when MailAdapter rebinds a recycled row.
 */
package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MailViewHolder {
	final MailAdapter adapter;
	
	MailViewHolder(MailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * 邮寄信息
	 */
	TextView mailText;
	/**
	 * 选中状态
	 */
	ImageView checkIcon;
}
