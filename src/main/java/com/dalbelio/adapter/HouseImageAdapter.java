/*
 * Pager adapter for house images. Each path string becomes an ImageView that loads the server base
 * address plus the path, or shows the launcher icon when the path is empty. setData clears
 * viewList and rebuilds it from the list. getItemPosition returns POSITION_NONE, so every page is
 * recreated after changeData. instantiateItem adds the prebuilt view for a position to the
 * container, and destroyItem removes it.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalbelio.R;
import com.dalbelio.util.InitFinalBitmap;

import java.util.ArrayList;
import java.util.List;

public class HouseImageAdapter extends PagerAdapter {

	private Context context;
	private List<String> list;
	// 要显示的图片列表
	private List<View> viewList;

	/***
	 * string to view
	 * 
	 * @param list
	 * @param viewList
	 */
	public void listToView(List<String> list, List<View> viewList) {
		// Views are appended to viewList in path order, so page n shows list.get(n).
		for (String path : list) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			if(!"".equals(path))
				InitFinalBitmap
						.initFialBitmap(context, 200, 200)
						.display(imageView,
								context.getString(R.string.ip) + path);
			else {
				imageView.setImageResource(R.drawable.ic_launcher);
			}
			viewList.add(imageView);
		}
	}

	/***
	 * 改变数据
	 * 
	 * @param list
	 */
	public void changeData(List<String> list) {
		setData(list);
		this.notifyDataSetChanged();
	}

	private void setData(List<String> list) {
		// The old views are cleared first so that a data change keeps no pages from the previous
		// list.
		viewList.clear();
		if (list == null)
			this.list = new ArrayList<String>();
		else {
			this.list = list;
			listToView(list, viewList);
		}
	}

	public HouseImageAdapter(Context context, List<String> list) {
		this.context = context;
		this.viewList = new ArrayList<View>();
		setData(list);
	}

	@Override
	public int getCount() {
		// After setData, list and viewList have the same length, so every counted position has a
		// view.
		return list.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE for every page makes the pager rebuild all pages on notifyDataSetChanged,
		// which is needed because setData creates new view objects.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.i("WANT", "container=" + container);
		// The view itself is returned as the page key, so isViewFromObject can compare by
		// identity.
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("WANT", "" + position);
		container.removeView((View) object);
	}
}
