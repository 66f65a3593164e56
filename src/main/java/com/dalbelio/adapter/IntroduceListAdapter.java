/*
 * Shows IntroduceInfo items as list rows with a title, a summary cut to 30 characters and an image
 * loaded from the R.string.ip text plus the item's image path. changeData replaces the list and
 * appendData adds to it, each followed by notifyDataSetChanged. getView keeps a ViewHolder in each
 * row's tag so a recycled row reuses its child views.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.entity.IntroduceInfo;
import com.dalbelio.util.InitFinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 *         简介列表适配器
 */
public class IntroduceListAdapter extends BaseAdapter {

	private List<IntroduceInfo> list;

	private Context context;

	private LayoutInflater inflater;

	public IntroduceListAdapter(Context context, List<IntroduceInfo> list) {
		super();
		this.context = context;
		// setData runs before inflater is assigned; this order is fine only because setData never
		// touches the inflater.
		setData(list);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * replace data, then notify the View
	 */
	public void changeData(List<IntroduceInfo> listData) {
		setData(listData);
		notifyDataSetChanged();
	}

	/**
	 * set data, if data is null, set data to empty list
	 */
	private void setData(List<IntroduceInfo> listData) {
		// A null list becomes an empty list; otherwise the caller's list is kept by reference.
		if (listData == null) {
			list = new ArrayList<>();
		} else {
			list = listData;
		}
	}

	public void appendData(List<IntroduceInfo> listData) {
		// Adds into the current list object, which may be the caller's own list, so the caller
		// sees the new items too; a null argument throws NullPointerException.
		list.addAll(listData);
		notifyDataSetChanged();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public IntroduceInfo getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.introduce_list_item, null);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.introduce_item_img);
			holder.tvSummary = (TextView) convertView
					.findViewById(R.id.introduce_item_summary);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.introduce_item_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IntroduceInfo info = getItem(position);
		// The icon is reset first so a recycled row does not keep the previous item's image before
		// the display call below.
		holder.ivIcon.setImageResource(R.drawable.ic_launcher);
		// Example: a 45-character summary shows its first 30 characters plus "..."; a 30-character
		// one also gets "..." because the test is >= 30; a 29-character one is shown whole. A null
		// summary throws here.
		if (info.getSummary().length() >= 30) {

			holder.tvSummary
					.setText(info.getSummary().substring(0, 30) + "...");
		} else {

			holder.tvSummary.setText(info.getSummary());
		}
		holder.tvTitle.setText(info.getTitle());
		InitFinalBitmap.initFialBitmap(context, 200, 200).display(
				holder.ivIcon, context.getString(R.string.ip)+info.getImagePath());
		return convertView;
	}

	/**
	 * Holds the three child views found once per inflated row.
	 */
	class ViewHolder {

		ImageView ivIcon;
		TextView tvSummary;
		TextView tvTitle;
	}

}
