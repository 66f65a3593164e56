/*
 * Drives a live stream watched through VhallSDK and serves as presenter for the live, chat and
 * watch views. start builds the WatchLive player lazily, then initWatch opens the session with the
 * Param values. On success it loads the chat history, starts the stream and polls the online count
 * every five seconds. Within this class, isWatching turns true only on player state 20251 and
 * false on state 20256, on error 20208 and in stopWatch. That flag gates startWatch and stopWatch.
 */
package com.dalbelio.fragment;

import android.content.pm.ActivityInfo;

import com.ab.http.AbHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vhall.business.ChatServer;
import com.vhall.business.MessageServer;
import com.vhall.business.VhallSDK;
import com.vhall.business.WatchLive;
import com.dalbelio.bean.Param;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WatchLivePresenter implements WatchContract.WatchPresenter, WatchContract.LivePresenter, ChatContract.ChatPresenter {
    private static final String TAG = "WatchLivePresenter";
    WatchContract.WatchView watchView;
    private WatchLive watchLive;
    private WatchContract.LiveView liveView;
    AbHttpUtil abHttpUtil;
    public boolean isWatching = false;
    int[] scaleTypes = {0, 1, 2, 3, 4};
    int currentPos = 0;
    private int scaleType = 2;
    private Param params;
    ChatContract.ChatView chatView;

    /**
     * Each view gets this presenter at once, so when the fragment later builds its view, initView
     * finds a presenter and calls start.
     */
    public WatchLivePresenter(WatchContract.LiveView liveView, ChatContract.ChatView chatView, WatchContract.WatchView watchView, Param param) {
        params = param;
        this.liveView = liveView;
        this.watchView = watchView;
        this.chatView = chatView;
        watchView.setPresenter(this);
        this.liveView.setPresenter(this);
        this.chatView.setPresenter(this);
    }

    @Override
    public void start() {
        // getWatchLive builds the player on first use from the live view's container, so start
        // must run after that container exists.
        this.getWatchLive().setVRHeadTracker(false);
        initWatch();
        abHttpUtil = AbHttpUtil.getInstance(this.watchView.getActivity());
    }

    @Override
    public void sendChat(String msg) {
        this.getWatchLive().sendChat(msg, new VhallSDK.RequestCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
                chatView.showToast(s);
            }
        });
    }

    @Override
    public void onFreshData() {

    }

    /**
     * After a login, the watch session is opened again with the same Param values.
     */
    @Override
    public void onLoginReturn() {
        initWatch();
    }

    @Override
    public int changeOriention() {
        return this.watchView.changeOrientation();
    }

    @Override
    public void onDestory() {
        // Destroys the player and cancels the polling timer, so no further online-count requests
        // are sent.
        this.getWatchLive().destory();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int getCurrentPixel() {
        return this.getWatchLive().getDefinition();
    }

    @Override
    public int getScaleType() {
        return (getWatchLive() != null ? getWatchLive().getScaleType() : -1);
    }

    @Override
    public void initWatch() {
        // On failure, only a toast with the SDK message is shown, and nothing is retried.
        VhallSDK.getInstance().initWatch(params.watchId, params.userName, params.userCustomId, params.userVhallId, params.key, getWatchLive(), new VhallSDK.RequestCallback() {
            @Override
            public void onSuccess() {
                getChatHistory();
                startWatch();

                updateOnlineCount();
            }

            @Override
            public void onError(int i, String s) {
                watchView.showToast(s);
            }
        });
    }

    @Override
    public void startWatch() {
        // The flag is not set here but in the state 20251 callback, so it reflects what the player
        // reported rather than this call.
        if (!isWatching) {
            getWatchLive().start();
            getWatchLive().setScaleType(scaleType);
            getWatchLive().setDefinition(0);
        }
    }

    @Override
    public void stopWatch() {
        // Acts only while a stream is playing. It clears the flag, asks for a return toward
        // portrait when another orientation is requested, and stops the polling.
        if (isWatching) {
            getWatchLive().stop();
            isWatching = false;
            if (watchView.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                changeOriention();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Creates the single WatchLive on first call and returns the same object after that. Its
     * context, container, buffer delay and callbacks are fixed by what the views return at that
     * moment.
     */
    public WatchLive getWatchLive() {
        if (watchLive == null) {
            watchLive = new WatchLive.Builder()
                    .context(watchView.getActivity())
                    .containerLayout(liveView.getWatchLayout())
                    .bufferDelay(params.bufferSecond)
                    .callback(new WatchCallback())
                    .messageCallback(new MessageEventCallback())
                    .chatCallback(new ChatCallback())
                    .build();
        }
        return watchLive;
    }

    private void getChatHistory() {
        // Loaded records go to the chat view with false as the first argument; a failure is
        // ignored.
        getWatchLive().acquireChatRecord(true, new ChatServer.ChatRecordCallback() {
            @Override
            public void onDataLoaded(List<ChatServer.ChatInfo> list) {
                chatView.notifyDataChanged(false, list);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }


    private class MessageEventCallback implements MessageServer.Callback {

        @Override
        public void onEvent(MessageServer.MsgInfo msgInfo) {
            int event = msgInfo.event;
            // Event 1 is treated as the live ending, so the stream is stopped before the toast
            // appears.
            if (event == 1) {
                //LIVE 已结束
                stopWatch();
                watchView.showToast("Live 已结束");
            }
        }

        @Override
        public void onMsgServerClosed() {

        }

        @Override
        public void onMsgServerConnected() {

        }

        @Override
        public void onConnectFailed() {

        }
    }

    private class ChatCallback implements ChatServer.Callback {
        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onChatServerConnected() {

        }

        @Override
        public void onChatServerClosed() {
        }

        @Override
        public void onChatMessageReceived(ChatServer.ChatInfo info) {
            String event = info.event;
            // online and msg share one case; offline gets the same update in its own case, and any
            // other event is ignored.
            switch (event) {
                case "online":
                case "msg":
                    //新消息
                    chatView.notifyDataChanged(info);
                    break;

                case "offline":
                    //下线通知
                    chatView.notifyDataChanged(info);
                    break;
            }
        }

    }



    private Timer timer;

    /**
     * Each call schedules another task on the shared timer, which runs at once and then every 5000
     * ms. Every successful initWatch calls this, so each one adds a polling task.
     */
    public void updateOnlineCount() {

        if (timer == null) {
            timer = new Timer();
        }
        TimerTask hideTask = new TimerTask() {
            @Override
            public void run() {

                HashMap<String, String> param = new HashMap<>();
                param.put("webinar_id", params.watchId);

                // The reply arrives on an OkHttp thread, which is why the fragment's
                // setOnlineString posts to the UI thread.
                HttpUtils.post(RInterface.LIVE_CURRENT_ONLINE_NUMBER, param, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        watchView.showToast(e.getLocalizedMessage());
                        liveView.setOnlineString("[X]");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read as a flat map of strings: code 200 with data 37 shows
                        // 37, while code 404 shows [404].
                        Map<String, String> object = new Gson().fromJson(
                                response.body().string(),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        String code = object.get("code").toString();

                        if (code.equals("200")) {
                            liveView.setOnlineString(object.get("data").toString());
                        } else {
                            liveView.setOnlineString("[" + code + "]");
                        }
                    }
                });
            }
        };

        timer.schedule(hideTask, 0, 5000);
    }


    private class WatchCallback implements WatchLive.WatchEventCallback {

        /**
         * Maps player states onto the live view; only 20251 and 20256 change isWatching.
         */
        public void onStateChanged(int state) {
            //直播状态
            switch (state) {
                case 20251:
                    //直播开始
                    isWatching = true;
                    liveView.hideStateLabel(false);
                    liveView.showLoadingView(false);
                    break;
                // If already watching, it returns with the spinner left visible; otherwise the
                // spinner is hidden again just below.
                case 20254:
                    liveView.hideStateLabel(false);
                    liveView.showLoadingView(true);

                    if (isWatching) {
                        return;
                    }
                    liveView.hideStateLabel(false);
                    liveView.showLoadingView(false);

                    break;
                case 20255:
                    liveView.hideStateLabel(false);
                    liveView.showLoadingView(false);
                    break;
                case 20256:
                    //直播结束
                    isWatching = false;
                    // The watch view refreshes with state 3; the spinner is then hidden, along
                    // with the video area, state label and count.
                    watchView.fillData(3);
                    liveView.showLoadingView(false);
                    liveView.hideStateLabel(true);
                    break;
                default:
                    break;
            }
        }

        public void videoInfo(int width, int height) {
            //返回视频宽高回调
        }

        public void onError(int code, String msg) {
            // Both branches show the message; code 20208 also clears isWatching, so a later
            // startWatch starts the player again.
            if (code == 20208) {
                isWatching = false;
                watchView.showToast(msg);
            } else {
                watchView.showToast(msg);
            }
        }

        public void uploadSpeed(String updownInfo) {
            //上下行速率回调
        }

    }


}
