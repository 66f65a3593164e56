/*
 * Two read-only strings plus five primitive flags. An absent flag reads as false, so a missing key
 * counts as not linked.
 */
package com.dalbelio.bean;

/**
 * 实名认证信息；各标志表示该证件/业务是否已关联
 */
public class RealNameInfo {
    private String realname;
    private String idcardno;
    private boolean identity;
    private boolean social_insurance;
    private boolean medical_insurance;
    private boolean fund;
    private boolean car;

    public String getRealname() {
        return realname;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public boolean isIdentity() {
        return identity;
    }

    public boolean isSocial_insurance() {
        return social_insurance;
    }

    public boolean isMedical_insurance() {
        return medical_insurance;
    }

    public boolean isFund() {
        return fund;
    }

    public boolean isCar() {
        return car;
    }
}
