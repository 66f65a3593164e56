/*
 * Runs a home screen fragment that fetches an icon-menu configuration, two activity lists, a
 * notification line and an ad image over HTTP and shows them in a pull-to-refresh layout with an
 * auto-rotating banner pager. onCreateContentView calls initView, which wires the ad, the
 * collapsible gift panel, the refresh listeners and the banner Handler, then calls initData to
 * request the activity lists. loadIconData starts getNotification only after it succeeds. Each of
 * four gift images keeps an opened flag in shared preferences, and the flags decide which image is
 * loaded and whether the panel's handle swings. Most taps end by starting WebViewActivity with a
 * WebInfoEntity under the "fmData" extra.
 */
package com.dalbelio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ab.fragment.AbFragment;
import com.ab.http.AbBinaryHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbLogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sample.AbScrollTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.dalbelio.R;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.WebViewActivity;
import com.dalbelio.adapter.RollPageAdapter;
import com.dalbelio.animation.SwingAnimator;
import com.dalbelio.bean.APPNotification;
import com.dalbelio.bean.ActivityDataEntity;
import com.dalbelio.bean.IconInfoEntity;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.constant.Constants;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.HomeLineView;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.explosionfield.ExplosionField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeViewFragment extends AbFragment implements View.OnClickListener, HomeLineView.IconClickListener {

    /**
     * Message codes for the gift panel animation: 3 shrinks the panel and 4 grows it. handleIcon's
     * listener and handlerGift use the literal values 3 and 4, which match these constants.
     */
    static final int GITF_MSG_CLOSE = 3;
    static final int GITF_MSG_OPEN = 4;

    /**
     * The URL ends in "?", so appending Math.random() gives each display call a different query
     * string and therefore a different request URL.
     */
    public static final String ad_1 = "http://203.0.113.10:9000/file/ad_1.jpg?";
    /**
     * JSON read by startAd, which needs the string fields url, title and content.
     */
    public static final String ad_url = "http://203.0.113.10:9000/file/ad_url.json";

    /**
     * Images shown for gifts whose preference flag is already set; the giftUrl constants below are
     * shown while the flag is unset.
     */
    public static final String giftCheckUrl1 = "http://203.0.113.10:9000/file/gift1_check.png?";
    public static final String giftCheckUrl2 = "http://203.0.113.10:9000/file/gift2_check.png?";
    public static final String giftCheckUrl3 = "http://203.0.113.10:9000/file/gift3_check.png?";
    public static final String giftCheckUrl4 = "http://203.0.113.10:9000/file/gift4_check.png?";
    public static final String giftUrl1 = "http://203.0.113.10:9000/file/gift1.png?";
    public static final String giftUrl2 = "http://203.0.113.10:9000/file/gift2.png?";
    public static final String giftUrl3 = "http://203.0.113.10:9000/file/gift3.png?";
    public static final String giftUrl4 = "http://203.0.113.10:9000/file/gift4.png?";

    /**
     * Header refresh reloads icons, banner activities and images; footer load has no paging and
     * finishes at once.
     */
    AbPullToRefreshView mAbPullToRefreshView = null;
    public Activity mActivity = null;

    private Dialog dialog;
    //轮播
    @AbIocView(id = R.id.vp_roll)
    private ViewPager vpRoll;
    /**
     * Static, so shared by every instance of this fragment. initRollView replaces it with the size
     * of activitiesData, and getShowIconAuto uses it as the modulus that maps a pager position to
     * a dot.
     */
    public static int bannerCount = 5;
    /**
     * The pager index the roll handler shows next. The handler post-increments it, onPageSelected
     * overwrites it with the selected page, and onDestroy resets it to 0 because it is static and
     * would otherwise carry over to the next instance.
     */
    public static int currentBanner = 0;
    /**
     * True between onResume and onPause. While it is false, the roll handler neither advances the
     * pager nor reschedules itself.
     */
    public static boolean rollRun = false;
    RollPageAdapter rollPageAdapter;


    @AbIocView(id = R.id.page_icon_layout)
    LinearLayout pageIconLayout;


    /**
     * One dot per banner, rebuilt in initRollView and recoloured by getShowIconAuto.
     */
    List<ImageView> iconList;//存放轮播对应的指示点


    ProgressBar progressBar;
    LinearLayout layoutContent;
    IntentIntegrator integrator;

    Gson gson;
    AbHttpUtil abHttpUtil;
    AbImageLoader abImageLoader;
    /**
     * Banner entries from request type "1"; initRollView requires this to be non-null.
     */
    List<ActivityDataEntity> activitiesData;
    /**
     * Entries from request type "2". openWabao reads indexes 0 to 3, one per gift, when the list
     * is long enough.
     */
    List<ActivityDataEntity> wabaoData;
    List<IconInfoEntity> iconMenuList;
    /**
     * Shared between handlers: onClick and startAd reuse it when it is non-null, while iconClick
     * and openWabao replace it with a new instance.
     */
    WebInfoEntity webInfoEntity;
    Animation rotateIcon;
    Animation pullDownAnim;
    ImageView imageView;
    /**
     * Milliseconds between two banner advances.
     */
    public static final int delayTimeInMills = 3000;
    /**
     * Drives the banner loop with message 0; handlerGift below steps the gift panel height.
     */
    Handler handler;
    Handler handlerGift;
    String oldCity;
    ImageView handleIcon;
    RelativeLayout layoutAd;

    ExplosionField explosionField;

    //入口
    AbScrollTextView tv_notification;
    //礼包
    ImageView ivGift1;
    ImageView ivGift2;
    ImageView ivGift3;
    ImageView ivGift4;


    LinearLayout layoutGiftTop;


    /**
     * Whether the gift panel was last told to open; handleIcon's click toggles it.
     */
    boolean isOpen = false;


    /**
     * Lets the roll handler swing the handle icon. It is cleared when the panel opens or when all
     * four gift flags are set.
     */
    boolean palyAnimator = true;
    SwingAnimator swingAnimator = new SwingAnimator();


    /**
     * Natural height of layoutGiftTop, measured on its first layout pass before the panel is
     * collapsed to 0. The opening animation grows the panel up to this height.
     */
    int giftHegiht =0;


    /**
     * 首页界面
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 使用inflater动态加载视图
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Kept in a field because the HTTP callbacks, handlers and click listeners all need a
        // Context after this method returns.
        mActivity = getActivity();

        abHttpUtil = AbHttpUtil.getInstance(mActivity);
        abImageLoader = AbImageLoader.getInstance(mActivity);
        gson = new Gson();
        //这句代码表示把对应的Activity所有的view交给了ExplosionField，这样就可以在任意view上播放爆炸粒子效果
        explosionField = ExplosionField.attach2Window(mActivity);
        rotateIcon = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_icon);
        pullDownAnim = AnimationUtils.loadAnimation(mActivity, R.anim.pull_down);
        // Must run before loadIconData, because loadIconData shows progressBar, which initView
        // looks up. initView also ends by calling initData, which starts the activity requests.
        initView(view);//初始化组件
        loadIconData();
        oldCity = "city";
        return view;
    }



    /**
     * onResume生命周期方法
     */
    @Override
    public void onResume() {
        // handler is created in initView, so this relies on onCreateContentView having run first.
        super.onResume();
        super.showContentView();
        rollRun = true;
        // Any pending message would reschedule itself, so removing it before posting keeps a
        // resume from starting a second loop that would double the advance rate.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);

    }


    /**
     * onPause生命周期方法
     */
    @Override
    public void onPause() {
        super.onPause();
        // The next pending message sees false and does not reschedule, so the loop ends after at
        // most one more message.
        rollRun = false;
    }


    /**
     * onDestroy生命周期方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        currentBanner = 0;
    }


    /**
     * 初始化组件
     */
    private void initView(View view) {

        // The ad stays hidden until a separate binary GET of the same image succeeds. Showing the
        // image and checking its availability are two independent requests.
        imageView = (ImageView) view.findViewById(R.id.iv_ad);
        layoutAd = (RelativeLayout) view.findViewById(R.id.layout_ad);
        layoutAd.setVisibility(View.GONE);
        abImageLoader.display(imageView, ad_1 + Math.random());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAd();
            }
        });

        // Requests ad_1 without a random suffix. Success reveals the ad block and failure keeps it
        // hidden; the start and finish callbacks do nothing.
        abHttpUtil.get(ad_1, new AbBinaryHttpResponseListener() {
            @Override
            public void onSuccess(int i, byte[] bytes) {
                layoutAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                layoutAd.setVisibility(View.GONE);
            }
        });

        // Hides the ad for this view. refreshImage reloads the image but leaves its visibility
        // unchanged.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutAd.setVisibility(View.GONE);
            }
        });






        tv_notification = (AbScrollTextView) view.findViewById(R.id.tv_notification);
        layoutGiftTop = (LinearLayout) view.findViewById(R.id.gift_top);
        // Measures the panel's full height on the first layout pass, then sets the height to 0 so
        // the panel starts collapsed. isFirst stops later passes, including those caused by
        // handlerGift's own height changes, from measuring again and collapsing the panel.
        layoutGiftTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirst = true;
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    isFirst = false;
                    giftHegiht = layoutGiftTop.getHeight();

                    ViewGroup.LayoutParams params = layoutGiftTop.getLayoutParams();
                    params.height=0;
                    layoutGiftTop.setLayoutParams(params);
                }
            }
        });

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        // Runs the three reloads in parallel. The header spinner is stopped by loadIconData's
        // callbacks.
        mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                loadIconData();
                loadHomeData("1");//刷新活动
                refreshImage();
            }
        });

        mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mAbPullToRefreshView.onFooterLoadFinish();
            }
        });

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getHeaderView().setArrowImage(R.drawable.arrow);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        integrator = new IntentIntegrator(mActivity);
        layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);

        vpRoll = (ViewPager) view.findViewById(R.id.vp_roll);
        pageIconLayout = (LinearLayout) view.findViewById(R.id.page_icon_layout);


        handleIcon = (ImageView) view.findViewById(R.id.handle_icon);
        // checkGiftIcon first syncs the handle image and palyAnimator with the flags. Closing then
        // starts from giftHegiht, and opening starts from 0 and stops the swing while the panel is
        // open. A later click runs checkGiftIcon again, which turns the swing back on if any flag
        // is unset.
        handleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGiftIcon();

                Message message = new Message();
                if (isOpen) {
                    isOpen = false;
                    message.what = 3;
                    message.obj = giftHegiht;
                } else {
                    isOpen = true;
                    palyAnimator = false;
                    message.what = 4;
                    message.obj = 0;
                }

                handlerGift.sendMessage(message);


            }

        });


        // Each message carries the current height in obj. The handler moves it 10 toward the
        // target, clamps it, posts the next step and applies the height. Example closing from 35:
        // heights 25, 15, 5, 0, then a final message at 0 posts nothing. Example opening to 35:
        // heights 10, 20, 30, 35, then stops.
        handlerGift = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Message message = new Message();
                // obj must be an Integer, because both senders box an int.
                int temp = (Integer)msg.obj;
                switch (msg.what) {
                    case 3://close
                        if (temp > 0) {
                            temp = temp - 10;
                            if (temp < 0) {
                                temp = 0;
                            }
                            message.what=3;
                            message.obj=temp;
                            // Sent with no delay, so each step runs on the looper's next turn and
                            // no timer sets the pace.
                            handlerGift.sendMessage(message);


                        } else {
                            temp = 0;
                        }

                        break;

                    case 4://open
                        if (temp < giftHegiht) {
                            temp = temp + 10;
                            if (temp > giftHegiht) {
                                temp = giftHegiht;
                            }
                            message.what=4;
                            message.obj=temp;
                            handlerGift.sendMessage(message);

                        } else {
                            temp = giftHegiht;
                        }

                        break;
                        default:
                            break;

                }
                AbLogUtil.e("GIFT",msg.what + "  " +msg.obj+ " || "+ temp);
                // Applied after the switch on every message, including the final one that posts
                // nothing, so the panel ends exactly at 0 or at giftHegiht.
                ViewGroup.LayoutParams params = layoutGiftTop.getLayoutParams();
                params.height=temp;
                layoutGiftTop.setLayoutParams(params);
                super.handleMessage(msg);
            }
        };


        // Runs after handleIcon is found, because initGift ends with checkGiftIcon, which sets the
        // handle image.
        initGift(view);

        // Created once per fragment instance. The handler reaches vpRoll and handleIcon through
        // fields, so a rebuilt view is the one it updates.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (rollRun) {
                        AbLogUtil.i(mActivity, "currentBanner=====" + currentBanner);
                        // Shows the current index, then increments it. Example: currentBanner 2
                        // shows page 2 and leaves 3 for the next tick, unless onPageSelected
                        // writes another value first.
                        vpRoll.setCurrentItem(currentBanner++, true);
                        sendEmptyMessageDelayed(0, delayTimeInMills);
                        super.handleMessage(msg);
                    }

                    // Checked on every message, whether or not the pager advanced. The swing runs
                    // while at least one gift flag is unset and palyAnimator allows it.
                    if (((!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT1, false))
                            || (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT2, false))
                            || (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT3, false))
                            || (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT4, false)))
                            && (handleIcon != null) && palyAnimator) {
                        swingAnimator.prepare(handleIcon);
                        swingAnimator.animate();
                    }
                }
            };
        }
        // Runs last, after the pager, the dot layout and the handlers exist, because a cached
        // activitiesData goes straight into initRollView.
        initData();
    }


    /**
     * When all four flags are set, the handle shows the open icon and stops swinging; otherwise it
     * shows the closed icon and the swing is re-enabled.
     */
    private void checkGiftIcon() {
        if ((AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT1, false))
                && (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT2, false))
                && (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT3, false))
                && (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT4, false))) {
            handleIcon.setImageResource(R.drawable.gift_icon_open);
            palyAnimator = false;

        } else {
            palyAnimator = true;
            handleIcon.setImageResource(R.drawable.gift_icon);
        }

    }


    /**
     * For each gift, the stored flag picks the check image or the plain image, with a random
     * suffix. All four views share giftClick, which tells them apart by view id.
     */
    private void initGift(View view) {

        ivGift1 = (ImageView) view.findViewById(R.id.iv_gift1);
        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT1, false)) {
            abImageLoader.display(ivGift1, giftCheckUrl1 + Math.random());

        } else {
            abImageLoader.display(ivGift1, giftUrl1 + Math.random());
        }

        ivGift2 = (ImageView) view.findViewById(R.id.iv_gift2);
        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT2, false)) {
            abImageLoader.display(ivGift2, giftCheckUrl2 + Math.random());

        } else {
            abImageLoader.display(ivGift2, giftUrl2 + Math.random());
        }

        ivGift3 = (ImageView) view.findViewById(R.id.iv_gift3);
        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT3, false)) {
            abImageLoader.display(ivGift3, giftCheckUrl3 + Math.random());

        } else {
            abImageLoader.display(ivGift3, giftUrl3 + Math.random());
        }

        ivGift4 = (ImageView) view.findViewById(R.id.iv_gift4);
        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT4, false)) {
            abImageLoader.display(ivGift4, giftCheckUrl4 + Math.random());

        } else {
            abImageLoader.display(ivGift4, giftUrl4 + Math.random());
        }

        for (ImageView gift : new ImageView[]{ivGift1, ivGift2, ivGift3, ivGift4}) {
            gift.setOnClickListener(this::giftClick);
        }
        checkGiftIcon();

    }


    /**
     * Each list is fetched only while it is null. When the fragment keeps activitiesData across a
     * rebuilt view, the banner is rebuilt from the kept data without a request.
     */
    private void initData() {
        if (activitiesData == null) {
            loadHomeData("1");
        } else {
            initRollView();
        }
        if (wabaoData == null) {
            loadHomeData("2");
        }
    }

    @Override
    public void setResource() {
        // Texts and images for the base fragment's loading and error states.
        super.setResource();

        setLoadDrawable(R.drawable.ic_load);
        setLoadMessage("正在查询,请稍候");
        setRefreshDrawable(R.drawable.ic_refresh2);
        setRefreshMessage("请求出错，请重试");
    }

    /**
     * 加载首页活动数据
     */
    private void loadHomeData(final String tag) {
        // Type "1" sends states "1"; every other tag sends an empty states value.
        AbRequestParams param = new AbRequestParams();
        if ("1".equals(tag)) {
            param.put("states", "1");
        } else {
            param.put("states", "");
        }
        param.put("type", tag);//1:活动,2:挖宝

        abHttpUtil.get("http://service.example:8080/AppWS/activityService2/getPromotionActivity", param, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                AbLogUtil.e(mActivity, s);
                // A parsed type "1" list replaces activitiesData and rebuilds the banner when the
                // result is non-null. A type "2" list is only stored, for openWabao. Failures do
                // nothing, so both lists keep their previous values, which are null on a first
                // load.
                if ("1".equals(tag)) {
                    activitiesData = gson.fromJson(s, new TypeToken<ArrayList<ActivityDataEntity>>() {
                    }.getType());
                    if (activitiesData != null) {
                        initRollView();
                    }
                    AbLogUtil.e(mActivity,  "activitiesData = "+(activitiesData == null ? 0 : activitiesData.size()) );

                } else if ("2".equals(tag)) {
                    wabaoData = gson.fromJson(s, new TypeToken<ArrayList<ActivityDataEntity>>() {
                    }.getType());

                    AbLogUtil.e(mActivity,  "wabaoData = "+(wabaoData == null ? 0 : wabaoData.size()) );

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 加载首页轮播图数据 并初始化轮播图ViewPager
     */
    private void initRollView() {
        // Callers ensure activitiesData is non-null; an empty list gives zero pages and zero dots.
        List<ImageView> pageViews = new ArrayList<ImageView>();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        // bannerCount is reset here, so getShowIconAuto always uses the size of the current data.
        bannerCount = activitiesData.size();
        ImageView iv;
        for (int i = 0; i < bannerCount; i++) {
            iv = new ImageView(mActivity);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            abImageLoader.display(iv, activitiesData.get(i).getActivityImgUrl());
            iv.setOnClickListener(this);
            // The id is the entry's index, which onClick uses to find the entry. Example: the
            // third banner gets id 2 and opens activitiesData.get(2).
            iv.setId(i);
            pageViews.add(iv);
        }
        rollPageAdapter = new RollPageAdapter(mActivity, pageViews);
        vpRoll.setAdapter(rollPageAdapter);
        vpRoll.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                currentBanner = arg0;
                getShowIconAuto(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.rightMargin = 10;

        iconList = new ArrayList<ImageView>();
        // Cleared first so a refresh replaces the dots instead of adding more.
        pageIconLayout.removeAllViews();
        for (int i = 0; i < bannerCount; i++) {
            ImageView icon = new ImageView(mActivity);
            icon.setLayoutParams(tvParams);
            icon.setImageResource(R.drawable.page);
            iconList.add(icon);
            pageIconLayout.addView(icon);
        }

        // Highlights the dot for the position kept in currentBanner, which may survive from an
        // earlier load.
        getShowIconAuto(currentBanner);


    }

    /**
     * 根据轮播位置更新指示点
     */

    public void getShowIconAuto(int postion) {
        // Maps a position to a dot with the modulus. Example: bannerCount 4 and position 6 light
        // dot 2. The guard skips the work before initRollView has run and prevents a division by
        // zero when the list is empty.
        if (iconList != null && bannerCount > 0) {
            int i = postion % (bannerCount);
            for (int index = 0; index < iconList.size(); index++) {
                if (index == i) {
                    iconList.get(index).setImageResource(R.drawable.page_now);
                } else {
                    iconList.get(index).setImageResource(R.drawable.page);
                }
            }
        }
    }

    /**
     * 礼包点击处理
     *
     * @param v
     */
    public void giftClick(View v) {
        // Maps the tapped view to its gift's preference key. An unopened gift plays the digging
        // animation first, and an opened one goes straight to openWabao.
        String KEY = "";
        switch (v.getId()) {
            case R.id.iv_gift1:
                KEY = Constants.SPKey.GIFT1;

                break;
            case R.id.iv_gift2:
                KEY = Constants.SPKey.GIFT2;
                break;

            case R.id.iv_gift3:
                KEY = Constants.SPKey.GIFT3;
                break;

            case R.id.iv_gift4:
                KEY = Constants.SPKey.GIFT4;
                break;
        }

        if (!AbSharedUtil.getBoolean(mActivity, KEY, false)) {
            startWabao(v);
        } else {
            openWabao(v);
        }

    }

    /**
     * Replaces the gift image with the animation drawable and starts it. The cast holds only if
     * R.drawable.wabao_animation inflates to an AnimationDrawable.
     */
    private void startWabao(View v) {
        ImageView view = (ImageView) v;
        view.setImageResource(R.drawable.wabao_animation);
        ((AnimationDrawable) view.getDrawable()).start();

        openWabao(v);
    }

    /**
     * Users with no stored id are sent as "0". After one second, if the fragment is still
     * attached, it opens the gift's page. One second later, it marks the gift opened and switches
     * to its check image.
     */
    private void openWabao( final View v) {

        String uid = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(mActivity, "userid");
        int delayMillis = 1000;

        final  String finalUid =  uid;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page was left within the delay: the gift is not opened.
                if (!isAdded()) {
                    return;
                }
                webInfoEntity = new WebInfoEntity();
                int wabaoIndex = 0;
                switch (v.getId()) {
                    case R.id.iv_gift1:
                        wabaoIndex=0;
                        break;
                    case R.id.iv_gift2:
                        wabaoIndex=1;
                        break;

                    case R.id.iv_gift3:
                        wabaoIndex=2;
                        break;

                    case R.id.iv_gift4:
                        wabaoIndex=3;
                        break;
                }

                // Runs before the inner step writes this gift's flag, so the handle shows the
                // flags as they were before this tap.
                checkGiftIcon();

                // When wabaoData lacks this index, the empty WebInfoEntity is still passed to
                // WebViewActivity. Example page URL: activityUrl "X" with uid 42 gives
                // "X-42-android".
                if (wabaoData !=null && wabaoData.size() > wabaoIndex) {
                    ActivityDataEntity activityDataEntity = wabaoData.get(wabaoIndex);
                    webInfoEntity.setIsShare(true);
                    webInfoEntity.setWebOpenUrl(activityDataEntity.getActivityUrl() + "-" + finalUid + "-android");
                    webInfoEntity.setWebTitle(activityDataEntity.getActivityTitle());
                    webInfoEntity.setWebImgUrl(activityDataEntity.getActivityImgUrl());
                    webInfoEntity.setWebShareUrl(activityDataEntity.getActivityUrl());
                }

                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("fmData", webInfoEntity);
                startActivity(intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The flag is written only once per gift, and the image switches to its
                        // check version at that moment.
                        switch (v.getId()) {
                            case R.id.iv_gift1:
                                if (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT1, false)) {
                                    AbSharedUtil.putBoolean(mActivity, Constants.SPKey.GIFT1, true);
                                    abImageLoader.display(ivGift1, giftCheckUrl1 + Math.random());

                                }
                                break;
                            case R.id.iv_gift2:
                                if (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT2, false)) {
                                    AbSharedUtil.putBoolean(mActivity, Constants.SPKey.GIFT2, true);
                                    abImageLoader.display(ivGift2, giftCheckUrl2 + Math.random());
                                }
                                break;

                            case R.id.iv_gift3:
                                if (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT3, false)) {
                                    AbSharedUtil.putBoolean(mActivity, Constants.SPKey.GIFT3, true);
                                    abImageLoader.display(ivGift3, giftCheckUrl3 + Math.random());
                                }
                                break;

                            case R.id.iv_gift4:
                                if (!AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT4, false)) {
                                    AbSharedUtil.putBoolean(mActivity, Constants.SPKey.GIFT4, true);
                                    abImageLoader.display(ivGift4, giftCheckUrl4 + Math.random());
                                }
                                break;
                        }

                    }
                }, 1000);
            }
        }, delayMillis);
    }

    public void explosionView(View root) {
        //每次爆炸前调用一次clear，结束上次的动画
        explosionField.clear();
        explosionField.explode(root);
        root.setScaleX(1f);
        root.setScaleY(1f);
        root.setAlpha(1f);//别忘了每次爆炸后重置view的状态

    }

    /**
     * 加载图标数据
     *
     */
    public void loadIconData() {
        // City comes from shared preferences and version from the app's version name. The response
        // maps keys to icon lists, and each non-empty list becomes one HomeLineView row.
        progressBar.setVisibility(View.VISIBLE);
        AbRequestParams params = new AbRequestParams();
        params.put("appType", "1");
        params.put("city", AbSharedUtil.getString(mActivity, "city"));
        params.put("version", VersionUpdate.getVersionName(mActivity));
        abHttpUtil.get("http://service.example:8080/AppWS/systemService2/getAppConfigValuesList", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {

                mAbPullToRefreshView.onHeaderRefreshFinish();

                AbLogUtil.i(mActivity, "获取图标数据：" + s);
                // Clears the rows so a refresh replaces them instead of adding to them.
                layoutContent.removeAllViews();
                boolean isShow = true;
                Map<String, List<IconInfoEntity>> map = gson.fromJson(s, new TypeToken<Map<String, ArrayList<IconInfoEntity>>>() {
                }.getType());
                // isShow stays true only when no list has any icon. In that case a dialog says the
                // city has no service yet.
                if (map != null && !map.isEmpty() && map.size() > 0) {
                    for (String key : map.keySet()) {
                        if (!map.get(key).isEmpty()) {
                            isShow = false;
                            layoutContent.addView(new HomeLineView(mActivity, map.get(key)).setIconClickListener(HomeViewFragment.this));
                        }
                    }
                }

                // Started only after the icon request succeeds, so a failed load leaves the
                // notification bar unchanged.
                getNotification();

                if (isShow) {
                    new MyInfoDialog().showDialog(mActivity, "提示", "该城市暂未开通相关服务");
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                // onFinish and onFailure both hide the progress bar and end the header refresh,
                // and onSuccess ends the refresh too.
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mAbPullToRefreshView.onHeaderRefreshFinish();
                progressBar.setVisibility(View.GONE);
                new MyInfoDialog().showDialog(mActivity, "提示", "oops，服务器好像出问题了，" +
                        "换个网络再试试吧～\n客服电话：" + "01000000000" + "\n或" + "13800000000", new MyInfoDialog.IDialogCallBack() {

                    @Override
                    public void btnOk() {
                        // Confirming the server error dialog finishes the host activity.
                        mActivity.finish();
                    }
                });
            }
        });
    }

    /**
     * url is a fully qualified class name loaded by reflection. Names containing "ScanQrcode"
     * become the capture activity of a barcode scan for all formats; any other name is started as
     * an activity. ClassNotFoundException propagates to iconClick, which shows the
     * module-not-found dialog.
     */
    private void startNativeActivity(String url) throws Exception {
        if (url.contains("ScanQrcode")) {
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setCaptureActivity(Class.forName(url));
            integrator.setPrompt("Scan a barcode");
            integrator.setCameraId(0);  // Use a specific camera of the device
            integrator.setBeepEnabled(true);
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
        } else {
            startActivity(new Intent(mActivity, Class.forName(url)));
        }
    }

    @Override
    public void onClick(View v) {
        // Users with no stored id are sent as "0".
        String uid = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(mActivity, "userid");
        if (webInfoEntity == null) {
            webInfoEntity = new WebInfoEntity();
        }

        int index = v.getId();
        // The view id is the banner index set in initRollView. When the id is out of range or the
        // data is missing, the entity already held, or a new empty one, is opened unchanged.
        if (activitiesData != null && activitiesData.size() > index) {
            ActivityDataEntity activityDataEntity = activitiesData.get(index);
            webInfoEntity.setIsShare(true);
            webInfoEntity.setWebOpenUrl(activityDataEntity.getActivityUrl() + "-" + uid + "-android");
            webInfoEntity.setWebTitle(activityDataEntity.getActivityTitle());
            webInfoEntity.setWebImgUrl(activityDataEntity.getActivityImgUrl());
            webInfoEntity.setWebShareUrl(activityDataEntity.getActivityUrl());
            webInfoEntity.setWebShareContent(activityDataEntity.getActivityContent());
        }

        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("fmData", webInfoEntity);
        startActivity(intent);

    }

    public void startAd() {
        // Opens the ad page described by ad_url. A missing url, title or content field makes
        // getString throw JSONException; it is caught and no page opens. A failed request does
        // nothing.
        abHttpUtil.get(ad_url, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (webInfoEntity == null) {
                        webInfoEntity = new WebInfoEntity();
                    }
                    webInfoEntity.setIsShare(true);
                    webInfoEntity.setWebOpenUrl(jsonObject.getString("url"));
                    webInfoEntity.setWebTitle(jsonObject.getString("title"));
                    // Uses ad_1 without a random suffix as the shared image.
                    webInfoEntity.setWebImgUrl(ad_1);
                    webInfoEntity.setWebShareUrl(jsonObject.getString("url"));
                    webInfoEntity.setWebShareContent(jsonObject.getString("content"));
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("fmData", webInfoEntity);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }


        });

    }

    @Override
    public void iconClick(View view, IconInfoEntity iconInfo) {
        // Users with no stored id are sent as "0". A fresh entity is made, so values left over
        // from earlier taps are not reused.
        String uid = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(mActivity, "userid");
        webInfoEntity = new WebInfoEntity();

        // Module status 1 means a native screen named by the function URL; any other status opens
        // the URL in WebViewActivity.
        if (1 == iconInfo.getModuleStatus()) {
            try {
                try {
                    startNativeActivity(iconInfo.getModuleFunctionUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                    new MyInfoDialog().showDialog(mActivity, "启动失败", "找不到该应用模块");
                }
            } catch (Throwable throwable) {

            }
        } else {
            String webUrl = iconInfo.getModuleFunctionUrl();
            // URLs containing either configured site address need a logged-in user. With uid "0"
            // the login screen opens instead, and nothing else happens.
            if (webUrl.contains(getString(R.string.main_url)) || webUrl.contains(getString(R.string.test_url))) {
                if (uid.equals("0")) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                } else {
                    // Here the uid is appended with no "-" before it, unlike the banner and gift
                    // URLs, which add "-" + uid + "-android".
                    webUrl = iconInfo.getModuleFunctionUrl() + uid + "-android";
                }
            }
            view.startAnimation(rotateIcon);
            webInfoEntity.setWebOpenUrl(webUrl);
            webInfoEntity.setWebTitle(iconInfo.getModuleName());
            webInfoEntity.setWebImgUrl(iconInfo.getModuleImageUrl());
            webInfoEntity.setWebShareUrl(webUrl);
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("fmData", webInfoEntity);
            startActivity(intent);
        }
    }

    /**
     * 挖宝对话框
     *
     * @param view
     */
    private void showWbDialog_back(final View view) {
        // The dialog is created once and reused, and its content view is set again on each call.
        if (dialog == null) {
            dialog = new Dialog(mActivity, R.style.alert_dialog);
        }

        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.box_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // When the box-in animation ends, the closed box is hidden and the open layout is
            // shown with its own animation.
            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.findViewById(R.id.iv_box).setVisibility(View.GONE);
                dialog.findViewById(R.id.layout_open).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.layout_open).startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.box_open));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dialog.setContentView(R.layout.view_wabao);
        dialog.show();
        dialog.findViewById(R.id.iv_box).startAnimation(animation);

        dialog.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gift passed in by the caller, then hides the dialog without dismissing
                // it.
                openWabao(view);
                dialog.hide();
            }
        });
    }


    /**
     * Request key "1" with the same city and version as loadIconData. A null parse result hides
     * the scrolling text, and a failure leaves it as it was.
     */
    private void getNotification() {
        AbRequestParams params = new AbRequestParams();
        params.put("appType", "1");
        params.put("city", AbSharedUtil.getString(mActivity, "city"));
        params.put("version", VersionUpdate.getVersionName(mActivity));
        params.put("key", "1");

        abHttpUtil.get("http://service.example:8080/AppWS/systemService2/getAppNoification", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                AbLogUtil.i("GET_APP_NOIFICATION=", s);
                APPNotification appNotification = gson.fromJson(s, APPNotification.class);

                if (appNotification == null) {
                    tv_notification.setVisibility(View.GONE);
                } else {
                    tv_notification.setVisibility(View.VISIBLE);
                    tv_notification.setText(appNotification.getNtf_text());
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }


        });
    }

    /**
     * Repeats initGift's choice of image for each flag on the existing views and reloads the ad
     * image. Random suffixes give each call new URLs.
     */
    private void refreshImage() {
        abImageLoader.display(imageView, ad_1 + Math.random());
        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT1, false)) {
            abImageLoader.display(ivGift1, giftCheckUrl1 + Math.random());

        } else {
            abImageLoader.display(ivGift1, giftUrl1 + Math.random());
        }

        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT2, false)) {
            abImageLoader.display(ivGift2, giftCheckUrl2 + Math.random());

        } else {
            abImageLoader.display(ivGift2, giftUrl2 + Math.random());
        }

        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT3, false)) {
            abImageLoader.display(ivGift3, giftCheckUrl3 + Math.random());

        } else {
            abImageLoader.display(ivGift3, giftUrl3 + Math.random());
        }

        if (AbSharedUtil.getBoolean(mActivity, Constants.SPKey.GIFT4, false)) {
            abImageLoader.display(ivGift4, giftCheckUrl4 + Math.random());

        } else {
            abImageLoader.display(ivGift4, giftUrl4 + Math.random());
        }
    }

}
