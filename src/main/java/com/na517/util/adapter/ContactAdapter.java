/*
 * Shows contacts in the platform's two-line list item, with the name on the first line and the
 * phone number on the second. setContactList swaps the backing list. getContactList returns that
 * same list object rather than a copy.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.Contacts;

import java.util.ArrayList;

/**
 * 联系人列表：姓名和手机号
 */
public final class ContactAdapter extends BaseAdapter {
	private final Activity activity;
	/**
	 * Starts empty. setContactList may replace it with null, which getCount reports as zero rows.
	 */
	private ArrayList<Contacts> contacts = new ArrayList<Contacts>();

	public ContactAdapter(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<Contacts> getContactList() {
		return contacts;
	}

	public void setContactList(ArrayList<Contacts> list) {
		contacts = list;
	}

	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is passed in. Otherwise it reuses that view and
		// overwrites both of its texts.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Contacts contact = contacts.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(contact.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.getTel());
		return convertView;
	}
}
