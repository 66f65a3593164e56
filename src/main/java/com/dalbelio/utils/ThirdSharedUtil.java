package com.dalbelio.utils;

import android.app.Activity;
import android.content.Intent;

import com.dalbelio.constant.RInterface;

/**
 * 分享: the content to share and the system's share sheet that sends it.
 */
public class ThirdSharedUtil {

    private static final ThirdSharedUtil INSTANCE = new ThirdSharedUtil();

    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public static ThirdSharedUtil getInstance() {
        return INSTANCE;
    }

    /** Starts from the app's own share content. */
    public void init(Activity activity) {
        setShareContent();
    }

    /** The app's own share content: its name and its download page. */
    public void setShareContent() {
        setShareContent("城市服务", "城市服务，一个应用办好身边的事", RInterface.DALBELIO_MAIN + "/download.html");
    }

    public void setShareContent(String title, String content, String url) {
        setShareContent(title, content, url, null);
    }

    public void setShareContent(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /** Opens the share sheet with the current content. */
    public void addCustomPlatforms(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content + " " + url + (imageUrl == null ? "" : " " + imageUrl));
        activity.startActivity(Intent.createChooser(send, title));
    }
}
