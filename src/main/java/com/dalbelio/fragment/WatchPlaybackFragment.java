/*
 * The presenter must be set before onCreateView, which starts it once the views exist. Clicks,
 * seek-bar moves, onStop and onDestroy are passed to the presenter, and it calls back into the
 * setters here to update the icon, bar, time label and spinner.
 */
package com.dalbelio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vhall.business.widget.ContainerLayout;
import com.dalbelio.R;

/**
 * Shows a webinar's replay: the video container, play/pause, the seek bar with the time and the
 * full-screen button. Every action goes to PlaybackPresenter.
 */
public class WatchPlaybackFragment extends Fragment implements WatchContract.PlaybackView, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private WatchContract.PlaybackPresenter mPresenter;
    private ContainerLayout mContainerLayout;
    private ImageView playView;
    private SeekBar seekBar;
    private TextView timeView;
    private ProgressBar progressBar;

    /**
     * Takes no arguments; the presenter is attached afterwards through setPresenter.
     */
    public static WatchPlaybackFragment newInstance() {
        return new WatchPlaybackFragment();
    }

    @Override
    public void setPresenter(WatchContract.PlaybackPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment's container attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_playback, container, false);
        mContainerLayout = (ContainerLayout) view.findViewById(R.id.playback_container);
        playView = (ImageView) view.findViewById(R.id.playback_play);
        seekBar = (SeekBar) view.findViewById(R.id.playback_seekbar);
        timeView = (TextView) view.findViewById(R.id.playback_time);
        progressBar = (ProgressBar) view.findViewById(R.id.playback_loading);
        playView.setOnClickListener(this);
        view.findViewById(R.id.playback_fullscreen).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // the container exists now, so the presenter can build the player around it
        if (mPresenter != null) {
            // If the presenter is set only later, this call is skipped and the replay does not
            // start from here.
            mPresenter.start();
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // The presenter pauses on stop, so the replay does not go on playing while the screen
            // is hidden.
            mPresenter.onFragmentStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter stop its position timer and release the player.
            mPresenter.onFragmentDestory();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.playback_play) {
            // These calls need a presenter to be set; the play button pauses the replay if it is
            // playing and starts it otherwise.
            mPresenter.onPlayClick();
        } else if (v.getId() == R.id.playback_fullscreen) {
            mPresenter.changeScreenOri();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is passed on, including the ones made by setSeekbarCurrentPosition, and the
        // presenter uses fromUser to tell them apart.
        mPresenter.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb is what seeks the replay to the chosen position.
        mPresenter.onStopTrackingTouch(seekBar);
    }

    @Override
    public ContainerLayout getContainer() {
        return mContainerLayout;
    }

    @Override
    public void setSeekbarMax(int max) {
        // The presenter passes the duration in milliseconds, so progress values are milliseconds
        // too.
        seekBar.setMax(max);
    }

    @Override
    public void setSeekbarCurrentPosition(int position) {
        seekBar.setProgress(position);
    }

    /**
     * true shows the play button (the replay is paused), false the pause button.
     */
    @Override
    public void setPlayIcon(boolean flag) {
        playView.setImageResource(flag ? R.drawable.live_play : R.drawable.live_pause);
    }

    @Override
    public void showLoadingView(Boolean show) {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the other views
        // do not shift.
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setProgressLabel(String vhallCurrentTime, String vhallTotalTime) {
        // Joins the two texts with a slash, for example 1:15/10:00.
        timeView.setText(vhallCurrentTime + "/" + vhallTotalTime);
    }
}
