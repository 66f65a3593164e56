/*
 * Lays out, in code, a bottom bar holding the payable and itinerary prices stacked on the left, a
 * detail label and a pay button, and forwards taps to a PayTipListener. Each tap on the detail
 * label flips an internal shown flag and reports the new value. The flag lives only here, so the
 * listener learns the state from that argument. The price setters only prefix the text they are
 * given.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付页底部：应付金额、行程单费用、明细和"去支付"按钮
 */
public class PayTipView extends LinearLayout {
    private final TextView payPriceText;
    private final TextView printPriceText;
    private final TextView detailText;
    private PayTipListener listener;
    /**
     * Starts false. The first tap on the detail label reports true, the next reports false, and so
     * on.
     */
    private boolean detailShown;

    public PayTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout prices = new LinearLayout(context);
        prices.setOrientation(VERTICAL);
        payPriceText = new TextView(context);
        payPriceText.setTextColor(0xFFFF7F00);
        payPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        printPriceText = new TextView(context);
        printPriceText.setTextColor(Color.GRAY);
        prices.addView(payPriceText);
        prices.addView(printPriceText);
        // Zero width with weight 1 lets the price column take all the width left after the label
        // and the button.
        addView(prices, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        detailText = new TextView(context);
        detailText.setText("明细");
        detailText.setTextColor(Color.DKGRAY);
        // These paddings are raw pixels, not dp.
        detailText.setPadding(24, 0, 24, 0);
        addView(detailText);
        Button payButton = new Button(context);
        payButton.setText("去支付");
        payButton.setTextColor(Color.WHITE);
        payButton.setBackgroundColor(0xFFFF7F00);
        addView(payButton);
        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the listener check, so taps made with no listener set
                // still shift the state reported later.
                detailShown = !detailShown;
                if (listener != null) {
                    listener.onPriceDetailShown(detailShown);
                }
            }
        });
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClicked();
                }
            }
        });
    }

    public void setOnPayTipListener(PayTipListener listener) {
        this.listener = listener;
    }

    public void setPayPrice(String price) {
        // The caller supplies the formatted amount, e.g. "1280" shows as 应付 1280.
        payPriceText.setText("应付 " + price);
    }

    public void setPrintPrice(String price) {
        printPriceText.setText("含行程单 " + price);
    }
}
