package com.dalbelio.bean;

/**
 * One webinar to watch: what the web page hands over (id, subject, start time, place, images,
 * text) and the Vhall account the viewer joins it with.
 */
public class Param {
    public String watchId;
    public String subject;
    public String live_start_time;
    public String location;
    public String userAvatar;
    public String img_url;
    public String content;

    /** Vhall account: its password, its user id after login, and the viewer's name and own id. */
    public String key;
    public String userVhallId;
    public String userName;
    public String userCustomId;

    /** Seconds of video the player buffers. */
    public int bufferSecond = 6;
}
