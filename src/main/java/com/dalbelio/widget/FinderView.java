/*
 * onSizeChanged places a square in middleRect, and onDraw shades the four bands around it and
 * strokes its outline. middleRect is rewritten on every size change.
 */
package com.dalbelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：在视图中间偏上画一个方框，方框外半透明遮住。middleRect 为方框的位置，布局后可读。
 */
public class FinderView extends View {

    /** 取景方框在本视图中的位置 */
    public Rect middleRect = new Rect();

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#80000000"));
        framePaint.setColor(Color.parseColor("#FFFF7F00"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The side is two thirds of the shorter edge. For a 1080×1920 view, side is 720, left is
        // 180 and top is (1920−720)/3 = 400, so the gap above is half the gap below.
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = (h - side) / 3;
        middleRect.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The bands are full width above and below the square, plus a left and a right strip at
        // its height, so the inside stays clear.
        canvas.drawRect(0, 0, w, middleRect.top, maskPaint);
        canvas.drawRect(0, middleRect.top, middleRect.left, middleRect.bottom, maskPaint);
        canvas.drawRect(middleRect.right, middleRect.top, w, middleRect.bottom, maskPaint);
        canvas.drawRect(0, middleRect.bottom, w, h, maskPaint);
        canvas.drawRect(middleRect, framePaint);
    }
}
