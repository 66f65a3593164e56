/*
 * Carries one read-only flag string, which callers compare as text.
 */
package com.dalbelio.bean;

/**
 * 人工认证提交结果：success / submited / successedOtherPeople
 */
public class Manual {
    private String flag;

    public String getFlag() {
        return flag;
    }
}
