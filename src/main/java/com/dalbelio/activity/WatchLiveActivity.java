/*
 * Shows a live broadcast or its recording next to a chat panel. Each resume reads the broadcast
 * details from the JSON intent extra "param" and asks the server for the broadcast status, which
 * sets type to 1 for live, 2 for playback or 3 for ended. For live and playback, it fetches the
 * streaming account bound to the app user and logs into VhallSDK, then adds the chat fragment plus
 * the live or playback fragment, each with a presenter sharing one Param. After every status
 * reply, fillData shows the title, place and images, and for live a timer refreshes the
 * elapsed-time text. The activity also serves as the presenters' view, handling orientation,
 * toasts and brief error dialogs.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vhall.business.VhallSDK;
import com.vhall.business.WatchLive;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoDataSource;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.Param;
import com.dalbelio.constant.RInterface;
import com.dalbelio.fragment.ChatFragment;
import com.dalbelio.fragment.WatchContract;
import com.dalbelio.fragment.WatchLiveFragment;
import com.dalbelio.fragment.WatchLivePresenter;
import com.dalbelio.fragment.WatchPlaybackFragment;
import com.dalbelio.fragment.WatchPlaybackPresenter;
import com.dalbelio.utils.ActivityUtils;
import com.dalbelio.utils.UserInfoUtil;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 观看直播
 */
public class WatchLiveActivity extends BaseActivity implements WatchContract.WatchView {

    /**
     * Container that receives the live or playback fragment.
     */
    public FrameLayout contentVideo;
    /**
     * Created once per activity instance and handed to whichever presenter is built; the keyboard
     * listener also resizes it.
     */
    public ChatFragment chatFragment;
    public WatchLiveFragment liveFragment;    //直播fragment
    public WatchPlaybackFragment playbackFragment; //回放Fragment
    /**
     * Rebuilt on each resume from the intent extra, then filled further by login with the
     * streaming key and account id; the fragments and presenters receive this object.
     */
    private Param param;
    /**
     * Latest dialog shown by errorPop, kept so that the delayed task can dismiss it.
     */
    AlertDialog alert;

    private WatchLive watchLive;

    ImageView previewImageView;
    ImageView headIV;
    TextView titleTV;
    TextView timeTV;
    TextView locationTV;
    Button payBtn;
    private LinearLayout ll_detail;
    private LinearLayout ll_pay;

    /**
     * Starts at 0, which fillData handles in its default branch. A not-started reply leaves it
     * unchanged, and an ended broadcast sets 3.
     */
    private int type; // 1:直播 2：回放

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.StatusBarDarkMode(this);
        // Must come before the findViewById calls below, which need the inflated layout.
        setContentView(R.layout.activity_watch_live);
        this.getWindow().setFormat(PixelFormat.TRANSPARENT);
        // Keeps the display on while this window is shown, so a long broadcast does not let the
        // screen sleep.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resizing for the keyboard changes the visible display frame that observeSoftKeyboard
        // measures; the keyboard also starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        previewImageView = findViewById(R.id.liveBackgroundImage);
        headIV = findViewById(R.id.headImage);
        titleTV = findViewById(R.id.liveTitle);
        timeTV = findViewById(R.id.liveTime);
        locationTV = findViewById(R.id.liveLocation);

        ll_detail = findViewById(R.id.ll_detail);
        payBtn = findViewById(R.id.pay_btn);
        ll_pay = findViewById(R.id.pay_layout);
        contentVideo = findViewById(R.id.contentVideo);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Done on every resume rather than in onCreate, so returning to the screen re-reads the
        // extra and repeats the status request. Fragments are not duplicated because fillFragment
        // builds only those still null.
        Map<String, String> maps = gson.fromJson(getIntent().getStringExtra("param"), new TypeToken<Map<String, String>>() {
        }.getType());//从字符变成Map
        param = new Param();
        param.watchId = maps.get("webinar_id");
        param.subject = maps.get("subject");
        param.live_start_time = maps.get("live_start_time");
        param.location = maps.get("location");
        param.userAvatar = maps.get("head");
        param.img_url = maps.get("img_url");
        param.content = maps.get("content");

        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("webinar_id", param.watchId);
        // The status request names both the broadcast and the app user stored under "userid".
        requestParams.put("user_id", UserInfoUtil.getValue(getBaseContext(), "userid"));

        String mUrl = RInterface.LIVE_STATUS;

        abHttpUtil.get(mUrl, requestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Map<String, String> maps = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {
                }.getType());//从字符变成Map
                String code = maps.get("code");
                String msg = maps.get("msg");
                // duration is replaced only when the reply carries it, so an earlier value
                // survives a reply without one.
                if(null != maps.get("duration") ) {
                    duration = maps.get("duration");
                }
                // Marks the moment the duration was received; calTime adds the time passed since
                // then.
                incomeDate = new Date();
                if (code.equals("200")) {
                    // The status "1" (live) and "5" (playback) lead to login. "3" marks the
                    // broadcast ended, "2" (not started) only shows a toast, and any other value
                    // is shown raw.
                    switch (maps.get("data").toString()) {
                        case "1": {
                            // live
                            type = 1;
                            login();
                        }
                        break;
                        case "2": {
                            // not start
                            showToast("当前Live并未开始");
                        }
                        break;
                        case "3": {
                            // end
                            showToast("当前Live已结束");
                            type = 3;
                        }
                        break;
                        case "5": {
                            // playback
                            type = 2;
                            login();
                        }
                        break;
                        default: {
                            showToast("未知的状态" + maps.get("data").toString());
                        }
                    }
                } else {
                    showToast(msg);
                }
                // Runs after the response is parsed, so it uses the type just set.
                fillData();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // No fillData call here, so the title, images and time text keep what they showed
                // before.
                showToast("网络请求失败");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void fillData(int type) {
        this.type = type;
        fillData();
    }

    private void fillData(){
        titleTV.setText(param.subject);
        locationTV.setText(param.location);
        // An empty avatar address skips the head image, while the preview image is loaded either
        // way.
        if (param.userAvatar.length() > 0) {
            abImageLoader.display(headIV, param.userAvatar);
        }
        abImageLoader.display(previewImageView, param.img_url);

        // Types 2 and 3 both show the ended text and cancel the timer; 0 or any other value clears
        // the time text.
        switch (type) {
            case 1: {
                // live
                if (null == timer) {
                    timer = new Timer();
                    // Starts at most once while the timer field is null, with the first tick
                    // immediate and then every 30 s. onStop resets the field to null after
                    // cancel.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            calTime();
                        }
                    }, 0, 30000);
                }
            }
            break;
            case 3: {
                // end
                timeTV.setText("Live 已结束");
                if (null != timer) {
                    timer.cancel();
                }
            }
            break;
            case 2: {
                // playback
                timeTV.setText("Live 已结束");
                if (null != timer) {
                    timer.cancel();
                }
            }
            break;
            default: {
                timeTV.setText("");
                if (null != timer) {
                    timer.cancel();
                }
            }
        }
    }


    /**
     * Fetches the streaming account and password bound to the app user, then logs into VhallSDK.
     * Fragments are built on SDK success, on SDK error and when the binding request fails, so on
     * error userVhallId (and on a failed binding the key) stays unset.
     */
    private void login() {
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("userId", UserInfoUtil.getValue(getBaseContext(), "userid"));

        String mUrl = RInterface.BIND_VHALL_ID;

        abHttpUtil.get(mUrl, requestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Map<String, String> maps = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {
                }.getType());//从字符变成Map
                String userId = maps.get("userId").toString();
                String key = maps.get("password").toString();
                // Stored before the SDK login, so param carries the key even when that login
                // fails.
                param.key = key;
                VhallSDK.getInstance().login(userId, key, new UserInfoDataSource.UserInfoCallback() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        param.userVhallId = data.user_id;
                        // userVhallId is set before the fragments are built, so their presenters
                        // receive it on param.
                        fillFragment();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(WatchLiveActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        fillFragment();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("网络请求失败");
                fillFragment();
            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * Every fragment is guarded by a null check, so calls from later resumes add nothing twice.
     * The chat fragment comes first because both presenters take it.
     */
    private void fillFragment() {
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(type, false);
            chatFragment.param = param;
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), chatFragment, R.id.contentChat);
            // Registers the layout listener on the decor view once, when the chat fragment's view exists.
            getSupportFragmentManager().executePendingTransactions();
            observeSoftKeyboard(this);
        }
        // 2.初始化VideoView
        if (liveFragment == null && type == 1) {
            liveFragment = WatchLiveFragment.newInstance();
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), liveFragment, R.id.contentVideo);
            // The presenter is not kept in a field here; it is constructed with both fragments,
            // this activity as its view, and param.
            new WatchLivePresenter(liveFragment, chatFragment, this, param);
        }

        if (playbackFragment == null && type == 2) {
            playbackFragment = WatchPlaybackFragment.newInstance();
            ActivityUtils.addFragmentToActivity(this.getSupportFragmentManager(), playbackFragment, R.id.contentVideo);
            new WatchPlaybackPresenter(playbackFragment, chatFragment, this, param);
        }
    }


    WatchContract.WatchPresenter mPresenter;

    /**
     * Toggles on the requested orientation rather than the current one, so any request other than
     * portrait, unspecified included, switches to portrait. Landscape hides the detail block and
     * goes fullscreen, and portrait restores both. Returns the newly requested orientation
     * constant.
     */
    @Override
    public int changeOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ll_detail.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ll_detail.setVisibility(View.VISIBLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        return getRequestedOrientation();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int msg) {

    }

    @Override
    public void setPresenter(WatchContract.WatchPresenter presenter) {
        // Stores the presenter handed in through the view contract.
        mPresenter = presenter;
    }

    @Override
    public void errorPop(final String msg) {
        // Shows msg as the title of a dialog with no buttons; a background thread waits before
        // posting the dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(WatchLiveActivity.this);
        builder.setTitle(msg);
        alert = builder.create();
        alert.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The dismiss is posted back to the UI thread because the dialog belongs to it.
                // The message stays two seconds, as long as a short toast; a screen closed by
                // then has taken its dialog with it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            alert.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the screen stops in landscape, the detail block and the non-fullscreen flag are
        // restored; the requested orientation itself stays as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll_detail.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // Cancelling and nulling lets the next live status reply start a fresh timer.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Repeating timer for the live clock, created only in the live branch of fillData.
     */
    private Timer timer;
    private Date incomeDate;
    /**
     * Server-reported run length, kept as text; calTime turns it into milliseconds.
     */
    private String duration;

    private void calTime() {
        // Called from the timer's own thread, so the text update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null == duration || duration.length() == 0) {
                    timeTV.setText("未获取到时间");
                }else {
                    String time = "已开播";
                    Date now = new Date();
                    // elapsed time since the status request plus the duration reported by the server
                    Date liveDate = new Date(now.getTime() - incomeDate.getTime() + Long.parseLong(duration + "000"));
                    // Hours are whole hours and minutes are the remainder, so 4,200,000 ms gives 1
                    // and 10, shown as 已开播1小时10分钟.
                    long hours = liveDate.getTime() / (60 * 60 * 1000);
                    long minutes = (liveDate.getTime() - (hours * (60 * 60 * 1000))) / (60 * 1000);
                    if (hours > 0) {
                        time += hours + "小时";
                    }
                    if (minutes > 0) {
                        time += minutes + "分钟";
                    }
                    // Below one minute in total both parts are 0, and the text becomes 刚刚开播.
                    if (hours < 1 && minutes < 1) {
                        time = "刚刚开播";
                    }
                    timeTV.setText(time);
                }
            }
        });
    }


    /**
     * Runs on every layout pass of the decor view and treats the part of the window below the
     * visible frame as the keyboard height.
     */
    public void observeSoftKeyboard(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so that the first layout pass always reports to the chat fragment.
            int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // For a 2000 px window with a visible frame from top 60 to bottom 1200,
                // displayHeight is 1140 and keyboardHeight is 2000 - 1140 - 60 = 800.
                int keyboardHeight = height - displayHeight - rect.top;
                if (previousKeyboardHeight != keyboardHeight) {
                    // A visible part above 80% of the window counts as no keyboard. Here 1140 /
                    // 2000 = 0.57, so 800 is passed on, while a frame filling nearly the whole
                    // window passes 0.
                    boolean hide = (double) displayHeight / height > 0.8;
                    if (!hide) {
                        // chatFragment is already set, since fillFragment registers this listener
                        // only after creating it.
                        chatFragment.adjustSpaceHeight(keyboardHeight);
                    } else {
                        chatFragment.adjustSpaceHeight(0);
                    }
                }
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }


}
