/*
 * Fills one board post row from the map at a list position, after InitViewHoler has stored the
 * row's views on this object. The time is formatted from milliseconds, and the image view is
 * hidden when the post has no image. The replies are joined into one text block that is hidden
 * when empty, and the comment button is tagged with the row position.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;
import com.dalbelio.util.InitFinalBitmap;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 信息板的一条帖子：发帖人、时间、标题、内容、图片和回复；评论按钮的 tag 为行号，
 * 点击时由界面的 bbs_click 取用。
 */
public class NeighboursBbsOneModel extends ViewHolderModel {
	private TextView bbs_one_name;
	private TextView bbs_one_time;
	private TextView bbs_one_title;
	private TextView bbs_one_desc;
	private ImageView bbs_one_img;
	private TextView bbs_one_reply;
	private View bbs_one_comment;

	public NeighboursBbsOneModel(Context context, List<Map<String, Object>> list) {
		super(context, list);
		Holder = this;
	}

	@Override
	public void InitViewHoler(View container) {
		NeighboursBbsOneModel viewHolder = (NeighboursBbsOneModel) Holder;
		viewHolder.bbs_one_name = (TextView) container.findViewById(R.id.bbs_one_name);
		viewHolder.bbs_one_time = (TextView) container.findViewById(R.id.bbs_one_time);
		viewHolder.bbs_one_title = (TextView) container.findViewById(R.id.bbs_one_title);
		viewHolder.bbs_one_desc = (TextView) container.findViewById(R.id.bbs_one_desc);
		viewHolder.bbs_one_img = (ImageView) container.findViewById(R.id.bbs_one_img);
		viewHolder.bbs_one_reply = (TextView) container.findViewById(R.id.bbs_one_reply);
		viewHolder.bbs_one_comment = container.findViewById(R.id.bbs_one_comment);
	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		NeighboursBbsOneModel viewHolder = (NeighboursBbsOneModel) Holder;
		Map<String, Object> item = list.get(position);
		viewHolder.bbs_one_name.setText(item.get("message_name") + "");
		// message_time 为毫秒数
		long time = new BigDecimal(item.get("message_time") + "").longValue();
		// The time is formatted in the device's default time zone.
		viewHolder.bbs_one_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
		viewHolder.bbs_one_title.setText(item.get("message_title") + "");
		viewHolder.bbs_one_desc.setText(item.get("message_desc") + "");
		// A null image and an empty image both hide the image view.
		String image = item.get("message_image") == null ? "" : item.get("message_image").toString();
		if ("".equals(image)) {
			viewHolder.bbs_one_img.setVisibility(View.GONE);
		} else {
			viewHolder.bbs_one_img.setVisibility(View.VISIBLE);
			InitFinalBitmap.initFialBitmap(context, 300, 300).display(viewHolder.bbs_one_img,
					context.getString(R.string.ip) + image);
		}
		StringBuilder replies = new StringBuilder();
		// Anything but a List leaves the text empty; each element must be a Map, or the cast
		// throws.
		if (item.get("reply") instanceof List) {
			for (Object o : (List<?>) item.get("reply")) {
				Map<?, ?> reply = (Map<?, ?>) o;
				// A newline goes only between replies, so two replies give "A：hi" and "B：ok" on
				// two lines.
				replies.append(replies.length() == 0 ? "" : "\n").append(reply.get("reply_name")).append("：")
						.append(reply.get("reply_desc"));
			}
		}
		viewHolder.bbs_one_reply.setText(replies);
		viewHolder.bbs_one_reply.setVisibility(replies.length() == 0 ? View.GONE : View.VISIBLE);
		// The tag is the position as a string, e.g. "3" for the fourth row.
		viewHolder.bbs_one_comment.setTag(position + "");
	}
}
