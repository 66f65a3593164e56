/*
 * Adds a tappable header label and footer label to a ListView. Tapping either one changes its text
 * to a busy message and calls the OnPullListener's onRefresh or onLoadMore. onComplete restores
 * both texts, so the owner calls it when loading ends.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表：点头部"刷新"或底部"加载更多"时回调
 */
public class DropDownListView extends ListView {
    private final TextView header;
    private final TextView footer;
    private OnPullListener listener;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = label(context, "点击刷新");
        footer = label(context, "加载更多");
        // Passing false for isSelectable keeps the labels out of item selection, while their own
        // click listeners still receive taps.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the label text stays as it is.
                if (listener != null) {
                    header.setText("正在刷新...");
                    listener.onRefresh();
                }
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
    }

    private TextView label(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(Color.GRAY);
        t.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, e.g. 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    /** 刷新或加载结束 */
    public void onComplete() {
        header.setText("点击刷新");
        footer.setText("加载更多");
    }
}
