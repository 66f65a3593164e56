/*
 * Carries one read-only text field; no setter or constructor assigns it.
 */
package com.dalbelio.bean;

/**
 * 首页通知公告，多条之间用 "|" 分隔
 */
public class APPNotification {
    private String ntf_text;

    public String getNtf_text() {
        return ntf_text;
    }
}
