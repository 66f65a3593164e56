package com.dalbelio.bean;

/**
 * 人工认证状态：flag 为 "submited" 时 remark "0" 审核中，"1"~"4" 为未通过原因
 */
public class AuthStatusBean {
    private String flag;
    private String remark;

    public String getFlag() {
        return flag;
    }

    public String getRemark() {
        return remark;
    }
}
