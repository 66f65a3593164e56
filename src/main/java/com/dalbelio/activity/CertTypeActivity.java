/*
 * Shows the identity-verification options as a two-column grid and sends a tapped option to its
 * verification screen or flow. onCreate binds the views, starts FaceSDKManager, builds the grid in
 * initView, then fetches the manual-review result. onResume refreshes isVerify from the real-name
 * endpoint, and the grid's click handler reads that flag to refuse a second verification. The
 * third-party authorization option first asks the server for a redirect URL. It then runs AuthTask
 * on a worker thread and hands the result map to mHandler on the main thread, which posts the
 * returned auth code back to the server.
 */
package com.dalbelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alipay.sdk.app.AuthTask;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.google.gson.Gson;
import com.dalbelio.R;
import com.dalbelio.adapter.CertAdapter;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.AuthResult;
import com.dalbelio.bean.AuthStatusBean;
import com.dalbelio.bean.Authorization;
import com.dalbelio.bean.CertModularBean;
import com.dalbelio.bean.RealNameInfo;
import com.dalbelio.constant.RInterface;
import com.dalbelio.dialog.SuccessDialog;
import com.dalbelio.livingFace.Config;
import com.dalbelio.livingFace.FaceFindMsgAddAc;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertTypeActivity extends BaseActivity {

    @BindView(R.id.title_cert_type)
    TitleBar titleCertType;
    @BindView(R.id.cert_way_recycler_view)
    RecyclerView certWayRecyclerView;
    /**
     * Set to this activity in onCreate before initView runs, so every callback and the handler use
     * it for toasts and dialogs.
     */
    Activity context;
    /**
     * Assigned in initView, so getManualResult must run after initView; onCreate keeps that order.
     */
    AbHttpUtil abHttpUtil;
    /**
     * Redirect URL from a 202 authorization reply, read later by the worker thread that runs
     * AuthTask.
     */
    String authInfo;


    /**
     * The only message code handleMessage acts on; a message with any other what value is ignored.
     */
    private static final int SDK_AUTH_FLAG = 2;
    //定义handler
    Handler mHandler = new Handler() {
        // The Handler is created with the activity on the main thread, so these toasts and the
        // Retrofit enqueue run there even though the message is sent from the AuthTask worker
        // thread.
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // msg.obj is the Map<String, String> that authV2 returned, so this unchecked
                    // cast matches what the worker thread put in.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                    }

                    //把支付宝侧获得的Auth_code给到自己的后台
                    Map<String, String> hashMap = new HashMap<>();
                    // This runs after either toast, so the auth code is posted whether or not the
                    // status check above matched "9000" and "200".
                    hashMap.put("auth_code", authResult.getAuthCode());
                    getRetrofitApi().getAuthCode(hashMap).enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Only 200 and 401 give feedback; any other status code is passed over
                            // silently.
                            int code = response.code();
                            switch (code) {
                                case 200:
                                    Toast.makeText(context, "认证通过", Toast.LENGTH_SHORT).show();
                                    break;
                                case 401:
                                    Toast.makeText(context, "权限不足", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
                }
            }
        }
    };
    /**
     * Stays false until the real-name request started in onResume returns 200 with a body, so a
     * tap made before that reply arrives sees false.
     */
    boolean isVerify = false; //判断是否进行了实名认证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_type);
        ButterKnife.bind(this);
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        context = this;
        initView();
        getManualResult();
    }

    /**
     * Asks the server for the manual-review outcome of the stored user and explains a rejection in
     * a dialog. For example, flag "submited" with remark "3" shows the photo-mismatch notice.
     * Remark "0", any unlisted remark, or any other flag shows nothing.
     */
    public void getManualResult() {
        // The stored value is read twice; if it is missing or empty, "0" is sent as the userid.
        String userid = TextUtils.isEmpty(UserInfoUtil.getValue(this, "userid")) ? "0" : UserInfoUtil.getValue(this, "userid");
        AbRequestParams params = new AbRequestParams();
        params.put("userid", userid);
        abHttpUtil.get(RInterface.ManualResult, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Gson gson = new Gson();
                // An empty body is skipped, so Gson only parses a non-empty response.
                if (!TextUtils.isEmpty(s)) {
                    final AuthStatusBean bean = gson.fromJson(s, AuthStatusBean.class);
                    if (bean.getFlag().equals("submited")) {
                        switch (bean.getRemark()) {
                            // Remark "0" deliberately produces no dialog.
                            case "0":
                                break;
                            case "1":
                                new MyInfoDialog().showDialog(context, "人工认证反馈", "身份证与本人信息不符");
                                break;
                            case "2":
                                new MyInfoDialog().showDialog(context, "人工认证反馈", "所填信息与相片不符");
                                break;
                            case "3":
                                new MyInfoDialog().showDialog(context, "人工认证反馈", "照片与本人不符");
                                break;
                            case "4":
                                new MyInfoDialog().showDialog(context, "人工认证反馈", "请您手持本人身份证拍照上传");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Progress spinner built in initView, shown while the authorization request runs, and
     * dismissed in both of its callbacks.
     */
    SweetAlertDialog sweetAlertDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The map is empty, so this request carries no parameters of its own.
        HashMap<String, String> hashMap = new HashMap<>();
        getRetrofitApi().getRealNameInfo(hashMap).enqueue(new Callback<RealNameInfo>() {
            @Override
            public void onResponse(Call<RealNameInfo> call, Response<RealNameInfo> response) {
                // A 200 with a body marks the account verified and any other reply clears the
                // flag. A network failure leaves the previous value in place.
                if (response.code() == 200 && response.body() != null) {
                    isVerify = true;
                } else {
                    isVerify = false;
                }
            }

            @Override
            public void onFailure(Call<RealNameInfo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    public void initView() {
        titleCertType.setBack(true);
        titleCertType.setTitle("身份认证");
        // Two columns, so the modules returned by the server fill the grid two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        certWayRecyclerView.setLayoutManager(gridLayoutManager);
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        // A single space is set as the title, so the spinner shows with no visible title text.
        sweetAlertDialog.setTitleText(" ");
        abHttpUtil = AbHttpUtil.getInstance(this);
        // The grid gets an adapter only on a 200 with a body; otherwise it stays empty.
        getRetrofitApi().getCertModular().enqueue(new Callback<List<CertModularBean>>() {
            @Override
            public void onResponse(Call<List<CertModularBean>> call, Response<List<CertModularBean>> response) {
                if (response.code() == 200 && response.body() != null) {
                    List<CertModularBean> list = response.body();
                    CertAdapter certAdapter = new CertAdapter(context, list, false);
                    certWayRecyclerView.setAdapter(certAdapter);
                    certAdapter.setOnItemClickListener((holder, info, positing) -> {
                        // Checked before the module's own status, so a verified account gets this
                        // toast for every option.
                        if (isVerify) { //如果已经进行了实名认证就不能再次认证
                            Toast.makeText(context, "当前账号已经实名过了", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A module with status "false" shows its server-supplied message instead
                        // of starting its flow.
                        if ("false".equals(info.getStatus())) {
                            new MyInfoDialog().showDialog(context, "提示", info.getMsg());
                        } else {
                            switch (info.getType()) {
                                case "manAuth"://人工认证
                                    startActivity(new Intent(context, ArtificialRecognitionActivity.class));
                                    break;
                                case "faceAuth"://人脸认证
                                    startActivity(new Intent(context, FaceFindMsgAddAc.class));
                                    break;
                                case "liveAuth":
                                    // This option only shows a notice and starts no activity.
                                    new MyInfoDialog().showDialog(context, "提示", "办事大厅现场认证系统正在建设中，敬请期待");
                                    break;
                                case "alipayAuth":
                                    sweetAlertDialog.show();
                                    HashMap<String, String> map = new HashMap<>();
                                    getRetrofitApi().getCall(map).enqueue(new Callback<Authorization>() {
                                        @Override
                                        public void onResponse(Call<Authorization> call, Response<Authorization> response) {
                                            sweetAlertDialog.dismiss();
                                            // Codes 200 and 201 both end in the success dialog.
                                            if (response.code() == 200) {
                                                showDialog();
                                            } else if (response.code() == 201) {
                                                showDialog();
                                            } else if (response.code() == 202) {
                                                // The 202 body's redirect_url is saved in authInfo
                                                // for the worker thread below.
                                                Authorization authorization = response.body();
                                                authInfo = authorization.getRedirect_url();
                                                // authV2 is a blocking call, so it runs on its own
                                                // thread and passes its result to mHandler in a
                                                // SDK_AUTH_FLAG message.
                                                Runnable authRunnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //构造AuthTask 对象
                                                        AuthTask authTask = new AuthTask(context);
                                                        //调用授权接口，获取授权结果
                                                        Map<String, String> result = authTask.authV2(authInfo, true);
                                                        Message msg = new Message();
                                                        msg.what = SDK_AUTH_FLAG;
                                                        msg.obj = result;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                };

                                                Thread authThread = new Thread(authRunnable);
                                                authThread.start();
                                            } else if (response.code() == 401) {
                                                Toast.makeText(context, "权限不足", Toast.LENGTH_SHORT).show();
                                            } else if (response.code() == 404) {
                                                Toast.makeText(context, "用户未注册", Toast.LENGTH_SHORT).show();
                                            } else if (response.code() == 409) {
                                                Toast.makeText(context, "该身份证号已实名过其他账号!", Toast.LENGTH_SHORT).show();
                                            } else if (response.code() == 500) {
                                                Toast.makeText(context, "服务器错误!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Authorization> call, Throwable t) {
                                            sweetAlertDialog.dismiss();
                                            t.printStackTrace();
                                        }
                                    });
                                    break;
                                case "bankAuth":
                                    startActivity(new Intent(context, UnionPayActivity.class));
                                    break;
                            }
                        }

                    });
                }
            }

            @Override
            public void onFailure(Call<List<CertModularBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Shows a centred SuccessDialog that is 160 px narrower than the display, with a horizontal
     * offset of 1. For example, a 1080 px wide display gives a 920 px dialog.
     */
    final void showDialog() {
        final SuccessDialog dialog = new SuccessDialog(this, null);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        //这里可以设置dialog的width和height
        p.width = (int) (display.getWidth() - 160);
        p.x = 1;
        dialog.getWindow().setAttributes(p);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottomDialog);
        dialog.show();//显示对话框


    }


    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
