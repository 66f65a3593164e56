/*
 * Carries one read-only string; splitting it is left to callers.
 */
package com.dalbelio.bean;

/**
 * 文字广播，多条以 "|" 分隔
 */
public class TextNotificationBean {
    private String ntf_text;

    public String getNtf_text() {
        return ntf_text;
    }
}
