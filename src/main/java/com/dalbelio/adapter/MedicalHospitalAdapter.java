/*
 * Lists HospitalInfo entries in rows from medical_hospital_item, filling in each entry's name, its
 * scale text and a bitmap taken straight from the entry. The address and patient-count texts are
 * fixed strings, the same on every row.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.entity.HospitalInfo;

import java.util.List;

/**
 * @类说明 医院列表适配器
 */
public class MedicalHospitalAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Kept by reference with no null check, so a null list makes getCount throw
	 * NullPointerException.
	 */
	private List<HospitalInfo> data;
	
	public MedicalHospitalAdapter(Context context,List<HospitalInfo> _data){
		inflater = LayoutInflater.from(context);
		
		data=_data;
	}

	@Override
	public int getCount() {
		return data.size();
	}


	@Override
	public HospitalInfo getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Recycled rows are reused, but their child views are looked up again on every call
		// because no holder is kept.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.medical_hospital_item, null);
		}

		TextView name = (TextView)convertView.findViewById(R.id.medical_hospital_name);
		TextView type = (TextView)convertView.findViewById(R.id.medical_hospital_type);
		TextView address = (TextView)convertView.findViewById(R.id.medical_hospital_address);
		TextView people = (TextView)convertView.findViewById(R.id.medical_hospital_people);
		ImageView bmp=(ImageView)convertView.findViewById(R.id.medical_hospital_item_img);
		
		name.setText(data.get(position).getName());
		type.setText(data.get(position).getScale());
		// The bitmap is set as it is from the entry; no loading happens here.
		bmp.setImageBitmap(data.get(position).getBmp());
		address.setText("示例市示例路88号");
		people.setText("患者数33人");
		
		return convertView;
	}


}
