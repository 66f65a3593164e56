/*
 * Each of the four strings is set once by the constructor and is only read afterwards through a
 * getter.
 */
package com.dalbelio.bean;

/**
 * 查询页底部功能格子：图标、标题、说明和打开的地址
 */
public class AccumulationGridBean {
    private String imgUrl;
    private String title;
    private String desc;
    private String url;

    /**
     * Stores the arguments exactly as given; null is accepted for any of them.
     */
    public AccumulationGridBean(String imgUrl, String title, String desc, String url) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
