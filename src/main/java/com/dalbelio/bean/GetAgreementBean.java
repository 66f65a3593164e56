/*
 * A primitive boolean, so a missing value reads as false.
 */
package com.dalbelio.bean;

/**
 * 用户是否已同意该查询的授权协议（user/agreement/）
 */
public class GetAgreementBean {
    private boolean agree;

    public boolean isAgree() {
        return agree;
    }
}
