/*
 * Shows a list of SmsInfo messages as rows with title, content and date text, and reuses row views
 * through an SmsHolder tag. The list is read directly, so it must not be null.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.SmsInfo;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;

import java.util.ArrayList;

public final class SmsAdapter extends BaseAdapter {
	private Context context; 
	private ArrayList<SmsInfo> smsList; 
	
	public SmsAdapter(Context con, ArrayList<SmsInfo> list){ 
		this.context = con; 
		this.smsList=list;
	} 

	public final int getCount() {
		return smsList.size();
	}

	public final Object getItem(int arg0) {
		return smsList.get(arg0);
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint({ "DefaultLocale", "NewApi" })
	public final View getView(int position, View convertView, ViewGroup parent) {
		SmsInfo smsinfo=smsList.get(position);
		SmsHolder holder=null;
		// A new row gets a holder whose three text views are looked up once; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) { 
			 holder=new SmsHolder(this);
			 convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context,"layout","sms_item"), null);
			 holder.titleView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context,"id","sms_title"));
			 holder.contentView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context,"id","sms_content"));
			 holder.dateView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context,"id","sms_date"));
			 convertView.setTag(holder);
		}else{  
			holder=(SmsHolder)convertView.getTag();
		} 
		// The title falls back to the phone number when the name is null or empty, and shows the
		// name otherwise.
		if (smsinfo.name != null) {
			if (!smsinfo.name.equals("")) {
				holder.titleView.setText(smsinfo.name);
			} else{
				holder.titleView.setText(smsinfo.phone);
			}
		} else
			holder.titleView.setText(smsinfo.phone);
		
		holder.contentView.setText(smsinfo.content);
		// time must hold a decimal long, which is passed to TimeUtil.getTimeFromDate for display;
		// a non-numeric value makes Long.parseLong throw NumberFormatException.
		holder.dateView.setText(TimeUtil.getTimeFromDate(Long.parseLong(smsinfo.time)));
		return convertView;
	} 
}
