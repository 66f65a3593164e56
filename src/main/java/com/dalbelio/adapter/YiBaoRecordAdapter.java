/*
 * Shows YiBaoBean.ItemBean records as a sectioned list built on BaseMultiItemQuickAdapter. The
 * base class picks a layout from each item's type. convert fills type 1 rows with a header name
 * and two totals, and type 2 rows with one record's hospital, fee, name, date and divider state.
 * Whenever a row is attached, the adapter and header type 1 are passed to FullSpanUtil after the
 * base handling.
 */
package com.dalbelio.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.dalbelio.R;
import com.dalbelio.bean.YiBaoBean;
import com.dalbelio.widget.PinnedHeader.FullSpanUtil;

import java.util.List;

public class YiBaoRecordAdapter extends BaseMultiItemQuickAdapter<YiBaoBean.ItemBean, YiBaoRecordHolder> {
    public YiBaoRecordAdapter(List data) {
        super(data);
        // 1: 月份汇总（吸顶头部），2: 明细
        addItemType(1, R.layout.item_expanded_parent);
        addItemType(2, R.layout.item_expanded_child);
    }

    @Override
    public void onViewAttachedToWindow(YiBaoRecordHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(YiBaoRecordHolder helper, YiBaoBean.ItemBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.month_date, item.pinnedHeaderName);
                helper.setText(R.id.medical_payment, item.getExpenditure());
                helper.setText(R.id.medical_save, item.getDeposit());
                break;
            case 2:
                helper.setText(R.id.hospital, item.getHospital());
                // The fee is shown with a leading minus, so "35.5" becomes "-35.5".
                helper.setText(R.id.total_fee, "-"+item.getTotalfee());
                helper.setText(R.id.cname, item.getCname());
                // Keeps the first ten characters, so a "yyyy-MM-dd HH:mm:ss" string becomes
                // "yyyy-MM-dd". A shorter string throws StringIndexOutOfBoundsException.
                helper.setText(R.id.paytime, item.getPaytime().substring(0, 10));

                View dividerLine = helper.getView(R.id.divider_line);
                // Both branches set visibility because recycled rows keep the previous item's
                // state.
                if (!item.getShowLine()) {
                    dividerLine.setVisibility(View.GONE);
                } else {
                    dividerLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
