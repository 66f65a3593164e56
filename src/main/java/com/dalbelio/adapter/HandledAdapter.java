/*
 * Binds processed violation records into RecyclerView rows built on the shared MyHolder layout,
 * all styled with a grey badge and grey text color. Each row shows the plate, deal time, violation
 * name, site and time, plus a fine and points line. Clicking a row reports its position to an
 * optional onItemListener.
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
import com.dalbelio.bean.AlreadyProcessedBean;

import java.util.List;

/**
 * 已处理的
 */
public class HandledAdapter extends RecyclerView.Adapter<MyHolder> {
    private onItemListener listener;
    List<AlreadyProcessedBean.DataBean.ContentBean> bean;
    Context mContext;
    public HandledAdapter(List<AlreadyProcessedBean.DataBean.ContentBean> bean, Context mContext) {
        this.bean = bean;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_fragment_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        AlreadyProcessedBean.DataBean.ContentBean contentBean = bean.get(position);
        // The grey background and text color are looked up on every bind and applied to both the
        // status badge and the punishment line.
        Drawable shape_text_bg = ContextCompat.getDrawable(mContext, R.drawable.shape_text_bg_grey);
        int color = ContextCompat.getColor(mContext, R.color.deal_text_color);
        holder.plate_number.setText(contentBean.getHphm());
        holder.deal_time.setText(contentBean.getGxsj());
        holder.item_status.setText("已处理");
        holder.item_status.setBackground(shape_text_bg);
        holder.item_status.setTextColor(color);
        holder.name_of_violation.setText(contentBean.getWfms());
        holder.violation_site.setText(contentBean.getWfdz());
        holder.violation_time.setText(contentBean.getClsj());
        holder.punishment_result.setBackground(shape_text_bg);
        holder.punishment_result.setTextColor(color);
        // Builds a line such as 罚款 200元   处理 3分 from fine amount 200 and points 3; a null getter
        // value prints as "null".
        String paint = "罚款 " + contentBean.getFkje() + "元   处理 " + contentBean.getWfjfs() + "分";
        holder.punishment_result.setText(paint);
        // The position is captured at bind time, and the null check ignores clicks made before
        // setListener is called.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return bean.size();
    }
    public void setListener(onItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for row clicks; this adapter only ever calls myClick.
     */
    public interface onItemListener {
        void myClick(View v, int position);

        void mLongClick(View v, int position);
    }
}
