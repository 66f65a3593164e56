/*
 * A radio group of five payment types whose button ids are the type codes, so the checked id is
 * the selected code. Checks are reported to the listener, except during setPayType, which
 * suppresses the callback with the setting flag. setOrderFee and setReceiveAccountDisabled find
 * buttons by those same ids.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 支付方式单选：1 支付宝客户端，2 网页支付，6 微信支付，4 支付宝代扣，5 财付通代扣。
 * 代扣不收手续费；不支持代扣的订单禁用两种代扣。
 */
public class PayTypeSelectView extends RadioGroup {
    private static final int[] TYPES = {1, 2, 6, 4, 5};
    private static final String[] NAMES = {"支付宝客户端支付", "网页支付", "微信支付", "支付宝代扣（免手续费）", "财付通代扣（免手续费）"};
    private PayMethodSelectListener listener;
    /**
     * True only during setPayType's call to check, which fires onCheckedChanged synchronously.
     */
    private boolean setting;

    public PayTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(TYPES[i]);
            button.setText(NAMES[i]);
            button.setTextColor(Color.DKGRAY);
            addView(button);
        }
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the selection is cleared, and the positive test skips that
                // case.
                if (!setting && listener != null && checkedId > 0) {
                    listener.onPayTypeSelected(checkedId);
                }
            }
        });
    }

    public void setOnPayTypeSelectListener(PayMethodSelectListener listener) {
        this.listener = listener;
    }

    /** 选中支付方式（不回调） */
    public void setPayType(int payType) {
        setting = true;
        check(payType);
        setting = false;
    }

    /** 非代扣方式显示手续费 */
    public void setOrderFee(String fee) {
        // The first three entries of TYPES are 1, 2 and 6, the fee-charging types. For example,
        // fee 5 relabels type 2 as 网页支付（手续费￥5）.
        for (int i = 0; i < 3; i++) {
            ((RadioButton) findViewById(TYPES[i])).setText(NAMES[i] + "（手续费￥" + fee + "）");
        }
    }

    /** 订单不支持代扣 */
    public void setReceiveAccountDisabled() {
        // Ids 4 and 5 are the two withholding types. Disabling them does not change which button
        // is checked.
        findViewById(4).setEnabled(false);
        findViewById(5).setEnabled(false);
    }
}
