/*
 * Builds a payment order string of quoted key=value pairs joined by &. It uses partner and seller
 * ids decrypted from the app config, the order id and cities, and the amount due after the
 * discount.
 */
package com.na517.util;

import com.na517.Na517App;
import com.na517.model.response.OrderInfoData;
import com.na517.util.crypt.Na517Crypt;

import java.util.Locale;

/**
 * 支付宝订单信息（减去优惠后的金额）
 */
public final class AlipayOrderUtil {

    private AlipayOrderUtil() {
    }

    public static String buildOrderInfo(OrderInfoData order, double favorable) {
        // Without delivery info, no mailing fee is added.
        double mail = order.delivery != null ? order.delivery.MailingFee : 0;
        // Amount due is the price sum minus OrderFeeMoney plus mailing minus the discount, for
        // example 1000 − 20 + 10 − 50 = 940, written below as 940.00.
        double total = order.priceSum - order.OrderFeeMoney + mail - favorable;
        // Locale.US in the amount format keeps a dot decimal separator whatever the device locale.
        return "partner=\"" + Na517Crypt.decrypt(Na517App.appConfig.alipyId) + "\""
                + "&seller_id=\"" + Na517Crypt.decrypt(Na517App.appConfig.alipySeller) + "\""
                + "&out_trade_no=\"" + order.orderBase.id + "\""
                + "&subject=\"国内机票\""
                + "&body=\"从" + order.orderBase.takeofftCity + "到" + order.orderBase.arrCity + "\""
                + "&total_fee=\"" + String.format(Locale.US, "%.2f", total) + "\""
                + "&notify_url=\"" + Na517App.appConfig.notifyPath + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"60m\"";
    }
}
