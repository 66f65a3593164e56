/*
 * Runs the home page. It shows a date line and fetches weather for the held coordinates, and it
 * loads a 4-column grid of home functions that ends in a "more" tile. It also asks NetUtils for an
 * ad pager and for two 2-column grids, whose replies come back to httpResult keyed by a numeric
 * type code. initView sets up the grids and calls initData. onResume refetches the functions and
 * starts location updates, and the first accepted position reruns initData so that weather is
 * requested for real coordinates. onPause stops location updates and drops the helper.
 */
package com.dalbelio.newVersion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalbelio.R;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.AccumulationGridBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.Weather;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.HttpListener;
import com.dalbelio.utils.NetUtils;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.loaction.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageFrag extends BaseFragment implements HttpListener {
    RecyclerView homeRecycler;
    TextView date;
    TextView temperature;
    TextView weatherStatus;
    TextView wind;
    TextView aqiText;
    TextView qualityText;
    ImageView weatherIcon;
    ViewPager adViewPager;
    RecyclerView govRecycler;
    RecyclerView convenientRecycler;
    FrameLayout container_layou;
    LinearLayout card1;
    LinearLayout card2;
    LinearLayout card3;

    Unbinder unbinder;
    private HomeFunctionsAdapter adapter;
    private GridFunctionsAdapter adapter2;
    private AdViewPagerAdapter adViewPagerAdapter;

    private LocationUtil locationUtil;
    private Gson gson;
    /**
     * Both stay 0 until the first location fix, and onResume treats both being 0 as "no fix yet".
     */
    private double latitude;
    private double longitude;

    /**
     * Built on the first gift click and reused on later clicks.
     */
    private PopupWindow popupWindow;
    /**
     * The value stored under "userid"; empty means no user id is saved.
     */
    private String uid;

    /**
     * Grid items built from the last reply of type 89296.
     */
    private List<AccumulationGridBean> beans;

    /**
     * Handles the bell and gift views, whose clicks the view binding forwards here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bell:/*消息*/
                Toast.makeText(activity, "消息", Toast.LENGTH_SHORT).show();
                break;
            case R.id.gift:/*hot广告*/
                if (popupWindow == null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.pop_ads, null);
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    // Fills the whole window; focusable and outside-touchable together with the
                    // background let it close on outside taps.
                    popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    //允许超出屏幕边界
                    popupWindow.setClippingEnabled(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());//响应返回键必须的语句。
                    //从哪里显示
                    popupWindow.showAtLocation(container_layou, Gravity.BOTTOM, 0, 0);
                }
                // Set on every gift click, each time replacing the previous listener on the same
                // close view.
                popupWindow.getContentView().findViewById(R.id.closeIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAsDropDown(container_layou);
                break;
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(view);

        // card1 shows when no user id is stored and card2 otherwise; neither is hidden here, so
        // the other keeps its layout visibility.
        uid = UserInfoUtil.getValue(activity, "userid");
        if (TextUtils.isEmpty(uid)) {
            card1.setVisibility(View.VISIBLE);
        } else {
            card2.setVisibility(View.VISIBLE);
        }


        // Home functions use 4 columns; the two grids below use 2.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        homeRecycler.setLayoutManager(manager);
        homeRecycler.setHasFixedSize(true);
        // Nested scrolling is off, so this grid takes no scroll events of its own.
        homeRecycler.setNestedScrollingEnabled(false);


        GridLayoutManager manager1 = new GridLayoutManager(activity, 2);
        manager1.setOrientation(GridLayoutManager.VERTICAL);
        govRecycler.setLayoutManager(manager1);
        govRecycler.setHasFixedSize(true);
        govRecycler.setNestedScrollingEnabled(false);


        GridLayoutManager manager2 = new GridLayoutManager(activity, 2);
        manager2.setOrientation(GridLayoutManager.VERTICAL);
        convenientRecycler.setLayoutManager(manager2);
        convenientRecycler.setHasFixedSize(true);
        convenientRecycler.setNestedScrollingEnabled(false);

        // Assigned before initData, because the weather callback and httpResult both parse with
        // it.
        gson = new Gson();
        initData();
    }

    public void initData() {
        // Read again here because initData also runs after the first location fix.
        uid = UserInfoUtil.getValue(activity, "userid");
        initHopeFunction();
        //首页时间显示
        String day = String.format("%1$s%2$6s", CommonUtils.getMonthDay(), CommonUtils.getDayOfWeek());
        // %2$6s right-aligns the weekday in 6 characters, so a 3-character weekday gets 3 spaces
        // after the month-day text.
        date.setText(day);
        //获取天气
        Map<String, String> map = new HashMap<>();
        // Before the first fix both are sent as "0.0".
        map.put("lat", latitude + "");
        map.put("lon", longitude + "");
        ((MainActivity) getActivity())
                .getRetrofitApi()
                .getWeather(map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Parsing needs both a 200 status and a non-null body; any other reply
                        // leaves the previous weather text in place.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                Weather weather = gson.fromJson(response.body(), Weather.class);
                                if (weather != null && weather.getWeather() != null) {
                                    Weather.WeatherBean bean = weather.getWeather();
                                    temperature.setText(bean.getTmp());
                                    weatherStatus.setText(bean.getCond_txt());
                                    // The level plus unit and a trailing space is right-aligned in
                                    // 4 characters: direction "D" and level "3" give "D 3级 ".
                                    wind.setText(String.format("%1$s%2$4s", bean.getWind_dir(), bean.getWind_level() + "级 "));
                                    aqiText.setText(weather.getAir().getAqi());
                                    qualityText.setText(weather.getAir().getQlty());
                                    // The image loads as a Bitmap into this target, which sets it
                                    // and then passes the view and the white color to
                                    // CommonUtils.setImageViewColor.
                                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                            weatherIcon.setImageBitmap(resource);
                                            CommonUtils.setImageViewColor(weatherIcon, R.color.white);
                                        }
                                    };
                                    // The placeholder shows until the bitmap arrives.
                                    Glide.with(getActivity()).load(weather.getWeather().getImg()).asBitmap().placeholder(R.mipmap.icon_home_weather).into(target);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
        // Both replies arrive in httpResult, which switches on the type codes 89295 and 89296
        // passed here.
        NetUtils.initAd(this, activity, 89295, "3", "4");
        NetUtils.initAgreement(this, 3, activity, 89296);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the functions every time the page resumes.
        initHopeFunction();
        // A new helper on each resume, because onPause stops and nulls the previous one.
        locationUtil = new LocationUtil(getActivity());
        locationUtil.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                int type = bdLocation.getLocType();
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation && type != BDLocation.TypeCacheLocation) {
                    // No position: keep the coordinates held so far and request nothing again.
                    return;
                }
                // Checked before the fields are overwritten, so only the first accepted fix after
                // both were 0 reruns initData; later fixes only update the coordinates.
                boolean firstFix = latitude == 0 && longitude == 0;
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                if (firstFix) {
                    initData();
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Uses the helper created in onResume; nulling it leaves nothing running until the next
        // resume.
        locationUtil.stopLocation();
        locationUtil = null;
    }

    public void initHopeFunction() {
        // A new list for each call; the click handler below reads it, so its positions match this
        // call's items.
        final List<DataBean> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("appType", "1");
        map.put("city", "银川市");
        map.put("version", "4.2.0");
        if (!TextUtils.isEmpty(uid)) {
            map.put("user_id", uid);
        }
        ((MainActivity) getActivity())
                .getRetrofitApiTest()
                .getHomeFunction(map)
                .enqueue(new Callback<HomeFunctionBean>() {
                    @Override
                    public void onResponse(Call<HomeFunctionBean> call, Response<HomeFunctionBean> response) {
                        // A failed reply or an empty body keeps the current adapter unchanged.
                        if (response.body() != null && response.code() == 200) {
                            List<DataBean> dataBeans = response.body().getData();
                            if (dataBeans != null && dataBeans.size() > 0) {
                                list.addAll(dataBeans);
                            }
                            // The "more" tile always goes last, so even an empty server list gives
                            // one cell; with 7 server items the list has 8 and position 7 opens
                            // MoreFunctionsAc.
                            list.add(new DataBean("更多"));
                            // A new adapter for each successful reply, with editing off.
                            adapter = new HomeFunctionsAdapter(activity, list, false);
                            homeRecycler.setAdapter(adapter);
                            adapter.setInnerClick(new HomeFunctionsAdapter.InnerClick() {
                                @Override
                                public void itemClick(View v, int pos) {
                                    // Only the last position opens MoreFunctionsAc; every other
                                    // position shows a toast.
                                    if (pos == list.size() - 1) {
                                        startActivity(new Intent(activity, MoreFunctionsAc.class));
                                    } else {
                                        Toast.makeText(activity, "跳转", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void deleteFromHome(View v, int pos) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Call<HomeFunctionBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.frag_home_page;
    }


    /**
     * Handles NetUtils replies by the type code given in initData; any other type is ignored.
     */
    @Override
    public void httpResult(String result, int type) {
        switch (type) {
            case 89295:
                // The reply must be a JSON array, and each element becomes one AccAdBean page.
                JsonArray array = new JsonParser().parse(result).getAsJsonArray();
                List<AccAdBean> accAdBeans = new ArrayList<>();
                for (JsonElement element : array) {
                    accAdBeans.add(gson.fromJson(element, AccAdBean.class));
                }
                adViewPagerAdapter = new AdViewPagerAdapter(accAdBeans, getActivity());
                adViewPager.setAdapter(adViewPagerAdapter);
                break;
            case 89296:
                beans = new ArrayList<>();
                NewsBean newsBean = gson.fromJson(result, NewsBean.class);
                List<NewsBean.MeuBean> meuBeans = newsBean.getMeu();
                // An empty menu leaves beans empty, so both grids show nothing.
                if (meuBeans.size() > 0) {
                    for (NewsBean.MeuBean bean : meuBeans) {
                        beans.add(new AccumulationGridBean(bean.getImg(), bean.getButton(), bean.getMsg(), bean.getUrl()));
                    }
                }
                adapter2 = new GridFunctionsAdapter(activity, beans, false);
                govRecycler.setAdapter(adapter2);
                // One adapter instance backs both grids, so they show the same items.
                convenientRecycler.setAdapter(adapter2);
                break;
        }
    }
}
