/*
 * Caches the background, group title, passenger fields, phone, divider and check mark views of one
 * grouped passenger row.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

final class PassengerSectionHolder {
	View itemBg;
	TextView groupTitleView;
	TextView nameView;
	TextView pTypeView;
	TextView idTypeView;
	TextView idNumView;
	TextView phoneTitleView;
	TextView phoneView;
	View lineView;
	CheckedTextView checkedView;
}
