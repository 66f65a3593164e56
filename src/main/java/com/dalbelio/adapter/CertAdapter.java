/*
 * Fills certification entry rows for a CommonBaseAdapter. getItemLayoutId supplies the row layout
 * and convert binds each bean. The entry's type picks a background color and its recommend flag
 * shows or hides a badge image. Its title and logo image URL fill the rest of the row.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalbelio.R;
import com.dalbelio.bean.CertModularBean;
import com.dalbelio.newVersion.CommonBaseAdapter;
import com.dalbelio.newVersion.ViewHolder;

import java.util.List;

public class CertAdapter extends CommonBaseAdapter<CertModularBean> {


    public CertAdapter(Context context, List<CertModularBean> datas, boolean useItemAnimation) {
        super(context, datas, useItemAnimation);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.cert_modular_item;
    }

    @Override
    protected void convert(ViewHolder holder, CertModularBean bean, int postion) {
        // Five type strings each map to a color; any other type leaves the background as it was.
        switch (bean.getType()) {
            case "bankAuth":
                holder.setBgResource(R.id.cert_item_rel, R.color.bank_auth_bg);
                break;
            case "alipayAuth":
                holder.setBgResource(R.id.cert_item_rel, R.color.ali_auth_bg);
                break;
            case "faceAuth":
                holder.setBgResource(R.id.cert_item_rel, R.color.face_auth_bg);
                break;
            case "liveAuth":
                holder.setBgResource(R.id.cert_item_rel, R.color.live_auth_bg);
                break;
            case "manAuth":
                holder.setBgResource(R.id.cert_item_rel, R.color.man_auth_bg);
                break;
        }
        // Only the exact string "true" shows the badge; any other value hides it with GONE, so it
        // takes no space.
        if (bean.getRecommend().equals("true")) {
            holder.setVisibility(R.id.recommend_img, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.recommend_img, View.GONE);
        }
        holder.setText(R.id.cert_title, bean.getTitle());
        // Glide loads the image URL asynchronously into the logo ImageView, using the base class's
        // mContext.
        Glide.with(mContext).load(bean.getImgUrl()).into((ImageView) holder.getView(R.id.cert_type_log));
    }
}
