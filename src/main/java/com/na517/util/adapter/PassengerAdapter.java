/*
 * Binds each Passenger in the inherited items list to a selectable row with name, passenger type,
 * document type and number, an optional phone and a check mark. No holder is kept, so every call
 * looks up all the views in the row again. Items must be set through setItems before any rows
 * appear.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;

/**
 * 乘机人列表adapter
 * 
 */
public final class PassengerAdapter extends BaseListAdapter<Passenger> {

	private LayoutInflater inflater;

	public PassengerAdapter(Activity act ) {
		super(act);
		activity = act;
		inflater = LayoutInflater.from(act);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(Na517Resource.getIdByName(activity,
					"layout", "adapter_onepassager"), null);
		}
		// Views are found by resource name through Na517Resource, on every call, recycled rows
		// included.
		TextView nameView = (TextView) convertView
				.findViewById(Na517Resource.getIdByName(activity, "id",
						"passger_name"));
		TextView pTypeView = (TextView) convertView
				.findViewById(Na517Resource.getIdByName(activity, "id",
						"passger_type"));
		TextView idTypeView = (TextView) convertView
				.findViewById(Na517Resource.getIdByName(activity, "id",
						"id_type"));
		TextView idNumView = (TextView) convertView
				.findViewById(Na517Resource.getIdByName(activity, "id",
						"id_no"));
		TextView phoneTitleView = (TextView) convertView
				.findViewById(Na517Resource.getIdByName(activity, "id",
						"passger_tel"));
		TextView phoneView = (TextView) convertView
				.findViewById(Na517Resource.getIdByName(activity, "id",
						"tv_phone_num"));
		
		CheckedTextView checkedView = (CheckedTextView) convertView.findViewById(Na517Resource.getIdByName(activity,
				"id", "checked_text_view"));
		
		Passenger passenger = items.get(position);

		nameView.setText(passenger.name);
		// The Passenger helpers turn the passenger type and document type codes into display text.
		pTypeView.setText(Passenger.getPTypeResId(passenger.pType, activity));
		idTypeView.setText(Passenger.getIdTypeResId(passenger.idType, activity));
		idNumView.setText(passenger.idNumber);
		// Both branches set visibility because a recycled row may still carry the state of the
		// passenger shown before it; a null or empty phone hides both the title and the number.
		if (passenger.phoneNo == null
				|| passenger.phoneNo.length() == 0) {
			phoneTitleView.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
		} else {
			phoneTitleView.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);
			phoneView.setText(passenger.phoneNo);
		}
		
		checkedView.setChecked(passenger.selected);

		return convertView;
	}
}
