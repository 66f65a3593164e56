package com.dalbelio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;

public class MyToast extends Toast {

	/**
	 * A single static instance is shared across calls. It is created with the application context
	 * of the first caller and keeps that context afterwards.
	 */
	public static Toast toast;
	public MyToast(Context context) {
		super(context);
	}
	  
    /**
     * 显示自定义Toast提示(来自xml)
     * @param context 
     * @param text 提示内容
     */
    public static void showCustomToast(Context context, CharSequence text){
    	showCustomToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示自定义Toast提示, for {@code duration} (Toast.LENGTH_SHORT or LENGTH_LONG)
     */
    public static void showCustomToast(Context context, CharSequence text, int duration){
    	LayoutInflater inflater = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// A new view is inflated on every call and replaces the previous one on the shared toast.
    	View view = inflater.inflate(R.layout.custom_toast, null);
    	TextView txtMsg = (TextView) view.findViewById(R.id.text0);
    	txtMsg.setText(text);
    	
    	if(toast == null){
    		toast = new Toast(context.getApplicationContext());
    	}
    	
    	toast.setDuration(duration);
    	// The toast is vertically centred and then shifted 300 px down.
    	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 300);
    	toast.setView(view);
    	toast.show();
    }
}
