/*
 * Shows a housing-fund lookup screen. On creation it requests an agreement with grid menu entries,
 * an ad list and broadcast text through NetUtils, which hand results back to httpResult under a
 * numeric tag, and it asks the Retrofit API for real-name info and agreement status. The real-name
 * answer picks which of four status panels is visible. A query, started by the button when the
 * checkbox is ticked or at once when the server reports the agreement as accepted, fills the
 * result panel and two linked spinners. One Handler, hd, drives both text tickers and the ad
 * auto-scroll, fed by background threads that stop once destroyed is set in onDestroy.
 */
package com.dalbelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.AccumulationBean;
import com.dalbelio.bean.AccumulationGridBean;
import com.dalbelio.bean.GetAgreementBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.TextNotificationBean;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.utils.HttpListener;
import com.dalbelio.utils.NetUtils;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.DividerGridView;
import com.dalbelio.widget.miView.MISportsConnectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccumulationFondActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    @BindView(R.id.line_back)
    LinearLayout lineBack;
    @BindView(R.id.accumulation_agreement)
    TextView accumulationAgreement;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.start_query)
    Button startQuery;
    @BindView(R.id.rel_status1)
    LinearLayout relStatus1;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_switcher_social)
    TextSwitcher textSwitcherSocial;
    @BindView(R.id.start_verify)
    Button startVerify;
    @BindView(R.id.rel_status2)
    LinearLayout relStatus2;
    @BindView(R.id.account_balance)
    TextView accountBalance;
    @BindView(R.id.result_title)
    TextView resultTitle;
    @BindView(R.id.tv_fund_cotext)
    TextView tv_fund_cotext;
    @BindView(R.id.spinner_title)
    LinearLayout spinnerTitle;
    @BindView(R.id.recent_updates)
    TextView recentUpdates;
    @BindView(R.id.recent_deposit)
    TextView recentDeposit;
    @BindView(R.id.amount_of_deposit)
    TextView amountOfDeposit;
    @BindView(R.id.unit_account)
    TextView unitAccount;
    @BindView(R.id.personal_account)
    TextView personalAccount;
    @BindView(R.id.update_check_layout)
    LinearLayout updateCheckLayout;
    @BindView(R.id.spinner_container)
    LinearLayout spinnerContainer;
    @BindView(R.id.rel_status3)
    LinearLayout relStatus3;
    @BindView(R.id.rel_status4)
    LinearLayout relStatus4;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.broad_img)
    ImageView broadImg;
    @BindView(R.id.ad_viewPager)
    ViewPager adViewPager;
    @BindView(R.id.useOtherWay)
    TextView useOtherWay;
    @BindView(R.id.circle_view)
    MISportsConnectView circleView;
    @BindView(R.id.depositUnit)
    Spinner depositUnit;//缴存单位
    @BindView(R.id.depositCenter)
    Spinner depositCenter;//缴存中心
    @BindView(R.id.queryNotice2)
    TextSwitcher queryNotice2;//轮训显示信息
    @BindView(R.id.part_grid)
    DividerGridView partGrid;
    /**
     * Link opened by the agreement text; it stays null until the 89297 response arrives.
     */
    private String AgreementUrl;
    /**
     * Grid menu entries from the 89297 response; the grid adapter and item clicks index into this
     * list by position.
     */
    private List<AccumulationGridBean> beans;
    /**
     * Set once a query returns data, so later real-name checks, which run again in onResume, leave
     * the result panel in place instead of switching back to panel 1 or 2.
     */
    private boolean isShowingResult = false;
    private List<String> notifyMsg = new ArrayList<>();
    /**
     * index walks notifyMsg for the broadcast ticker and index1 walks noticeList for the query
     * notice; the handler advances and wraps both.
     */
    private int index = 0, index1 = 0;
    /**
     * Created in init(); it receives the ticker messages and runs the ad auto-scroll, all on the
     * main thread.
     */
    private Handler hd;
    /**
     * Volatile so the ticker threads see the flag set in onDestroy and leave their loops.
     */
    private volatile boolean destroyed = false;
    public static final int NEWS_MESSAGE_TEXTVIEW = 100;
    /**
     * Read and cleared by both ticker threads: while it is true, the next message goes out without
     * a sleep first.
     */
    boolean isFirst = true;
    private List<String> noticeList = new ArrayList<>();
    /**
     * Ad images, kept parallel by index with the AccAdBean list handed to MyPagerAdapter.
     */
    private List<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulation_fond);
        ButterKnife.bind(this);

        // Fixed texts that the query ticker cycles through in queryNotice2 while a query runs.
        noticeList.add("首次查询较慢请耐心等待");
        noticeList.add("小事儿正在努力为您查询");

        startQuery.setOnClickListener(this);
        accumulationAgreement.setOnClickListener(this);
        lineBack.setOnClickListener(this);

        abHttpUtil = AbHttpUtil.getInstance(this);
        partGrid.setFocusable(false);

        // Each request passes this activity as listener together with the tag that httpResult
        // switches on: 89297 for agreement and grid menu, 89298 for ads, 81008 for broadcast text.
        NetUtils.initAgreement(this, 1, this, 89297);//获取网络协议
        NetUtils.initAd(this, this, 89298, "2", "4");//获取广告位
        NetUtils.initNotText(this, this, 81008, "2");//获取文字广播提示信息

        // The switcher factories must exist before the handler calls setText, and init() must
        // create hd before the ad and broadcast branches of httpResult post to it.
        TextSwitcherItem();
        init();
        // The real-name lookup chooses panel 1 or 2; canStartQuery then skips the checkbox step if
        // the server reports the agreement as accepted.
        WhetherVerify();
        canStartQuery();
    }

    /**
     * Dispatches NetUtils responses by tag; str is the raw JSON body of that response.
     */
    @Override
    public void httpResult(String str, int tag) {
        switch (tag) {
            case 89297:
                NewsBean newsBean = new Gson().fromJson(str, NewsBean.class);
                AgreementUrl = newsBean.getUrl();
                // beans is replaced even when the menu is empty, but the grid adapter and click
                // handler are wired only when there is at least one entry.
                beans = new ArrayList<>();
                List<NewsBean.MeuBean> meu = newsBean.getMeu();
                if (meu.size() > 0) {
                    for (NewsBean.MeuBean meuBean : meu) {
                        beans.add(new AccumulationGridBean(meuBean.getImg(), meuBean.getButton(), meuBean.getMsg(), meuBean.getUrl()));
                    }
                    initData();
                }
                break;
            case 89298:
                // The body is a JSON array; each element becomes one AccAdBean plus an ImageView
                // whose picture Glide loads from that ad's URL.
                JsonArray jsonArray = new JsonParser().parse(str).getAsJsonArray();
                List<AccAdBean> body = new ArrayList<>();
                imageViews = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    AccAdBean accAdBean = gson.fromJson(jsonElement, AccAdBean.class);
                    body.add(accAdBean);
                    ImageView sdView = new ImageView(context);
                    sdView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(context).load(accAdBean.getAdurl()).into(sdView);

                    imageViews.add(sdView);
                }

                MyPagerAdapter myPagerAdapter = new MyPagerAdapter(body);
                adViewPager.setAdapter(myPagerAdapter);
                myPagerAdapter.notifyDataSetChanged();

                // Auto-scroll: every 4000 ms move to the next page, wrapping from the last back to
                // 0, so with 3 ads the pages run 0, 1, 2, 0. The runnable reposts itself and ends
                // only when onDestroy clears hd's queue.
                hd.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (adViewPager.getCurrentItem() == adViewPager.getAdapter().getCount() - 1) {
                            adViewPager.setCurrentItem(0);
                        } else {
                            adViewPager.setCurrentItem(adViewPager.getCurrentItem() + 1);
                        }
                        hd.postDelayed(this, 4000);
                    }
                }, 4000);
                break;
            case 81008:
                TextNotificationBean textNotificationBean = gson.fromJson(str, TextNotificationBean.class);
                if (!TextUtils.isEmpty(textNotificationBean.getNtf_text())) {
                    String ntf_text = textNotificationBean.getNtf_text();
                    // split takes a regex, so the bar is escaped; "A|B|C" adds three messages, and
                    // text without a bar is added as one.
                    if (ntf_text.contains("|")) {
                        String[] split = ntf_text.split("\\|");
                        Collections.addAll(notifyMsg, split);
                    } else {
                        notifyMsg.add(ntf_text);
                    }
                } else {
                    // An empty broadcast falls back to one fixed message, so the ticker always has
                    // something to show.
                    notifyMsg.add("宁夏通小事儿竭诚为您服务");
                }
                // Ticker for the broadcast switcher. The first message is sent at once and clears
                // isFirst; then a message follows every 3000 ms. The handler wraps index back to 0, so the loop keeps running until
                // the activity is destroyed.
                new Thread() {
                    public void run() {
                        while (!destroyed && index < notifyMsg.size()) {
                            synchronized (this) {
                                if (!isFirst) {
                                    SystemClock.sleep(3000);
                                }
                                // Only the message crosses to the main thread; the handler
                                // advances index and updates the view.
                                hd.sendEmptyMessage(NEWS_MESSAGE_TEXTVIEW);
                                isFirst = false;// 第一条立即发送，之后按间隔发送
                            }
                        }
                    }
                }.start();
                break;
        }
    }

    protected void init() {
        // Handler() binds to the looper of the creating thread, here the main thread via onCreate,
        // so handleMessage may touch views for messages sent from the worker threads.
        hd = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case NEWS_MESSAGE_TEXTVIEW:
                        isFirst = false;
                        // index is advanced before display and reset on reaching the size, so with
                        // 3 messages the order shown is 1, 2, 0, 1; with one message index goes 0
                        // to 1 and back to 0, showing that message each time.
                        index++;
                        if (index == notifyMsg.size()) {//到头了从新开始
                            index = 0;
                        }
                        // After the reset index is already below the size, so the modulo leaves it
                        // unchanged.
                        int tag = index % notifyMsg.size();
                        textSwitcherSocial.setText(notifyMsg.get(tag));
                        break;
                    // Message 200 comes from the query ticker in startQuery and cycles noticeList
                    // the same way; with its two entries the display alternates 1, 0, 1.
                    case 200:
                        index1++;
                        if (index1 == noticeList.size()) {//到头了从新开始
                            index1 = 0;
                        }
                        int tag1 = index1 % noticeList.size();
                        String s = noticeList.get(tag1);
                        queryNotice2.setText(noticeList.get(tag1));
                        break;
                }
            }

        };
    }

    /**
     * Pager over imageViews; body supplies the tap target for the same position.
     */
    class MyPagerAdapter extends PagerAdapter {
        List<AccAdBean> body;

        MyPagerAdapter(List<AccAdBean> body) {
            this.body = body;
        }

        @Override
        public int getCount() {
            // The count comes from imageViews, which is filled in the same loop as body, so both
            // lists have equal size.
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The pre-built view is added as it is and destroyItem removes it, so each page reuses
            // the same ImageView instead of creating a new one.
            container.addView(imageViews.get(position));
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccAdBean accAdBean = body.get(position);
                    // Ads without a detail URL ignore taps; others open NewWebViewActivity with a
                    // WebInfoEntity serialized to JSON in the fmData extra.
                    if (!TextUtils.isEmpty(accAdBean.getAdDetaileUrl())) {
                        Intent intent = new Intent(AccumulationFondActivity.this, NewWebViewActivity.class);
                        WebInfoEntity fmData = new WebInfoEntity();
                        fmData.setWebOpenUrl(accAdBean.getAdDetaileUrl());
                        fmData.setWebTitle("广告");
                        intent.putExtra("fmData", new Gson().toJson(fmData));
                        startActivity(intent);
                    }
                }
            });
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }
    }

    /**
     * Both switchers get identical factories that produce single-line, 12sp white text, cut with
     * an ellipsis at the end and centered vertically.
     */
    private void TextSwitcherItem() {
        textSwitcherSocial.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(AccumulationFondActivity.this);
                //设置单行显示
                tv.setSingleLine();
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_VERTICAL
                ));
                return tv;
            }
        });
        queryNotice2.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(AccumulationFondActivity.this);
                //设置单行显示
                tv.setSingleLine();
                tv.setTextSize(12);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_VERTICAL
                ));
                return tv;
            }
        });
    }

    /**
     * Makes exactly one of the four status panels visible: 1 and 2 follow the real-name check, 3
     * is shown when a query returns nothing or fails, 4 when results are shown. Other values
     * change nothing.
     */
    public void showStatus(int index) {
        switch (index) {
            case 1:
                relStatus1.setVisibility(View.VISIBLE);
                relStatus2.setVisibility(View.GONE);
                relStatus3.setVisibility(View.GONE);
                relStatus4.setVisibility(View.GONE);
                break;
            case 2:
                // Panel 2 also re-arms the query button and shows the agreement row, undoing what
                // startQuery disabled and hid.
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

    /**
     * Asks the API for real-name info: a 200 reply shows the greeting and panel 2, any other code
     * shows panel 1, and a failure only logs. Neither panel replaces results once isShowingResult
     * is set.
     */
    public void WhetherVerify() {
        HashMap<String, String> params = new HashMap<>();
        Call<RealNameInfo> weatherBeanCall = getRetrofitApi().getRealNameInfo(params);
        weatherBeanCall.enqueue(new Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                if (response.code() == 200) {
                    RealNameInfo body1 = response.body();
                    String realname = body1.getRealname();
                    textName.setText(realname + "您好");

                    // 当前未进行公积金查询
                    if (!isShowingResult) {
                        showStatus(2);
                    }

                } else {
                    // 查询过并显示状态时不更新
                    if (!isShowingResult) {
                        showStatus(1);
                    }
                }

            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Re-runs the real-name check each time the screen returns, so that coming back from the login
     * screen refreshes which panel is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WhetherVerify();
    }

    @Override
    protected void onDestroy() {
        // Set before clearing hd so the ticker threads exit their loops; removing all callbacks
        // and messages also ends the 4000 ms ad runnable.
        destroyed = true;
        hd.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called only after the agreement response has supplied at least one menu entry.
     */
    public void initData() {
        MyGridAdapter adapter = new MyGridAdapter();
        partGrid.setAdapter(adapter);

        partGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries without a URL show a not-yet-available toast; others open AFWebActivity
                // with the URL in the content_url extra.
                if (TextUtils.isEmpty(beans.get(position).getUrl())) {
                    Toast.makeText(context, "功能未开放，敬请期待", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(AccumulationFondActivity.this, AFWebActivity.class);
                    intent.putExtra("content_url", beans.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Base-class hook that makes the status bar translucent, passing no image view.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * Grid over beans; each row stores its view holder as the view's tag, so recycled rows skip
     * inflation and view lookup.
     */
    class MyGridAdapter extends BaseAdapter {
        LayoutInflater inflater;

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // No stable ids; every position reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(AccumulationFondActivity.this);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.accumulation_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AccumulationGridBean accumulationGridBean = beans.get(position);
            // Every call rebinds the image and both texts, because a recycled row still shows its
            // previous entry.
            Glide.with(AccumulationFondActivity.this).load(accumulationGridBean.getImgUrl()).into(viewHolder.itemImg);
            viewHolder.itemText1.setText(accumulationGridBean.getTitle());
            viewHolder.itemText2.setText(accumulationGridBean.getDesc());
            return convertView;
        }

        /**
         * The fields are filled by ButterKnife through the generated ViewHolder binding class.
         */
        class ViewHolder {
            @BindView(R.id.item_img)
            ImageView itemImg;
            @BindView(R.id.item_text1)
            TextView itemText1;
            @BindView(R.id.item_text2)
            TextView itemText2;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // start_query needs the agreement checkbox ticked; otherwise a toast asks the user to
        // authorize the query agreement.
        switch (view.getId()) {
            case R.id.line_back:
                finish();
                break;
            case R.id.accumulation_agreement:
                Intent intent = new Intent(this, AFWebActivity.class);
                intent.putExtra("content_url", AgreementUrl);
                startActivity(intent);
                break;
            case R.id.start_query:
                if (checkBox.isChecked()) {
                    startQuery();
                } else {
                    Toast.makeText(context, "请授权公积金查询协议", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.start_verify:
                goVerify();
                break;
        }
    }

    public void goVerify() {
        // A missing or empty stored userid counts as "0", which means not logged in and leads to
        // LoginActivity; a known user goes to CertTypeActivity and this screen finishes.
        String userid = TextUtils.isEmpty(UserInfoUtil.getValue(this, "userid")) ? "0" : UserInfoUtil.getValue(this, "userid");
        if (userid.equals("0")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, CertTypeActivity.class));
            finish();
        }
    }

    /**
     * If the server says the agreement was already accepted, the query starts at once without the
     * checkbox; any other reply or a failure leaves starting the query to the user.
     */
    public void canStartQuery() {
        HashMap<String, String> params = new HashMap<>();
        Call<GetAgreementBean> getAgreementBeanCall = getRetrofitApi().getAgreement(params);
        getAgreementBeanCall.enqueue(new Callback<GetAgreementBean>() {
            @Override
            public void onResponse(Call<GetAgreementBean> call, Response<GetAgreementBean> response) {
                if (response.code() == 200) {
                    GetAgreementBean body = response.body();
                    if (body != null) {
                        boolean agree = body.isAgree();
                        // 已同意协议的话跳过限制
                        if (agree) {
                            startQuery();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetAgreementBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Starts the notice ticker, switches the panel to its waiting state and requests fund records;
     * data fills panel 4 and the spinners, while an empty list or a failure shows panel 3.
     */
    public void startQuery() {
        new Thread() {
            public void run() {
                while (!destroyed && index < notifyMsg.size()) {
                    synchronized (this) {
                        // Message 200 advances the query notice; after the first send, sends are
                        // spaced 1000 ms apart, and the first goes out at once only if isFirst is
                        // still true.
                        if (!isFirst) {
                            SystemClock.sleep(1000);
                        }
                        hd.sendEmptyMessage(200);
                        isFirst = false;// 第一条立即发送，之后按间隔发送
                    }
                }
            }
        }.start();

        updateCheckLayout.setVisibility(View.GONE);
        queryNotice2.setVisibility(View.VISIBLE);
        updateCheckLayout.setVisibility(View.GONE);

        startQuery.setText("正在查询");
        // The button stays disabled until showStatus(2) enables it again.
        startQuery.setEnabled(false);

        HashMap<String, String> params = new HashMap<>();
        Call<List<AccumulationBean.DataBean>> accumulationBeanCall = getRetrofitApi().getAccumulation(params);
        accumulationBeanCall.enqueue(new Callback<List<AccumulationBean.DataBean>>() {
            @Override
            public void onResponse(Call<List<AccumulationBean.DataBean>> call, Response<List<AccumulationBean.DataBean>> response) {
                relStatus2.setVisibility(View.GONE);
                List<AccumulationBean.DataBean> body = response.body();
                // The first record fills the result panel; all records feed the spinners, so the
                // user can switch between them.
                if (body != null && body.size() > 0) {
                    AccumulationBean.DataBean dataBean = body.get(0);
                    isShowingResult = true;
                    setAccumulationData(dataBean);
                    if (body.size() > 0) {
                        spinnerContainer.setVisibility(View.VISIBLE);
                        spinnerTitle.setVisibility(View.VISIBLE);
                        initSpinner(body);
                    } else {
                        spinnerContainer.setVisibility(View.GONE);
                        spinnerTitle.setVisibility(View.GONE);
                    }
                } else {
                    showStatus(3);
                }

            }

            @Override
            public void onFailure(Call<List<AccumulationBean.DataBean>> call, Throwable t) {
                t.printStackTrace();
                showStatus(3);

            }
        });
    }

    /**
     * Shows panel 4 and fills it from one record. jzny keeps its first 10 characters, the
     * last-query line shows today's date as yyyy-MM-dd, and each account number keeps its first
     * two characters and its last one around four stars, so "AB1234567" becomes "AB****7". Each
     * masked string needs at least two characters.
     */
    public void setAccumulationData(final AccumulationBean.DataBean accumulationBean) {
        showStatus(4);
        accountBalance.setText(accumulationBean.getGrzhye() + "");
        String jznyStr = accumulationBean.getJzny();
        jznyStr = jznyStr.substring(0, 10);
        resultTitle.setText("账户余额(元)");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String dateStr = simpleDateFormat.format(curDate);
        recentUpdates.setText("最近查询:" + dateStr);

        recentDeposit.setText(jznyStr);
        amountOfDeposit.setText(accumulationBean.getYjce() + "");

        String dwzh = accumulationBean.getDwzh();
        dwzh = dwzh.substring(0, 2) + "****" + dwzh.substring(dwzh.length() - 1);
        unitAccount.setText(dwzh);
        String grzh = accumulationBean.getGrzh();
        grzh = grzh.substring(0, 2) + "****" + grzh.substring(grzh.length() - 1);
        personalAccount.setText(grzh);
    }

    /**
     * Builds two spinners over the same records in the same order, one with unit names and one
     * with fund centre names. Index i in either spinner refers to body.get(i), which lets each
     * listener copy its position into the other.
     */
    public void initSpinner(final List<AccumulationBean.DataBean> body) {
        java.util.List<String> list1 = new java.util.ArrayList<>();
        for (AccumulationBean.DataBean dataBean : body) {
            list1.add(dataBean.getDwmc());
        }
        //缴存单位
        simpleArrayAdapter simpleArrayAdapter1 = new simpleArrayAdapter(this, R.layout.simple_spinner_item, list1);
        simpleArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depositUnit.setAdapter(simpleArrayAdapter1);

        //缴存中心
        java.util.List<String> list2 = new java.util.ArrayList<>();
        simpleArrayAdapter simpleArrayAdapter2 = new simpleArrayAdapter(this, R.layout.simple_spinner_item, list2);
        for (AccumulationBean.DataBean dataBean : body) {
            list2.add(dataBean.getSource_name());
        }

        if (list1.size() > 0) {
            // The first entry is selected before any listener is attached.
            depositUnit.setSelection(0, true);
        }

        simpleArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depositCenter.setAdapter(simpleArrayAdapter2);
        depositCenter.setSelection(0, true);

        depositUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the chosen record and moves the centre spinner to the same index, so both
                // spinners name the same record.
                setAccumulationData(body.get(position));
                depositCenter.setSelection(position, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        depositCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the unit listener, in the other direction: shows the record and moves
                // the unit spinner to this index.
                setAccumulationData(body.get(position));
                depositUnit.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Raw ArrayAdapter subclass; getCount only delegates, so it behaves like a plain ArrayAdapter
     * over the list it is given.
     */
    public class simpleArrayAdapter<T> extends ArrayAdapter {
        simpleArrayAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }

}
