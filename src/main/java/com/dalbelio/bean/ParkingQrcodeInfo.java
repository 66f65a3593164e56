/*
 * The two code fields have setters, unlike the other fields, so a scan result can be stored on an
 * existing instance. The remaining nine fields are read-only.
 */
package com.dalbelio.bean;

/**
 * 挪车二维码信息（parkService2 的 toUpdate / searchCom 返回）：二维码编号、车牌号、手机号、留言，
 * 以及发放该码的商户/小区
 */
public class ParkingQrcodeInfo {
    /**
     * qrcode and qrCode are distinct fields that differ only in case, and each has its own getter
     * and setter.
     */
    private String qrcode;
    /** 扫码得到的二维码编号（扫描结果最后一段） */
    private String qrCode;
    private String carcode;
    private String phone;
    private String remark;
    /** 商户编号，空或 "0" 为个人申请的二维码 */
    private String cid;
    private String comname;
    private String shopname;
    private String imagesrc;
    private String shopImagesrc;
    private String userid;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCarcode() {
        return carcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getCid() {
        return cid;
    }

    public String getComname() {
        return comname;
    }

    public String getShopname() {
        return shopname;
    }

    public String getImagesrc() {
        return imagesrc;
    }

    public String getShopImagesrc() {
        return shopImagesrc;
    }

    public String getUserid() {
        return userid;
    }
}
