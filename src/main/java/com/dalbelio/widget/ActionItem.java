/*
 * Builds a list row with a left icon and title, a right amount and unit, and a badge image. The
 * constructors read the XML attributes into fields, and initView then applies them to the inflated
 * layout. The one-argument constructor reads no attributes, so the amount and unit stay hidden.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;

/**
 * 列表行view：左侧图标和标题，右侧数量和单位
 *
 */
public class ActionItem extends LinearLayout{

	TextView tvIconTitle;
	TextView tvRightAmount;
	TextView tvRightUnit;
	ImageView ivItemIcon;
	ImageView badgeView;
	private boolean isShow=false;
	private int src;
	private String iconTitle;
	private String amount;
	private String unit;

	public ActionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionItem);
		// Attributes are read by index into R.styleable.ActionItem: 0 is the amount, 1 the icon, 2
		// the title, 3 the show flag and 4 the unit.
		isShow=typedArray.getBoolean(3, false);
		// -1 marks "no icon", and initView skips setting an image for it.
		src=typedArray.getResourceId(1, -1);
		iconTitle=typedArray.getString(2);
		amount=typedArray.getString(0);
		unit=typedArray.getString(4);
		// The TypedArray is recycled once every value has been copied out.
		typedArray.recycle();
		initView(context);
	}

	public ActionItem(Context context) {
		super(context);
		initView(context);
	}

	public ActionItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionItem);
		isShow=typedArray.getBoolean(3, false);
		src=typedArray.getResourceId(1, -1);
		iconTitle=typedArray.getString(2);
		amount=typedArray.getString(0);
		unit=typedArray.getString(4);
		typedArray.recycle();
		initView(context);
	}

	private void initView(Context context){
		inflate(context, R.layout.action_item,this);
		ivItemIcon = (ImageView) findViewById(R.id.iv_item_icon);
		tvIconTitle = (TextView) findViewById(R.id.tv_icon_title);
		tvRightAmount = (TextView) findViewById(R.id.tv_amount);
		tvRightUnit = (TextView) findViewById(R.id.tv_right_unit);
		badgeView = (ImageView) findViewById(R.id.badgeView);

		// GONE makes the amount and unit take no space when isShow is false.
		if(isShow){
			tvRightAmount.setVisibility(VISIBLE);
			tvRightUnit.setVisibility(VISIBLE);
		}else {
			tvRightAmount.setVisibility(GONE);
			tvRightUnit.setVisibility(GONE);
		}
		if(-1!=src){
			ivItemIcon.setImageResource(src);
		}
		// Empty or missing strings leave the layout's own default text in place.
		if(!TextUtils.isEmpty(iconTitle)){
			tvIconTitle.setText(iconTitle);
		}
		if(!TextUtils.isEmpty(amount)){
			tvRightAmount.setText(amount);
		}
		if(!TextUtils.isEmpty(unit)){
			tvRightUnit.setText(unit);
		}

	}

	/**
	 * -1 is ignored here, as it is in initView.
	 */
	public void setImageResource(int src){
		if(-1!=src){
			ivItemIcon.setImageResource(src);
		}
	}
	public ImageView getLeftImage(){
		return ivItemIcon;
	}

	/**
	 * Unlike initView, the text is set even when empty.
	 */
	public void setIconTitle(String iconTitle){
		tvIconTitle.setText(iconTitle);
	}

	public void setAmountText(String amount){
		tvRightAmount.setText(amount);
	}
	/**
	 * Exposed so callers can set or toggle the badge image themselves.
	 */
	public ImageView getBadgeView(){
		return badgeView;
	}
}
