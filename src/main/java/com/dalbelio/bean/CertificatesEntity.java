package com.dalbelio.bean;

/**
 * 一条办证记录（GET_SUBMISSION 返回）
 */
public class CertificatesEntity {
    /** 办证类型编号，决定图标 */
    public String proid;
    /** 办证类型名称 */
    public String proname;
    /** 需办理人 */
    public String lpapplyp;
    /** 需办理人手机号 */
    public String lpcontact;
    /** 需办理人身份证号 */
    public String lpidenticd;
    /** 受理部门 */
    public String deptname;
    /** 办理状态，"1" 为已办结 */
    public String workstate;
}
