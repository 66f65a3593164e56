/* Stand-in for the Vhall SDK's MessageServer (live-video service, not served by any registry):
 * the types of the live-event channel; the WatchLive session connects and closes it. */
package com.vhall.business;

public class MessageServer {

    /** Told about the event connection and each live event. */
    public interface Callback {
        void onEvent(MsgInfo msgInfo);

        void onMsgServerConnected();

        void onConnectFailed();

        void onMsgServerClosed();
    }

    /** One live event, e.g. 1: the live has ended. */
    public static class MsgInfo {
        public int event;
    }
}
