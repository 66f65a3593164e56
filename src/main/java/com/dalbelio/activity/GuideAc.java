/*
 * Shows a swipeable first-run guide of four full-screen images and opens MainActivity when the
 * user taps a page. All image views are built up front and handed to the pager adapter by
 * position. A page-change listener attaches the tap handler to each page as it becomes selected,
 * and the tap records a flag keyed by the app's version code before finishing.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.utils.VersionUpdate;

public class GuideAc extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * The order of these drawables is the page order; the view array below is sized from this
     * list.
     */
    int[] pagesRes = new int[]{R.drawable.page_01, R.drawable.page_02, R.drawable.page_03, R.drawable.page_04};
    ImageView[] imageViews = new ImageView[pagesRes.length];
    /**
     * Guards against starting MainActivity twice if the page is tapped again before finish takes
     * effect.
     */
    private boolean canGo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_guide);
        ButterKnife.bind(this);
        for (int i = 0; i < pagesRes.length; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews[i].setImageResource(pagesRes[i]);
        }
        // A limit equal to the page count keeps every page instantiated, so the same ImageView
        // objects stay attached while swiping.
        viewPager.setOffscreenPageLimit(pagesRes.length);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the prebuilt view itself as the page key, which is why isViewFromObject
                // compares by identity.
                container.addView(imageViews[position]);
                return imageViews[position];
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imageViews.length;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Listeners are attached only when a page becomes selected, so a page responds to
                // taps only after it has been selected at least once.
                imageViews[position].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (canGo) {
                            startActivity(new Intent(context, MainActivity.class));
                            canGo = false;
                            // Records a flag for the current version code before finishing, e.g.
                            // key "version12" when the code is 12.
                            AbSharedUtil.putBoolean(context,
                                    "version" + VersionUpdate.getVersionCode(context), true);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
