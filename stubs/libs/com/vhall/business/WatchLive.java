/* Stand-in for the Vhall SDK's WatchLive (live-video service, not served by any registry): a watch
 * session that never plays video. start() connects its chat and message channels (their callbacks
 * are told) and reports through the event callback that no video can play; sendChat refuses an
 * empty message, as the service does, and carries any other to the session's chat callback as a
 * "msg" event and keeps it in the history that acquireChatRecord returns; stop() and destory()
 * close the channels. */
package com.vhall.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vhall.business.widget.ContainerLayout;

import java.util.ArrayList;
import java.util.List;

public class WatchLive {

    /** Told about the player. */
    public interface WatchEventCallback {
        void onError(int errorCode, String msg);
    }

    public static class Builder {
        private final WatchLive watchLive = new WatchLive();

        public Builder context(Activity activity) {
            return this;
        }

        public Builder containerLayout(ContainerLayout containerLayout) {
            return this;
        }

        public Builder bufferDelay(int seconds) {
            return this;
        }

        public Builder callback(WatchEventCallback callback) {
            watchLive.watchCallback = callback;
            return this;
        }

        public Builder messageCallback(MessageServer.Callback callback) {
            watchLive.messageCallback = callback;
            return this;
        }

        public Builder chatCallback(ChatServer.Callback callback) {
            watchLive.chatCallback = callback;
            return this;
        }

        public WatchLive build() {
            return watchLive;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ChatServer.ChatInfo> chatRecord = new ArrayList<ChatServer.ChatInfo>();
    private WatchEventCallback watchCallback;
    private MessageServer.Callback messageCallback;
    private ChatServer.Callback chatCallback;
    private String viewer;
    private boolean connected;
    private int definition;
    private int scaleType;
    private boolean vrHeadTracker;

    private WatchLive() {
    }

    /** The name the viewer's chat messages carry (set by VhallSDK.initWatch). */
    void viewer(String userName) {
        this.viewer = userName;
    }

    public void start() {
        if (!connected) {
            connected = true;
            if (chatCallback != null) {
                chatCallback.onChatServerConnected();
            }
            if (messageCallback != null) {
                messageCallback.onMsgServerConnected();
            }
        }
        if (watchCallback != null) {
            watchCallback.onError(-1, "视频不可播放");
        }
    }

    public void stop() {
        if (connected) {
            connected = false;
            if (chatCallback != null) {
                chatCallback.onChatServerClosed();
            }
            if (messageCallback != null) {
                messageCallback.onMsgServerClosed();
            }
        }
    }

    public void destory() {
        stop();
        chatRecord.clear();
    }

    public void sendChat(String text, final VhallSDK.RequestCallback callback) {
        final String refused = !connected ? "聊天未连接" : text == null || text.trim().isEmpty() ? "消息不能为空" : null;
        if (refused != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1, refused);
                }
            });
            return;
        }
        final ChatServer.ChatInfo info = new ChatServer.ChatInfo();
        info.event = "msg";
        info.user_name = viewer == null ? "" : viewer;
        info.avatar = "";
        info.msgData = new ChatServer.ChatInfo.ChatData();
        info.msgData.text = text;
        chatRecord.add(info);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallback != null) {
                    chatCallback.onChatMessageReceived(info);
                }
                callback.onSuccess();
            }
        });
    }

    /** The chat messages of this session so far. */
    public void acquireChatRecord(boolean showAll, final ChatServer.ChatRecordCallback callback) {
        final List<ChatServer.ChatInfo> list = new ArrayList<ChatServer.ChatInfo>(chatRecord);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onDataLoaded(list);
            }
        });
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setVRHeadTracker(boolean enabled) {
        this.vrHeadTracker = enabled;
    }
}
