package com.dalbelio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
        ImageView image = mViews.get(position % mViews.size());
        ImageView view = image;
        // the same image serves several pages; while a kept page shows it, this page gets a copy
        // that keeps showing what the image shows (it may still be loading)
        if (image.getParent() != null) {
            view = new CopyView(container.getContext(), image);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the page's image leaves the pager so a later page can show it
        container.removeView((View) object);
    }

    /** A page's copy of a banner image: follows the image's picture and hands clicks on to it. */
    private static class CopyView extends ImageView implements ViewTreeObserver.OnPreDrawListener {
        private final ImageView image;
        private Drawable shown;

        CopyView(Context context, final ImageView image) {
            super(context);
            this.image = image;
            setScaleType(image.getScaleType());
            follow();
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    image.performClick();
                }
            });
        }

        private void follow() {
            Drawable drawable = image.getDrawable();
            if (drawable != shown) {
                shown = drawable;
                setImageDrawable(drawable != null && drawable.getConstantState() != null
                        ? drawable.getConstantState().newDrawable() : drawable);
            }
        }

        @Override
        public boolean onPreDraw() {
            follow();
            return true;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            super.onDetachedFromWindow();
        }
    }
}
