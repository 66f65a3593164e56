/*
 * Coordinates three views over one replay player: the playback view shows play state, position and
 * time, the chat view shows the replay's comments, and the watch view supplies the activity and
 * shows errors. start joins the webinar and, on success, sizes the seek bar, loads the comments
 * and plays. After that a main-thread timer refreshes the position every second until stopPlay or
 * onFragmentDestory. The player is built on first use, and the timer and the seek-bar callbacks
 * share the dragging and ticking flags.
 */
package com.dalbelio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.vhall.business.ChatServer;
import com.vhall.business.VhallSDK;
import com.vhall.business.WatchPlayback;
import com.dalbelio.bean.Param;

import java.util.List;
import java.util.Locale;

/**
 * Drives the replay of a webinar: joins it, plays and pauses, follows and seeks the position, and
 * serves the chat as the replay's comments. The constructor registers it with all three views.
 */
public class WatchPlaybackPresenter implements WatchContract.PlaybackPresenter, WatchContract.WatchPresenter, ChatContract.ChatPresenter {
    private static final int TICK = 1000;
    private WatchContract.PlaybackView playbackView;
    private ChatContract.ChatView chatView;
    private WatchContract.WatchView watchView;
    private Param params;
    private WatchPlayback watchPlayback;
    /**
     * Posts to the main thread, so the timer can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the timer is scheduled, so startPlay never posts a second copy of it.
     */
    private boolean ticking = false;
    /**
     * True while the user holds the seek-bar thumb; during that time the timer leaves the bar and
     * label alone, so they do not jump back under the finger.
     */
    private boolean dragging = false;

    /** Shows the position every second while the replay plays. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                long position = getWatchPlayback().getCurrentPosition();
                playbackView.setSeekbarCurrentPosition((int) position);
                playbackView.setProgressLabel(time(position), time(getWatchPlayback().getDuration()));
            }
            // Reposts itself even while paused or dragging; only removeCallbacks in stopPlay or
            // onFragmentDestory ends the loop.
            handler.postDelayed(this, TICK);
        }
    };

    public WatchPlaybackPresenter(WatchContract.PlaybackView playbackView, ChatContract.ChatView chatView, WatchContract.WatchView watchView, Param param) {
        this.playbackView = playbackView;
        this.chatView = chatView;
        this.watchView = watchView;
        this.params = param;
        // Registering with the views here means the fragment finds its presenter already set in
        // onCreateView, provided this constructor runs first.
        watchView.setPresenter(this);
        playbackView.setPresenter(this);
        chatView.setPresenter(this);
    }

    @Override
    public void start() {
        playbackView.showLoadingView(true);
        // This getWatchPlayback() call builds the player if needed, so the playback view's
        // container must already exist.
        VhallSDK.getInstance().initWatch(params.watchId, params.userName, params.userCustomId, params.userVhallId, params.key, getWatchPlayback(), new VhallSDK.RequestCallback() {
            @Override
            public void onSuccess() {
                playbackView.showLoadingView(false);
                // The seek bar's range is the duration in milliseconds, which matches the
                // positions the timer sets.
                playbackView.setSeekbarMax((int) getWatchPlayback().getDuration());
                onFreshData();
                startPlay();
            }

            @Override
            public void onError(int errorCode, String reason) {
                playbackView.showLoadingView(false);
                watchView.showToast(reason);
            }
        });
    }

    /**
     * The player is built once, around the playback view's container.
     */
    private WatchPlayback getWatchPlayback() {
        // Built on the first call with whatever container the view returns at that moment; later
        // calls reuse the same player.
        if (watchPlayback == null) {
            watchPlayback = new WatchPlayback.Builder()
                    .context(watchView.getActivity())
                    .containerLayout(playbackView.getContainer())
                    .callback(new WatchPlayback.WatchEventCallback() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            watchView.showToast(msg);
                        }
                    })
                    .build();
        }
        return watchPlayback;
    }

    @Override
    public void startPlay() {
        getWatchPlayback().start();
        playbackView.setPlayIcon(false);
        // Resuming after a pause only restarts the player, because the timer kept running.
        if (!ticking) {
            ticking = true;
            handler.post(tick);
        }
    }

    @Override
    public void paushPlay() {
        getWatchPlayback().pause();
        playbackView.setPlayIcon(true);
    }

    @Override
    public void stopPlay() {
        getWatchPlayback().stop();
        playbackView.setPlayIcon(true);
        // Stopping removes the timer, so the next startPlay posts it again.
        handler.removeCallbacks(tick);
        ticking = false;
    }

    @Override
    public void onPlayClick() {
        if (getWatchPlayback().isPlaying()) {
            paushPlay();
        } else {
            startPlay();
        }
    }

    @Override
    public int changeScreenOri() {
        return watchView.changeOrientation();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // while the user drags, the label follows the thumb
        if (fromUser) {
            // only a touch drag holds the thumb; a key or accessibility step has no stop call
            dragging = seekBar.isPressed();
            // While the user drags, the label shows the thumb's time against the bar's max:
            // progress 75000 of 600000 gives 1:15/10:00.
            playbackView.setProgressLabel(time(progress), time(seekBar.getMax()));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clearing the flag first lets the next tick show the new position.
        dragging = false;
        getWatchPlayback().seekTo(seekBar.getProgress());
    }

    @Override
    public void onFragmentStop() {
        // Only pauses; the timer and the player are both kept.
        paushPlay();
    }

    @Override
    public void onFragmentDestory() {
        // The timer is removed before the player is destroyed, so no later tick reads the
        // destroyed player.
        handler.removeCallbacks(tick);
        ticking = false;
        getWatchPlayback().destory();
    }

    @Override
    public void sendChat(String content) {
        getWatchPlayback().sendComment(content, new VhallSDK.RequestCallback() {
            @Override
            public void onSuccess() {
                // A comment that was sent successfully triggers a reload of the whole comment
                // list.
                onFreshData();
            }

            @Override
            public void onError(int errorCode, String reason) {
                chatView.showToast(reason);
            }
        });
    }

    @Override
    public void onFreshData() {
        getWatchPlayback().acquireCommentRecord(new ChatServer.ChatRecordCallback() {
            @Override
            public void onDataLoaded(List<ChatServer.ChatInfo> list) {
                chatView.notifyDataChanged(true, list);
            }

            @Override
            public void onFailed(int errorCode, String reason) {
                chatView.showToast(reason);
            }
        });
    }

    @Override
    public void onLoginReturn() {
        // After a login, the whole join sequence runs again with the current parameters.
        start();
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    static String time(long ms) {
        // Integer division drops the milliseconds: 75000 gives s = 75 and 1:15, and 3725000 gives
        // s = 3725 and 1:02:05.
        long s = ms / 1000;
        if (s >= 3600) {
            // Locale.US keeps the digits ASCII whatever the device's language.
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }
}
