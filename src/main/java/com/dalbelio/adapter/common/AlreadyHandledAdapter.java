/*
 * Lists already-processed entries of AlreadyProcessedBean content, using the same
 * tab_fragment_item row layout as UntreatedListAdapter. getView either reuses a recycled row with
 * its tagged ViewHolder, or inflates a new row and binds a holder via ButterKnife. It then copies
 * the entry's getHphm, getWfms, getWfdz and getWfsj strings into the holder's text views, along
 * with a fixed status label.
 */
package com.dalbelio.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.bean.AlreadyProcessedBean;

import java.util.List;

public class AlreadyHandledAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: changes show only after notifyDataSetChanged, and position
     * arguments index straight into it.
     */
    private List<AlreadyProcessedBean.DataBean.ContentBean> list;
    private LayoutInflater inflater;
    private Context mContext;
    public AlreadyHandledAdapter(List<AlreadyProcessedBean.DataBean.ContentBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (view == null) {
            // A null parent means the XML root's layout parameters are ignored for this row.
            view = inflater.inflate(R.layout.tab_fragment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // Recycled rows always carry the holder set as tag at inflation, which skips the eight
            // id lookups.
            holder = (ViewHolder) view.getTag();
        }
        AlreadyProcessedBean.DataBean.ContentBean contentBean = list.get(position);
        holder.plateNumber.setText(contentBean.getHphm());
        // This status text is identical for all rows; only the bean values differ.
        holder.itemStatus.setText("已处理");
        holder.nameOfViolation.setText(contentBean.getWfms());
        holder.violationSite.setText(contentBean.getWfdz());
        holder.violationTime.setText(contentBean.getWfsj());
        return view;
    }

    static class ViewHolder{
        TextView plateNumber;
        TextView itemStatus;
        TextView nameOfViolation;
        TextView violationSite;
        ImageView moreBtn;
        RelativeLayout centerLinear;
        TextView violationTime;
        TextView punishmentResult;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
