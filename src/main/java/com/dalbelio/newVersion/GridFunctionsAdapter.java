/*
 * Adapts the home page's service cards to a RecyclerView through CommonBaseAdapter. convert writes
 * the title and description, loads the icon with Glide and sets a click on the card's root view. A
 * card with a URL opens NewWebViewActivity with a WebInfoEntity serialized as JSON under fmData; a
 * card without one shows a not-yet-open toast.
 */
package com.dalbelio.newVersion;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalbelio.R;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.bean.AccumulationGridBean;
import com.dalbelio.bean.WebInfoEntity;

import java.util.List;

/**
 * The home page's service cards (icon, title, line of text); a card opens its web page.
 */
public class GridFunctionsAdapter extends CommonBaseAdapter<AccumulationGridBean> {

    /**
     * The third argument is passed on as the base adapter's fade-in flag.
     */
    GridFunctionsAdapter(Context context, List<AccumulationGridBean> datas, boolean selected) {
        super(context, datas, selected);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.home_grid_function_item;
    }

    @Override
    protected void convert(ViewHolder holder, final AccumulationGridBean bean, int position) {
        holder.setText(R.id.grid_function_title, bean.getTitle());
        holder.setText(R.id.grid_function_desc, bean.getDesc());
        Glide.with(mContext).load(bean.getImgUrl()).into((ImageView) holder.getView(R.id.grid_function_icon));
        // convert runs after the base adapter sets its whole-item click, so if this root is the
        // item view, this listener replaces that one.
        holder.setOnClickListener(R.id.grid_function_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getUrl())) {
                    Toast.makeText(mContext, "功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    WebInfoEntity webInfo = new WebInfoEntity();
                    webInfo.setWebOpenUrl(bean.getUrl());
                    webInfo.setWebTitle(bean.getTitle());
                    webInfo.setWebImgUrl(bean.getImgUrl());
                    // The share URL is the same as the opened URL.
                    webInfo.setWebShareUrl(bean.getUrl());
                    Intent intent = new Intent(mContext, NewWebViewActivity.class);
                    intent.putExtra("fmData", new Gson().toJson(webInfo));
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
