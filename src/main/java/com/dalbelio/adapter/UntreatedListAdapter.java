/*
 * Lists untreated entries of ViolationUntreatedBean content in an AdapterView, one
 * tab_fragment_item row per entry. When getView is handed a recycled row it reads that row's
 * holder from the view tag; otherwise it inflates a new row whose ViewHolder is filled through
 * ButterKnife. It then writes the entry's getHphm, getWfms, getWfdz and getWfsj values, plus a
 * fixed status label, into the holder's text views.
 */
package com.dalbelio.adapter;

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
import com.dalbelio.bean.ViolationUntreatedBean;

import java.util.List;

public class UntreatedListAdapter extends BaseAdapter{
    /**
     * Kept by reference; getCount and getView read it live, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<ViolationUntreatedBean.DataBean.ContentBean> list;
    private Context mContext;
    private LayoutInflater inflater;

    public UntreatedListAdapter(List<ViolationUntreatedBean.DataBean.ContentBean> list, Context mContext) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so the root element's layout parameters from the XML
            // are not applied.
            view = inflater.inflate(R.layout.tab_fragment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // The tag set at first inflation is how a recycled row finds its holder again without
            // repeating the view lookups.
            holder = (ViewHolder) view.getTag();
        }
        ViolationUntreatedBean.DataBean.ContentBean contentBean = list.get(position);
        holder.plateNumber.setText(contentBean.getHphm());
        // The label is the same for every row; only the bean getters vary per entry.
        holder.itemStatus.setText("未处理");
        holder.nameOfViolation.setText(contentBean.getWfms());
        holder.violationSite.setText(contentBean.getWfdz());
        holder.violationTime.setText(contentBean.getWfsj());
        return view;
    }

    static  class ViewHolder{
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
