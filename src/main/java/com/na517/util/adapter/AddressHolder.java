/*
 * Caches the name TextView of one address row, along with the adapter passed in.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class AddressHolder {
	final AddressAdapter owner;
	TextView addressView;
	AddressHolder(AddressAdapter adapter){
		this.owner=adapter;
	}
}
