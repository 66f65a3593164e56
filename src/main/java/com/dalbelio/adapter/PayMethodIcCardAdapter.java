/*
 * Shows a list of PayMethodBean rows, each with its icon and its name. Rows are reused through a
 * ViewHolder kept in the row's tag.
 */
package com.dalbelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.bean.PayMethodBean;

import java.util.List;

/**
 * 支付方式列表适配器：每行一个图标和支付方式名称
 */
public class PayMethodIcCardAdapter extends BaseAdapter {

    private List<PayMethodBean> list;
    private Context context;

    public PayMethodIcCardAdapter(List<PayMethodBean> list, Context context) {
        this.list = list;
        this.context = context;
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
            // Inflated with no parent, so the root layout params in item_pay_method are not
            // applied.
            convertView = View.inflate(context, R.layout.item_pay_method, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_pay_method_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_pay_method_name);
            // The tag holds the looked-up views, so recycled rows skip findViewById and take the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayMethodBean bean = list.get(position);
        // getIcon must return a drawable resource id, because setImageResource treats it as one.
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
