/*
 * Shows the live video area, a state label, the online-viewer count and a loading spinner, and
 * forwards clicks and lifecycle events to a LivePresenter. The presenter has to be set through
 * setPresenter before onCreateView runs, because initView starts it right after locating the
 * container the player is built into. The presenter then updates the screen through the LiveView
 * methods. onStop and onDestroy tell it to stop and release the stream.
 */
package com.dalbelio.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.vhall.business.widget.ContainerLayout;
import com.dalbelio.R;

public class WatchLiveFragment extends Fragment implements WatchContract.LiveView, View.OnClickListener {
    private Context context;
    private ProgressDialog mProcessDialog;
    private ContainerLayout mContainerLayout;
    private TextView tv_state;
    private WatchContract.LivePresenter mPresenter;
    TextView watch_people_count;
    ProgressBar progressBar;
    AbHttpUtil abHttpUtil;

    public static WatchLiveFragment newInstance() {
        return new WatchLiveFragment();
    }

    @Override
    public void setPresenter(WatchContract.LivePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        // The dialog is built here because it needs the attaching Activity as its context. It can
        // be cancelled with back, but not by touching outside.
        mProcessDialog = new ProgressDialog(context);
        mProcessDialog.setCancelable(true);
        mProcessDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids looked up below must all exist in fragment_watch_playback, or the casts and
        // later calls on these views fail.
        View view = inflater.inflate(R.layout.fragment_watch_playback, container, false);
        tv_state = (TextView) view.findViewById(R.id.liveStateText);
        watch_people_count = (TextView) view.findViewById(R.id.watch_people_count);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        abHttpUtil = AbHttpUtil.getInstance(getActivity());

        initView(view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets the hosting activity's result to OK on every stop, then halts the stream if a
        // presenter is attached.
        getActivity().setResult(Activity.RESULT_OK);
        if (mPresenter != null) {
            mPresenter.stopWatch();
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_fullscreen).setOnClickListener(this);
        // mContainerLayout must be assigned before start, since the presenter reads it through
        // getWatchLayout when it first builds its player.
        mContainerLayout = (ContainerLayout) view.findViewById(R.id.rl_video_container);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public ContainerLayout getWatchLayout() {
        return mContainerLayout;
    }

    @Override
    public void hideStateLabel(Boolean hide) {
        // A null argument leaves all three views unchanged; INVISIBLE rather than GONE keeps their
        // space in the layout.
        if (hide != null) {
            tv_state.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            watch_people_count.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            mContainerLayout.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void setOnlineString(final String onlineString) {
        // Null or empty text is ignored, and the update is posted to the UI thread because it
        // arrives from a network callback.
        if (onlineString != null && onlineString.length() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    watch_people_count.setText(onlineString);
                }
            });
        }
    }

    @Override
    public void showLoadingView(Boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_fullscreen) {
            mPresenter.changeOriention();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter destroy its player and cancel its online-count timer.
        mPresenter.onDestory();
    }
}
