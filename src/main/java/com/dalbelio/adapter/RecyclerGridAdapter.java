/*
 * Shows a grid of remote images in a RecyclerView: each cell inflates grid_view_item, joins the
 * base string with its stored path and loads the result through Glide, with a height derived from
 * the screen width read once in the constructor. Clicks are forwarded to an onItemListener
 * supplied through setListener. That listener must be set before any cell is tapped, because the
 * click handler calls it directly.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.dalbelio.R;

import java.util.List;

public class RecyclerGridAdapter extends RecyclerView.Adapter<RecyclerGridHolder> {
    /**
     * Relative image paths, kept by reference rather than copied. Changes show only after the
     * caller notifies the adapter.
     */
    private List<String> imgUrls;
    private int screenWidth;
    private Context mContext;
    private String base;

    public RecyclerGridAdapter(Context context, List<String> data, String base) {
        mContext = context;
        imgUrls = data;
        this.base = base;

        // 获取屏幕宽度（px），用于设置图片大小
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Width in pixels; for example 1080 px at density 3.0 gives 1080.
        screenWidth = outMetrics.widthPixels;
    }

    @Override
    public RecyclerGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, parent, false);
        return new RecyclerGridHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerGridHolder holder, final int position) {
        String url = imgUrls.get(position);
        // Plain string concatenation, so base must carry any separator: a base ending in a slash
        // plus "a.jpg" gives that base followed by "a.jpg".
        url = base + url;
        // Min and max share one value, half the stored width (540 in the example above), to keep
        // cells the same height.
        holder.imageView.setMinimumHeight(screenWidth/2);
        holder.imageView.setMaxHeight(screenWidth/2);
        Glide.with(mContext).load(url).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this cell was bound, so a click reports
                // the index the cell was last bound to.
                listener.onItemClickListener(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return imgUrls.size();
    }


    public interface onItemListener {
        void onItemClickListener(View view, int position);
    }

    public onItemListener listener;

    public void setListener(onItemListener listener) {
        this.listener = listener;
    }
}
