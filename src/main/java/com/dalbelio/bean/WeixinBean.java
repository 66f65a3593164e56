/*
 * Read-only holder for a server reply that carries signed WeChat Pay parameters, the order number
 * and the page to open afterwards; Gson fills the private fields directly, since there are no
 * setters.
 */
package com.dalbelio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端已签名的微信支付参数
 */
public class WeixinBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is package, which is a Java keyword, so the field takes another name and this
     * annotation maps it back.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String out_trade_no;
    /** 支付完成后打开的页面 */
    private String front_url;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getFront_url() {
        return front_url;
    }
}
