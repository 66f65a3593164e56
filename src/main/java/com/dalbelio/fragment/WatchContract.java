/*
 * Groups the view and presenter interfaces for the video watching screens as nested types of one
 * holder class. Each view interface names its presenter type through BaseView, so a view and its
 * presenter are paired by type. LiveView and LivePresenter cover live playback. PlaybackView and
 * PlaybackPresenter add seek-bar and progress control, and WatchView with WatchPresenter covers
 * the hosting screen.
 */
package com.dalbelio.fragment;

import android.app.Activity;
import android.widget.SeekBar;

import com.vhall.business.widget.ContainerLayout;
import com.dalbelio.base.BasePresenter;
import com.dalbelio.base.BaseView;

public class WatchContract {
    interface DetailView extends BaseView<BasePresenter> {
    }

    interface PlaybackPresenter extends BasePresenter {

        void startPlay();

        void paushPlay();

        void stopPlay();

        int changeScreenOri();

        void onStopTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onPlayClick();

        void onFragmentDestory();

        void onFragmentStop();
    }

    public interface PlaybackView extends BaseView<PlaybackPresenter> {
        ContainerLayout getContainer();

        void setSeekbarMax(int max);

        void setSeekbarCurrentPosition(int position);

        void setPlayIcon(boolean flag);

        void showLoadingView(Boolean show);

        void setProgressLabel(String vhallCurrentTime, String vhallTotalTime);

    }

    /**
     * WatchLivePresenter calls setOnlineString from an HTTP callback thread, so implementations
     * have to move UI work to the main thread themselves.
     */
    public interface LiveView extends BaseView<LivePresenter> {
        ContainerLayout getWatchLayout();

        void hideStateLabel(Boolean hide);

        void setOnlineString(String onlineString);

        void showLoadingView(Boolean show);

    }

    /**
     * Package-private, like DetailView and PlaybackPresenter, so only types in this package can
     * use or implement it.
     */
    interface LivePresenter extends BasePresenter {

        void initWatch();

        void stopWatch();

        void startWatch();

        int getCurrentPixel();

        int changeOriention();

        int getScaleType();

        void onDestory();
    }

    public interface WatchPresenter extends BasePresenter {

    }


    /**
     * 视图刷新接口
     */
    public interface WatchView extends BaseView<WatchPresenter> {
        void fillData(int state);

        void showToast(int tipFail);

        void showToast(String msg);

        void errorPop(String string);

        /**
         * LivePresenter.changeOriention hands this int straight back to its own caller.
         */
        int changeOrientation();

        Activity getActivity();
    }


}
