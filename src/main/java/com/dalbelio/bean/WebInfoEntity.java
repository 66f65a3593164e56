/*
 * Holds one web page for a web-view screen: the address to open and its title, plus an image, a
 * key, a share flag and two sets of share fields, one named webShare... and one named share.... It
 * is a plain bean of private fields with accessors and no logic, so passing it on copies just
 * these field values.
 */
package com.dalbelio.bean;

import java.io.Serializable;

/**
 * 网页页面信息：打开地址、标题及分享内容；以 Gson（NewWebViewActivity）或 Serializable（WebViewActivity）经 "fmData" 传递
 */
public class WebInfoEntity implements Serializable {
    private String webOpenUrl;
    private String webTitle;
    private String webImgUrl;
    private String webShareUrl;
    private String webShareContent;
    /**
     * A primitive, so it reads false whenever it is left unset, while the String fields stay null.
     */
    private boolean isShare;
    private String webKey;
    private String shareTitle;
    private String shareContent;
    private String shareLogo;
    private String shareUrl;

    public String getWebOpenUrl() {
        return webOpenUrl;
    }

    public void setWebOpenUrl(String webOpenUrl) {
        this.webOpenUrl = webOpenUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebImgUrl(String webImgUrl) {
        this.webImgUrl = webImgUrl;
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }

    public void setWebShareContent(String webShareContent) {
        this.webShareContent = webShareContent;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public void setWebKey(String webKey) {
        this.webKey = webKey;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
