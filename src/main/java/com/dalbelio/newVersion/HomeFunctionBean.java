package com.dalbelio.newVersion;

import java.util.List;

/**
 * The functions on a user's home page, in their order.
 */
public class HomeFunctionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
