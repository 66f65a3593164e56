/*
 * Compound view that inflates an image plus a hidden text label into itself and keeps caller-set
 * values (image resource id, position, a flag) so that handlers can read them back later. Only the
 * two-argument constructor inflates the layout; after the one-argument constructor the child
 * fields stay null and the view setters would throw.
 */
package com.dalbelio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;

public class CustomImageButton extends LinearLayout {
	public ImageView imageButton;
	public LinearLayout custom_imagebtn_layout;
	private TextView textView;
	private int imageResource, btn_position;
	private boolean isFast;
	
	public CustomImageButton(Context context) {
		super(context);
	}
	
	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to this LinearLayout, which
		// lets findViewById below locate them.
		layoutInflater.inflate(R.layout.custom_imagebtn, this);
		
		imageButton = (ImageView) findViewById(R.id.cib_btn);
		textView = (TextView) findViewById(R.id.cib_tv);
		// The label starts hidden, so setText changes the text without showing it.
		textView.setVisibility(View.GONE);
		
		custom_imagebtn_layout = (LinearLayout) findViewById(R.id.custom_imagebtn_layout);
	}
	
	public void setLayoutBackground(int image) {
		custom_imagebtn_layout.setBackgroundResource(image);
	}
	
	public void setImageResource(int image) {
		// The id is kept because ImageView offers no getter for the resource it was set from.
		imageResource = image;
		imageButton.setImageResource(image);
	}
	
	public int getImageResource() {
		return imageResource;
	}
	
	public void setText(String text) {
		textView.setText(text);
	}
	
	public String getText() {
		return textView.getText().toString();
	}
	
	public int getPosition() {
		return btn_position;
	}
	
	public void setPosition(int position) {
		btn_position = position;
	}
	
	public void setIsFast(boolean isFast) {
		this.isFast = isFast;
	}
	
	public boolean getIsFast() {
		return isFast;
	}
}
