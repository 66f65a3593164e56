/*
 * Shows an array of strings as rows from medical_section_item and highlights one chosen row.
 * setSelectedPostion stores the index and redraws, and getView gives the chosen row the
 * orangeframe background and every other row blueframe.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelio.R;

public class MedicalSectionAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * The constructor stores the array without the null check that setData applies.
	 */
	private String [] data;
	/**
	 * Starts at 0, so the first row is highlighted until another is chosen; an index outside the
	 * array highlights no row.
	 */
	private int selectedPosition=0;
	
	public MedicalSectionAdapter(Context context,String[] _data){
		inflater = LayoutInflater.from(context);
		data=_data;
	}
	/**
	 *set data, if data is null, set data to a one-element array
	 */
	private void setData(String [] _data) {
		if(_data != null){
			data = _data;
		}else{
			// A one-element array whose only slot is null, so getCount returns 1 and that row
			// shows empty text.
			data = new String[1];
		}
	}
	
	/**
	 *replace data, then notify the View 
	 */
	public void changeData(String []_data){
		setData(_data);
		notifyDataSetChanged();
	}
	
	public void setSelectedPostion(int postion){
		selectedPosition=postion;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public String getItem(int arg0) {
		return data[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.medical_section_item, null);
		}

		TextView name = (TextView)convertView.findViewById(R.id.medical_section_item_tv);
		name.setText(data[position]);
		// Both branches set a background because rows are recycled and would otherwise keep an
		// earlier highlight.
		if(position==selectedPosition)
			name.setBackgroundResource(R.drawable.orangeframe);
		else
			name.setBackgroundResource(R.drawable.blueframe);
		return convertView;
	}

}
