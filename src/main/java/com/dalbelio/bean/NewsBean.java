/*
 * Mirrors one item of a JSON list: two top-level strings plus a list of MeuBean entries. Each
 * entry holds four read-only strings.
 */
package com.dalbelio.bean;

import java.util.List;

/**
 * news.json 中的一项：查询协议地址、功能格子和客服中心地址
 */
public class NewsBean {
    /** 协议页地址 */
    private String url;
    private String customerCenter;
    private List<MeuBean> meu;

    public String getUrl() {
        return url;
    }

    public String getCustomerCenter() {
        return customerCenter;
    }

    /**
     * Null unless the list was filled, so iterate it only after a null check.
     */
    public List<MeuBean> getMeu() {
        return meu;
    }

    /**
     * 一个功能格子
     */
    public static class MeuBean {
        private String img;
        private String button;
        private String msg;
        private String url;

        public String getImg() {
            return img;
        }

        public String getButton() {
            return button;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
