/*
 * Runs the social-insurance query page. onCreate fires three independent requests: real-name info
 * (picks status panel 2 or 1), agreement URL and notification text through NetUtils into
 * httpResult, and an agreement check that calls startQuery automatically when the user has already
 * agreed. startQuery starts a background loop that posts what=200 messages to the main-thread
 * handler to rotate queryNotice, then requests the insurance records and fills one InsuranceView
 * per type code. The loops and the handler share index, index1, isFirst and loopsStopped.
 * onDestroy sets loopsStopped to end every loop.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.GetAgreementBean;
import com.dalbelio.bean.InsuranceBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.TextNotificationBean;
import com.dalbelio.utils.HttpListener;
import com.dalbelio.utils.NetUtils;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.widget.InsuranceView;
import com.dalbelio.widget.miView.MISportsConnectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*社保信息查询页
 */
public class SocialInsuranceQueryActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    /**
     * These view fields are assigned by SocialInsuranceQueryActivity_ViewBinding from layout ids
     * when ButterKnife.bind runs, so they are package-visible rather than private and are null
     * before onCreate binds them.
     */
    LinearLayout lineBack;
    TextView textName;
    CheckBox checkBox;
    LinearLayout relStatus1,relStatus2,relStatus3,relStatus4;
    Button startVerify,startQueryInsurance;
    InsuranceView itemEndowment,itemMedical,itemUnemployment,itemInjury,itemMaternity,itemIllness;
    LinearLayout labelShow1,labelShow2;
    TextView txtCompanyName,txtPersonalAccount;
    ScrollView scrollView;
    TextView recentUpdates;
    TextView socialInsuranceAgreement;
    LinearLayout lineAgreement;
    TextView titleMessage,titleResult,hardWorkShow;
    ImageView broadImg;
    MISportsConnectView circleView;
    TextSwitcher textSwitcherNotice,textSwitcherSocial;
    /**
     * Announcement lines split from the notification text in httpResult (where 89294), rotated
     * into textSwitcherSocial.
     */
    private List<String> notifyMsg = new ArrayList<String>();
    /**
     * Two fixed lines added in onCreate, rotated into textSwitcherNotice while a query runs.
     */
    private List<String> queryNotice = new ArrayList<String>();
    /**
     * Each index is advanced before its entry is shown, so with two entries the display order is
     * 1, 0, 1, … and entry 0 is not the first one shown.
     */
    private int index=0,index1=0;
    public static final int NEWS_MESSAGE_TEXTVIEW = 100;
    private Handler handler;
    /**
     * Shared by both loop threads and the handler; once any of them clears it, every later post
     * waits its interval, including the first post of a loop started afterwards.
     */
    boolean isFirst=true;
    /**
     * Volatile so the background loops see the write made by onDestroy on the main thread.
     */
    private volatile boolean loopsStopped;

    /**
     * Creates the handler on the calling thread, which is the main thread when called from
     * onCreate, so the setText calls in handleMessage touch views on the UI thread. Must run
     * before either loop thread starts posting.
     */
    protected void init() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case NEWS_MESSAGE_TEXTVIEW://社保公告消息
                        isFirst=false;
                        index++;
                        // Wrap before reading: with 3 entries, index 2 becomes 3 and is reset to
                        // 0, so get never sees an index equal to size.
                        if (index == notifyMsg.size()){
                            index = 0;
                        }
                         // After the wrap the index is already below size, so the modulo leaves it
                         // unchanged; index 1 with size 2 stays 1.
                         int indexSocial=index%notifyMsg.size();
                        String tp1 = notifyMsg.get(indexSocial);
                        textSwitcherSocial.setText(notifyMsg.get(indexSocial));
                        break;
                    // Posted by the loop thread started in startQuery.
                    case 200:
                        //查询公告
                        index1++;
                        // Same wrap as above, with queryNotice's two entries: index1 goes 1, 0, 1,
                        // 0, …
                        if (index1 == queryNotice.size()){
                            index1 = 0;
                        }
                        int indexNotice=index1%queryNotice.size();
                        String tpcp = queryNotice.get(indexNotice);
                        textSwitcherNotice.setText(queryNotice.get(indexNotice));
                        break;
                }
            }
        };
    }

    /**
     * Gives both switchers a factory. A ViewSwitcher calls makeView twice to build the two
     * children it alternates between, and setText needs those children to exist. Both switchers
     * get identical children: single line, 12sp, white, cut with an ellipsis at the end, centred
     * vertically in the FrameLayout.
     */
    private void TextSwitcherItem() {
        textSwitcherSocial.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(SocialInsuranceQueryActivity.this);
                textView.setSingleLine();
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });

        textSwitcherNotice.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(SocialInsuranceQueryActivity.this);
                textView.setSingleLine();
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });
    }


    /**
     * The order matters. Binding fills the view fields, init creates the handler, and the
     * factories are set before any message can call setText. queryNotice is filled before
     * canStartQuery, whose async reply may start the loop that reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_insurance_query);
        ButterKnife.bind(this);
        init();
        TextSwitcherItem();
        queryNotice.add("首次查询较慢请耐心等待");
        queryNotice.add("小事儿正在努力为您查询");
        startQueryInsurance.setOnClickListener(this);
        socialInsuranceAgreement.setOnClickListener(this);
        lineBack.setOnClickListener(this);
        // These three calls are asynchronous, so their results can arrive in any order.
        WhetherVerify();
        initData();
        canStartQuery();
    }

    //展示状态
    public void showStatus(int i) {
        switch (i) {
            case 1:
                relStatus2.setVisibility(View.GONE);
                relStatus1.setVisibility(View.VISIBLE);
                relStatus3.setVisibility(View.GONE);
                relStatus4.setVisibility(View.GONE);
                break;
            case 2:
                checkBox.setVisibility(View.VISIBLE);
                startQueryInsurance.setText("一键查询");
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
     * The numbers 89293 and 89294 come back as the where argument of httpResult, which routes each
     * result to its handler.
     */
    public void initData() {
        NetUtils.initAgreement(this, 4, this, 89293);
        NetUtils.initNotText(this, this, 89294, "3");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Set first so each loop exits at its next condition check. The next line then drops
        // rotation messages that are already queued.
        loopsStopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //判断是否可以查询社保
    public void canStartQuery() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");


        getRetrofitApi().getAgreement(params).enqueue(new Callback<GetAgreementBean>() {
            @Override
            public void onResponse(Call<GetAgreementBean> call, Response<GetAgreementBean> response) {
                if (response.code() == 200) {
                    GetAgreementBean bodyData = response.body();
                    if (bodyData!=null){
                        if (bodyData.isAgree()) {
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

    //判断是否已经完成实名认证
    public void WhetherVerify() {
        Map<String, String> params = new HashMap<>();
        getRetrofitApi().getRealNameInfo(params).enqueue(new Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                switch (response.code()) {
                    case 200:
                        RealNameInfo informationBean = response.body();
                        informationBean.getRealname();
                        textName.setText(informationBean.getRealname()+"您好");
                        titleResult.setText(informationBean.getRealname()+"您好");
                        showStatus(2);
                        break;
                    case 406:
                        showStatus(1);
                        break;
                }
            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Reached from canStartQuery or from the button. Each call starts one more rotation thread.
     * The button is disabled and the agreement row hidden so that a second click cannot be made
     * while the request is pending.
     */
    public void startQuery() {
        //循环展示公告
        new Thread() {
            public void run() {
                // Runs until the activity is destroyed. The handler wraps index1 at
                // queryNotice.size(), which is filled in onCreate.
                while (!loopsStopped) {
                    // The lock is taken on this Thread object, so only this thread ever holds it.
                    // The first post goes at once and clears isFirst. After that, a query-notice
                    // message (what = 200) is posted about once every 1000 ms.
                    synchronized (this) {
                        if (!isFirst) {
                            SystemClock.sleep(1000);
                        }
                        handler.sendEmptyMessage(200);
                        isFirst = false;// 第一条立即发送，之后按间隔发送
                    }
                }
            }
        }.start();
        startQueryInsurance.setText("正在查询");
        startQueryInsurance.setEnabled(false);
        lineAgreement.setVisibility(View.GONE);
        textSwitcherNotice.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // A 200 with a non-empty list shows panel 4 and fills the rows. An empty or null list
        // changes nothing. 401 and 406 show toasts, and a transport failure shows panel 3.
        getRetrofitApi().getSocialInsurance(params).enqueue(new Callback<List<InsuranceBean>>() {
            @Override
            public void onResponse(Call<List<InsuranceBean>> call, Response<List<InsuranceBean>> response) {
                int code=response.code();
                switch (code){
                    case 200:
                        List<InsuranceBean> informationBeanList=response.body();
                        if(informationBeanList !=null){
                            if(informationBeanList.size()>0){
                                showStatus(4);

                                long mms = SystemClock.currentThreadTimeMillis();
                                // Shows today's date, for example "最近查询:" followed by a yyyy-MM-dd
                                // date.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date curdate = new Date(System.currentTimeMillis());//获取当前时间
                                recentUpdates.setText("最近查询:" + sdf.format(curdate));

                                // Company and ID number come only from the first record; the other
                                // records only feed the type rows below.
                                InsuranceBean informationBeanTop = informationBeanList.get(0);
                                if(!TextUtils.isEmpty(informationBeanTop.getCompany())){
                                    labelShow1.setVisibility(View.VISIBLE);
                                    labelShow2.setVisibility(View.VISIBLE);
                                    txtCompanyName.setText(informationBeanTop.getCompany());

                                    if(!TextUtils.isEmpty(informationBeanTop.getIdcardno())){
                                        String idcardno=informationBeanTop.getIdcardno();
                                        // Keeps the first 6 and last 3 characters:
                                        // "ABCDEF123456789XYZ" becomes "ABCDEF****XYZ".
                                        String result=idcardno.substring(0, 6) + "****" +idcardno.substring(idcardno.length() - 3, idcardno.length());
                                        txtPersonalAccount.setText(result);
                                    }
                                }

                                // Candidate lists for medical (serviceBeannN, type code 3) and
                                // endowment (serviceBeanO, type code 1). These types can return
                                // several records, so the choice is made after the loop.
                                List<InsuranceBean> serviceBeannN = new ArrayList<InsuranceBean>();
                                List<InsuranceBean> serviceBeanO = new ArrayList<InsuranceBean>();
                                //显示数据
                                for (InsuranceBean informationUpdate:informationBeanList) {
                                    // The type code is the first character of the decimal form of
                                    // getType(): 31 gives "3" and 1 gives "1". Codes other than 1
                                    // to 6 are ignored.
                                    String type=String.valueOf(informationUpdate.getType()).substring(0,1);
                                    switch (type){
                                        case "1":
                                            // Only records that have a last date and state 1
                                            // become candidates.
                                            if (informationUpdate.getLast_date()!=null) {
                                                if(informationUpdate.getState()==1){
                                                    serviceBeanO.add(informationUpdate);
                                                }
                                            }
                                            break;
                                        case "2":
                                            // Single-record types are written directly; if several
                                            // records share a code, the last one wins.
                                            itemUnemployment.setResultValue(informationUpdate);
                                            break;
                                        case "3":
                                            if (informationUpdate.getLast_date()!=null) {
                                                if (informationUpdate.getState()==1){
                                                    serviceBeannN.add(informationUpdate);
                                                }
                                            }
                                            break;
                                        case "4":
                                            itemInjury.setResultValue(informationUpdate);
                                            break;
                                        case "5":
                                            itemMaternity.setResultValue(informationUpdate);
                                            break;
                                        case "6":
                                            itemIllness.setResultValue(informationUpdate);
                                            break;
                                        default:
                                            break;
                                    }

                                }

                                //分别展示医疗和养老数据
                                if(serviceBeannN.size()==1){
                                    itemMedical.setResultValue(serviceBeannN.get(0));
                                }else if(serviceBeannN.size()>1){
                                    for (InsuranceBean informationBean:serviceBeannN) {
                                        if(informationBean.getDeposit_geren()+informationBean.getDeposit_qiye()>0){
                                            itemMedical.setResultValue(informationBean);
                                        }
                                    }
                                }


                                // One endowment candidate is shown as is. With two or more, the
                                // one at index 1 is shown whatever the others contain.
                                if(serviceBeanO.size()==1){
                                    itemEndowment.setResultValue(serviceBeanO.get(0));
                                }else if(serviceBeanO.size()>1){
                                    itemEndowment.setResultValue(serviceBeanO.get(1));
                                }

                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(SocialInsuranceQueryActivity.this,"您还未实名认证", Toast.LENGTH_SHORT).show();
                        break;
                    case 406:
                        Toast.makeText(SocialInsuranceQueryActivity.this,"未查询到社保信息", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(Call<List<InsuranceBean>> call, Throwable t) {
                // A transport failure shows panel 3. The notice loop keeps running and the button
                // stays disabled.
                showStatus(3);
                t.printStackTrace();
            }
        });


    }

    //消除状态栏
    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent without offsetting any view, since the view argument is
        // null.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }
    /**
     * Filled by httpResult (where 89293). It is null until that result arrives, and the agreement
     * page receives whatever value it holds when clicked.
     */
    private String AgreementUrl;
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.line_back://返回上一页
                finish();
                break;
            case R.id.start_verify://实名认证
                // Opens certificate verification and finishes this page, so returning shows a
                // freshly created query page.
                Intent it=new Intent(SocialInsuranceQueryActivity.this, CertTypeActivity.class);
                startActivity(it);
                finish();
                break;
            case R.id.start_query_insurance://查询社保
                // The query starts only after the agreement checkbox is ticked; otherwise a toast
                // asks for authorisation and nothing is sent.
                if (!checkBox.isChecked()){
                    Toast.makeText(context, "请授权社保查询协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                startQuery();
                break;
            case R.id.social_insurance_agreement://查看协议
                Intent webIntent=new Intent(this,AFWebActivity.class);
                webIntent.putExtra("content_url",AgreementUrl);
                startActivity(webIntent);
                break;

        }
    }
    @Override
    public void httpResult(String result, int where) {
        switch (where){
            case 89293:
                NewsBean newsBean=new Gson().fromJson(result,NewsBean.class);
                AgreementUrl=newsBean.getUrl();
                break;
            case 89294:
                // Uses the gson instance inherited from the base class; the 89293 branch builds
                // its own Gson.
                final TextNotificationBean bean = gson.fromJson(result, TextNotificationBean.class);
                if (!TextUtils.isEmpty(bean.getNtf_text())) {
                    String ntfText = bean.getNtf_text();
                    // split takes a regex, so the pipe is escaped: "A|B|C" gives three entries and
                    // "A" alone gives one.
                    if (ntfText.contains("|")) {
                        String[] arrs = ntfText.split("\\|");
                        for (String item: arrs) {
                            notifyMsg.add(item);
                        }
                    } else {
                        notifyMsg.add(ntfText);
                    }
                } else {
                    // TextUtils.isEmpty treats both null and "" as empty, so either case falls
                    // back to the default greeting.
                    notifyMsg.add("宁夏通小事儿竭诚为您服务");
                }
                //循环展示公告
                new Thread() {
                    public void run() {
                        // The same wrap in the handler keeps this loop running while notifyMsg has
                        // entries. After the first tick, an announcement is posted roughly every
                        // 3000 ms. Each 89294 result starts one more such thread. All stop at destroy.
                        while (!loopsStopped && index < notifyMsg.size()) {
                            synchronized (this) {
                                if (!isFirst) {
                                    SystemClock.sleep(3000);
                                }
                                handler.sendEmptyMessage(NEWS_MESSAGE_TEXTVIEW);
                                isFirst = false;// 第一条立即发送，之后按间隔发送
                            }
                        }
                    }
                }.start();
                break;
        }
    }
}
