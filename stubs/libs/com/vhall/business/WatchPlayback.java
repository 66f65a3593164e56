/* Stand-in for the Vhall SDK's WatchPlayback (live-video service, not served by any registry): a
 * replay session that never plays video: start() reports through the event callback that no
 * video can play, the position and duration stay 0; sendComment keeps a comment (a "msg" chat
 * event of the viewer) that acquireCommentRecord returns. */
package com.vhall.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vhall.business.widget.ContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class WatchPlayback {

    /** Told about the player. */
    public interface WatchEventCallback {
        void onError(int errorCode, String msg);
    }

    public static class Builder {
        private final WatchPlayback watchPlayback = new WatchPlayback();

        public Builder context(Activity activity) {
            return this;
        }

        public Builder containerLayout(ContainerLayout containerLayout) {
            return this;
        }

        public Builder callback(WatchEventCallback callback) {
            watchPlayback.callback = callback;
            return this;
        }

        public WatchPlayback build() {
            return watchPlayback;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ChatServer.ChatInfo> comments = new ArrayList<ChatServer.ChatInfo>();
    private WatchEventCallback callback;
    private String viewer;

    private WatchPlayback() {
    }

    /** The name the viewer's comments carry (set by VhallSDK.initWatch). */
    void viewer(String userName) {
        this.viewer = userName;
    }

    public void start() {
        if (callback != null) {
            callback.onError(-1, "视频不可播放");
        }
    }

    public void pause() {
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }

    /** Position in ms; there is no video, so 0. */
    public long getCurrentPosition() {
        return 0;
    }

    /** Length in ms; there is no video, so 0. */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long position) {
    }

    public void destory() {
        comments.clear();
    }

    public void sendComment(String text, final VhallSDK.RequestCallback requestCallback) {
        ChatServer.ChatInfo info = new ChatServer.ChatInfo();
        info.event = "msg";
        info.user_name = viewer == null ? "" : viewer;
        info.avatar = "";
        info.msgData = new ChatServer.ChatInfo.ChatData();
        info.msgData.text = text;
        comments.add(info);
        main.post(new Runnable() {
            @Override
            public void run() {
                requestCallback.onSuccess();
            }
        });
    }

    public void acquireCommentRecord(final ChatServer.ChatRecordCallback recordCallback) {
        final List<ChatServer.ChatInfo> list = new ArrayList<ChatServer.ChatInfo>(comments);
        main.post(new Runnable() {
            @Override
            public void run() {
                recordCallback.onDataLoaded(list);
            }
        });
    }
}
