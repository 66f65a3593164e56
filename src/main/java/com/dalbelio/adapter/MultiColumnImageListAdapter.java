/*
 * Supplies image cells to a multi-column pull list from the com.ab library, one cell per activity
 * entity. getView inflates a cell once and wraps it in an AbViewInfo that carries a ViewHolder as
 * its tag. On every call it then shows the activity title, loads the image through a shared
 * AbImageLoader with a progress view, and toggles a badge by state. The entity itself goes on the
 * cell view's tag, so the listener set through setOnItemClickListener can read it from the clicked
 * View.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.view.pullview.AbMultiColumnListAdapter;
import com.ab.view.pullview.AbViewInfo;
import com.dalbelio.R;
import com.dalbelio.bean.ActivityDataEntity;

import java.util.List;

public class MultiColumnImageListAdapter extends AbMultiColumnListAdapter {

    private List<ActivityDataEntity> mImageList;
    private Context mContext;
    private MultiItemClickListener multiItemClickListener;

    /**
     * 图片加载类.
     */
    private AbImageLoader mAbImageLoader = null;


	public MultiColumnImageListAdapter(Context context,
									   List<ActivityDataEntity> list) {
		mContext = context;
		mImageList = list;
		// One loader is made here and shared by every cell's image load.
		mAbImageLoader = new AbImageLoader(context);
	}

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public AbViewInfo getView(final int position, AbViewInfo convertView,
                              ViewGroup parent) {
        ViewHolder holder;
        AbViewInfo mAbViewInfo;
        // A null convertView means there is no cell to reuse, so one is inflated; otherwise the
        // holder comes back from the AbViewInfo's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_image_item, parent, false);
            mAbViewInfo = new AbViewInfo(view);
            holder.itemsIcon = (ImageView) view
                    .findViewById(R.id.iv_active_img);
            holder.itemData = (ImageView) view
                    .findViewById(R.id.iv_data);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            mAbViewInfo.setTag(holder);
        } else {
            mAbViewInfo = convertView;
            holder = (ViewHolder) mAbViewInfo.getTag();
        }

        ActivityDataEntity activityDataEntity = mImageList.get(position);
        String activityUrl = activityDataEntity.getActivityUrl();
        String activityImgUrl = activityDataEntity.getActivityImgUrl();
        String activityTitle = activityDataEntity.getActivityTitle();
        // Only state "3" shows the itemData image. equals is called on the literal, so a null
        // state simply hides it.
        if ("3".equals(activityDataEntity.getActivityStates())) {
            holder.itemData.setVisibility(View.VISIBLE);
        }else {
            holder.itemData.setVisibility(View.GONE);
        }
        // Looked up on every call rather than kept in the ViewHolder; the image loader receives it
        // alongside the target image.
        View progressBar = mAbViewInfo.getView().findViewById(R.id.progressBar);

        // The entity goes on the inner View's tag while the holder sits on the AbViewInfo's tag,
        // so neither overwrites the other.
        mAbViewInfo.getView().setTag(activityDataEntity);
        mAbViewInfo.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the clicked View; the listener reads the entity from its tag.
                multiItemClickListener.onItemClick(v);
            }
        });
        mAbImageLoader.display(holder.itemsIcon, progressBar,activityImgUrl,0,0);

        holder.tvTitle.setText(activityTitle);

        // Every cell reports the same fixed width 500 and height 380 to the list, whatever its
        // image.
        mAbViewInfo.setWidth(500);
        mAbViewInfo.setHeight(380);
        return mAbViewInfo;
    }

    static class ViewHolder {
        ImageView itemsIcon;
        ImageView itemData;
        TextView tvTitle;
    }

    public interface MultiItemClickListener {
        public void onItemClick(View v);
    }

    public void setOnItemClickListener(MultiItemClickListener listener) {
        this.multiItemClickListener = listener;
    }

}
