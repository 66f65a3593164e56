/*
 * Shows the outcome of a payment from the launching intent's extras, and offers a button that
 * leads back to the order list.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 支付结果：result 1 成功，0 未支付；payOrder 订单号，payPrice 金额
 */
public class PayResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this, "layout", "na517_pay_result"));
        titleBar.setTitle("支付结果");
        Bundle b = getIntent().getExtras();
        // Missing extras count as unpaid, and only a result of exactly 1 shows success. With no
        // extras the order number shows empty and the amount 0. The amount is cast to int, so
        // 128.6 shows as ￥128.
        boolean paid = b != null && b.getInt("result") == 1;
        ((TextView) findViewById(Na517Resource.getIdByName(this, "id", "pay_result_status")))
                .setText(paid ? "支付成功" : "支付未完成，订单待支付");
        ((TextView) findViewById(Na517Resource.getIdByName(this, "id", "pay_result_order")))
                .setText("订单号：" + (b == null ? "" : b.getString("payOrder")));
        ((TextView) findViewById(Na517Resource.getIdByName(this, "id", "pay_result_price")))
                .setText("金额：￥" + (b == null ? 0 : (int) b.getDouble("payPrice")));
        // Tapping opens the order list and finishes this screen, so back does not return to the
        // result.
        findViewById(Na517Resource.getIdByName(this, "id", "pay_result_orders")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(OrderListActivity.class, null);
                finish();
            }
        });
    }
}
