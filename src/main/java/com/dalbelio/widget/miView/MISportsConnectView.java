/*
 * Draws one white stroked ring, centred in the view and sized to its shorter side, with a paint
 * that is set up once in the constructor and reused on each draw.
 */
package com.dalbelio.widget.miView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 查询页顶部的圆环装饰：在橙色背景上画一个白色圆环
 */
public class MISportsConnectView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MISportsConnectView(Context context) {
        this(context, null);
    }

    public MISportsConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Stroke width is 6dp converted to pixels, so at density 3 it is 18px.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by a full stroke width to keep it inside the bounds: a 200x120 view
        // with an 18px stroke gives 120/2 - 18 = 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        // Nothing is drawn when the view is too small to fit the ring.
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
