package com.dalbelio.bean;

/**
 * A promotion (活动) or a treasure hunt (挖宝) of the home page.
 */
public class ActivityDataEntity {
    private String activityTitle;
    private String activityUrl;
    private String activityImgUrl;
    private String activityContent;
    /** 1 running, 3 over. */
    private String activityStates;

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public String getActivityStates() {
        return activityStates;
    }
}
