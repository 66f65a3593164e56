package com.na517.model.param;

/**
 * 支付校验参数（CheckOrder）
 */
public class PayParam {
    public String OrderNo;
    /** 1 支付宝客户端，2 网页支付，3 财付通/微信，4 支付宝代扣，5 财付通代扣 */
    public int PayType;
    /** 使用的优惠券编号，"|" 分隔 */
    public String CouponId;
    public double FavorablMoney;
    public double FacePrice;
}
