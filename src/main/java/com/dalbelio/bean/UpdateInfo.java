/*
 * Every field has a setter, but only channel has a getter, so the other four values cannot be read
 * back through this class.
 */
package com.dalbelio.bean;

/**
 * 一个渠道的版本更新信息
 */
public class UpdateInfo {
    private String channel;
    private String version;
    private String url;
    private String description;
    private String flag;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
