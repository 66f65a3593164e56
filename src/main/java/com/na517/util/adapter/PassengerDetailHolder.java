/*
 * Caches the four text views of one passenger detail row.
 */
package com.na517.util.adapter;

import android.widget.TextView;

/**
 * 乘机人列表holder
 * 
 */
final class PassengerDetailHolder {
	TextView nameView;
	TextView idView;
	TextView idTypeView;
	TextView insuranceView;
}
