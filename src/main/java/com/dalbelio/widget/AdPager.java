/*
 * A ViewPager adapter over a list of ImageViews, with each view serving as its own page.
 * instantiateItem adds the view to the container, destroyItem removes it, and isViewFromObject
 * compares identity. The list is held by reference.
 */
package com.dalbelio.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class AdPager extends PagerAdapter {

	private List<ImageView> views;

	public AdPager(List<ImageView> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));

		views.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// The cast holds because instantiateItem returns the ImageView itself.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

}
