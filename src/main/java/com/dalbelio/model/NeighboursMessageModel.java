/*
 * Shows one community message row: the sender's name inside a fixed invitation sentence, and a
 * read or unread label. InitViewHoler must have stored the two views on this object before
 * SetViewHolerValues fills them.
 */
package com.dalbelio.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.adapter.ViewHolderModel;

import java.util.List;
import java.util.Map;

/**
 * 社区消息：发送人的邀请和已读状态（sms_state "0" 为未读）
 */
public class NeighboursMessageModel extends ViewHolderModel {
	private TextView nmsg_name;
	private TextView nmsg_state;

	public NeighboursMessageModel(Context context, List<Map<String, Object>> list) {
		super(context, list);
		Holder = this;
	}

	@Override
	public void InitViewHoler(View container) {
		NeighboursMessageModel viewHolder = (NeighboursMessageModel) Holder;
		viewHolder.nmsg_name = (TextView) container.findViewById(R.id.nmsg_name);
		viewHolder.nmsg_state = (TextView) container.findViewById(R.id.nmsg_state);
	}

	@Override
	public void SetViewHolerValues(View container, int position) {
		NeighboursMessageModel viewHolder = (NeighboursMessageModel) Holder;
		Map<String, Object> item = list.get(position);
		viewHolder.nmsg_name.setText(item.get("form_name") + " 邀请你猜猜TA住在哪里");
		// Only the string "0" counts as unread; null, any other text or a number 0 shows as read.
		viewHolder.nmsg_state.setText("0".equals(item.get("sms_state")) ? "未读" : "已读");
	}
}
