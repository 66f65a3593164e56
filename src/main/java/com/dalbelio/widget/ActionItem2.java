/*
 * Builds a list row with a left icon, a title, a coloured value, a right icon, an optional bottom
 * line and a phone label. Both shorter constructors chain into the three-argument one, so
 * attributes are always read before initView applies them.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;

/**
 * 列表行view：左右图标、标题和值
 *
 */
public class ActionItem2 extends LinearLayout{
	private int leftIcon;
	private int rightIcon;
	private boolean isShow = false;
	private boolean showBottomLine = true;
	private String title,value;
	private int valueColor;
	private View bottomLine;
	private ImageView imageView,imageView2;
	private TextView phone,textView,textView2;
	public ActionItem2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionItem2);
		leftIcon = typedArray.getResourceId(3, -1);
		// The right icon falls back to a chevron, and the value colour below falls back to
		// white_gray.
		rightIcon = typedArray.getResourceId(4, R.drawable.action_chevron);
		title = typedArray.getString(1);
		value = typedArray.getString(2);
		valueColor = typedArray.getColor(6, ContextCompat.getColor(context,R.color.white_gray));
		isShow = typedArray.getBoolean(5, false);
		// The bottom line is shown by default. Turning it off makes it INVISIBLE, so its space is
		// kept.
		showBottomLine = typedArray.getBoolean(0, true);
		typedArray.recycle();
		initView(context);
	}

	public ActionItem2(Context context) {
		// With null attrs, every attribute takes the default given in the three-argument
		// constructor.
		this(context,null);
	}
	public ActionItem2(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	private void initView(Context context){
		View view = inflate(context, R.layout.action_item2,this);

		imageView = (ImageView) view.findViewById(R.id.ac_iv1);
		imageView2 = (ImageView) view.findViewById(R.id.ac_iv2);
		imageView.setImageResource(leftIcon);
		imageView2.setImageResource(rightIcon);

		textView = (TextView) view.findViewById(R.id.ac_text1);
		textView2 = (TextView) view.findViewById(R.id.ac_text2);
		bottomLine = view.findViewById(R.id.ac2_bottom_line);
		bottomLine.setVisibility(showBottomLine?VISIBLE:INVISIBLE);

		textView.setText(title);
		textView2.setText(value);
		textView2.setTextColor(valueColor);


		//isShow为true时显示phone
		phone = (TextView) view.findViewById(R.id.show_phone);
		// The phone label is only ever made visible here, never hidden.
		if(isShow){
			phone.setVisibility(VISIBLE);
		}
	}

	public void setValue(String val){
		// A null or empty value clears the text to "".
		textView2.setText(TextUtils.isEmpty(val)?"":val);
	}

	public void setValueColor(int color){
		textView2.setTextColor(color);
	}
	public String getValue(){
		// Appending "" turns the CharSequence into a String.
		return textView2.getText()+"";
	}
}
