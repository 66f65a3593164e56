/*
 * Base activity that subclasses extend for shared setup. onCreate colors the status bar, keeps the
 * soft keyboard hidden and fills the protected fields (HTTP helper, image loader, intent extras,
 * Gson, info dialog). Subclasses can read those fields once super.onCreate has returned. Each
 * resume registers a connectivity receiver whose listener dismisses the dialog on Wi-Fi or mobile
 * data. On disconnect, the listener waits two seconds and shows a network-error dialog only if the
 * receiver still reports no connection. Pause and resume also report to StatService, pause hides
 * the keyboard, and destroy unregisters the receiver.
 */
package com.dalbelio.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.novoda.merlin.Merlin;
import com.tencent.stat.StatService;
import com.dalbelio.R;
import com.dalbelio.utils.NetWorkStateReceiver;
import com.dalbelio.utils.NetworkChangeListener;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.widget.MyInfoDialog;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivitySwipe extends AbActivity {

    protected Bundle data;
    protected Context context;
    protected AbHttpUtil abHttpUtil;
    protected Gson gson;
    protected AbImageLoader abImageLoader;
    protected MyInfoDialog dialog;
    protected Merlin merlin;
    private Timer timer;//目的是断网两秒后判断网络是否还是没有才会弹框
    NetWorkStateReceiver netWorkStateReceiver;//广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        //强制关闭软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Kept as a field so the anonymous listener and timer classes below can pass this activity
        // to the dialog.
        context = this;
        abHttpUtil = AbHttpUtil.getInstance(this);
        // The timeout value 10000 applies to requests made through this shared helper.
        abHttpUtil.setTimeout(10000);
        abImageLoader = AbImageLoader.getInstance(context);
        // Android returns null here when the launching intent carried no extras, so subclasses
        // must check data before reading it.
        data = getIntent().getExtras();
        gson = new Gson();
        dialog = new MyInfoDialog();
    }

    /** A login reply: a list of one-entry maps, or null when the reply is not such a list. */
    protected List<Map<String, String>> parseLoginReply(String content) {
        try {
            // The anonymous TypeToken subclass captures the full generic type List<Map<String,
            // String>>, so Gson builds string maps instead of untyped objects. Only
            // JsonParseException is caught, so other exceptions still reach the caller.
            return gson.fromJson(content, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    //设置状态栏颜色
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.splash_jump_color));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when the service
        // exists.
        if(imm != null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        //注册监听,为了判断网络是否改变
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
            netWorkStateReceiver.networkChangeListener = new NetworkChangeListener() {
                @Override
                public void onChange(NetWorkStateReceiver.NetworkType currentNetworkType) {
                    switch (currentNetworkType){
                        case Wifi:
                            dialog.dismiss();
                            break;
                        case Data:
                            dialog.dismiss();
                            break;
                        case DisConnect:
                            // A non-null timer means a two-second check is already pending, so
                            // repeated disconnect broadcasts in that window schedule no second
                            // dialog.
                            if (timer!=null) {
                                return;
                            }
                            timer = new Timer();
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // This runs on the Timer thread and re-reads the receiver's
                                    // current state. If the network returned within the two
                                    // seconds, no dialog appears.
                                    if (netWorkStateReceiver.currentNetworkType == NetWorkStateReceiver.NetworkType.DisConnect) {
                                        //主线程UI更新
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.showDialog(context, "\u63d0\u793a", getString(R.string.netWork_error));
                                            }
                                        });
                                    }
                                    // Cancelling and clearing the timer runs whether or not the
                                    // dialog was shown, so the next disconnect can schedule a
                                    // fresh check.
                                    timer.cancel();
                                    timer = null;
                                }
                            };

                            // The 2000 ms delay sets the two-second wait before the network is
                            // checked again.
                            timer.schedule(timerTask, 2000);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION broadcasts arrive whenever the connection changes, which drives the
        // listener above.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null only if onResume never ran, and unregistering a receiver that was
        // never registered would throw.
        if (netWorkStateReceiver != null){
            unregisterReceiver(netWorkStateReceiver);
        }
    }
}
