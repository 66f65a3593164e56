/*
 * All five fields are strings, amounts included, so any arithmetic on the balance or deposit needs
 * parsing first. Nothing in this class sets them.
 */
package com.dalbelio.bean;

/**
 * 一个医保账户（user/yibao_account/）
 */
public class MedicalInsureAccountBean {
    /** 账户余额 */
    private String account;
    /** 参保单位 */
    private String orgname;
    /** 最近缴存日期 */
    private String lastdate;
    /** 个人缴存 */
    private String depositgeren;
    private String idcardno;

    public String getAccount() {
        return account;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getLastdate() {
        return lastdate;
    }

    public String getDepositgeren() {
        return depositgeren;
    }

    public String getIdcardno() {
        return idcardno;
    }
}
