/*
 * A full-screen overlay with a translucent dark background that draws one guide image. A tap
 * inside the try-it rectangle sets RESULT_OK with Try=true and finishes the host activity. Touches
 * elsewhere return false, so they are left for other handlers.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 引导图：半透明底色上画出引导图片（left、right、top 定位，宽高比不变）。
 * 点中"试一试"区域（px1..px2, py1..py2）时返回 Try=true，其它位置交给页面处理
 */
final class GuideView extends View {
    private final Activity activity;
    private final Drawable image;
    private final int left, right, top;
    private final int px1, px2, py1, py2;

    /**
     * All coordinates are in view pixels, the same space as MotionEvent getX and getY.
     */
    GuideView(Context context, Activity activity, int imageId, int left, int right, int top,
              int x1, int x2, int y1, int y2, int px1, int px2, int py1, int py2) {
        super(context);
        this.activity = activity;
        // An image id of 0 means no image, and onDraw then draws only the background.
        this.image = imageId == 0 ? null : context.getResources().getDrawable(imageId);
        this.left = left;
        this.right = right;
        this.top = top;
        this.px1 = px1;
        this.px2 = px2;
        this.py1 = py1;
        this.py2 = py2;
        setBackgroundColor(0xB0000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // Width is right minus left when that is positive, otherwise the full view width.
            int width = right > left ? right - left : getWidth();
            // Height keeps the aspect ratio, so an 800x400 image drawn 600 wide is 300 tall. A
            // zero intrinsic width falls back to a square.
            int height = image.getIntrinsicWidth() > 0
                    ? width * image.getIntrinsicHeight() / image.getIntrinsicWidth() : width;
            image.setBounds(left, top, left + width, top + height);
            image.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The px2 > px1 check turns the hot area off when it is empty or inverted, and its edges
        // are inclusive.
        if (px2 > px1 && x >= px1 && x <= px2 && y >= py1 && y <= py2) {
            // Only ACTION_UP finishes; returning true for the earlier DOWN is what lets the UP
            // reach this view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent i = new Intent();
                i.putExtra("Try", true);
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
            }
            return true;
        }
        return false;
    }
}
