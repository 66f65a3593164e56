/*
 * Account query screen. onCreate binds the views, asks whether the user has passed real-name
 * checks, and requests a grid menu, pager images and ticker text through NetUtils. Those replies
 * come back in httpResult, keyed by request code. A query fetches the account list, fills the
 * result panel and two linked spinners, then loads the consumption records and groups them by
 * month. showStatus switches among four content panels, and isShowingResult stops a late real-name
 * reply from hiding a result. Background threads post messages to the shared handler, which steps
 * the ticker indices, and all of this stops once onDestroy sets destroyed.
 */
package com.dalbelio.activity.yibao;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalbelio.R;
import com.dalbelio.activity.AFWebActivity;
import com.dalbelio.activity.CertTypeActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.AccAdBean;
import com.dalbelio.bean.AccumulationGridBean;
import com.dalbelio.bean.MedicalInsureAccountBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.TextNotificationBean;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.bean.YiBaoBean;
import com.dalbelio.utils.HttpListener;
import com.dalbelio.utils.NetUtils;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.DividerGridView;
import com.dalbelio.widget.miView.MISportsConnectView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements HttpListener so that the NetUtils replies for the three request codes issued in
 * onCreate arrive in httpResult on this object.
 */
public class MedicalInsuranceActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    @BindView(R.id.back_txt)
    TextView backTxt;
    @BindView(R.id.amount_of_deposit)
    TextView amountOfDeposit;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.unit_account)
    TextView unitAccount;
    @BindView(R.id.start_query)
    Button startQuery;
    @BindView(R.id.start_verify)
    Button startVerify;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_fund_cotext)
    TextView tvFundCotext;
    @BindView(R.id.recent_updates)
    TextView recentUpdates;
    @BindView(R.id.deposit_unit)
    Spinner depositUnit;
    @BindView(R.id.accountBalance)
    TextView accountBalance;
    @BindView(R.id.recent_deposit)
    TextView recentDeposit;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.broadImg)
    ImageView broadImg;
    @BindView(R.id.mineAccount)
    TextView mineAccount;
    @BindView(R.id.switcherNotify)
    TextSwitcher switcherNotify;
    @BindView(R.id.accumulation_agreement)
    TextView accumulationAgreement;
    @BindView(R.id.viewpager)
    ViewPager adViewPager;
    @BindView(R.id.medicalGrid)
    DividerGridView medicalGride;
    @BindView(R.id.queryNotice)
    TextSwitcher queryNotice;
    @BindView(R.id.circleView)
    MISportsConnectView circleView;
    @BindView(R.id.spinnerContainer)
    LinearLayout spinnerContainer;
    @BindView(R.id.content_one)
    LinearLayout relStatus1;
    @BindView(R.id.content_two)
    LinearLayout relStatus2;
    @BindView(R.id.relStatus3)
    LinearLayout relStatus3;
    @BindView(R.id.relStatus4)
    LinearLayout relStatus4;

    @BindView(R.id.line_back)
    LinearLayout lineBack;
    @BindView(R.id.testContainer)
    RelativeLayout testContainer;
    @BindView(R.id.update_check_layout)
    LinearLayout updateCheckLayout;
    @BindView(R.id.countAndRecords)
    LinearLayout countAndRecords;
    @BindView(R.id.firstRecordsOfConsumption)
    TextView firstRecordsOfConsumption;
    @BindView(R.id.result_title)
    TextView resultTitle;
    @BindView(R.id.useOtherWay)
    TextView useOtherWay;
    @BindView(R.id.personalAccount)
    TextView personalAccount;
    @BindView(R.id.depositCenter)
    Spinner depositCenter;
    /**
     * Page images for the pager, rebuilt on each 89295 reply. MyPagerAdapter counts and serves
     * this list, not the bean list it is given.
     */
    private List<ImageView> views;
    /**
     * Created in init, which onCreate runs before any request or thread that posts to it.
     */
    private Handler handler;
    /**
     * Set in onDestroy. It is volatile so the ticker threads see the change and leave their loops.
     */
    private volatile boolean destroyed = false;

    public static final int NEWS_MESSAGE_TEXTVIEW = 100;// 通知文字切换的消息码
    /**
     * Ticker lines from the 89301 reply. httpResult fills it before it starts the thread that
     * posts the rotation messages.
     */
    private List<String> notifyMsg = new ArrayList<>();
    /**
     * Position in notifyMsg, advanced by the handler and wrapped back to 0 at the end. The posting
     * loops run while it is below the list size, and the wrap keeps that true until destroyed is
     * set.
     */
    private int index = 0;// 数据下标
    /**
     * Position in noticeList, stepped by message 200 in the same way as index.
     */
    private int index1 = 0;// 数据下标
    private String realName, idCard;
    /**
     * Shared by both ticker threads and the handler. Whichever first clears it makes every later
     * post wait its interval.
     */
    boolean isFirst = true;// 调整第一次文字滚动的地方
    /**
     * Set once a result is on screen, so a real-name reply that arrives later leaves panel 4
     * visible instead of switching to panel 1 or 2.
     */
    private boolean isShowingResult = false;
    private Context context;
    /**
     * True only after a 200 real-name reply. Grid cell 0 needs it to open the detail screen.
     */
    private Boolean isVerify = false;
    /**
     * Grid cells built from the 89296 reply. MyGridAdapter reads this list directly, so the grid
     * is created only after it is filled.
     */
    private List<AccumulationGridBean> beans;
    /**
     * Taken from the 89296 reply and null until that reply arrives. The agreement link passes it
     * on as it stands.
     */
    private String AgreementUrl;
    /**
     * Account of the result now shown. Each spinner pick updates it, and it is passed to the
     * detail screen.
     */
    private String yibao_account;
    /**
     * Two fixed lines rotated in queryNotice while a query is running.
     */
    private List<String> noticeList = new ArrayList<>();
    /**
     * Order matters here. The switchers get their view factories before any setText, and init
     * creates the handler before WhetherVerify or any NetUtils reply can reach code that posts to
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_insurance);
        ButterKnife.bind(this);
        context = this;
        noticeList.add("首次查询较慢请耐心等待");
        noticeList.add("宁夏通正在努力为您查询");
        TextSwitcherItem();
        init();
        WhetherVerify();
        medicalGride.setFocusable(false);
        startQuery.setOnClickListener(this);
        amountOfDeposit.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backTxt.setOnClickListener(this);
        startVerify.setOnClickListener(this);
        accumulationAgreement.setOnClickListener(this);
        // The last number in each call is the request code that httpResult switches on. 89296
        // leads to initData, 89295 to the image pager, and 89301 to the ticker thread.
        NetUtils.initAgreement(this,3,this,89296);
        NetUtils.initAd(this, this, 89295,"3","4");
        NetUtils.initNotText(this,this,89301,"4");
    }

    /**
     * Runs only when the agreement box is checked (see onClick). It starts the waiting-text
     * ticker, hides updateCheckLayout, shows queryNotice and fetches the account list.
     */
    public void startQuery() {
        //Thread for ChangeTextNotificationView
        new Thread() {
            public void run() {
                // This loop reads index and notifyMsg rather than index1 and noticeList. So it
                // posts message 200 only once the ticker lines are loaded, and then keeps posting
                // every 1000 ms until destroyed.
                while (!destroyed && index < notifyMsg.size()) {
                    synchronized (this) {
                        // While isFirst is still true, the post goes out at once with no sleep.
                        if (isFirst) {
                        } else {
                            SystemClock.sleep(1000);
                        }
                        handler.sendEmptyMessage(200);
                        isFirst = false;// 第一条立即发送，之后按间隔发送
                    }
                }
            }
        }.start();
        updateCheckLayout.setVisibility(View.GONE);
        queryNotice.setVisibility(View.VISIBLE);
        startQuery.setText("开始查询");
        getRetrofitApi().getYiBaoAccount()
                .enqueue(new Callback<List<MedicalInsureAccountBean>>() {
                    @Override
                    public void onResponse(Call<List<MedicalInsureAccountBean>> call, Response<List<MedicalInsureAccountBean>> response) {
                        // The outcome comes from the HTTP status: 201 carries the account list and
                        // 406 means no record. Any other code leaves the screen as it is.
                        int status = response.code();
                        switch (status) {
                            case 201://人社,查询成功
                                // An absent or empty body hides the spinners and shows panel 3.
                                if (response.body() != null && response.body().size() > 0) {
                                    isShowingResult = true;
                                    List<MedicalInsureAccountBean> mBean = response.body();
                                    // The first account fills the panel, and the spinners let the
                                    // user pick another one.
                                    final MedicalInsureAccountBean bean = mBean.get(0);
                                    setQueryResult(bean);
                                    initSpinner(mBean);
                                    // Records are fetched only after a successful account reply.
                                    queryDetailList();
                                } else {
                                    spinnerContainer.setVisibility(View.GONE);
                                    showStatus(3);
                                }
                                break;
                            case 406://人社，查询失败
                                Toast.makeText(context, "该用户无记录", Toast.LENGTH_SHORT).show();
                                break;

                        }
                    }

                    @Override
                    public void onFailure(Call<List<MedicalInsureAccountBean>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });

    }

    /**
     * Shows each account's orgname in two spinners that share one adapter. Picking in either
     * spinner shows that account and moves the other spinner to the same position, so both index
     * into accounts the same way.
     */
    public void initSpinner(final List<MedicalInsureAccountBean> accounts) {
        List<String> args2 = new ArrayList<>();
        for (MedicalInsureAccountBean bean : accounts) {
            args2.add(bean.getOrgname());
        }

        simpleArrayAdapter spinnerArrayAdapter2 = new simpleArrayAdapter<>(this, R.layout.simple_spinner_item, args2);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Set Adapt to Spinner
        depositUnit.setAdapter(spinnerArrayAdapter2);
        depositCenter.setAdapter(spinnerArrayAdapter2);

        //Set Change Listener
        depositUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setQueryResult(accounts.get(i));
                // The other spinner's listener then selects i here. That position is already
                // current, so the pair settles.
                depositCenter.setSelection(i, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        depositCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setQueryResult(accounts.get(i));
                depositUnit.setSelection(i, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills panel 4 from one account and switches to it. The "latest query" date is the device's
     * current date in yyyy-MM-dd form, not a value from the server.
     */
    public void setQueryResult(MedicalInsureAccountBean bean) {
        // Stored so that grid cell 0 and the record link open details for this same account.
        yibao_account = bean.getAccount();
        accountBalance.setText(bean.getAccount());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        recentUpdates.setText("最近查询:" + sdf.format(date));
        recentDeposit.setText(bean.getLastdate());
        amountOfDeposit.setText(bean.getDepositgeren());
        showStatus(4);

        String users = bean.getIdcardno();
        // Keeps only the first two and last two characters, so ABCDEFGH becomes AB****GH. idcardno
        // must have at least two characters.
        String idcardno = users.substring(0, 2) + "****" + users.substring(users.length() - 2);
        unitAccount.setText(idcardno);
        personalAccount.setText(idcardno);
    }

    /**
     * Parses each NetUtils reply according to its request code. Codes not listed here are ignored.
     */
    @Override
    public void httpResult(String body, int request_code) {
        switch (request_code) {
            case 89295:
                JsonParser jsonParser = new JsonParser();
                // The 89295 body is a JSON array. Each element becomes one AccAdBean and one
                // stretched ImageView that Glide loads from getAdurl.
                JsonArray jsonElements = jsonParser.parse(body).getAsJsonArray();
                List<AccAdBean> body1 = new ArrayList<>();
                views = new ArrayList<>();
                for (JsonElement element : jsonElements) {
                    AccAdBean garbage = gson.fromJson(element, AccAdBean.class);
                    body1.add(garbage);

                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(context).load(garbage.getAdurl()).into(imageView);
                    views.add(imageView);
                }
                // The adapter keeps body1 but counts and shows views. This loop adds to both lists
                // together, so they stay the same length.
                MyPagerAdapter myPagerAdapter = new MyPagerAdapter(body1);
                adViewPager.setAdapter(myPagerAdapter);
                // Setting a listener makes the container clickable, so taps on it are consumed
                // here and do nothing.
                testContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Advances the pager every 4000 ms and wraps from the last page to the first; with
                // three pages the order is 0, 1, 2, 0. The runnable reposts itself, onDestroy
                // removes it, and each 89295 reply starts another such chain.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int currentItem = adViewPager.getCurrentItem();
                        if (currentItem == adViewPager.getAdapter().getCount() - 1) {
                            adViewPager.setCurrentItem(0);
                        } else {
                            adViewPager.setCurrentItem(currentItem + 1);
                        }
                        handler.postDelayed(this, 4000);
                    }
                }, 4000);
                break;
            //获取图文协议
            case 89296:
                // A fresh list for each reply. Each MeuBean becomes one grid cell holding an
                // image, title, message and url.
                beans = new ArrayList<>();
                NewsBean newsBean = gson.fromJson(body, NewsBean.class);
                AgreementUrl = newsBean.getUrl();
                List<NewsBean.MeuBean> meuBeans = newsBean.getMeu();
                if (meuBeans.size() > 0) {
                    for (NewsBean.MeuBean meuBean : meuBeans) {
                        beans.add(new AccumulationGridBean(meuBean.getImg(), meuBean.getButton(), meuBean.getMsg(), meuBean.getUrl()));
                    }
                }
                // The grid is created here, after beans exists, because MyGridAdapter reads beans
                // for its count.
                initData();
                break;

            case 89301:
                TextNotificationBean ntfBean = gson.fromJson(body, TextNotificationBean.class);
                // Splits on a literal "|", escaped because split takes a regex, so "a|b|c" gives
                // three lines. Empty text falls back to one fixed line, so the list is never empty
                // when the thread starts.
                if (!TextUtils.isEmpty(ntfBean.getNtf_text())) {
                    String ntf_text = ntfBean.getNtf_text();
                    if (ntf_text.contains("|")) {
                        String[] ntf = ntf_text.split("\\|");
                        notifyMsg.addAll(Arrays.asList(ntf));
                    } else {
                        notifyMsg.add(ntf_text);
                    }
                } else {
                    notifyMsg.add("宁夏通小事儿竭诚为您服务");
                }
                // Posts NEWS_MESSAGE_TEXTVIEW to rotate the notification ticker. The first post
                // goes without delay and clears isFirst, and later ones go every 3000 ms.
                new Thread() {
                    public void run() {
                        while (!destroyed && index < notifyMsg.size()) {
                            synchronized (this) {
                                if (isFirst) {
                                } else {
                                    SystemClock.sleep(3000);// SleepTime
                                }
                                handler.sendEmptyMessage(NEWS_MESSAGE_TEXTVIEW);// SendData
                                isFirst = false;// 第一条立即发送，之后按间隔发送
                            }
                        }
                    }
                }.start();
                break;

        }

    }


    /**
     * Creates the main-thread handler that the ticker threads post to. NEWS_MESSAGE_TEXTVIEW steps
     * switcherNotify through notifyMsg, and 200 steps queryNotice through noticeList.
     */
    protected void init() {
        // 通过Handler切换TextSwitcher中的文字
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //更新消息
                    case NEWS_MESSAGE_TEXTVIEW:
                        // Clearing isFirst here (the posting threads also clear it after their
                        // first post) switches both posting threads to their timed interval.
                        isFirst = false;
                        // Increments first and wraps after, so the first message shows item 1, not
                        // item 0. With three lines the order is 1, 2, 0, 1; with one line it
                        // always shows item 0.
                        index++;
                        if (index == notifyMsg.size()) {
                            index = 0;
                        }
                        int ticker = index % notifyMsg.size();
                        switcherNotify.setText(notifyMsg.get(ticker));
                        break;
                    case 200:
                        // Same stepping for the two noticeList lines, so the display alternates
                        // and starts with the second line.
                        index1++;
                        if (index1 == noticeList.size()) {
                            index1 = 0;
                        }

                        int ticker1 = index1 % noticeList.size();
                        String s = noticeList.get(ticker1);
                        queryNotice.setText(noticeList.get(ticker1));


                        break;
                }
            }
        };
    }

    /**
     * Binds the grid to beans and routes taps. Cell 0 opens the detail screen once the user is
     * verified. Cells 1 to 3 open the cell's url in the web screen, or show a "not yet open" toast
     * when the url is empty. Taps on other cells do nothing.
     */
    public void initData() {
        MyGridAdapter myGridAdapter = new MyGridAdapter();
        medicalGride.setAdapter(myGridAdapter);
        medicalGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        // isVerify comes from a 200 reply in WhetherVerify. yibao_account stays
                        // null until a query result has been shown.
                        if (isVerify == true) {
                            Intent intent1 = new Intent(context, YiBaoDetailActivity.class);
                            intent1.putExtra("yibao_account", yibao_account);
                            startActivity(intent1);
                        } else {
                            Toast.makeText(context, "请先进行实名认证", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // Looks up beans by tap position, so beans needs at least i + 1 entries.
                        AccumulationGridBean accumulationGridBean = beans.get(i);
                        if (TextUtils.isEmpty(accumulationGridBean.getUrl())) {
                            Toast.makeText(context, "功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                        } else {
                            WebInfoEntity webInfo = new WebInfoEntity();
                            webInfo.setWebOpenUrl(accumulationGridBean.getUrl());
                            webInfo.setWebTitle((accumulationGridBean.getTitle()));
                            webInfo.setWebImgUrl(accumulationGridBean.getImgUrl());
                            webInfo.setWebShareUrl(accumulationGridBean.getUrl());
                            Intent intent = new Intent(MedicalInsuranceActivity.this, NewWebViewActivity.class);
                            // The web screen receives the page details as a JSON string under the
                            // fmData key.
                            intent.putExtra("fmData", new Gson().toJson(webInfo));
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fetches the records as a raw JSON object keyed by month and sorts the months newest first.
     * It then flattens them into one header row per month followed by that month's records, and
     * uses the first record for the summary link.
     */
    public void queryDetailList() {
        getRetrofitApi().getRecordsOfConsumption()
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String body = response.body();
                        // doInBackground only returns the body already received. All parsing
                        // happens in onPostExecute, on the main thread.
                        new AsyncTask<Void, Void, String>() {


                            @Override
                            protected void onPreExecute() {
                            }

                            @Override
                            protected String doInBackground(Void... voids) {
                                return body;
                            }

                            @Override
                            protected void onPostExecute(String responseBody) {
                                List<YiBaoBean.ItemBean> lists = new ArrayList<>();
                                if (!TextUtils.isEmpty(responseBody)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseBody);
                                        Iterator<String> iterator = jsonObject.keys();
                                        List<YiBaoBean.ItemBean> itemBeen = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String next = iterator.next();
                                            // Each key becomes a type-1 header item named after
                                            // it. The keys are expected in yyyy-MM form so
                                            // strToDate can compare them.
                                            itemBeen.add(new YiBaoBean.ItemBean(1, "" + next));
                                        }
                                        // 按月份从新到旧排序
                                        for (int i = 0; i < itemBeen.size(); i++) {
                                            for (int j = itemBeen.size() - 1; j > i; j--) {
                                                YiBaoBean.ItemBean current = itemBeen.get(j);
                                                // Bubble pass from the end of the list. A later
                                                // month is swapped ahead of an earlier one, so each
                                                // outer pass moves the latest remaining month to
                                                // position i. For keys ordered earlier then later, j
                                                // = 1 swaps them.
                                                if (strToDate(current.pinnedHeaderName).compareTo(strToDate(itemBeen.get(j - 1).pinnedHeaderName)) > 0) {
                                                    itemBeen.set(j, itemBeen.get(j - 1));
                                                    itemBeen.set(j - 1, current);
                                                }
                                            }
                                        }

                                        for (YiBaoBean.ItemBean itemBean : itemBeen) {
                                            String itemBeanPinnedHeaderName = itemBean.pinnedHeaderName;
                                            JSONArray jsonArray = jsonObject.getJSONArray(itemBeanPinnedHeaderName);
                                            // Month total: each record's totalfee is parsed as a
                                            // float and added. Fees 12.5 and 7.5 give an
                                            // expenditure of 20.0.
                                            float moneyCost = 0F;
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                                                    String string = jsonObject1.toString();
                                                    YiBaoBean.ItemBean itemBean1 = gson.fromJson(string, YiBaoBean.ItemBean.class);
                                                    moneyCost += Float.valueOf(Float.parseFloat(itemBean1.getTotalfee()));
                                                }
                                                // The header carries the month total. A month with
                                                // no records gets no header at all.
                                                YiBaoBean.ItemBean itemBean2 = new YiBaoBean.ItemBean(1, "" + itemBeanPinnedHeaderName);
                                                itemBean2.setExpenditure(String.valueOf(moneyCost));
                                                itemBean2.setDeposit("985.5");
                                                lists.add(itemBean2);

                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                                                    String string = jsonObject1.toString();
                                                    YiBaoBean.ItemBean itemBean1 = gson.fromJson(string, YiBaoBean.ItemBean.class);
                                                    itemBean1.setItemType(2);
                                                    // Every record except the last in its month shows a
                                                    // divider line below it.
                                                    if (k + 1 == jsonArray.length()) {
                                                        itemBean1.setShowLine(false);
                                                    } else {
                                                        itemBean1.setShowLine(true);
                                                    }
                                                    lists.add(itemBean1);
                                                }
                                            }
                                        }
                                        // Index 0 is the newest month's header, so index 1 is that
                                        // month's first record. A size above 1 guarantees that
                                        // record exists.
                                        if (lists.size() > 1) {
                                            YiBaoBean.ItemBean itemBean = lists.get(1);
                                            String idcardno = itemBean.getIdcardno();
                                            if (!TextUtils.isEmpty(itemBean.getIdcardno())) {
                                                countAndRecords.setVisibility(View.VISIBLE);
                                                // Same masking as setQueryResult: the first two and
                                                // last two characters around "****".
                                                String userName = idcardno.substring(0, 2) + "****" + idcardno.substring(idcardno.length() - 2);
                                                mineAccount.setText(userName);
                                                firstRecordsOfConsumption.setText(itemBean.getHospital());
                                                firstRecordsOfConsumption.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent1 = new Intent(context, YiBaoDetailActivity.class);
                                                        intent1.putExtra("yibao_account", yibao_account);
                                                        startActivity(intent1);
                                                    }
                                                });
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }.execute();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Parses with a ParsePosition, so text after the yyyy-MM part is ignored. A string that does
     * not parse returns null instead of throwing.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
            case R.id.back_txt:
                finish();
                break;
            case R.id.start_query:
                // The agreement checkbox gates the query. When it is unchecked, a toast is shown
                // and nothing else happens.
                if (checkBox.isChecked()) {
                    startQuery();
                } else {
                    Toast.makeText(context, "请授权社保查询协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.accumulation_agreement:
                Intent intent = new Intent(this, AFWebActivity.class);
                // AgreementUrl is null until the 89296 reply has arrived.
                intent.putExtra("content_url", AgreementUrl);
                startActivity(intent);
                break;
            case R.id.start_verify:
                goVerify();
                break;
        }
    }

    /**
     * A missing or empty userid is treated as "0" and opens LoginActivity. Any other value opens
     * CertTypeActivity and closes this screen.
     */
    public void goVerify() {
        String str = TextUtils.isEmpty(UserInfoUtil.getValue(this, "userid")) ? "0" : UserInfoUtil.getValue(MedicalInsuranceActivity.this, "userid");
        if (str.equals("0")) {
            startActivity(new Intent(MedicalInsuranceActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(MedicalInsuranceActivity.this, CertTypeActivity.class));
            finish();
        }
    }

    /**
     * Gives both switchers the same factory of single-line, size-12, white, end-ellipsized text
     * views. It must run before either switcher gets setText, because a TextSwitcher needs its
     * child views first.
     */
    private void TextSwitcherItem() {
        switcherNotify.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setSingleLine();
                textView.setTextSize(12); // 设置文字大小
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setEllipsize(TextUtils.TruncateAt.END); // 当文字较长省略号在末尾显示；
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER_VERTICAL; // 设置文字的排列方式
                textView.setLayoutParams(flp);
                return textView;
            }
        });
        queryNotice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setSingleLine();
                textView.setTextSize(12); // 设置文字大小
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setEllipsize(TextUtils.TruncateAt.END); // 当文字较长省略号在末尾显示；
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER_VERTICAL; // 设置文字的排列方式
                textView.setLayoutParams(flp);
                return textView;
            }
        });
    }

    /**
     * Requests the real-name record with an empty parameter map. A 200 reply stores the name and
     * id card, sets isVerify and greets the user by name. Any other code leaves the user
     * unverified. In both cases the panel changes only if no result is showing.
     */
    public void WhetherVerify() {
        HashMap<String, String> params = new HashMap<>();
        getRetrofitApi().getRealNameInfo(params).enqueue(new Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                int status = response.code();
                if (status == 200) {
                    RealNameInfo realinfo = response.body();
                    realName = realinfo.getRealname();
                    idCard = realinfo.getIdcardno();
                    String realname = realinfo.getRealname();
                    isVerify = true;
                    textName.setText(realinfo.getRealname() + "您好");
                    if (!isShowingResult) {
                        showStatus(2);
                    }
                } else {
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
     * Makes exactly one of the four panels visible: 1 after an unverified reply, 2 after a
     * verified one, 3 for an empty account list, 4 for a result. Case 2 also resets and enables
     * the query button and shows updateCheckLayout, which startQuery hides. Any other value
     * changes nothing.
     */
    public void showStatus(int status) {
        switch (status) {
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

    /**
     * Grid over beans. getItemId returns 0 for every row, and getView sets only the two texts of
     * each cell.
     */
    class MyGridAdapter extends BaseAdapter {
        LayoutInflater inflater;

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int i) {
            return beans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            inflater = LayoutInflater.from(context);
            ViewHolder viewHolder = null;
            // A row is inflated only when there is no recycled view. Its holder is stored in the
            // tag and read back when the row is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.accumulation_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            AccumulationGridBean accumulationGridBean = beans.get(i);
            viewHolder.itemText1.setText(accumulationGridBean.getTitle());
            viewHolder.itemText2.setText(accumulationGridBean.getDesc());

            return view;
        }

        /**
         * ButterKnife.bind fills these fields through the generated ViewHolder binding, which
         * looks up each one by id in the row.
         */
        class ViewHolder {
            ImageView itemImg;
            TextView itemText1;
            TextView itemText2;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Pages are the views list. instantiateItem adds the image and returns the view itself,
     * destroyItem removes it, and isViewFromObject matches the two by identity.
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
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * ArrayAdapter over the orgname strings. Its getCount just returns ArrayAdapter's own count.
     */
    public class simpleArrayAdapter<T> extends ArrayAdapter {
        simpleArrayAdapter(Context context, int textViewResourceId,
                           List<T> objects) {
            super(context, textViewResourceId,
                    objects);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }

    /**
     * Setting destroyed ends both ticker loops. removeCallbacksAndMessages(null) drops the pending
     * pager runnable and any queued ticker messages.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
