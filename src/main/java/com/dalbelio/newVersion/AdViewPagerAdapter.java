/*
 * Supplies a ViewPager with one page per ad. instantiateItem builds an ImageView, loads the ad
 * image into it with Glide, adds it to the container and returns it as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it again.
 */
package com.dalbelio.newVersion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.WebInfoEntity;

import java.util.List;

/**
 * The home page's ads, one image a page; an ad with a detail page opens it.
 */
public class AdViewPagerAdapter extends PagerAdapter {

    private List<AccAdBean> ads;
    private Context context;

    public AdViewPagerAdapter(List<AccAdBean> ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null; the page count follows its size.
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AccAdBean ad = ads.get(position);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(ad.getAdurl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads with a null or empty detail URL ignore clicks.
                if (!TextUtils.isEmpty(ad.getAdDetaileUrl())) {
                    WebInfoEntity fmData = new WebInfoEntity();
                    fmData.setWebOpenUrl(ad.getAdDetaileUrl());
                    fmData.setWebTitle("广告");
                    Intent intent = new Intent(context, NewWebViewActivity.class);
                    // The web page gets its URL and title as a WebInfoEntity serialized to JSON
                    // under the key fmData.
                    intent.putExtra("fmData", new Gson().toJson(fmData));
                    context.startActivity(intent);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
