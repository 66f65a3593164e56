/*
 * Every field is read-only and has a getter but no setter. moduleStatus is the only int; the other
 * nine fields are strings. The four share fields travel together and are read only through their
 * getters.
 */
package com.dalbelio.bean;

/**
 * 首页功能图标：moduleStatus 1 原生页面（按 moduleKey），3 弹出 moduleAlert，其他打开 moduleFunctionUrl 网页
 */
public class IconInfoEntity {
    private String moduleKey;
    private String moduleName;
    /**
     * A primitive int, so a response without it reads as 0, which is neither 1 nor 3.
     */
    private int moduleStatus;
    private String moduleImageUrl;
    private String moduleFunctionUrl;
    private String moduleAlert;
    private String shareTitle;
    private String shareContent;
    private String shareLogo;
    private String shareUrl;

    public String getModuleKey() {
        return moduleKey;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleStatus() {
        return moduleStatus;
    }

    public String getModuleImageUrl() {
        return moduleImageUrl;
    }

    public String getModuleFunctionUrl() {
        return moduleFunctionUrl;
    }

    public String getModuleAlert() {
        return moduleAlert;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
