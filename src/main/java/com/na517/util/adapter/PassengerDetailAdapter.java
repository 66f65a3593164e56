/*
 * Shows each Passenger of the inherited items list as a detail row with name, a ticket-type label,
 * document type and document number, and caches the row views in a PassengerDetailHolder tag. The
 * labels are chosen here from fixed codes, not through the Passenger helpers that the other
 * passenger adapters use.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;

/**
 * 乘机人列表adapter
 * 
 */
public final class PassengerDetailAdapter extends BaseListAdapter<Passenger> {

	private LayoutInflater inflater;

	private Context context;

	public PassengerDetailAdapter(Activity act ) {
		super(act);
		context = act;
		inflater = LayoutInflater.from(context);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the view is set up, so items must be non-null and the position
		// must be in range.
		Passenger item = items.get(position);

		PassengerDetailHolder holder;
		if (convertView == null) {
			holder = new PassengerDetailHolder();
			convertView = inflater.inflate(Na517Resource.getIdByName(context,
					"layout", "detail_item"), null);
			holder.nameView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id",
							"detail_passenger_name"));
			holder.idView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id",
							"detail_id"));
			holder.idTypeView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context, "id",
							"detail_id_type"));
			holder.insuranceView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context,
							"id", "detail_passenger_insuance"));	
			convertView.setTag(holder);
		} else {
			holder = (PassengerDetailHolder) convertView.getTag();
		}
		holder.nameView.setText(item.name);
		// pType "0" shows the adult label and "1" the child label. Any other value clears the text.
		if ("0".equalsIgnoreCase(item.pType)) {
			holder.insuranceView.setText("成人票");
		} else if ("1".equalsIgnoreCase(item.pType)) {
			holder.insuranceView.setText("儿童票");
		} else {
			holder.insuranceView.setText("");
		}
		
		
		String idType = "";
		// Codes 1 to 6 each map to one fixed document type label. Any other code falls through to
		// default and leaves the label empty, which also clears text left over from a recycled
		// row.
		switch (item.idType) {
		case 1:
			idType = "身份证";
			break;
		case 2:
			idType = "护照";
			break;
		case 3:
			idType = "军官证";
			break;
		case 4:
			idType = "士兵证";
			break;
		case 5:
			idType = "台胞证";
			break;
		case 6:
			idType = "其他";
			break;
		default:
			break;
		}
		holder.idTypeView.setText(idType);
		holder.idView.setText(item.idNumber);

		return convertView;
	}
}
