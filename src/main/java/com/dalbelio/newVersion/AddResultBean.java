package com.dalbelio.newVersion;

/**
 * Answer to saving the home functions: resCode 200 when saved.
 */
public class AddResultBean {
    private int resCode;

    public int getResCode() {
        return resCode;
    }
}
