/*
 * A mutable record with a getter and a setter for every field, so a database layer can copy
 * columns in and out. Only notificationId is numeric, and it defaults to 0. createDate is held as
 * a plain string, not a date type.
 */
package com.dalbelio.bean;

/**
 * 推送消息，存于本地数据库（PushMessageDao）
 */
public class PushMessage {
    private String title;
    private String content;
    /**
     * A free-form string; any structure inside it is left to the code that reads it.
     */
    private String extras;
    private int notificationId;
    private String type;
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
