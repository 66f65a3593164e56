/* Stand-in for the Vhall SDK's ChatServer (live-video service, not served by any registry): the
 * types of the live chat; the chat itself is carried by the WatchLive session. */
package com.vhall.business;

import java.util.List;

public class ChatServer {

    /** Told about the chat connection and each chat event. */
    public interface Callback {
        void onChatServerConnected();

        void onConnectFailed();

        void onChatMessageReceived(ChatInfo chatInfo);

        void onChatServerClosed();
    }

    /** Receives the chat history. */
    public interface ChatRecordCallback {
        void onDataLoaded(List<ChatInfo> list);

        void onFailed(int errorCode, String reason);
    }

    /** One chat event: "msg" (a message in msgData.text), "online" or "offline". */
    public static class ChatInfo {
        public String event;
        public String user_name;
        public String avatar;
        public ChatData msgData;

        /** The text of a message. */
        public static class ChatData {
            public String text;
        }
    }
}
