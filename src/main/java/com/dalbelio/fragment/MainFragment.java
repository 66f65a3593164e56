/*
 * Builds the home screen: a weather header, a real-name certification card, a rotating notice line
 * and rows of service icons from a server config. onCreateView finds the views, creates the notice
 * handler and starts the icon, weather and certification requests. onResume adds location updates
 * and re-checks certification and any ACTION_VIEW callback intent. A successful config load chains
 * the notice request, which fills notifyMsg and starts a background ticker that posts to the
 * handler, so the TextSwitcher only changes on the main thread. Icon taps check for a stored user
 * id, play a rotate animation and, when it ends, open a native screen or a web view.
 */
package com.dalbelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.sample.AbScrollTextView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dalbelio.R;
import com.dalbelio.activity.AccumulationFondActivity;
import com.dalbelio.activity.CardBagActivity;
import com.dalbelio.activity.CertTypeActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.activity.QrCodeActivity;
import com.dalbelio.activity.SocialInsuranceQueryActivity;
import com.dalbelio.activity.ViolationInquiryActivity;
import com.dalbelio.activity.yibao.MedicalInsuranceActivity;
import com.dalbelio.bean.APPNotification;
import com.dalbelio.bean.IconInfoEntity;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.RealNameInfoZhengWu;
import com.dalbelio.bean.Weather;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.utils.loaction.LocationUtil;
import com.dalbelio.widget.HomeLineView;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.SearchTitle;
import com.dalbelio.widget.rain.RainView;
import com.dalbelio.widget.snow.SnowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The host must be a MainActivity that also implements CallBackValue: onAttach casts it to
 * CallBackValue, and every Retrofit call casts getActivity() to MainActivity.
 */
public class MainFragment extends AbFragment implements View.OnClickListener, HomeLineView.IconClickListener {

    /**
     * 系统进度框
     **/
    private ProgressBar progressBar;
    /**
     * Shared HTTP helper taken in onCreateView; the weather, config, notice and callback requests
     * all go through it.
     */
    private AbHttpUtil abHttpUtil;
    /**
     * Created in onCreateView and reused to parse the weather, the icon config map and the notice
     * response.
     */
    private Gson gson;
    /**
     * Notice lines that the handler cycles through; each successful notice response appends to it.
     */
    private List<String> notifyMsg = new ArrayList<>();
    /**
     * Message code that the ticker thread sends and the handler answers by moving to the next
     * notice.
     */
    public static final int NEWS_MESSAGE_TEXTVIEW = 100;
    /**
     * Its two child views come from the factory set in TextSwitcherItem, which must run before any
     * setText call on it.
     */
    private TextSwitcher textSwitcherSocial;
    // 图标点击动画
    private Animation rotateIcon, rotateIcon2;
    /**
     * Holds one HomeLineView per non-empty icon group; it is emptied on each successful config
     * load.
     */
    private LinearLayout layoutContent;
    private SearchTitle searchTitle;
    /**
     * Only one of the two is visible: WhetherVerify shows certifiedCard on a 200 response and
     * uncertifiedCard otherwise.
     */
    private View certifiedCard, uncertifiedCard;
    private TextView wind, temperature, weatherStatus, date, tv_cert_name;
    /**
     * The five status images that showCardimg switches according to the certification flags.
     */
    private ImageView weatherIcon, iv_home_cert_img1, iv_home_cert_img2, iv_home_cert_img3, iv_home_cert_img4, iv_home_cert_img5;
    private Activity mActivity;
    /**
     * Half the refresh header's pull distance. Together with mScrollY it sets the background
     * offset as mOffset - mScrollY, so pulling 80 px down while scrolled 30 px moves bgImage 40 -
     * 30 = 10 px.
     */
    private int mOffset = 0;
    /**
     * The scroll position clamped to 0..h by the scroll listener. It drives the title bar alpha
     * and the background parallax.
     */
    private int mScrollY = 0;
    private ImageView bgImage;
    // 卡片
    private LinearLayout authenticationCard;
    /**
     * Created in each onResume and stopped and nulled in onPause, so it is non-null only while the
     * fragment is resumed.
     */
    private LocationUtil locationUtil;
    /**
     * Public image that startSunAnimation rotates and moves.
     */
    public ImageView sunshine;
    private SnowView snowView;
    private RainView rainView;
    // 位置信息
    private double longitude;
    private double latitude;
    /**
     * The host activity, cast in onAttach. It receives the real-name body before QrCodeActivity is
     * started.
     */
    public CallBackValue callBackValue;
    /**
     * Rebuilt on every web-module tap and read later by the animation end listener that opens the
     * web view.
     */
    private WebInfoEntity webInfoEntity;
    // 记录游标
    private int index = 0;

    /**
     * True until the first notice tick. While it is true the ticker skips its 3-second sleep, so
     * the first notice shows at once.
     */
    boolean isFirst = true;
    /**
     * Created in init on the thread running onCreateView, so handleMessage runs there even though
     * the ticker posts from a background thread.
     */
    private Handler handler;
    /** The notice thread of the current view; one that is no longer this ends its loop. */
    private volatile Thread noticeTicker;
    /**
     * Set by WhetherVerify: the server's name on a 200 response, an empty string otherwise, and
     * null before any response. iconClick treats null and empty alike through TextUtils.isEmpty.
     */
    private String realName;
    private String idCardNo;
    /**
     * Holds the ButterKnife binding made at the end of onCreateView; it is released in
     * onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. initView must assign textSwitcherSocial before TextSwitcherItem sets its
     * factory, and init must create the handler before a notice response can start the ticker.
     * Because initWeather runs before any location fix, the first weather request uses coordinates
     * 0/0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gson = new Gson();
        mActivity = getActivity();
        abHttpUtil = AbHttpUtil.getInstance(mActivity);
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Both animations are loaded once and shared by every icon. iconClick replaces their
        // listener on each tap.
        rotateIcon = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_icon);
        rotateIcon2 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_icon2);
        initView(view);
        TextSwitcherItem();
        init();
        loadIconData();
        initWeather();
        WhetherVerify();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The handler advances index and wraps it. With three notices and index 2, index becomes 3,
     * equals size and resets to 0, so item 0 is shown; the modulo then leaves index unchanged. It
     * depends on notifyMsg being non-empty, and the ticker only posts while index < size, so an
     * empty list produces no message.
     */
    protected void init() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case NEWS_MESSAGE_TEXTVIEW:
                        isFirst = false;
                        // 开关向下翻页，下一项
                        index++;
                        if (index == notifyMsg.size()) {
                            index = 0;
                        }
                        int leg = index % notifyMsg.size();
                        textSwitcherSocial.setText(notifyMsg.get(leg));
                        break;
                }
            }
        };
    }

    /**
     * The factory builds the TextViews the switcher alternates between: single line, 12sp,
     * vertically centred and ellipsized at the end, so a long notice is cut off rather than
     * wrapped.
     */
    private void TextSwitcherItem() {
        textSwitcherSocial.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                TextView view = new TextView(mActivity);
                view.setSingleLine();
                view.setTextSize(12);
                view.setTextColor(getResources().getColor(R.color.icon_text));
                view.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;//垂直居中
                view.setLayoutParams(params);

                return view;
            }
        });
    }

    /**
     * Each resume starts a new LocationUtil, paired with the stop in onPause. Results whose type
     * is not a GPS, network, offline or cache fix are ignored. The first accepted fix, found when
     * both coordinates are still 0, requests the weather again for the real position; later fixes
     * only update the coordinates.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 定位服务
        locationUtil = new LocationUtil(getActivity());
        locationUtil.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int type = location.getLocType();
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation && type != BDLocation.TypeCacheLocation) {
                    return;
                }
                boolean firstFix = latitude == 0 && longitude == 0;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (firstFix) {
                    initWeather();
                }
            }
        });
        // Certification is re-checked on every resume, so changes made on other screens show here.
        // On the first display this runs a second time after the call in onCreateView.
        WhetherVerify();
        VerifyCallBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Safe to dereference because onResume always assigns locationUtil first.
        locationUtil.stopLocation();
        locationUtil = null;
    }

    /**
     * %2$8s right-aligns the weekday in an 8-character field, so a 3-character weekday is preceded
     * by 5 spaces after the date.
     */
    public void initWeather() {
        // 日期文字
        String text = String.format("%1$s%2$8s", CommonUtils.getYearMothDay(), CommonUtils.getDayOfWeek());
        date.setText(text);
        // 请求天气
        AbRequestParams params = new AbRequestParams();
        // The coordinates go out as decimal strings, for example 38.47 becomes "38.47", and "0.0"
        // before any fix.
        params.put("lat", "" + latitude);
        params.put("lon", "" + longitude);

        // The start, failure and finish callbacks do nothing, so a failed request leaves the
        // previous weather text in place.
        abHttpUtil.get(RInterface.WEATHER_CALL, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String content) {

                Weather weather = gson.fromJson(content, Weather.class);

                // A response that parses to null, or has no weather part, leaves the header
                // unchanged.
                if (weather == null || weather.getWeather() == null) {
                    return;
                }

                Weather.WeatherBean weatherBean = weather.getWeather();

                temperature.setText(weatherBean.getTmp() + "℃");
                weatherStatus.setText(weatherBean.getCond_txt());

                // Wind direction, the wind level and a unit suffix, followed by the PM2.5 value;
                // with level "3" and PM2.5 45 the line reads direction, "3", the suffix, then
                // "PM2.5:45".
                String text0 = weatherBean.getWind_dir() + weatherBean.getWind_level() + "级 ";
                String text1 = "PM2.5:" + weather.getAir().getPm25();

                String text2 = String.format("%1$s%2$s", text0, text1);
                wind.setText(text2);

                // A SimpleTarget is used so the bitmap can be tinted white once it has loaded. The
                // placeholder icon shows until then.
                SimpleTarget<Bitmap> myTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        weatherIcon.setImageBitmap(resource);
                        CommonUtils.setImageViewColor(weatherIcon, R.color.white);
                    }
                };

                Glide.with(getActivity()).load(weather.getWeather().getImg()).
                        asBitmap().placeholder(R.mipmap.icon_home_weather).into(myTarget);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Sends an empty parameter map. A 200 response fills the certified card and stores the name
     * and ID number; any other code clears both and shows the uncertified card. A network failure
     * is only logged, so the earlier state stays.
     */
    public void WhetherVerify() {
        HashMap<String, String> map = new HashMap<>();
        ((MainActivity) getActivity()).getRetrofitApi().getRealNameInfo(map).enqueue(new retrofit2.Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    RealNameInfo body = response.body();
                    certifiedCard.setVisibility(View.VISIBLE);
                    uncertifiedCard.setVisibility(View.GONE);
                    tv_cert_name.setText("您好，" + body.getRealname());
                    realName = body.getRealname();
                    idCardNo = body.getIdcardno();
                    showCardimg(body);
                } else {
                    realName = "";
                    idCardNo = "";
                    certifiedCard.setVisibility(View.GONE);
                    uncertifiedCard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    // 切换图片
    private void showCardimg(RealNameInfo body) {
        if (body.isIdentity()) {
            iv_home_cert_img1.setImageResource(R.mipmap.icon_home_cert_img11);
        } else {
            iv_home_cert_img1.setImageResource(R.mipmap.icon_home_cert_img12);
        }
        if (body.isSocial_insurance()) {
            iv_home_cert_img2.setImageResource(R.mipmap.icon_home_cert_img21);
        } else {
            iv_home_cert_img2.setImageResource(R.mipmap.icon_home_cert_img22);
        }
        if (body.isMedical_insurance()) {
            iv_home_cert_img3.setImageResource(R.mipmap.icon_home_cert_img31);
        } else {
            iv_home_cert_img3.setImageResource(R.mipmap.icon_home_cert_img32);
        }
        if (body.isFund()) {
            iv_home_cert_img4.setImageResource(R.mipmap.icon_home_cert_img41);
        } else {
            iv_home_cert_img4.setImageResource(R.mipmap.icon_home_cert_img42);
        }
        if (body.isCar()) {
            iv_home_cert_img5.setImageResource(R.mipmap.icon_home_cert_img51);
        } else {
            iv_home_cert_img5.setImageResource(R.mipmap.icon_home_cert_img52);
        }
    }

    /**
     * A missing user id becomes "0" and sends the user to login. Otherwise the real-name info is
     * fetched, and CertTypeActivity opens only when the code is not 200 or the body is null, so an
     * already certified user stays here.
     */
    public void goVerify() {
        String userId = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(
                mActivity, "userid");
        if (userId.equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        ((MainActivity) getActivity()).getRetrofitApi().getRealNameInfo(map).enqueue(new retrofit2.Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                int statusCode = response.code();
                RealNameInfo body = response.body();
                if (statusCode != 200 || body == null) {
                    Intent intent = new Intent(getActivity(), CertTypeActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }


    // 认证请求回调
    public void VerifyCallBack() {
        // getIntent returns the intent that launched the activity unless it is replaced with
        // setIntent. The same ACTION_VIEW data is therefore forwarded again on every resume.
        Intent result = getActivity().getIntent();
        String action = result != null ? result.getAction() : null;
        if (result != null && Intent.ACTION_VIEW.equals(action)) {
            Uri uri = result.getData();
            if (uri != null) {
                // The biz_content and sign query values are passed on unchanged. A non-null
                // response re-runs WhetherVerify so the card reflects the new certification.
                String bizContent = uri.getQueryParameter("biz_content");
                String bizContentSign = uri.getQueryParameter("sign");
                AbRequestParams params = new AbRequestParams();
                params.put("biz_content", bizContent);
                params.put("sign", bizContentSign);
                abHttpUtil.get(RInterface.ZHIMA_CALLBACK, params, new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {

                        if (content != null) {
                            WhetherVerify();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            }
        }

    }


    /**
     * The spinner shows until onFinish. The request asks for app type 1, a fixed city and the
     * installed version name.
     */
    public void loadIconData() {
        progressBar.setVisibility(View.VISIBLE);
        // 请求模块数据
        AbRequestParams params = new AbRequestParams();
        params.put("appType", "1");
        params.put("city", "银川市");
        params.put("version", VersionUpdate.getVersionName(mActivity));
        abHttpUtil.get(RInterface.GET_APP_CONFIG_VALUE, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                progressBar.setVisibility(View.GONE);
                new MyInfoDialog().showDialog(mActivity, "提示", getString(R.string.server_error),
                        new MyInfoDialog.IDialogCallBack() {
                            @Override
                            public void btnOk() {
                            }
                        });
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Clears the old rows before adding new ones, so repeated loads do not duplicate
                // the icon groups.
                layoutContent.removeAllViews();
                Map<String, ArrayList<IconInfoEntity>> map = gson.fromJson(content, new TypeToken<Map<String,
                        ArrayList<IconInfoEntity>>>() {
                }.getType());

                boolean isEmpty = true;
                if (map != null && !map.isEmpty()) {
                    int size = map.size();

                    // Each key of the JSON object holds one icon group. Groups become rows in the
                    // map's iteration order, and empty groups are skipped.
                    for (String key : map.keySet()) {
                        List<IconInfoEntity> iconInfo = map.get(key);
                        if (!iconInfo.isEmpty()) {
                            HomeLineView homeLineView = new HomeLineView(mActivity, map.get(key)).setIconClickListener(MainFragment.this);
                            layoutContent.addView(homeLineView);
                            isEmpty = false;
                        }
                    }
                }

                // Notices are requested only after a successful config load, even one with no
                // icons. A failed config load means no notices.
                getNotification();


                // The dialog appears when the map is null or empty, or when every group in it is
                // empty.
                if (isEmpty) {
                    new MyInfoDialog().showDialog(mActivity, "提示", "首页功能获取失败");
                }

            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike loadIconData, the city here comes from shared preferences. A missing preference is
     * passed on as whatever AbSharedUtil returns.
     */
    private void getNotification() {
        // 通知公告
        AbRequestParams params1 = new AbRequestParams();
        params1.put("appType", "1");
        params1.put("city", AbSharedUtil.getString(mActivity, "city"));
        params1.put("version", VersionUpdate.getVersionName(mActivity));
        params1.put("key", "1");
        abHttpUtil.get(RInterface.GET_APP_NOIFICATION, params1, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                APPNotification appNotification = gson.fromJson(content, APPNotification.class);

                if (appNotification != null) {

                    String ntf_text = appNotification.getNtf_text();

                    if (ntf_text != null) {
                        // split takes a regular expression, so the bar is escaped. For example
                        // "a|b|c" adds three entries, while text without a bar adds one entry.
                        if (ntf_text.contains("|")) {
                            String[] split = ntf_text.split("\\|");
                            notifyMsg.addAll(Arrays.asList(split));
                        } else {
                            notifyMsg.add(ntf_text);
                        }
                    }

                    // 消息切换
                    noticeTicker = new Thread() {
                        // The handler resets index to 0 before it can reach size(), so while the
                        // list is non-empty this thread posts one message every 3 seconds until a
                        // newer ticker replaces it or the view is destroyed. With an empty list it
                        // sends nothing.
                        public void run() {
                            while (noticeTicker == this && index < notifyMsg.size()) {

                                synchronized (this) {
                                    if (!isFirst)
                                        SystemClock.sleep(3000);// 延时暂停

                                    handler.sendEmptyMessage(NEWS_MESSAGE_TEXTVIEW);
                                    isFirst = false;// 第一条立即发送，之后按间隔发送
                                }
                            }
                        }
                    };
                    noticeTicker.start();

                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Looks up every view by id and attaches the listeners. The notice view's clicks reach onClick
     * but fall into its default branch.
     */
    private void initView(View view) {

        textSwitcherSocial = (TextSwitcher) view.findViewById(R.id.text_switcher_social);
        snowView = (SnowView) view.findViewById(R.id.snow_view);
        rainView = (RainView) view.findViewById(R.id.rain_view);
        sunshine = (ImageView) view.findViewById(R.id.image_sunshine);
        date = (TextView) view.findViewById(R.id.weather_date);
        wind = (TextView) view.findViewById(R.id.wind_pm);
        temperature = (TextView) view.findViewById(R.id.weather_temperature);
        weatherStatus = (TextView) view.findViewById(R.id.weather_status);
        weatherIcon = (ImageView) view.findViewById(R.id.weather_icon);
        certifiedCard = view.findViewById(R.id.certified_card);
        authenticationCard = (LinearLayout) view.findViewById(R.id.authentication_card);
        uncertifiedCard = view.findViewById(R.id.uncertified_card);
        authenticationCard.setOnClickListener(this);
        uncertifiedCard.setOnClickListener(this);
        tv_cert_name = (TextView) view.findViewById(R.id.tv_cert_name);
        iv_home_cert_img1 = (ImageView) view.findViewById(R.id.iv_home_cert_img1);
        iv_home_cert_img2 = (ImageView) view.findViewById(R.id.iv_home_cert_img2);
        iv_home_cert_img3 = (ImageView) view.findViewById(R.id.iv_home_cert_img3);
        iv_home_cert_img4 = (ImageView) view.findViewById(R.id.iv_home_cert_img4);
        iv_home_cert_img5 = (ImageView) view.findViewById(R.id.iv_home_cert_img5);
        AbScrollTextView abs_tv_notification = (AbScrollTextView) view.findViewById(R.id.abs_tv_notification);
        abs_tv_notification.setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        searchTitle = (SearchTitle) view.findViewById(R.id.search_title);
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nested_scrollView);
        bgImage = (ImageView) view.findViewById(R.id.bg_weather);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the load-more state after a 2000 ms delay. A pull-to-refresh finishes at
                // once without reloading any data.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // Halving the pull offset makes the background move at half the finger's speed; a 120
            // px pull shifts it by 60 px.
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                //offset 是下拉的位移
                mOffset = offset / 2;
                bgImage.setTranslationY(mOffset - mScrollY);
            }
        });
        // h is 100dp in pixels, and color is opaque white with its alpha byte cleared so a
        // computed alpha can be ORed in.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            /**
             * 最后滚动位置
             */
            private int lastScrollY = 0;
            /**
             * 最大高度
             */
            private int h = DensityUtil.dp2px(100);
            /**
             * 颜色
             */
            private int color = ContextCompat.getColor(getActivity(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Work is done only while the previous position was below h. Past h, events are
                // skipped, but lastScrollY still updates, so scrolling back below h resumes the
                // fade.
                if (lastScrollY < h) {
                    // With h = 300 px and scrollY = 150, mScrollY is 150 and the ratio 0.5 exceeds
                    // 0.4, so the dark theme applies. The alpha is 255*150/300 = 127, giving
                    // background 0x7FFFFFFF.
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    if (mScrollY * 1.0f / h > 0.4) {
                        searchTitle.setThemeDark(getActivity());
                    } else {
                        searchTitle.setThemeNormal(getActivity());
                    }
                    // The multiplication comes before the division, so integer division does not
                    // truncate the fraction to 0.
                    int alpha = 255 * mScrollY / h;
                    searchTitle.setBackgroundColor((alpha << 24) | color);
                    bgImage.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });
        // The title bar starts fully transparent, matching scroll position 0.
        searchTitle.setBackgroundColor(0);
        // After the login check, this fetches the government real-name info. A 200 response hands
        // the body to the host and opens QrCodeActivity. A 406 response offers certification in a
        // dialog. Other codes do nothing.
        searchTitle.setOnRightclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String id = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue
                        (mActivity, "userid");
                if (id.equals("0")) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                ((MainActivity) getActivity()).getRetrofitApi().getRealNameInfoZhengWu(map).enqueue(new
                                                                                                           retrofit2
                                                                                                                   .Callback<RealNameInfoZhengWu>() {
                    @Override
                    public void onResponse(Call<RealNameInfoZhengWu> call, Response<RealNameInfoZhengWu>
                            response) {
                        AbLogUtil.i("GET_APP_NOIFICATION=", "====response====" + response.code());
                        int statusCode = response.code();
                        switch (statusCode) {
                            case 200:
                                RealNameInfoZhengWu body = response.body();
                                callBackValue.SendMessageValue(body);

                                Intent intent = new Intent(getActivity(), QrCodeActivity.class);
                                // Started through the activity, so the result with request code
                                // 1234 goes to the activity's onActivityResult and not to this
                                // fragment.
                                getActivity().startActivityForResult(intent, 1234);
                                break;
                            case 406:
                                // Cancel only hides the dialog. Confirm opens CertTypeActivity and
                                // then hides it.
                                SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                sDialog.setCancelText("取消").setConfirmText("确定").setTitleText("未实名，去实名认证！");
                                sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.hide();
                                    }
                                });
                                sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent(getActivity(), CertTypeActivity.class);
                                        startActivity(intent);
                                        sweetAlertDialog.hide();
                                    }
                                });
                                sDialog.show();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<RealNameInfoZhengWu> call, Throwable t) {
                        t.printStackTrace();
                    }
                });


            }
        });
    }

    /**
     * The framework recreates fragments through a public no-argument constructor.
     */
    public MainFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement CallBackValue makes this cast throw ClassCastException.
        callBackValue = (CallBackValue) getActivity();
    }

    /**
     * Posting to the view defers the work until after layout, when getTop and getLeft hold real
     * positions. With left 400 and top 60, the image moves 80 px left and 40 px up. A left value
     * under 320 gives a negative distance, so the image moves right.
     */
    public void startSunAnimation() {
        sunshine.post(new Runnable() {
            @Override
            public void run() {
                int originY = sunshine.getTop();
                int originX = sunshine.getLeft();

                Animation animation = createAnimation(originX - 320, originY - 20);
                sunshine.startAnimation(animation);
            }
        });
    }

    //构造旋转+平移动画
    private Animation createAnimation(int moveX, int moveY) {
        // Passing false keeps each child's own interpolator: a linear spin, a linear horizontal
        // move and a decelerating vertical move.
        AnimationSet resultSet = new AnimationSet(false);//动画集合
        //旋转动画
        RotateAnimation rotate = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                .5f);
        rotate.setInterpolator(new LinearInterpolator());//匀速
        rotate.setRepeatCount(RotateAnimation.INFINITE);//无限循环
        rotate.setRepeatMode(RotateAnimation.INFINITE);
        resultSet.addAnimation(rotate);
        //平移动画
        Animation translateX = new TranslateAnimation(0, -moveX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());//匀速
        resultSet.addAnimation(translateX);

        //上移动画
        Animation translateY = new TranslateAnimation(0, 0, 0, -moveY);
        translateY.setInterpolator(new DecelerateInterpolator());//减速
        resultSet.addAnimation(translateY);
        // The set's duration applies to every child, so both moves take 2500 ms. fillAfter leaves
        // the image at its end position.
        resultSet.setDuration(2500);
        resultSet.setFillAfter(true);//保持动画结束后位置
        return resultSet;
    }

    @Override
    public void onClick(View v) {
        // Only the two card ids act. The notice view and any other view fall through to default.
        switch (v.getId()) {
            case R.id.authentication_card:
                startActivity(new Intent(mActivity, CardBagActivity.class));
                break;
            case R.id.uncertified_card:
                goVerify();
                break;
            default:
                break;

        }
    }

    /**
     * Module status 1 opens a native screen after rotateIcon2 ends. Status 3 only shows the
     * module's alert text. Any other status opens the web view after rotateIcon ends. Every path
     * first requires a stored user id.
     */
    @Override
    public void iconClick(View view, final IconInfoEntity iconInfoEntity) {
        //拿到userId
        String userId = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(
                mActivity, "userid");
        if (userId.equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }

        webInfoEntity = new WebInfoEntity();
        if (1 == iconInfoEntity.getModuleStatus()) {
            // 启动原生控件
            try {
                // 执行动画
                view.startAnimation(rotateIcon2);
                rotateIcon2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Wrapped in its own try because this runs later, in the animation
                            // callback, outside the surrounding try.
                            startNativeActivity(iconInfoEntity.getModuleKey());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
                new MyInfoDialog().showDialog(mActivity, "启动失败", "找不到该应用模块");
            }
        } else if (3 == iconInfoEntity.getModuleStatus()) {
            // 覆盖弹出shuoming
            new MyInfoDialog().showDialog(mActivity, "功能提示", iconInfoEntity.getModuleAlert());
        } else {
            // 启用webView
            String moduleFunctionUrl = iconInfoEntity.getModuleFunctionUrl();
            String webUrl = CommonUtils.getFullUrl(moduleFunctionUrl, userId);

            // 个性化跳转业务提前判断
            if (moduleFunctionUrl.contains("xingqingruralservice") && TextUtils.isEmpty(realName)) {
                goVerify();
                return;
            }

            webInfoEntity.setWebOpenUrl(webUrl);
            webInfoEntity.setWebTitle(iconInfoEntity.getModuleName());
            webInfoEntity.setWebImgUrl(iconInfoEntity.getModuleImageUrl());
            // The share URL keeps the raw module URL, while the opened URL is the one built with
            // the user id.
            webInfoEntity.setWebShareUrl(moduleFunctionUrl);
            webInfoEntity.setIsShare(true);
            webInfoEntity.setWebKey(iconInfoEntity.getModuleKey());
            webInfoEntity.setShareTitle(iconInfoEntity.getShareTitle());
            webInfoEntity.setShareContent(iconInfoEntity.getShareContent());
            webInfoEntity.setShareLogo(iconInfoEntity.getShareLogo());
            webInfoEntity.setShareUrl(iconInfoEntity.getShareUrl());
            // 执行动画
            view.startAnimation(rotateIcon);
            rotateIcon.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    Intent intent = new Intent(mActivity, NewWebViewActivity.class);
                    // The whole entity goes to the web view as a JSON string under the "fmData"
                    // key.
                    intent.putExtra("fmData", new Gson().toJson(webInfoEntity));
                    startActivity(intent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });

        }
    }

    void startNativeActivity(String key) {
        // Maps four module keys to native screens. Any other key starts nothing.
        switch (key) {
            case "fund":
                startActivity(new Intent(getActivity(), AccumulationFondActivity.class));
                break;
            case "shebao":
                startActivity(new Intent(getActivity(), SocialInsuranceQueryActivity.class));
                break;
            case "traffic":
                startActivity(new Intent(getActivity(), ViolationInquiryActivity.class));
                break;
            case "yibaosearch":
                startActivity(new Intent(getActivity(), MedicalInsuranceActivity.class));
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes the running ticker leave its loop at its next check.
        noticeTicker = null;
        // Drops pending notice ticks so the handler does not update a TextSwitcher from a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Implemented by the host activity. It receives the government real-name body just before
     * QrCodeActivity starts.
     */
    public interface CallBackValue {
        public void SendMessageValue(RealNameInfoZhengWu body);
    }
}
