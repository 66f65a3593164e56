/*
 * Request body for a withholding payment: order, pay type, account, encrypted password and device
 * identifiers.
 */
package com.na517.model.param;

/**
 * 代扣支付参数
 */
public class DkParam {
    public String OrderNo;
    /** 4 支付宝代扣，5 财付通代扣 */
    public int PayType;
    public String Acount;
    /** 加密后的支付密码 */
    public String Password;
    public String TelNo;
    public String IMSINo;
    public String IMEINo;
    public String IMEINoNEW;
}
