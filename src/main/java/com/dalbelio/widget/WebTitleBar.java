/*
 * Inflates the web title layout into this bar and wires its back view to finish the hosting
 * Activity. It also judges whether the bar's current background is dark. isDark reads only the
 * background drawable, so it reflects whatever background was last set.
 */
package com.dalbelio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.R;

/**
 * The title bar of the web-style screens: a back button that closes the screen, and the title.
 */
public class WebTitleBar extends RelativeLayout {

    private final TextView title;

    public WebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.web_title_bar, this, true);
        title = (TextView) findViewById(R.id.web_title_bar_title);
        findViewById(R.id.web_title_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, such as a wrapper, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Whether the bar's background is a dark colour (light text on it). */
    public boolean isDark() {
        Drawable background = getBackground();
        if (!(background instanceof ColorDrawable)) {
            // A non-colour background, such as an image, counts as dark; no background counts as
            // light.
            return background != null;
        }
        int c = ((ColorDrawable) background).getColor();
        // Weighted brightness with weights 299, 587 and 114 (summing to 1000), compared against
        // 128×1000. Pure red gives 76,245 and is dark; white gives 255,000 and is light. Alpha is
        // ignored.
        return Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000;
    }
}
