/*
 * Filters the search adapter's full passenger list by a typed prefix and hands the matches back to
 * that adapter for display. Android runs performFiltering off the main thread and publishResults
 * on it, so the adapter's displayed list and count label change only in publishResults.
 */
package com.na517.util.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.na517.model.Passenger;
import com.na517.util.LogUtils;

import java.util.ArrayList;
import java.util.Locale;

final class PassengerFilter extends Filter {
	final PassengerSearchAdapter adapter;

	PassengerFilter(PassengerSearchAdapter adapter){
		super();
		this.adapter = adapter;
	}
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		// The query and each compared field are upper-cased with the default locale, so matching
		// ignores letter case; for example "zs" becomes "ZS" and matches a jpy of "zsan".
		String filterString = constraint.toString().toUpperCase(Locale.getDefault());
		FilterResults results = new Filter.FilterResults();
		ArrayList<Passenger> filt = new ArrayList<Passenger>();
		if (adapter.allPassengers != null && adapter.allPassengers.size() != 0) {
			// match by short pinyin, full pinyin or name prefix
			for (Passenger p : adapter.allPassengers) {
				// The else-if chain adds a passenger at most once, checking jpy first, then qpy,
				// then name. An empty query matches no one, so the result is an empty list.
				if (!TextUtils.isEmpty(p.jpy) && !TextUtils.isEmpty(filterString)
						&& p.jpy.toUpperCase(Locale.getDefault()).startsWith(filterString)) {
					filt.add(p);
					LogUtils.e("TAG", "jpy:" + p.jpy);
				}else if (!TextUtils.isEmpty(p.qpy) && !TextUtils.isEmpty(filterString) 
						&& p.qpy.toUpperCase(Locale.getDefault()).startsWith(filterString)) {
					filt.add(p);
					LogUtils.e("TAG", "jpy:" + p.jpy);
				} else if (!TextUtils.isEmpty(p.name) && !TextUtils.isEmpty(filterString)
						&& p.name.toUpperCase(Locale.getDefault()).startsWith(filterString)) {				
					filt.add(p);
					LogUtils.e("TAG", "jpy:" + p.jpy);
				}			
			}
		}
		results.values = filt;
		results.count = filt.size();
		
		return results;
	} 
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.displayed = (ArrayList<Passenger>) results.values;
		LogUtils.e("TAG", "mResultTravellers"
				+ adapter.displayed.size());
		if (results.count >= 0) {
			adapter.countView.setText("共" + adapter.displayed.size() + "条");
			adapter.notifyDataSetChanged(); 
		} else {
			adapter.countView.setVisibility(View.GONE);
		}
	}
}
