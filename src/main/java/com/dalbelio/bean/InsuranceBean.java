/*
 * A read-only record that mixes ints, doubles and strings; the insurance kind must be derived from
 * type.
 */
package com.dalbelio.bean;

/**
 * 一条社保参保记录（user/shebao/）。type 的首位数字表示险种：1 养老，2 失业，3 医疗，4 工伤，5 生育，6 大病
 */
public class InsuranceBean {
    /** 参保单位 */
    private String company;
    private String idcardno;
    /**
     * The kind is the leading digit, so 31 starts with 3; callers extract that digit themselves.
     */
    private int type;
    /** 最近缴存日期 */
    private String last_date;
    /** 1 为正常参保 */
    private int state;
    /** 个人缴存 */
    private double deposit_geren;
    /** 单位缴存 */
    private double deposit_qiye;
    /** 险种名称 */
    private String remark;

    public String getCompany() {
        return company;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public int getType() {
        return type;
    }

    public String getLast_date() {
        return last_date;
    }

    public int getState() {
        return state;
    }

    public double getDeposit_geren() {
        return deposit_geren;
    }

    public double getDeposit_qiye() {
        return deposit_qiye;
    }

    public String getRemark() {
        return remark;
    }
}
