/*
 * A numeric EditText that paints boxes instead of text. onDraw splits the width into six cells and
 * puts a dot in each cell already typed. Each text change redraws the view, and when the length is
 * six it calls the finish listener. getOriginText returns the typed digits.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：固定位数，每位一个格子，已输入的位显示为圆点。输满时通知 OnFinishListener。
 */
public class PasswordInputView extends EditText {

    private static final int MAX_PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnFinishListener onFinishListener;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This filter is what caps input at six characters. The drawing loop and the finish check
        // both rely on that limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_PASSWORD_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#FF999999"));
        dotPaint.setColor(Color.parseColor("#FF333333"));
    }

    /** 输满全部位数时回调 */
    public interface OnFinishListener {
        void setOnPasswordFinished();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /** 输入的密码原文 */
    public String getOriginText() {
        return getText().toString();
    }

    public int getMaxPasswordLength() {
        return MAX_PASSWORD_LENGTH;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fires whenever the length is exactly six after a change, so an edit made while the field
        // is full calls the listener again.
        if (onFinishListener != null && text.length() == MAX_PASSWORD_LENGTH) {
            onFinishListener.setOnPasswordFinished();
        }
    }

    /**
     * super.onDraw is never called, so the typed characters themselves are never painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracting 2 px and offsetting by 1 px keep the 2 px stroke inside the view. A view 602
        // px wide gets cells of 100 px.
        float cell = (getWidth() - 2) / (float) MAX_PASSWORD_LENGTH;
        float height = getHeight() - 2;
        int length = getText().length();
        for (int i = 0; i < MAX_PASSWORD_LENGTH; i++) {
            rect.set(1 + i * cell, 1, 1 + (i + 1) * cell, 1 + height);
            canvas.drawRect(rect, borderPaint);
            if (i < length) {
                // The dot radius is one eighth of the smaller cell side, so a 100×80 cell gets a
                // 10 px dot.
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(cell, height) / 8, dotPaint);
            }
        }
    }
}
