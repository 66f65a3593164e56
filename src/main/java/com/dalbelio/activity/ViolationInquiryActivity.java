/*
 * Screen for looking up a user's traffic violations. On creation it asks the server for the user's
 * real-name record and shows either the verify panel or the query panel. Tapping the query button
 * fetches the driving licence, and only when one is found does it fetch the untreated violations,
 * filling the totals and the two tab fragments. Agreement link, ad banners and ticker text arrive
 * through httpResult, keyed by request code. A background thread and a main-thread Handler share
 * notifyMsg, index and isFirst to rotate the ticker text until onDestroy sets destroyed.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalbelio.R;
import com.dalbelio.adapter.TabFragmentAdapter;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.DriverLicenseBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.TextNotificationBean;
import com.dalbelio.bean.ViolationUntreatedBean;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.fragment.AlreadyHandled;
import com.dalbelio.fragment.NotHandled;
import com.dalbelio.utils.HttpListener;
import com.dalbelio.utils.NetUtils;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.TabViewPager;
import com.dalbelio.widget.miView.MISportsConnectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements HttpListener so the NetUtils requests made in initData report back through
 * httpResult, and View.OnClickListener so the four clickable views wired in initView all go
 * through one onClick switch.
 */
public class ViolationInquiryActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    /**
     * The message code the ticker thread sends and the Handler checks; any other code is ignored
     * by handleMessage.
     */
    public static final int NEWS_MESSAGE_TEXTVIEW = 100;

    @BindView(R.id.start_verify)
    Button startVerify;
    @BindView(R.id.v_start_query)
    Button startQuery;
    @BindView(R.id.v_tv_fund_sotext)
    TextView tvFundCotext;
    @BindView(R.id.v_rel_status_2)
    LinearLayout relStatus2;
    @BindView(R.id.v_rel_status_1)
    LinearLayout relStatus1;
    @BindView(R.id.v_rel_status_3)
    LinearLayout relStatus3;
    @BindView(R.id.v_rel_status_4)
    LinearLayout relStatus4;
    @BindView(R.id.left_top_back_txt)
    TextView backTxt;
    @BindView(R.id.tv_number_of_violation)
    TextView numOfViolation;
    @BindView(R.id.tv_penalty_and_score)
    TextView penaltyAndScore;
    @BindView(R.id.line_back)
    LinearLayout lineBack;
    @BindView(R.id.amplitude_one_tv1)
    TextView textName;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.conter_title_tv)
    TextView resultTitle;
    @BindView(R.id.circle_view)
    MISportsConnectView circleView;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager adVp;
    @BindView(R.id.tabViewPager)
    TabViewPager tabViewPager;
    @BindView(R.id.sv)
    ScrollView scrollView;
    @BindView(R.id.after_qurey_layout)
    LinearLayout updateCheckLayout;
    private AlreadyHandled alreadyHandled;
    private NotHandled notHandled;

    @BindView(R.id.accumulation_agreement)
    TextView accumulationAgreement;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.msg_for_driver_license)
    LinearLayout msgForDriverLicense;
    @BindView(R.id.rel_licence_num)
    TextView licenseNum;
    @BindView(R.id.rel_the_term_of_validity)
    TextView termOfValidity;
    @BindView(R.id.rel_score)
    TextView licenseScore;
    @BindView(R.id.switcher_notify)
    TextSwitcher switcherNotify;
    @BindView(R.id.broad_img)
    ImageView broadImg;

    private List<Fragment> list;
    private TabFragmentAdapter adapter;
    @BindView(R.id.tv_useOtherWay)
    TextView useOtherWay;
    @BindView(R.id.tv_query_notice)
    TextSwitcher textQueryNotice;
    private List<ImageView> views;
    /**
     * Read by WhetherVerify before it switches panels; while false, the real-name reply is free to
     * show panel 1 or 2.
     */
    private boolean isShowingResult = false;
    /**
     * Filled from the 89302 reply in httpResult and read by the Handler. The ticker thread stops
     * once index is not below its size.
     */
    private List<String> notifyMsg = new ArrayList<>();
    private Handler hd;
    /**
     * Written on the main thread in onDestroy and read by the ticker thread, so volatile makes the
     * write visible to that thread's loop check.
     */
    private volatile boolean destroyed = false;
    /**
     * Position in notifyMsg of the message last shown. Only the Handler changes it, and it wraps
     * it to 0 when it reaches the list size.
     */
    private int index = 0;
    /**
     * Lets the ticker thread send its first tick without sleeping; both the thread and the Handler
     * set it to false afterwards.
     */
    boolean isFirst = true;
    private String AgreementUrl;
    /**
     * Violation totals kept as text after queryNotHandled sums them; they stay null until a 200
     * reply is handled.
     */
    public String totalPenaltyAmount;
    public String totalScore;
    public String numberOfViolation;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two tab fragments take the pager in their constructors and are built again in
        // initData, so the saved state is not handed on: the system can't re-create them.
        super.onCreate(null);
        // ButterKnife.bind must run before anything touches the bound fields, including the
        // callback of the async WhetherVerify request.
        setContentView(R.layout.activity_violation_inquiry);
        ButterKnife.bind(this);
        WhetherVerify();
        // initView must come before initData because it creates hd, which the ticker thread
        // started by the 89302 reply sends to.
        initView();
        initData();
    }

    private void initView() {
        tabLayout.setVisibility(View.GONE);
        // Supplies the TextViews the TextSwitcher swaps between: single-line, 12sp white text,
        // ellipsized at the end and centred vertically in the switcher's frame.
        switcherNotify.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(ViolationInquiryActivity.this);
                textView.setSingleLine();
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                return textView;
            }
        });
        // Created on the main thread with no Looper argument, so ticks from the background thread
        // are handled on the main thread, where the switcher may be updated. Each tick advances
        // index before showing it. With three messages the shown positions run 1, 2, 0, 1… so the
        // first tick shows the second message. With one message index goes 0→1, wraps to 0, and
        // the same text is shown again.
        hd = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == NEWS_MESSAGE_TEXTVIEW) {
                    isFirst = false;
                    index++;
                    if (index == notifyMsg.size()) {
                        index = 0;
                    }
                    int message = index % notifyMsg.size();
                    switcherNotify.setText(notifyMsg.get(message));
                }
            }
        };
        accumulationAgreement.setOnClickListener(this);
        lineBack.setOnClickListener(this);
        startQuery.setOnClickListener(this);
        startVerify.setOnClickListener(this);

    }

    /**
     * Sends an empty parameter map. A non-200 status shows panel 1 with the verify button. A 200
     * reply writes the real name plus a greeting and shows panel 2, which enables the query
     * button. A network failure is only logged and leaves every panel as it was.
     */
    public void WhetherVerify() {
        HashMap<String, String> maps = new HashMap<>();
        getRetrofitApi().getRealNameInfo(maps).enqueue(new Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                if (response.code() != 200) {
                    if (!isShowingResult) {
                        showStatus(1);
                    }
                } else {
                    RealNameInfo body = response.body();
                    String realname = body.getRealname();
                    textName.setText(body.getRealname() + "您好");
                    if (!isShowingResult) {
                        showStatus(2);
                    }
                }
            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void goVerify() {
        // A missing or empty stored userid is treated as "0", which means no user is logged in.
        String id= TextUtils.isEmpty(UserInfoUtil.getValue(this, "userid")) ?"0":UserInfoUtil.getValue(this, "userid");
        if (id.equals("0")) {
            // Not logged in: opens the login screen and keeps this activity alive. Otherwise it
            // opens certificate-type selection and finishes this one.
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, CertTypeActivity.class));
            finish();
        }
    }

    /**
     * Shows exactly one of the four status panels. Case 2 also resets the query button's text,
     * enables it and shows updateCheckLayout. Any other value changes nothing.
     */
    public void showStatus(int type) {
        switch (type) {
            case 1:
                relStatus2.setVisibility(View.GONE);
                relStatus1.setVisibility(View.VISIBLE);
                relStatus3.setVisibility(View.GONE);
                relStatus4.setVisibility(View.GONE);
                break;
            case 2:
                startQuery.setText("一键查询");
                updateCheckLayout.setVisibility(View.VISIBLE);
                startQuery.setEnabled(true);
                relStatus2.setVisibility(View.VISIBLE);
                relStatus1.setVisibility(View.GONE);
                relStatus3.setVisibility(View.GONE);
                relStatus4.setVisibility(View.GONE);
                break;
            case 3:
                relStatus2.setVisibility(View.GONE);
                relStatus1.setVisibility(View.GONE);
                relStatus3.setVisibility(View.VISIBLE);
                relStatus4.setVisibility(View.GONE);
                break;

            case 4:
                relStatus2.setVisibility(View.GONE);
                relStatus1.setVisibility(View.GONE);
                relStatus3.setVisibility(View.GONE);
                relStatus4.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initData() {
        // The three request codes here are the keys httpResult switches on: 89291 agreement URL,
        // 89292 ad list, 89302 ticker text.
        NetUtils.initAgreement(this, 4, this, 89291);
        NetUtils.initAd(this, this, 89292, "5", "3");
        NetUtils.initNotText(this, this, 89302, "5");
        list = new ArrayList<>();
        // Both fragments receive the same tab pager. They are created fresh on every onCreate,
        // which is why the saved state is dropped there.
        notHandled = new NotHandled(tabViewPager);
        alreadyHandled = new AlreadyHandled(tabViewPager);
        list.add(notHandled);
        list.add(alreadyHandled);
        String[] title = new String[]{"未处理", "历史"};
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), list, Arrays.asList(title));

        // The cast treats the TabLayout's first child as the LinearLayout holding the tab views,
        // so the divider is drawn between the two tabs.
        LinearLayout linearlayout = (LinearLayout) tabLayout.getChildAt(0);
        linearlayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearlayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_divider));
        tabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set before setupWithViewPager so that TabLayout builds its tabs from the
        // adapter's two titles at once.
        tabViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(tabViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_back:
                finish();
                break;
            case R.id.accumulation_agreement:
                Intent intent = new Intent(this, AFWebActivity.class);
                // AgreementUrl stays null until the 89291 reply has been parsed, so a tap before
                // that passes a null extra.
                intent.putExtra("content_url", AgreementUrl);
                startActivity(intent);
                break;
            case R.id.start_verify:
                goVerify();
                break;
            case R.id.v_start_query:
                queryMsgForDriverLicense();
                break;
        }
    }

    /**
     * Asks for untreated violations with the stored user token. Any non-null body starts the
     * history fragment's query and shows panel 4 first. Code 200 also fills the untreated tab and
     * the totals, code 412 shows the binding prompt, and other codes change nothing more. A null
     * body or a failure leaves the screen unchanged.
     */
    private void queryNotHandled() {
        getRetrofitApiWs().getViolationUntreated(UserInfoUtil.getValue(this, "user_token"), "1", "10").enqueue(new Callback<ViolationUntreatedBean>() {
            @Override
            public void onResponse(Call<ViolationUntreatedBean> call, Response<ViolationUntreatedBean> response) {
                ViolationUntreatedBean body = response.body();
                if (body != null) {
                    alreadyHandled.startQuery();
                    showStatus(4);
                    switch (body.getCode()) {
                        case 200:
                            if (body.getData() != null) {
                                if (body.getData().getContent().size() >= 0) {
                                    notHandled.startQuery();
                                    List<ViolationUntreatedBean.DataBean.ContentBean> content = response.body().getData().getContent();
                                    numberOfViolation = String.valueOf(content.size());
                                    int totalPA = 0;
                                    int totalSC = 0;
                                    // Fines and points come back as strings and are summed as
                                    // ints. Items with fkje "200" and "50" and wfjfs "3" and "0"
                                    // give count 2, fine 250 and points 3. A non-numeric value
                                    // makes parseInt throw NumberFormatException inside the
                                    // callback.
                                    for (ViolationUntreatedBean.DataBean.ContentBean cb : content) {
                                        totalPA += Integer.parseInt(cb.getFkje());
                                        totalSC += Integer.parseInt(cb.getWfjfs());
                                    }
                                    totalPenaltyAmount = String.valueOf(totalPA);
                                    totalScore = String.valueOf(totalSC);
                                    numOfViolation.setText(numberOfViolation);
                                    penaltyAndScore.setText("罚款:" + totalPenaltyAmount + "    扣分:" + totalScore);
                                }
                            }
                            break;
                        case 412:
                            new MyInfoDialog().showDialog(context, "提示", body.getMessage() + "\n" + "请先前往 12123 进行绑定");
                            // Puts the untreated fragment into its state 3 and fills the totals
                            // with placeholder text, since no vehicle is bound.
                            notHandled.initInclude(3);
                            numOfViolation.setText("未绑定机动车");
                            penaltyAndScore.setText("罚款:~~~" + "    " + "扣分:~~~");
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ViolationUntreatedBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sets the button to its busy text, then fetches the licence as a raw string. The empty case
     * is found by comparing the whole body with one exact JSON text, and the success case by a
     * substring check before parsing with Gson. Only a parsed reply with at least one licence goes
     * on to queryNotHandled. The not-found branches restore the button text. A non-200 status, a
     * body that matches neither check, or a network failure leaves the busy text in place.
     */
    private void queryMsgForDriverLicense() {
        startQuery.setText("正在查询");
        getRetrofitApiWs().getLicenseMsgString(UserInfoUtil.getValue(this, "user_token")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        String message = response.body();
                        if (message.equals("{\"message\":\"操作失败\",\"data\":\"empty\"}")) {
                            startQuery.setText("一键查询");
                            new MyInfoDialog().showDialog(context, "提示", "未查询您的驾驶证信息\n请先前往 12123 进行注册");
                        } else if (message.contains("操作成功")) {
                            DriverLicenseBean dlb = new Gson().fromJson(message, DriverLicenseBean.class);
                            if (dlb != null && dlb.getData() != null && dlb.getData().getDrvs().size() > 0) {
                                queryNotHandled();
                                tabLayout.setVisibility(View.VISIBLE);
                                msgForDriverLicense.setVisibility(View.VISIBLE);
                                // Only the first licence in the list is shown.
                                DriverLicenseBean.DataBean.DrvsBean dbrv = dlb.getData().getDrvs().get(0);
                                licenseNum.setText(dbrv.getDabh());
                                termOfValidity.setText(dbrv.getYxqz());
                                // Remaining points are 12 minus the accumulated points, so an ljjf
                                // of "3" shows 9.
                                int score = 12 - Integer.parseInt(dbrv.getLjjf());
                                licenseScore.setText("" + score);
                            } else {
                                startQuery.setText("一键查询");
                                new MyInfoDialog().showDialog(context, "提示", "没有找到您的驾驶证信息");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sorts the replies to initData's requests by request code. Codes not listed are ignored.
     */
    @Override
    public void httpResult(String result, int requestCode) {
        switch (requestCode) {
            case 89291:
                NewsBean nb = gson.fromJson(result, NewsBean.class);
                AgreementUrl = nb.getUrl();
                break;
            case 89292:
                // The reply must be a JSON array. Each element becomes both an AccAdBean and an
                // ImageView at the same index, so a pager position points to matching bean and
                // view.
                JsonArray jsonElements = new JsonParser().parse(result).getAsJsonArray();
                List<AccAdBean> asList = new ArrayList<>();
                views = new ArrayList<>();
                for (JsonElement element : jsonElements) {
                    AccAdBean accAdBean = gson.fromJson(element, AccAdBean.class);
                    asList.add(accAdBean);
                    //初始化imageView
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(context).load(accAdBean.getAdurl()).into(imageView);
                    views.add(imageView);
                }
                // The adapter counts pages from views and reads click targets from asList, so both
                // must be filled by this same loop.
                adVp.setAdapter(new MyPagerAdapter(asList));
                break;
            case 89302:
                TextNotificationBean tmb = gson.fromJson(result, TextNotificationBean.class);
                if (!TextUtils.isEmpty(tmb.getNtf_text())) {
                    String ntf = tmb.getNtf_text();
                    if (ntf.contains("|")) {
                        // String.split takes a regex, so the pipe is escaped. "a|b" gives two
                        // ticker messages, and trailing empty pieces such as in "a|b|" are dropped
                        // by split.
                        String[] split = ntf.split("\\|");
                        Collections.addAll(notifyMsg, split);
                    } else {
                        notifyMsg.add(ntf);
                    }
                } else {
                    // An empty notification text falls back to one fixed message, so notifyMsg
                    // holds at least one entry before the thread starts.
                    notifyMsg.add("宁夏通小事儿竭诚为您服务");
                }
                // Each 89302 reply starts one such thread. It touches no views itself and only
                // posts ticks to hd.
                new Thread() {
                    @Override
                    public void run() {
                        // The ticker keeps running while index stays below the list size. The
                        // handler wraps index back to 0 whenever it reaches the size, so this
                        // condition keeps holding. The first tick is sent without a pause and
                        // clears isFirst; each later tick waits 3000 ms.
                        while (!destroyed && index < notifyMsg.size()) {
                            synchronized (this) {
                                if (!isFirst) {
                                    SystemClock.sleep(3000);
                                }
                                // The text change happens in the Handler on the main thread. This
                                // thread only decides when to tick.
                                hd.sendEmptyMessage(NEWS_MESSAGE_TEXTVIEW);
                                isFirst = false;// 第一条立即发送，之后按间隔发送
                            }
                        }

                    }
                }.start();
                break;


        }
    }

    /**
     * Pages are the ImageViews built in httpResult. body supplies the detail link for each
     * position.
     */
    class MyPagerAdapter extends PagerAdapter {
        List<AccAdBean> body;

        MyPagerAdapter(List<AccAdBean> body) {
            this.body = body;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The prebuilt view is added as it is. A tap opens the in-app web screen with the ad's
            // detail URL, serialised to JSON under "fmData". An empty detail URL makes the tap do
            // nothing.
            container.addView(views.get(position));
            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccAdBean accAdBean = body.get(position);
                    String url = accAdBean.getAdDetaileUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, NewWebViewActivity.class);
                        WebInfoEntity webInfoEntity = new WebInfoEntity();
                        webInfoEntity.setWebOpenUrl(url);
                        webInfoEntity.setWebTitle("广告");
                        intent.putExtra("fmData", new Gson().toJson(webInfoEntity));
                        startActivity(intent);
                    }
                }
            });
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the right match.
            return view == object;
        }

    }


    @Override
    protected void onDestroy() {
        // Setting the flag stops the ticker loop at its next check. Removing the pending messages
        // drops ticks already queued, so none reach the switcher after destruction.
        destroyed = true;
        hd.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
