/*
 * Shows a list of Address entries, one text row each with the address name, and reuses row views
 * through an AddressHolder stored as the view tag. The list passed in is kept by reference and
 * must not be null, because the count and lookups read it directly.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.Address;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class AddressAdapter  extends BaseAdapter {
	private Context context;
	private ArrayList<Address> addresses; 
	
	public AddressAdapter(Context con, ArrayList<Address> list) {
		this.context = con;
		this.addresses=list;
	}

	public final int getCount() {
		return addresses.size();
	}

	public final Object getItem(int arg0) {
		return addresses.get(arg0);
	}

	/**
	 * Row ids are just positions, so after the list changes the same id can point to a different
	 * address.
	 */
	public final long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("NewApi")
	public final View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		// Only a newly inflated row looks up its TextView; a recycled row reuses the one cached in
		// its tag.
		if (convertView == null) {
			 convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context,"layout","address_item"), null);
			 holder=new AddressHolder(this);
			 holder.addressView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context,"id","address_tv"));
			 convertView.setTag(holder);
		}else {
			holder=(AddressHolder)convertView.getTag();
		}
		holder.addressView.setText(addresses.get(position).name);
		return convertView;
	} 

}
