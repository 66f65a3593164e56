package com.dalbelio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The home page's banner: pages without end that show the banner images in turn, so the pager
 * can keep moving on to the next page.
 */
public class RollPageAdapter extends PagerAdapter {

    private List<ImageView> mViews;

    public RollPageAdapter(Context context, List<ImageView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mViews.get(position % mViews.size());
        // the same image serves several pages, so it leaves its last page first
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the image is kept; the page that shows it next takes it over
    }
}
