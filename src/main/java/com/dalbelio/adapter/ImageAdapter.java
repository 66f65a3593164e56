/*
 * Supplies one ImageView per entry of a list of maps, sizing each view to the given width and
 * height and showing the picture whose path sits under the "image_src" key. The path is appended
 * to the text of the R.string.ip resource and handed to InitFinalBitmap.initFialBitmap for
 * display.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelio.R;
import com.dalbelio.util.InitFinalBitmap;

import java.util.List;
import java.util.Map;

/**
 * @类说明 图片展示适配器
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, Object>> mImageIds;
	private int width;
	private int height;
	/**
	 * Chooses the scale type in getView: 0 gives FIT_START and any other value gives FIT_XY.
	 */
	private int flag;
	
	/**
	 * 构造
	 * @param c
	 * @param imgs
	 * @param w  图片宽度
	 * @param h  图片高度
	 * @param f  0 为 FIT_START，其他为 FIT_XY
	 */
	public ImageAdapter(Context c,List<Map<String, Object>> imgs,int w,int h,int f) {
		mContext = c;
		mImageIds = imgs;
		width = w;
		height = h;
		flag = f;
	}

	public int getCount() {
		return mImageIds.size();
	}

	/**
	 * Returns the position itself, not the map stored at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Size and scale type are set only when a new view is made; a recycled view already has
		// them from this same adapter.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));

			if(flag==0)
				imageView.setScaleType(ImageView.ScaleType.FIT_START);
			else
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) convertView;
		}
		// toString is called on the lookup result, so a map without "image_src" throws
		// NullPointerException here.
		String path=mImageIds.get(position).get("image_src").toString();
		InitFinalBitmap.initFialBitmap(mContext, width, height).display(imageView, mContext.getString(R.string.ip)+path);
		return imageView;
	}
}
