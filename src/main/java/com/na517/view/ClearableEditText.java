/*
 * Clears the field when a touch is released inside the square at its right edge, whose side equals
 * the view's height.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框：有内容时点击右侧清空区域清空内容
 */
public class ClearableEditText extends EditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: for a view 300 px wide and 48 px tall, a release with x above 252 clears
        // non-empty text and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getHeight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
