/*
 * Builds a bottom-anchored dialog out of plain views each time showMenu runs. The items become
 * white rows in insertion order, with a grey cancel row last. The item list, cancel title and
 * outside-touch flag are read only while the dialog is built, so changes to them apply at the next
 * showMenu. The listener is read at click time.
 */
package com.dalbelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单：各选项按加入顺序编号（从 0 起），最后是取消按钮
 */
public class ActionSheet {
    private final Context context;
    /**
     * Items accumulate across addItems calls and are never removed, so a second showMenu lists all
     * of them again.
     */
    private final List<String> items = new ArrayList<>();
    private String cancelTitle = "取消";
    private boolean cancelableOutside = true;
    private MenuItemClickListener listener;
    /**
     * Replaced on each showMenu. The click handlers read this field, so they dismiss the dialog
     * that was built last.
     */
    private Dialog dialog;

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }

    public ActionSheet(Context context) {
        this.context = context;
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    public void addItems(String... titles) {
        for (String title : titles) {
            items.add(title);
        }
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        cancelableOutside = cancelable;
    }

    public void showMenu() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The grey panel shows through the 1 px top margin of each row and draws the divider
        // lines.
        panel.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each handler keeps its own index. The first item
            // reports 0.
            final int position = i;
            panel.addView(item(items.get(i), Color.parseColor("#FF333333"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Because the field is read here, a listener set after showMenu still receives
                    // the click.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }));
        }
        panel.addView(item(cancelTitle, Color.parseColor("#FF999999"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // False keeps the sheet open when the user taps outside it.
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom edge at full width. The null check skips this when the
            // dialog has no window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView item(String title, int color, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(color);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(click);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density));
        params.topMargin = 1;
        view.setLayoutParams(params);
        return view;
    }
}
