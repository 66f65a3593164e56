/*
 * Serializable order detail holding the summary, passengers, segments and contact. It also carries
 * optional itinerary delivery data and money fields in yuan. The nested Delivery holds the mailing
 * fee and the name, phone, address and postcode to mail to.
 */
package com.na517.model.response;

import com.na517.model.Passenger;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.OrderBaseInfoParam;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情（金额单位：元）
 */
public class OrderInfoData implements Serializable {
    private static final long serialVersionUID = 1L;
    public OrderBaseInfoParam orderBase;
    public ArrayList<Passenger> listPassengers;
    public ArrayList<VoyageResult> listVoyage;
    public BaseContactsParam contact;
    /** 行程单邮寄信息，不邮寄时为null */
    public Delivery delivery;
    /** 应付总额（含手续费） */
    public double priceSum;
    /** 手续费 */
    public double OrderFeeMoney;
    public double SellPrice;
    public double BuildTax;
    public double OilFee;
    public double printMoney;
    public double freeMoney;
    public double refundMoney;
    public double handlingSum;
    public double oldMoney;
    /** 0 表示不支持代扣 */
    public int ReceiveAccountFlag;
    public String invalidTicketTime;

    /** 行程单邮寄 */
    public static class Delivery implements Serializable {
        private static final long serialVersionUID = 1L;
        public double MailingFee;
        public String name;
        public String mobile;
        public String address;
        public String postCode;
    }
}
