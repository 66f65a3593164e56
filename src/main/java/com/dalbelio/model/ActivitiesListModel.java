/*
 * Binds one row of an activities list. InitViewHoler looks up the image and three text views once
 * and sizes the image from the screen content size, and SetViewHolerValues then fills them from
 * the map at the given position. The model itself serves as the holder, so both methods cast
 * Holder back to this type and write its fields. InitViewHoler must therefore run for a view
 * before SetViewHolerValues.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.ContentSize;
import com.dalbelio.util.InitFinalBitmap;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ActivitiesListModel extends ViewHolderModel 
{

	public ActivitiesListModel(Context context, List list) {
		super(context, list);
		Holder = this;
		
	}
	
	private ImageView ao_img;
	private TextView ao_time;
	private TextView ao_title;
	private TextView ao_content;
	
	@Override
	public void InitViewHoler(View container) {
		ActivitiesListModel viewHolder = (ActivitiesListModel)Holder;
		/**
		 * 设置高宽
		 */
		
    	viewHolder.ao_img=(ImageView)container.findViewById(R.id.ao_img);
    	// DecimalFormat("0") rounds to a whole-number string for parseInt. With a 720-pixel
    	// content width, 720 / 2.3 = 313.04 gives a width of 313; the height is a sixth of the
    	// content height.
    	RelativeLayout.LayoutParams imgParams=new RelativeLayout.LayoutParams(
    			Integer.parseInt(new DecimalFormat("0").format(
    					ContentSize.getContentSizeWidth(context)/2.3)), 
    			Integer.parseInt(new DecimalFormat("0").format(
    					ContentSize.getContentSizeHeight(context)/6))); 
    	viewHolder.ao_img.setLayoutParams(imgParams);
		viewHolder.ao_title=(TextView)container.findViewById(R.id.ao_title);
		viewHolder.ao_time=(TextView)container.findViewById(R.id.ao_time);
		viewHolder.ao_content=(TextView)container.findViewById(R.id.ao_content);
		
	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		ActivitiesListModel viewHolder = (ActivitiesListModel)Holder;
		Map<String,Object> item = list.get(position);
		// The image URL is the server prefix in R.string.ip plus message_img_url, loaded at
		// content width / 2.1 by 300. Every key read in this method must be present, since
		// toString is called on each value.
		InitFinalBitmap.initFialBitmap(context,
				Integer.parseInt(new DecimalFormat("0").format(
    					ContentSize.getContentSizeWidth(context)/2.1)),300).
    		display(viewHolder.ao_img,context.getString(R.string.ip)+item.get("message_img_url").toString()); 
		viewHolder.ao_title.setText(item.get("message_title").toString());
		viewHolder.ao_time.setText(item.get("message_time").toString());
		/**
		 * content 超过25个字时只显示前20个字
		 */
		if(item.get("message_content").toString().length()>25)
		{
			viewHolder.ao_content.setText(item.get("message_content").toString().substring(0, 20)+"...");
		}
		else
		{
			viewHolder.ao_content.setText(item.get("message_content").toString());
		}
		
	}
    
}
