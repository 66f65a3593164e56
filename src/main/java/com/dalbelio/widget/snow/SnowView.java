/*
 * Declares a View subclass that adds nothing to View beyond the inflation constructor.
 */
package com.dalbelio.widget.snow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页天气背景上的下雪效果层
 */
public class SnowView extends View {

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
