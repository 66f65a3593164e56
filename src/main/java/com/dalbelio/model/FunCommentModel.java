/*
 * Binds one comment row: a fixed default avatar, the commenter name, the comment text and a
 * publish time converted from a seconds timestamp. InitViewHoler finds the views and sizes the
 * avatar to a third of the content width by a sixth of its height. SetViewHolerValues then fills
 * them in from the map at the given position.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.ContentSize;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FunCommentModel extends ViewHolderModel {

	public FunCommentModel(Context context, List<Map<String, Object>> list) {
		super(context, list);
		Holder = this;  
	}   

	private ImageView comment_img;
	private TextView comment_name;
	private TextView comment_time;
	private TextView comment_content;

	@Override   
	public void InitViewHoler(View v) {
		FunCommentModel viewHolder = (FunCommentModel) Holder; 

		viewHolder.comment_img = (ImageView) v.findViewById(R.id.comment_img);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(Integer.parseInt(new DecimalFormat("0")
				.format(ContentSize.getContentSizeWidth(context) / 3)), Integer.parseInt(new DecimalFormat("0")
				.format(ContentSize.getContentSizeHeight(context) / 6)));
		viewHolder.comment_img.setLayoutParams(imgParams);
		viewHolder.comment_name = (TextView) v.findViewById(R.id.comment_name);
		viewHolder.comment_time = (TextView) v.findViewById(R.id.comment_time);
		viewHolder.comment_content = (TextView) v.findViewById(R.id.comment_content);

	}   

	@Override
	public void SetViewHolerValues(View v, int position) {
		FunCommentModel viewHolder = (FunCommentModel) Holder;
		Map<String, Object> item = list.get(position);

		// 显示默认头像  
		viewHolder.comment_img.setImageResource(R.drawable.default_head_photo);
		viewHolder.comment_name.setText(item.get("comment_name").toString());
		// The pattern puts month, day and year before a 24-hour time, and it formats in the
		// device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		String temp_str = item.get("comment_pubdate").toString();
		// Going through BigDecimal lets a value in exponent form parse, so "1.5E9" becomes
		// "1500000000". A value with a fractional part makes Long.parseLong throw
		// NumberFormatException.
		BigDecimal bg = new BigDecimal(temp_str);
		Long time_date = Long.parseLong(bg.toPlainString());
		// The stored value counts seconds while Date takes milliseconds, hence the factor of 1000.
		Date dt = new Date(time_date * 1000);
		String sDateTime = sdf.format(dt); // 得到精确到秒的表示：08-31-2006 21:08:00
		viewHolder.comment_time.setText(sDateTime);
		viewHolder.comment_content.setText(item.get("comment_desc").toString());

	}
}
