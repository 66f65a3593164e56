/*
 * Renders tab bar items for an AdapterView, where each entry is a map holding a "title" and two
 * image lists, "selectedImage" and "normalImage". getView reuses cells through a tagged
 * ViewHolder. For the entry at selectedPosition it colours the title orange and loads the selected
 * image; every other entry gets the normal colour and image. Calling setSelectedPosition stores
 * the new index and redraws every visible cell, so only one item looks selected at a time.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabbarItemAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Map<String, Object>> list = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public TabbarItemAdapter(Context context, ArrayList<Map<String, Object>> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.action_bar_item, null);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.item_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The "title" value must be non-null, since toString is called on it.
        holder.titleTv.setText(list.get(position).get("title").toString());
        if (selectedPosition == position) {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.orange));
            List<String> imgList = (List<String>) list.get(position).get("selectedImage");
            // Only the last URL of the list is loaded; a three-element list loads index 2. An
            // empty list makes size()-1 equal -1, and get then throws.
            Glide.with(mContext).load(imgList.get(imgList.size()-1).toString()).into(holder.imageView);
        } else {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.icon_text));
            List<String> imgList = (List<String>) list.get(position).get("normalImage");
            // Same rule as the selected branch, but reading the "normalImage" list.
            Glide.with(mContext).load(imgList.get(imgList.size()-1).toString()).into(holder.imageView);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        //刷新
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView titleTv;
        ImageView imageView;
    }
}
