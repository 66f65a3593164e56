/*
 * Binds one movie-review row: a 50 by 50 remote image, the title, the reviewer name followed by a
 * date, and the review text. InitViewHoler finds the views, and SetViewHolerValues fills them from
 * the map at the given position.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.InitFinalBitmap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LifeMovieReviewModel extends ViewHolderModel
{

	public LifeMovieReviewModel(Context context, List list) {
		super(context, list);
		Holder = this;
	}
	
	private ImageView comments_image;
	private TextView comments_title;
	private TextView comments_name_and_time;
	private TextView comments_desc;

	@Override
	public void InitViewHoler(View v) 
	{
		LifeMovieReviewModel viewHolder = (LifeMovieReviewModel)Holder;
		viewHolder.comments_image = (ImageView) v.findViewById(R.id.comments_image);
		viewHolder.comments_title = (TextView) v.findViewById(R.id.comments_title);
		viewHolder.comments_name_and_time = (TextView) v.findViewById(R.id.comments_name_and_time);
		viewHolder.comments_desc = (TextView) v.findViewById(R.id.comments_desc);
	}


	@Override
	public void SetViewHolerValues(View v, int position) {
		LifeMovieReviewModel viewHolder = (LifeMovieReviewModel)Holder;
		Map<String, Object> item =  list.get(position);
		// The image URL is the R.string.ip prefix plus comments_image, loaded at 50 by 50.
		InitFinalBitmap.initFialBitmap(context, 50, 50).
			display(viewHolder.comments_image, context.getString(R.string.ip) + item.get("comments_image").toString());
		viewHolder.comments_title.setText(item.get("comments_title").toString());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// comments_date is read as a number of milliseconds before now: it is parsed as a double,
		// truncated to a long and subtracted from the current time. For example, "86400000" shows
		// the date one day before the current time in yyyy-MM-dd form, two spaces after the name.
		viewHolder.comments_name_and_time.setText(item.get("comments_name").toString()+"  "+format.format(new Date(System.currentTimeMillis()-(new Double(Double.parseDouble(item.get("comments_date").toString())).longValue()))));
		viewHolder.comments_desc.setText(item.get("comments_desc").toString());
	}   
    
}
