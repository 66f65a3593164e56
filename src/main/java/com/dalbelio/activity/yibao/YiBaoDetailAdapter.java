/*
 * Feeds a RecyclerView a flat list that mixes month title rows, showing deposit and expenditure,
 * with record rows, showing pay time, name, hospital and total fee. getItemViewType takes each
 * item's own type. onCreateViewHolder inflates a matching holder for that type, and
 * onBindViewHolder branches on the same type to fill it, so the type values used in creation and
 * binding must stay in step. Title rows, type 1, are also the ones reported as pinned through the
 * AdapterStick methods.
 */
package com.dalbelio.activity.yibao;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.bean.YiBaoBean;
import com.dalbelio.widget.AdapterStick;

import java.util.List;

public class YiBaoDetailAdapter extends RecyclerView.Adapter implements AdapterStick {
    /**
     * Held by reference, not copied, so the caller's later changes to this list are what the
     * adapter shows after a notify call.
     */
    private List<YiBaoBean.ItemBean> list;
    private LayoutInflater inflater;
    private Context context;

    public YiBaoDetailAdapter(Context context , List<YiBaoBean.ItemBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type unchanged; the rest of the adapter treats 1 as a title row
        // and 2 as a record row.
        return list.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // view type 2 is a list row, everything else is a month title
        switch (viewType) {
            case 2:
                itemView = inflater.inflate(R.layout.item_expanded_child, parent, false);
                holder = new SimpleHolder(itemView);
                break;
            default:
                itemView = inflater.inflate(R.layout.item_expanded_parent, parent, false);
                holder = new SimpleTitleHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YiBaoBean.ItemBean item = list.get(position);
        // Title rows are type 1 here; every other type is bound as a record row, matching the
        // type-2 holder built in onCreateViewHolder.
        if (getItemViewType(position) == 1) {
            SimpleTitleHolder simpleTitleHolder = (SimpleTitleHolder) holder;
            simpleTitleHolder.medicalSave.setText(item.getDeposit());
            // The title's date text comes from the public pinnedHeaderName field, not from a
            // getter.
            simpleTitleHolder.date.setText(item.pinnedHeaderName);
            simpleTitleHolder.medicalPayment.setText(item.getExpenditure());
        } else {
            SimpleHolder simpleHolder = (SimpleHolder) holder;
            // Shows only the first ten characters of the pay time, and the value needs at least
            // ten characters for substring to succeed.
            String s = item.getPaytime().substring(0, 10);
            simpleHolder.payTime.setText(s);
            simpleHolder.cName.setText(item.getCname());
            simpleHolder.hospital.setText(item.getHospital());
            simpleHolder.totalFee.setText(item.getTotalfee());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getHeaderCount() {
        // Zero, so no extra header rows sit before the list items and adapter positions equal list
        // indices.
        return 0;
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        // Only title rows (type 1) count as pinned; record rows never do.
        return viewType == 1;
    }

    /**
     * Holds the four text views of a record row, looked up once when the row is inflated.
     */
    static class SimpleHolder extends RecyclerView.ViewHolder {
        public TextView totalFee;
        public TextView hospital;
        public TextView cName;
        public TextView payTime;


        public SimpleHolder(View itemView) {
            super(itemView);
            totalFee = (TextView) itemView.findViewById(R.id.total_fee);
            hospital = (TextView) itemView.findViewById(R.id.hospital);
            cName = (TextView) itemView.findViewById(R.id.cname);
            payTime = (TextView) itemView.findViewById(R.id.paytime);
        }
    }

    /**
     * Holds the month, payment and save text views of a title row, looked up once per inflation.
     */
    static class SimpleTitleHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView medicalPayment;
        public TextView medicalSave;

        public SimpleTitleHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.month_date);
            medicalPayment = (TextView) itemView.findViewById(R.id.medical_payment);
            medicalSave = (TextView) itemView.findViewById(R.id.medical_save);
        }
    }

}
