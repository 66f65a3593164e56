/*
 * Base of the list adapters. onCreateViewHolder inflates the subclass's item layout into a
 * ViewHolder. onBindViewHolder sets the whole-item click, lets the subclass fill the row through
 * convert and, when asked, fades the row in.
 */
package com.dalbelio.newVersion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局并绑定数据，整项点击回调 OnItemClickListener
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * 是否在条目出现时播放渐显动画
     */
    private boolean useItemAnimation;
    /**
     * Optional; with none set, item clicks do nothing.
     */
    private OnItemClickListener<T> onItemClickListener;

    public CommonBaseAdapter(Context context, List<T> datas, boolean useItemAnimation) {
        this.mContext = context;
        this.mDatas = datas;
        this.useItemAnimation = useItemAnimation;
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is captured at bind time and handed to the listener as it was then.
        final T data = mDatas.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's position at click time, which can differ
                    // from the bind position after inserts or removals.
                    onItemClickListener.onItemClick(holder, data, holder.getAdapterPosition());
                }
            }
        });
        // after the whole-item click, so that a click the subclass sets on the item's root stays
        convert(holder, data, position);
        if (useItemAnimation) {
            // The 300 ms fade from transparent to opaque runs on every bind, including when a
            // recycled row scrolls back in.
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            holder.itemView.startAnimation(fadeIn);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mDatas == null ? 0 : mDatas.size();
    }
}
