/*
 * Feeds a pager with one page per IntroduceInfo, each page an inflated view holding the summary
 * text and an image loaded from the R.string.ip text plus the item's image path. Pages are built
 * ahead of time into viewList by listToView whenever data is set or appended. instantiateItem and
 * destroyItem only add or remove those stored views, so list and viewList must stay the same
 * length and order.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.entity.IntroduceInfo;
import com.dalbelio.util.InitFinalBitmap;

import java.util.ArrayList;
import java.util.List;

public class IntroduceDetailAdapter extends PagerAdapter {

	private List<IntroduceInfo> list;

	private Context context;
	private int taskId;

	private LayoutInflater inflater;
	/**
	 * Prebuilt pages, indexed the same way as list.
	 */
	private List<View> viewList;

	public void listToView(List<IntroduceInfo> infoList, List<View> viewList) {

		for (IntroduceInfo info : infoList) {

			View view = inflater.inflate(
					R.layout.yinchuan_introduce_detail_item, null);
			ImageView ivIcon = (ImageView) view
					.findViewById(R.id.yinchuan_introduce_detail_image);
			TextView tvSummary = (TextView) view
					.findViewById(R.id.yinchuan_introduce_detail_detail);
			// The launcher icon is set first and the display call below may replace it.
			ivIcon.setImageResource(R.drawable.ic_launcher);
			tvSummary.setText(info.getSummary());
			InitFinalBitmap.initFialBitmap(context, 200, 200).display(ivIcon,
					context.getString(R.string.ip) + info.getImagePath());
			viewList.add(view);
		}
	}

	public void changeData(List<IntroduceInfo> listData) {
		setData(listData);
		notifyDataSetChanged();
	}

	private void setData(List<IntroduceInfo> listData) {
		// A null list gives an empty list, and the pages are not rebuilt in that case.
		if (listData == null) {
			list = new ArrayList<>();
		} else {
			list = listData;
			// Old pages are cleared before new ones are built, so viewList indexes match list
			// again.
			viewList.clear();
			listToView(listData, viewList);
		}
	}

	public void appendData(List<IntroduceInfo> listData) {
		// New pages are added after the existing ones, keeping both lists aligned; a null argument
		// throws NullPointerException at addAll.
		list.addAll(listData);
		listToView(listData, viewList);
		notifyDataSetChanged();
	}

	public IntroduceDetailAdapter(Context context, List<IntroduceInfo> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// viewList must exist before setData runs, because setData clears and fills it.
		viewList = new ArrayList<>();
		setData(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are matched by identity, since instantiateItem returns the page view itself as the
		// key object.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page leaves the container but stays in viewList, so it is added again when the pager
		// returns to this position.
		container.removeView(viewList.get(position));
	}

}
