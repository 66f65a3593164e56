/*
 * Shows each Mail entry as a row with a radio-style icon that reflects isSelected and an HTML
 * label combining its mail type and price. getView inflates mail_item only for new rows and caches
 * the two views in a MailViewHolder tag. It then rebinds both views on every call.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.model.Mail;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

/**
 * 邮寄项 Adapter
 */
public final class MailAdapter extends BaseAdapter {
	/**
	 * The given list is kept by reference and must be non-null, since every count and lookup reads
	 * it.
	 */
	private ArrayList<Mail> mails;
	private Context context;

	public MailAdapter(Context context,ArrayList<Mail> mails) {
		this.context = context;
		this.mails = mails;
	}

	@Override
	public int getCount() {
		return mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout","mail_item"), null);
			holder = new MailViewHolder(this);
			holder.mailText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id","mail_tv"));
			holder.checkIcon = (ImageView) convertView.findViewById(Na517Resource.getIdByName(context, "id","mail_img"));

			convertView.setTag(holder);
		} else {
			holder = (MailViewHolder) convertView.getTag();
		}

		Mail item = mails.get(position);
		// Setting the icon in both branches keeps a recycled row from showing another entry's
		// selection.
		if (item.isSelected) {
			holder.checkIcon.setImageResource(Na517Resource.getIdByName(context, "drawable", "radiobutton_on"));
		} else {
			holder.checkIcon.setImageResource(Na517Resource.getIdByName(context, "drawable", "radiobutton_off"));
		}

		String content1 = item.mailType + "(";
		String content2 = "￥" + item.price;
		String content3 = ")";
		// For a mailType of X and a price of 10, the label reads X(￥10), with the price part red
		// and the type and parentheses black.
		String content = String.format("<font color=\"#000000\">%s</font>"
				+ "<font color=\"#FF0005\">%s</font>"
				+ "<font color=\"#000000\">%s</font>", content1, content2, content3);

		holder.mailText.setText(Html.fromHtml(content));

		return convertView;
	}
}
