/*
 * Binds unprocessed violation records into MyHolder rows, styled blue for the status badge and
 * orange for the fine line, with the deal time and image views hidden. The list is public and is
 * also returned by getBean, so callers read and change the same list the adapter binds from. A tap
 * on the row or on the plate number reports the bound position through
 * onMyItemClickListener.myClick.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelio.R;
import com.dalbelio.adapter.common.MyHolder;
import com.dalbelio.bean.ViolationUntreatedBean;

import java.util.List;

/**
 * 未处理的
 */
public class NotHandledAdapter extends RecyclerView.Adapter<MyHolder> {
    private onMyItemClickListener listener;
    public List<ViolationUntreatedBean.DataBean.ContentBean> mBean;
    public Context context;

    public NotHandledAdapter(List<ViolationUntreatedBean.DataBean.ContentBean> mBean, Context context) {
        this.mBean = mBean;
        this.context = context;
    }
    /**
     * Returns the live list, not a copy, so changes need a notify call to reach the screen.
     */
    public List<ViolationUntreatedBean.DataBean.ContentBean> getBean(){
       return mBean;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.tab_fragment_item, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Both drawables and both colors are resolved from the constructor's Context on every
        // bind.
        Drawable shape_text_bg_blue = ContextCompat.getDrawable(context, R.drawable.shape_text_bg_blue);
        Drawable shape_text_bg_orange = ContextCompat.getDrawable(context, R.drawable.shape_text_bg_orange);
        int deep_orange = ContextCompat.getColor(context, R.color.color_deep_orange);
        int deep_blue = ContextCompat.getColor(context, R.color.color_deep_blue);


        ViolationUntreatedBean.DataBean.ContentBean contentBean = mBean.get(position);

        holder.plate_number.setText(contentBean.getHphm());
        // Hidden on every bind so a recycled MyHolder never shows a deal time here.
        holder.deal_time.setVisibility(View.GONE);
        holder.item_status.setText("未处理");
        holder.item_status.setBackground(shape_text_bg_blue);
        holder.item_status.setTextColor(deep_blue);
        holder.name_of_violation.setText(contentBean.getWfms());
        holder.violation_site.setText(contentBean.getWfdz());
        holder.violation_time.setText(contentBean.getWfsj());
        holder.punishment_result.setBackground(shape_text_bg_orange);
        holder.punishment_result.setTextColor(deep_orange);
        // Same format as the processed list: fine 150 and points 6 give 罚款 150元   处理 6分.
        String paint = "罚款 " + contentBean.getFkje() + "元   处理 " + contentBean.getWfjfs() + "分";
        holder.punishment_result.setText(paint);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.myClick(v, position);
            }
        });
        // The plate number gets its own listener with the same callback, so a tap on it reports
        // the same position as a tap on the row.
        holder.plate_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.myClick(v, position);
            }
        });
        // Hidden on every bind so a recycled holder never shows this image.
        holder.imageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    public void setListener(onMyItemClickListener listener) {
        this.listener = listener;
    }


    public interface onMyItemClickListener {
        void myClick(View v, int position);

        void mLongClick(View v, int position);
    }
}
