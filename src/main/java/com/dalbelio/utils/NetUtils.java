/*
 * Wraps three Retrofit requests whose results are handed back through an HttpListener as a JSON
 * string together with the caller's Id, so one listener can tell the replies apart. Each method
 * casts the context to BaseActivity to reach its API service, enqueues the call asynchronously and
 * returns at once. The listener is invoked only for an HTTP 200 reply with a non-null body; any
 * other status, or a network failure, which is just printed, leaves it uncalled.
 */
package com.dalbelio.utils;

import android.content.Context;

import com.ab.util.AbSharedUtil;
import com.google.gson.Gson;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.TextNotificationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 网络请求
 */

public final class NetUtils {

    public static void initAgreement(final HttpListener httpListener, final int position, final Context context, final int Id) {
        String db_vesion = VersionUpdate.getVersionName(context);
        // The app's version name goes with the request; position later selects which element of
        // the returned list is forwarded, so it must be a valid index into that list.
        Call<List<NewsBean>> call = ((BaseActivity) context).getRetrofitApiWs().getQueryAgreement(2, db_vesion);
        call.enqueue(new Callback<List<NewsBean>>() {
            @Override
            public void onResponse(Call<List<NewsBean>> call, final Response<List<NewsBean>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        NewsBean newsBean = response.body().get(position);
                        // The chosen bean is re-serialized with Gson, so the listener receives
                        // JSON rather than the bean object.
                        String string = new Gson().toJson(newsBean);
                        httpListener.httpResult(string, Id);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NewsBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });


    }

    /**
     * 文字通知
     */
    public static void initNotText(final HttpListener httpListener, final Context context, final int Id, String city_id) {
        String db_vesion = VersionUpdate.getVersionName(context);
        // The stored "city" preference is sent as the first argument alongside the explicit
        // city_id parameter and a fixed "1".
        String cid = AbSharedUtil.getString(context, "city");
        Call<TextNotificationBean> call = ((BaseActivity) context).getRetrofitApiWs().getTextNotification(cid, "1", db_vesion, city_id);
        call.enqueue(new Callback<TextNotificationBean>() {
            @Override
            public void onResponse(Call<TextNotificationBean> call, Response<TextNotificationBean> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        TextNotificationBean notificationBean = response.body();
                        String string = new Gson().toJson(notificationBean);
                        httpListener.httpResult(string, Id);
                    }
                }
            }

            @Override
            public void onFailure(Call<TextNotificationBean> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

      /**
     * 广告
     */
    public static void initAd(final HttpListener httpListener, final Context context, final int Id, String positionid, String ownerid) {
        // Both identifiers are sent as a key-value map; unlike the other two requests, no version
        // name is included.
        Map<String, String> map = new HashMap<>();
        map.put("positionid", positionid);
        map.put("ownerid", ownerid);
        Call<List<AccAdBean>> call = ((BaseActivity) context).getRetrofitApiWs().getAccAd(map);
        call.enqueue(new Callback<List<AccAdBean>>() {
            @Override
            public void onResponse(Call<List<AccAdBean>> call, Response<List<AccAdBean>> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // An empty advert list is treated like no reply: the listener is not
                        // called.
                        if (response.body().size() > 0) {
                            List<AccAdBean> accAdBeans = response.body();
                            String string = new Gson().toJson(accAdBeans);
                            httpListener.httpResult(string, Id);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AccAdBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


}
