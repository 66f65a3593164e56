/*
 * Caches the title, name, type, document, phone and divider text views of one passenger row,
 * together with the OrderAdapter passed at construction.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class PassengerListHolder {
	final OrderAdapter owner;
	TextView titleView;
	TextView nameView;
	TextView typeView;
	TextView pTypeView;
	TextView idTypeView;
	TextView idNumView;
	TextView phoneTitleView;
	TextView phoneView;
	TextView lineView;
	PassengerListHolder(OrderAdapter adapter){
		this.owner=adapter;
	}
}
