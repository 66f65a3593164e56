package com.dalbelio.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.dalbelio.constant.RInterface;
import com.dalbelio.interfaces.RetrofitApi;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base of the newer screens: BaseActivitySwipe's helpers, status bar and network watch, plus the
 * Retrofit clients of the app's three services, what the server selects by, and runtime
 * permissions.
 */
public class BaseActivity extends BaseActivitySwipe {

    /** The app's version name, sent where the server selects by version. */
    protected String version;
    /** The logged-in user's id, empty when no one is logged in. */
    protected String uid;
    /** The app type and the user's city, sent where the server selects by them. */
    protected String appType = "1";
    protected String city;

    /** Retrofit answers reach the screens on the main thread, as on a device. */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        version = VersionUpdate.getVersionName(this);
        uid = UserInfoUtil.getValue(this, UserInfoUtil.USERID);
        city = AbSharedUtil.getString(this, "city");
        if (city == null) {
            city = "银川市";
        }
    }

    /** Asks for {@code permission} when it is not granted yet, telling the user why. */
    public void requestPermission(String reason, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    /** Stops a screen's code countdown: its thread, and the ticks it has already posted to {@code ticks}. */
    protected static void stopCountdown(Thread countdown, Handler ticks) {
        if (countdown != null) {
            countdown.interrupt();
        }
        if (ticks != null) {
            ticks.removeCallbacksAndMessages(null);
        }
    }

    /** The user service (verify/*, user/*); requests carry the logged-in user's token. */
    public RetrofitApi getRetrofitApi() {
        return retrofit(RInterface.API_BASE, true);
    }

    /** The web service (/Xiao4rWS/*, app_menu/*). */
    public RetrofitApi getRetrofitApiWs() {
        return retrofit(RInterface.WS_BASE, false);
    }

    /** The home-function configuration service. */
    public RetrofitApi getRetrofitApiTest() {
        return retrofit(RInterface.CONFIG_BASE, false);
    }

    private RetrofitApi retrofit(String baseUrl, boolean withToken) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        if (withToken) {
            final String token = AbSharedUtil.getString(this, "user_token");
            client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (token != null) {
                    request.addHeader("jwt", token);
                }
                return chain.proceed(request.build());
            });
        }
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .client(client.build())
                .build()
                .create(RetrofitApi.class);
    }
}
