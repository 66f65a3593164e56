/*
 * Declares a View subclass that adds nothing to View beyond the inflation constructor.
 */
package com.dalbelio.widget.rain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页天气背景上的下雨效果层
 */
public class RainView extends View {

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
