/*
 * Builds a home-screen grid of up to twelve icon slots from a list of IconInfoEntity items. Only
 * the list constructor builds anything: init inflates view_home, getView gathers the twelve icons
 * and twelve labels into parallel lists in slot order, and entry i of the data list goes into slot
 * i. Rows two and three are shown according to the item count. Each filled icon gets its image,
 * its label and a click lambda that forwards to iconClickListener. The lambda reads that field
 * only at click time, so the listener may be set after construction.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.dalbelio.R;
import com.dalbelio.bean.IconInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页图标行，最多显示 12 个图标
 */
public class HomeLineView extends LinearLayout implements View.OnClickListener {
	
	AbImageLoader abImageLoader;

	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	ImageView icon4;
	
	ImageView icon5;
	ImageView icon6;
	ImageView icon7;
	ImageView icon8;
	ImageView icon9;
	ImageView icon10;
	ImageView icon11;
	ImageView icon12;

	TextView name1;
	TextView name2;
	TextView name3;
	TextView name4;

	TextView name5;
	TextView name6;
	
	TextView name7;
	TextView name8;

	TextView name9;
	TextView name10;
	TextView name11;
	TextView name12;

	LinearLayout layoutAvailable;
	
	List<ImageView> iconList;
	
	List<IconInfoEntity> list;
	
	List<TextView> nameList;

	private IconClickListener iconClickListener;

	/**
	 * The list must hold at most twelve items, because slot i is iconList.get(i), and a thirteenth
	 * item makes get(12) throw IndexOutOfBoundsException.
	 */
	public HomeLineView(Context context, List<IconInfoEntity> list) {
		super(context);
		this.list = list;
		init(context);
	}

	/**
	 * Views inflated from XML never call init, so they have no children, and the icon and name
	 * fields stay null.
	 */
	public HomeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init(Context context) {
		iconList = new ArrayList<ImageView>();
		nameList = new ArrayList<TextView>();
		abImageLoader = AbImageLoader.getInstance(context);

		// A null or empty list inflates nothing, leaving an empty LinearLayout.
		if (list != null && list.size() > 0) {

			inflate(context, R.layout.view_home, this);
			getView();
			int sum = list.size();
			// For example, 6 items show row two, while row three keeps whatever visibility the
			// layout gives it. 3 items hide both rows, and 10 items show both.
			if (sum > 4 && sum <= 8) {
				findViewById(R.id.layout_2rd).setVisibility(View.VISIBLE);
				
			} else if (sum > 8) {
				findViewById(R.id.layout_2rd).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_3rd).setVisibility(View.VISIBLE);
				
			} else {
				findViewById(R.id.layout_2rd).setVisibility(View.GONE);
				findViewById(R.id.layout_3rd).setVisibility(View.GONE);
				
			}

			// Slots past sum keep their layout defaults, with no image, text or click listener.
			for (int i = 0; i < sum; i++) {
				ImageView child = iconList.get(i);
				final IconInfoEntity entity = list.get(i);
				abImageLoader.display(child, entity.getModuleImageUrl());
				nameList.get(i).setText(entity.getModuleName());
				// entity is a fresh final local on each pass, so each icon's lambda reports its
				// own item.
				child.setOnClickListener(v -> {
                    if(iconClickListener!=null){
                        iconClickListener.iconClick(v,entity);
                    }
                });
			}


		}
		
	}
	
	/**
	 * Clicks are handled by the per-icon lambdas set in init; this method does nothing.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * The add order below fixes which view serves which list index, so icon k and name k must stay
	 * at position k-1 in both lists.
	 */
	private void getView() {

		icon1 = (ImageView) findViewById(R.id.iv_icon_1);
		icon2 = (ImageView) findViewById(R.id.iv_icon_2);
		icon3 = (ImageView) findViewById(R.id.iv_icon_3);
		icon4 = (ImageView) findViewById(R.id.iv_icon_4);

		icon5 = (ImageView) findViewById(R.id.iv_icon_5);
		icon6 = (ImageView) findViewById(R.id.iv_icon_6);

		icon7 = (ImageView) findViewById(R.id.iv_icon_7);
		icon8 = (ImageView) findViewById(R.id.iv_icon_8);
		
		icon9 = (ImageView) findViewById(R.id.iv_icon_9);
		icon10 = (ImageView) findViewById(R.id.iv_icon_10);
		icon11 = (ImageView) findViewById(R.id.iv_icon_11);
		icon12 = (ImageView) findViewById(R.id.iv_icon_12);

		iconList.add(icon1);
		iconList.add(icon2);
		iconList.add(icon3);
		iconList.add(icon4);
		iconList.add(icon5);
		iconList.add(icon6);
		iconList.add(icon7);
		iconList.add(icon8);
		
		iconList.add(icon9);
		iconList.add(icon10);
		iconList.add(icon11);
		iconList.add(icon12);

		name1 = (TextView) findViewById(R.id.tv_name_1);
		name2 = (TextView) findViewById(R.id.tv_name_2);
		name3 = (TextView) findViewById(R.id.tv_name_3);
		name4 = (TextView) findViewById(R.id.tv_name_4);

		name5 = (TextView) findViewById(R.id.tv_name_5);
		name6 = (TextView) findViewById(R.id.tv_name_6);

		name7 = (TextView) findViewById(R.id.tv_name_7);
		name8 = (TextView) findViewById(R.id.tv_name_8);

		name9 = (TextView) findViewById(R.id.tv_name_9);
		name10 = (TextView) findViewById(R.id.tv_name_10);
		name11 = (TextView) findViewById(R.id.tv_name_11);
		name12= (TextView) findViewById(R.id.tv_name_12);


		nameList.add(name1);
		nameList.add(name2);
		nameList.add(name3);
		nameList.add(name4);
		nameList.add(name5);
		nameList.add(name6);
		nameList.add(name7);
		nameList.add(name8);
		
		nameList.add(name9);
		nameList.add(name10);
		nameList.add(name11);
		nameList.add(name12);

		layoutAvailable = (LinearLayout) findViewById(R.id.layout_available);

	}
	
	/**
	 * Returns this so the call can be chained after construction.
	 */
	public HomeLineView setIconClickListener(IconClickListener l) {
		this.iconClickListener = l;
		return this;
	}
	
	/**
	 * Receives the clicked icon view and the item bound to that slot.
	 */
	public interface IconClickListener {
		void iconClick(View view, IconInfoEntity iconInfoEntity);
	}
}
