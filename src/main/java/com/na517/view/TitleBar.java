/*
 * Builds the title bar in code, 48 dp tall on a background color looked up by name. It holds a
 * back label, a centered title taking the remaining width, an order label and a hidden square
 * image button. Each tap goes to the OnTitleBarClickListener if one is set, and a tap on the right
 * button calls onRightClick and then callServiceTel. The right button can be shown, given an
 * image, or spun as a loading indicator until stopTitleRightButtonMnim clears the animation.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 机票页面的标题栏：返回、标题、"我的订单"和右侧图标按钮
 */
public class TitleBar extends LinearLayout {
    private final TextView backText;
    private final TextView titleText;
    private final TextView orderText;
    private final ImageView rightButton;
    private OnTitleBarClickListener listener;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // getColor throws Resources.NotFoundException if the id returned by the name lookup does
        // not exist.
        setBackgroundColor(getResources().getColor(Na517Resource.getIdByName(context, "color", "orange")));
        setMinimumHeight(dp(48));
        backText = text(context, "返回");
        titleText = text(context, "");
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        orderText = text(context, "");
        rightButton = new ImageView(context);
        // Stays hidden until setRightButtonVivible or startTitleRightButtonMnim shows it.
        rightButton.setVisibility(GONE);
        addView(backText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        // Zero width with weight 1 gives the title all the space left after the fixed-width items
        // on each side.
        addView(titleText, new LayoutParams(0, dp(48), 1));
        addView(orderText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        addView(rightButton, new LayoutParams(dp(48), dp(48)));
        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        orderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This bar only ever passes true.
                    listener.onOrderClick(true);
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                    // Both callbacks run on every tap. callServiceTel does nothing unless the
                    // listener overrides its default.
                    listener.callServiceTel();
                }
            }
        });
    }

    private TextView text(Context context, String s) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(dp(12), 0, dp(12), 0);
        return t;
    }

    private int dp(int v) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 15 dp at
        // density 1.5 is 22.5, which becomes 23 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** "我的订单"按钮的文字 */
    public void setLoginBtnValue(String text) {
        orderText.setText(text);
    }

    public void setRightButtonDrawable(int resId) {
        rightButton.setImageResource(resId);
    }

    public void setRightButtonVivible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 右侧按钮显示图标并旋转（加载中） */
    public void startTitleRightButtonMnim(int imageId) {
        rightButton.setImageResource(imageId);
        rightButton.setVisibility(VISIBLE);
        // Pivoting at half of the view's own width and height spins the icon about its center, one
        // turn per second, repeating until cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rightButton.startAnimation(rotate);
    }

    public void stopTitleRightButtonMnim() {
        // Only stops the spin. The button stays visible and keeps its last image.
        rightButton.clearAnimation();
    }
}
