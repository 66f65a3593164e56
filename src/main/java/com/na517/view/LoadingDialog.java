/*
 * Builds the dialog content in code: a white horizontal row holding a spinner followed by the
 * given message, shown with the supplied theme.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求中的进度框：转圈和一行文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels, e.g. 48 px at density 3.0. It is used around the content and
        // as the gap before the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        setContentView(content);
        // Taps outside the dialog don't dismiss it. Cancelability itself is left unchanged.
        setCanceledOnTouchOutside(false);
    }
}
