package com.dalbelio.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelio.R;

/**
 * A screen's title bar: the title, a back button that closes the screen, and a right button.
 */
public class TitleBar extends RelativeLayout {

    private final TextView title;
    private final View back;
    private final View right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        title = (TextView) findViewById(R.id.title_bar_title);
        back = findViewById(R.id.title_bar_back);
        right = findViewById(R.id.title_bar_right);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /** Shows or hides the back button. */
    public void setBack(boolean show) {
        back.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the right button, which calls {@code listener}. */
    public void setOnRightclickListener(OnClickListener listener) {
        right.setVisibility(VISIBLE);
        right.setOnClickListener(listener);
    }
}
