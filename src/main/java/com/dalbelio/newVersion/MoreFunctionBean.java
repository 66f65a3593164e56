package com.dalbelio.newVersion;

import java.util.List;

/**
 * Every function the app offers, in named sections.
 */
public class MoreFunctionBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * One section: its name and its functions.
     */
    public static class DataBeanX {
        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }
    }
}
