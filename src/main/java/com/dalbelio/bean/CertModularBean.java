/*
 * Six read-only string fields with no setters or constructor.
 */
package com.dalbelio.bean;

/**
 * 一种实名认证方式：type 决定流程；status 为 "false" 时不可用并提示 msg
 */
public class CertModularBean {
    private String type;
    private String title;
    private String imgUrl;
    private String recommend;
    /**
     * A string rather than a boolean, so any check on it must compare text.
     */
    private String status;
    private String msg;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
