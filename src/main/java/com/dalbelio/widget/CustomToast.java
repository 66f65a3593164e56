/*
 * Builds toasts from a custom layout that holds one text view. The two factories differ only in
 * gravity, and the first one centres the toast. Callers still have to call show on the result.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;

public class CustomToast extends Toast {
	public CustomToast(Context context) {
		super(context);
	}

	public static CustomToast makeText(Context context,CharSequence stringText,
			int time){
		CustomToast customToast=new CustomToast(context);
		LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the toast owns the view.
		View view=layoutInflater.inflate(R.layout.custome_toast_layout, null);
		TextView textView=(TextView) view.findViewById(R.id.tv_custom_toast);
		textView.setText(stringText);
		customToast.setView(view);
		// time is passed to setDuration, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		customToast.setDuration(time);
		customToast.setGravity(Gravity.CENTER, 0, 0);
		return customToast;
	}
	public static CustomToast makeText(Context context,CharSequence stringText,
									   int time,int gravity){
		CustomToast customToast=new CustomToast(context);
		LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=layoutInflater.inflate(R.layout.custome_toast_layout, null);
		TextView textView=(TextView) view.findViewById(R.id.tv_custom_toast);
		textView.setText(stringText);
		customToast.setView(view);
		customToast.setDuration(time);
		// The given gravity is used with zero x and y offsets.
		customToast.setGravity(gravity, 0, 0);
		return customToast;
	}
}
