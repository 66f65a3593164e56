/*
 * Drives the personal-center screen: on view creation it binds the layout, routes every clickable
 * view to one onClick switch, and starts four asynchronous requests for the manual-review status,
 * the customer-center page and the two record URL prefixes. Their callbacks fill the fields
 * customerCenter, zwjl and jfjl and the value text of actionItem1, which onClick and jumpCardBag
 * read later. So a tap can arrive before its data has loaded, and the record and customer-center
 * handlers fetch again instead of navigating. On each resume the screen either refreshes the
 * stored profile or shows the logged-out header, then queries real-name status. The host activity
 * must be a MainActivity, because the Retrofit APIs are reached through a cast of getActivity().
 */
package com.dalbelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.activity.AFWebActivity;
import com.dalbelio.activity.AddingBankCardActivity;
import com.dalbelio.activity.CardBagActivity;
import com.dalbelio.activity.CertTypeActivity;
import com.dalbelio.activity.FeedbackActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.activity.PaymentCodeActivity;
import com.dalbelio.activity.ProfileInfoActivity;
import com.dalbelio.activity.SettingActivity;
import com.dalbelio.activity.wallet.WalletActivity;
import com.dalbelio.util.MyApplication;
import com.dalbelio.bean.AuthStatusBean;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.ThirdSharedUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.ActionItem2;
import com.dalbelio.widget.MyInfoDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener, so any view registered in initView needs a matching id
 * case in onClick, or its taps are silently ignored.
 */
public class PersonalFragment extends AbFragment implements View.OnClickListener {
    @BindView(R.id.nx_wallet)
    LinearLayout nxWallet;
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView; after
     * unbinding the bound view fields are null, which is why some network callbacks null-check a
     * view before touching the UI.
     */
    Unbinder unbinder;
    /**
     * Set once in onCreateView and used as the Context for preferences, intents, drawables and
     * colors in every later method.
     */
    private Activity mActivity;
    @BindView(R.id.action_item1)
    ActionItem2 actionItem1;
    @BindView(R.id.action_item2)
    ActionItem2 actionItem2;
    @BindView(R.id.action_item3)
    ActionItem2 actionItem3;
    @BindView(R.id.action_item4)
    ActionItem2 actionItem4;
    @BindView(R.id.action_item5)
    ActionItem2 actionItem5;
    @BindView(R.id.action_item6)
    ActionItem2 actionItem6;
    @BindView(R.id.action_item7)
    ActionItem2 actionItem7;
    @BindView(R.id.action_item8)
    ActionItem2 actionItem8;
    @BindView(R.id.pc_setting_button)
    Button pcSettingButton;
    @BindView(R.id.pc_share_btn)
    Button pcShareBtn;
    @BindView(R.id.user_logo)
    CircularImageView userLogo;
    @BindView(R.id.pc_nick_name)
    TextView pcNickName;
    @BindView(R.id.pc_card_line)
    LinearLayout pcCardLine;
    @BindView(R.id.payment_code)
    LinearLayout paymentCode;
    @BindView(R.id.bind_bank_card)
    LinearLayout bindBankCard;
    @BindView(R.id.pc_sex_line)
    LinearLayout pcSexLine;
    @BindView(R.id.no_login_show)
    LinearLayout noLoginShow;
    @BindView(R.id.ll_login_show)
    LinearLayout llLoginShow;
    @BindView(R.id.personal_sex)
    ImageView personalSex;

    @BindView(R.id.tv_card_cert_num_1)
    TextView tvCardCertNum1;
    @BindView(R.id.tv_card_cert_num_2)
    TextView tvCardCertNum2;
    @BindView(R.id.tv_card_cert_num_3)
    TextView tvCardCertNum3;
    @BindView(R.id.tv_card_cert_num_4)
    TextView tvCardCertNum4;
    @BindView(R.id.tv_card_cert_num_5)
    TextView tvCardCertNum5;
    @BindView(R.id.tv_card_cert_num_6)
    TextView tvCardCertNum6;
    @BindView(R.id.tv_card_cert_num_7)
    TextView tvCardCertNum7;
    @BindView(R.id.tv_card_cert_num_8)
    TextView tvCardCertNum8;
    @BindView(R.id.jump_card_bag)
    ImageView ivJumpCard;

    private String uid = null;

    @BindView(R.id.personal_identity_verify)
    ImageView personalIdentityVerify;

    /**
     * Both helpers come from per-context singletons fetched in onCreateView with mActivity.
     */
    AbImageLoader abImageLoader;
    AbHttpUtil abHttpUtil;
    @BindView(R.id.personal_phone)
    TextView personalPhone;

    //政务记录
    @BindView(R.id.gov_records)
    ActionItem2 govRecords;
    //缴费记录
    @BindView(R.id.payment_record)
    ActionItem2 paymentRecord;
    //医疗记录
    @BindView(R.id.medical_record)
    ActionItem2 medicalRecord;
    /**
     * Filled by getPersonalCenter from the "zwjl" key; it stays null until that response arrives,
     * and onClick appends the userid and "-android" to it.
     */
    private String zwjl;//政务记录地址前缀
    /**
     * Taken from the first entry of the agreement query in getModuleUrl; while null, tapping the
     * customer-center item only triggers a new fetch.
     */
    String customerCenter;//客服中心地址
    /**
     * Filled from the "jfjl" key in the same way as zwjl and used the same way by the
     * payment-record click.
     */
    private String jfjl;//缴费记录地址前缀

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Binding must come before initView, which dereferences the bound fields to register
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        // The assignment inside the argument sets mActivity before the image loader and the HTTP
        // helper on the next line use it.
        abImageLoader = AbImageLoader.getInstance(mActivity = getActivity());
        abHttpUtil = AbHttpUtil.getInstance(mActivity);
        // Listeners are set first; the three requests after it are asynchronous, so their
        // responses may arrive in any order.
        initView();
        getManualResult();
        getModuleUrl();
        getPersonalCenter();
        return view;
    }

    /**
     * 获取客服中心地址
     */
    private void getModuleUrl() {
        // The app's version name is sent with the query so the server can answer per version.
        String currentVersion = VersionUpdate.getVersionName(mActivity);
        ((MainActivity) getActivity()).getRetrofitApiWs().getQueryAgreement(2, currentVersion).enqueue(new Callback<List<NewsBean>>() {
            @Override
            public void onResponse(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {
                if (response.body() != null) {
                    List<NewsBean> newsBeans = response.body();
                    // The customer-center address is read only when at least three entries come
                    // back, and then only from the first; otherwise customerCenter keeps its
                    // previous value.
                    if (newsBeans.size() >= 3) {
                        NewsBean result = newsBeans.get(0);
                        customerCenter= result.getCustomerCenter();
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
     * 获取政务及缴费记录地址
     * */
    public void getPersonalCenter(){
        String currentVersion = VersionUpdate.getVersionName(getActivity());
        ((MainActivity)getActivity()).getRetrofitApiWs().getPersonUrl(currentVersion).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a 200 response with a body is parsed as a JSON object; a key that is absent
                // leaves the matching field unchanged.
                if(response.code()==200 && response.body()!=null){
                    JsonObject jsonObject = new Gson().fromJson(response.body(),JsonObject.class);
                    // JsonObject.get returns null for a missing key, so each prefix is checked
                    // before getAsString.
                    if(jsonObject.get("zwjl")!=null){
                        zwjl=jsonObject.get("zwjl").getAsString();
                    }
                    if(jsonObject.get("jfjl")!=null){
                        jfjl=jsonObject.get("jfjl").getAsString();
                    }
                }

            }

            // Failures are ignored; the prefixes stay null and the next tap on a record item
            // retries.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    /**
     * 获取人工认证结果
     */
    public void getManualResult() {
        // An empty stored userid is sent as "0", so the request always carries the parameter; for
        // example, a logged-out user queries with userid=0.
        String userId = TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(mActivity, "userid");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", userId);
        abHttpUtil.get(RInterface.ManualResult, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Gson gson = new Gson();
                // An empty body is skipped rather than parsed.
                if (!TextUtils.isEmpty(content)) {
                    AuthStatusBean authStatusBean = gson.fromJson(content, AuthStatusBean.class);
                    // The status text changes only while the view is still bound and the flag is
                    // "submited": remark "0" shows the pending text, "1" to "4" the rejected text,
                    // and any other remark leaves the value as it was. WhetherVerify may later
                    // replace this text with the verified label.
                    if (actionItem1 != null && authStatusBean.getFlag().equals("submited")) {
                        switch (authStatusBean.getRemark()) {
                            case "0"://审核中
                                actionItem1.setValue("正在等待人工审核...");
                                break;
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                actionItem1.setValue("上次提交的人工审核未能通过");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the header is filled later by refreshTask's callback through
        // updateAllView; when logged out, the certification prompt, card line and header are reset
        // right away.
        if (UserInfoUtil.isLogin(mActivity)) {
            refreshTask();
        } else {
            actionItem1.setValue("完成身份认证，享受更多服务");
            pcCardLine.setVisibility(View.GONE);
            llLoginShow.setVisibility(View.GONE);
            noLoginShow.setVisibility(View.VISIBLE);
            userLogo.setImageResource(R.drawable.login_default);
        }
        // Real-name status is queried on every resume, whether or not the user is logged in.
        WhetherVerify();
    }

    private void updateAllView() {

        // Swaps the logged-out header for the logged-in one before filling it from stored user
        // values.
        noLoginShow.setVisibility(View.GONE);
        llLoginShow.setVisibility(View.VISIBLE);
        String imgUrl = UserInfoUtil.getValue(mActivity, "headimage");
        // An empty stored avatar URL falls back to the default drawable instead of loading.
        if(!TextUtils.isEmpty(imgUrl)){
            abImageLoader.display(userLogo, imgUrl);

        }else{
            userLogo.setImageResource(R.drawable.login_default);
        }
        String nickName = UserInfoUtil.getValue(mActivity, "nickname");
        // An empty nickname or mobile leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(nickName)) {
            pcNickName.setText(nickName);
        }
        String moblie = UserInfoUtil.getValue(mActivity, "mobile");
        if(!TextUtils.isEmpty(moblie)){
            personalPhone.setText(moblie);
        }
        // Concatenating with "" turns a missing value into the text "null", so only "0" shows the
        // male icon and "1" the female one; for example, a null sex gives "null" and hides the
        // icon.
        String sex=""+UserInfoUtil.getValue(mActivity,"sex");
        personalSex.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(sex)&&sex.equals("0")){
            personalSex.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.sex_man));
        }else if(!TextUtils.isEmpty(sex)&&sex.equals("1")){
            personalSex.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.sex_woman));
        }else{
            personalSex.setVisibility(View.GONE);
        }

    }

    public void initView() {
        // Each view registered here is dispatched by id in onClick.
        bindBankCard.setOnClickListener(this);
        nxWallet.setOnClickListener(this);
        paymentCode.setOnClickListener(this);
        userLogo.setOnClickListener(this);
        pcCardLine.setOnClickListener(this);
        pcSettingButton.setOnClickListener(this);
        pcShareBtn.setOnClickListener(this);
        noLoginShow.setOnClickListener(this);
        llLoginShow.setOnClickListener(this);

        actionItem1.setOnClickListener(this);
        actionItem2.setOnClickListener(this);
        actionItem3.setOnClickListener(this);
        actionItem4.setOnClickListener(this);
        actionItem5.setOnClickListener(this);
        actionItem6.setOnClickListener(this);
        actionItem7.setOnClickListener(this);
        actionItem8.setOnClickListener(this);

        govRecords.setOnClickListener(this);
        medicalRecord.setOnClickListener(this);
        paymentRecord.setOnClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; pending callbacks that null-check views rely on this.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Read once for the record cases; other cases read the preference again.
        String userid = UserInfoUtil.getValue(mActivity, "userid");
        switch (view.getId()) {
            case R.id.bind_bank_card://添加银行卡
                startActivity(new Intent(mActivity, AddingBankCardActivity.class));
                break;
            case R.id.nx_wallet://钱包
                startActivity(new Intent(mActivity, WalletActivity.class));
                break;
            case R.id.payment_code://缴费码
                startActivity(new Intent(mActivity, PaymentCodeActivity.class));
                break;
            case R.id.no_login_show://没有登录
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.ll_login_show://已经登录
            case R.id.user_logo://个人信息
                // An empty userid is mapped to "0" before comparison, so both empty and "0" send
                // the user to the login screen.
                if ((TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(mActivity, "userid")).equals("0")) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mActivity, ProfileInfoActivity.class));
                }
                break;
            case R.id.pc_setting_button://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.pc_share_btn://分享
                // The share content is prepared before the custom platforms are added for this
                // activity.
                ThirdSharedUtil.getInstance().setShareContent();
                ThirdSharedUtil.getInstance().addCustomPlatforms(getActivity());
                break;
            // Same login test as the profile case; a logged-in user goes to the certification-type
            // screen.
            case R.id.action_item1:
                if ((TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid")) ? "0" : UserInfoUtil.getValue(mActivity, "userid")).equals("0")) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CertTypeActivity.class));
                }
                break;
            case R.id.action_item2://卡包
                jumpCardBag();
                break;
            case R.id.action_item3://我的小事儿
                // The URL is the configured base, a fixed path, the userid and "-android"; passing
                // true makes startWebActivity send a user with no userid to login.
                startWebActivity(MyApplication.appConfig.getURL() + "/myxiao4r/index-" + UserInfoUtil.getValue(mActivity, "userid") + "-android", "我的小事儿", true);
                break;
            case R.id.gov_records://政务记录
                // With the prefix not yet loaded and a userid present, the tap only refetches and
                // the user must tap again. With no userid it falls through to startWebActivity,
                // which redirects to login.
                if (zwjl == null && !TextUtils.isEmpty(userid)) {
                    getPersonalCenter();
                    break;
                }
                startWebActivity(zwjl + userid + "-android", "政务记录", true);
                break;
            // The medical-record row and action_item4 share one handler built on the NEW_HIS
            // prefix.
            case R.id.medical_record://医疗记录
            case R.id.action_item4:
                startWebActivity(RInterface.NEW_HIS + UserInfoUtil.getValue(mActivity, "userid") + "-android", "医疗记录", true);
                break;
            case R.id.payment_record://缴费记录
                // Same retry-then-open rule as the government-records case, using the jfjl prefix.
                if (jfjl == null && !TextUtils.isEmpty(userid)) {
                    getPersonalCenter();
                    break;
                }
                startWebActivity(jfjl + userid + "-android", "缴费记录", true);
                break;
            case R.id.action_item5://意见反馈
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.action_item6://客服中心
                // While the address is unknown the tap only refetches; this case has no login
                // check.
                if (customerCenter == null) {
                    getModuleUrl();
                    break;
                }
                // The web page info is passed as JSON in the "fmData" extra, here without setting
                // the share flag.
                Intent intent = new Intent(mActivity, NewWebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setWebTitle("客服中心");
                webInfoEntity.setWebOpenUrl(customerCenter);
                intent.putExtra("fmData", new Gson().toJson(webInfoEntity));
                startActivity(intent);
                break;
            case R.id.action_item7://服务协议
                // AFWebActivity takes its page address from the "content_url" extra.
                Intent intent1 = new Intent(mActivity, AFWebActivity.class);
                intent1.putExtra("content_url", "http://smartcity.example/zhjf/DalbelioInfo/AppUserAgreement.html");
                startActivity(intent1);
                break;
            case R.id.action_item8://隐私政策
                Intent intent4 = new Intent(mActivity, AFWebActivity.class);
                intent4.putExtra("content_url", "http://smartcity.example/zhjf/DalbelioInfo/AppPrivacyAgreement.html");
                startActivity(intent4);
                break;
        }
    }

    /**
     * 打开网页；isLogin 为 true 时未登录先跳转登录页
     */
    public void startWebActivity(String url, String title, boolean isLogin) {
        // Here only an empty userid counts as logged out, unlike onClick, which also treats "0"
        // that way.
        if (isLogin) {
            if (TextUtils.isEmpty(UserInfoUtil.getValue(mActivity, "userid"))) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
            } else {
                // The target page is described by a WebInfoEntity with sharing off, serialized
                // with Gson into the "fmData" extra.
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setWebOpenUrl(url);
                webInfoEntity.setWebTitle(title);
                webInfoEntity.setIsShare(false);
                Intent intent1 = new Intent(mActivity, NewWebViewActivity.class);
                intent1.putExtra("fmData", new Gson().toJson(webInfoEntity));
                startActivity(intent1);
            }
        } else {
            // Same launch as the logged-in branch but without any login check.
            WebInfoEntity webInfoEntity = new WebInfoEntity();
            webInfoEntity.setWebOpenUrl(url);
            webInfoEntity.setWebTitle(title);
            webInfoEntity.setIsShare(false);
            Intent intent = new Intent(mActivity, NewWebViewActivity.class);
            intent.putExtra("fmData", new Gson().toJson(webInfoEntity));
            startActivity(intent);
        }

    }

    /**
     * 卡包跳转
     * */
    private void jumpCardBag(){
        // Login here is judged by CommonUtils.whetherLogin instead of by the stored userid.
        if (!CommonUtils.whetherLogin(mActivity)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            // The gate compares actionItem1's displayed text with the verified label set by
            // WhetherVerify on a 200 response, so before that response arrives, or after a 406,
            // the dialog appears instead of the card bag.
            if(!actionItem1.getValue().equals("已认证")){
                MyInfoDialog myInfoDialog=new MyInfoDialog();
                myInfoDialog.showDialog(getActivity(),"提示","身份未认证，请先完成身份认证");
            }else{
            startActivity(new Intent(mActivity, CardBagActivity.class));
            }
        }
    }

    /**
     * 获取身份认证  状态码  已认证 或者 未认证
     */
    public void WhetherVerify() {
        // The request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        ((MainActivity) getActivity()).getRetrofitApi().getRealNameInfo(map).enqueue(new Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                // A null field means the view was unbound before the response arrived, so the UI
                // is left alone.
                if (actionItem1 == null) {
                    return;
                }
                int code = response.code();
                switch (code) {
                    // A 200 response means verified: the label is set and grayed, the badge shown,
                    // and the body passed to showCard.
                    case 200://已认证
                        actionItem1.setValue("已认证");
                        actionItem1.setValueColor(ContextCompat.getColor(mActivity, R.color.login_check_gray));
                        //实名认证标识
                        personalIdentityVerify.setVisibility(View.VISIBLE);
                        RealNameInfo realNameInfo = response.body();
                        showCard(realNameInfo);//卡片显示
                        break;
                    // A 406 response means not verified: the badge is hidden and the text turned
                    // orange. Other status codes change nothing.
                    case 406://未认证
                        //实名认证标识
                        personalIdentityVerify.setVisibility(View.GONE);

                        // Existing text, such as a manual-review message from getManualResult, is
                        // kept; the default prompt fills only an empty value.
                        if (TextUtils.isEmpty(actionItem1.getValue())) {
                            actionItem1.setValue("完成身份认证，享受更多服务");
                        }
                        int color = ContextCompat.getColor(mActivity, R.color.orange);
                        actionItem1.setValueColor(color);
                        break;
                }
            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {

            }
        });
    }

    /**
     * 按实名信息显示已绑定的证件卡片
     */
    private void showCard(RealNameInfo realNameInfo) {
        // The card line is shown, then each flag toggles one label: identity to 1, car to 2, fund
        // to 3, medical insurance to 4 and social insurance to 5. Labels 6 to 8 are never changed
        // here.
        pcCardLine.setVisibility(View.VISIBLE);
        if (realNameInfo.isIdentity()) {
            tvCardCertNum1.setVisibility(View.VISIBLE);
        } else {
            tvCardCertNum1.setVisibility(View.GONE);
        }
        if (realNameInfo.isSocial_insurance()) {
            tvCardCertNum5.setVisibility(View.VISIBLE);
        } else {
            tvCardCertNum5.setVisibility(View.GONE);
        }
        if (realNameInfo.isMedical_insurance()) {
            tvCardCertNum4.setVisibility(View.VISIBLE);
        } else {
            tvCardCertNum4.setVisibility(View.GONE);
        }
        if (realNameInfo.isFund()) {
            tvCardCertNum3.setVisibility(View.VISIBLE);
        } else {
            tvCardCertNum3.setVisibility(View.GONE);
        }
        if (realNameInfo.isCar()) {
            tvCardCertNum2.setVisibility(View.VISIBLE);
        } else {
            tvCardCertNum2.setVisibility(View.GONE);
        }
    }

    /**
     * 获取user接口信息
     */
    private void refreshTask() {
        ((MainActivity) getActivity()).getRetrofitApiWs().getProfile(UserInfoUtil.getValue(mActivity, "userid"), "android", System.currentTimeMillis() + "").enqueue(new Callback<List<Map<String, String>>>() {
            @Override
            public void onResponse(Call<List<Map<String, String>>> call, Response<List<Map<String, String>>> response) {
                // The request carries the current time in milliseconds as a string. Only a 200
                // response with a body is processed; failures just print the stack trace.
                if (response.code() == 200 && response.body() != null) {
                    List<Map<String, String>> userList = response.body();
                    Map<String, String> userApi = new HashMap<String, String>();
                    Gson gson = new Gson();
                    // The list of maps is merged into one, later maps overwriting earlier
                    // duplicate keys; for example, [{nickname:a},{mobile:b}] becomes {nickname:a,
                    // mobile:b}. It is then converted to UserInfo through a JSON round trip.
                    for (Map<String, String> map : userList) {
                        userApi.putAll(map);
                    }
                    String json = gson.toJson(userApi);
                    UserInfo userinfo = gson.fromJson(json, new TypeToken<UserInfo>() {
                    }.getType());
                    // The profile is stored before updateAllView runs because that method reads
                    // every value back from UserInfoUtil.
                    UserInfoUtil.setUserInfo(mActivity, userinfo);//保存user信息
                    // A null noLoginShow means the view was unbound, so the profile is saved but
                    // not shown.
                    if (noLoginShow != null) {
                        updateAllView();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Map<String, String>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


}
