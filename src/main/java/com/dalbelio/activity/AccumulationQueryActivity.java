/*
 * Lets the user look up housing-fund account details in two network steps: first request a
 * verification code, then query with that code. initData fills the center spinner, whose selection
 * sets webOwner, the center code sent with both requests. It also installs a handler that redraws
 * the code button during a 90-second countdown. getVerifyCode and queryAccumulation each check the
 * form, send a GET through AbHttpUtil to the same endpoint with type 1 or 2, and react in their
 * callbacks through the button, toasts or a new screen. A successful query passes the parsed
 * label/value rows to AccumulationResultActivity, and onDestroy tears down the countdown and the
 * shared static handler.
 */
package com.dalbelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.IdCardUtil;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.utils.UserInfoUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccumulationQueryActivity extends BaseActivity implements View.OnClickListener{
    Spinner chooseCenter;
    EditText numIdCard;
    EditText numPhone;
    EditText numVerifyCode;
    Button getVerifyCode;
    Button startQuery;
    ImageView ivBack;
    TextView tvTitle;
    private AbHttpUtil abHttpUtil;
    /**
     * Code of the chosen center, looked up from the spinner label. It stays null until a listed
     * center is selected, and both requests refuse to run while it is empty.
     */
    private String webOwner;
    /**
     * Static and reassigned in initData each time the activity is created. The countdown thread
     * posts to the handler of the activity that started it.
     */
    static Handler handler;
    /**
     * This instance's own handler. The countdown thread posts here, and onDestroy compares it with
     * the static field to decide whether to clear that field.
     */
    private Handler ownHandler;
    /**
     * The last countdown thread started; each reply that reports a sent code replaces it.
     */
    private Thread countdownThread;
    /**
     * The stored user id, or 0 when none is saved. It is the first part of the key parameter of
     * both requests.
     */
    private String uid;
    private Gson gson;
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accumulation_query);
        ButterKnife.bind(this);
        abHttpUtil = AbHttpUtil.getInstance(this);
        gson = new Gson();
        ivBack.setOnClickListener(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Passes the current countdown thread and this instance's handler to stopCountdown before
        // the activity is torn down.
        stopCountdown(countdownThread, ownHandler);
        // Clears the static handler only when it still belongs to this instance. If a newer
        // instance has already run initData, its handler is left in place.
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }

    public void initData() {
        tvTitle.setText("公积金查询");
        // An empty or missing stored id falls back to 0, so the key parameter starts with 0:
        // followed by the phone number and id card.
        uid = TextUtils.isEmpty(UserInfoUtil.getValue(this,"userid")) ? "0" : UserInfoUtil.getValue(this,"userid");
        UserInfoUtil.getValue(this,"username");
        // One handler is stored in both the static and the instance field. Message codes 1 to 90
        // are remaining seconds, and 1001 lies outside that range to mark the end of the
        // countdown.
        handler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // End of the countdown: the button becomes usable again with its original label.
                if (msg.what == 1001) {
                    getVerifyCode.setEnabled(true);
                    getVerifyCode.setText("获取验证码");
                } else {
                    // Any other code is shown as seconds left. For example, a message with what 37
                    // displays 37 followed by the seconds character, padded with full-width
                    // spaces.
                    getVerifyCode.setText("　　" + msg.what + "秒　");
                }
            }
        };
        // Maps each center name shown in the spinner to the code sent as cityCode. The keys must
        // match the strings in list exactly, or the lookup in onItemSelected returns null.
        final Map<String, String> data_list = new HashMap<>();
        data_list.put("宁夏住房公积金管理中心", "1251483815");
        data_list.put("银川住房公积金管理中心", "1249413206");
        data_list.put("石嘴山市住房公积金管理中心", "1249416576");
        data_list.put("吴忠市住房公积金管理中心", "1249420314");
        data_list.put("固原市住房公积金管理中心", "1249420084");
        data_list.put("中卫市住房公积金管理中心", "1249415900");
        // Display order for the spinner. The placeholder entry is appended last so that
        // SpinnerAdapter can leave it out of the drop-down.
        final List<String> list = new ArrayList<>();
        list.add("宁夏住房公积金管理中心");
        list.add("银川住房公积金管理中心");
        list.add("石嘴山市住房公积金管理中心");
        list.add("吴忠市住房公积金管理中心");
        list.add("固原市住房公积金管理中心");
        list.add("中卫市住房公积金管理中心");
        list.add("请选择");
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, R.layout.support_simple_spinner_dropdown_item, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chooseCenter.setAdapter(spinnerAdapter);
        // Index list.size() - 1, here 6, selects the placeholder. It has no entry in data_list, so
        // no center counts as chosen at the start.
        chooseCenter.setSelection(list.size() - 1, true);
        chooseCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String depositCenter = list.get(position);
                // A position with no mapping, such as the placeholder, sets webOwner to null,
                // which the empty checks treat as no choice.
                webOwner = data_list.get(depositCenter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Routes clicks from the query, code and back buttons by view id; any other id is ignored.
        switch (view.getId()){
            case R.id.start_query:
                queryAccumulation();
                break;
            case R.id.get_verify_code:
                getVerifyCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the phone number, id card and center in that order. The first missing one is shown
     * as a toast and stops the request.
     */
    public void getVerifyCode() {
        if (TextUtils.isEmpty(numPhone.getText())) {
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(numIdCard.getText().toString())) {
            Toast.makeText(context, "请填写身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(webOwner)) {
            Toast.makeText(context, "请选择公积金中心", Toast.LENGTH_SHORT).show();
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("phoneNumber", numPhone.getText().toString());
        params.put("idCard", numIdCard.getText().toString());
        params.put("cityCode", webOwner);
        params.put("type", 1);
        // The button is disabled before sending, so repeated taps cannot start parallel requests.
        // The success and failure callbacks re-enable it, except when a countdown starts.
        getVerifyCode.setEnabled(false);
        // The key is uid, phone number and id card joined by colons; queryAccumulation builds the
        // same string.
        params.put("key", uid + ":" + numPhone.getText().toString() + ":" + numIdCard.getText().toString());
        abHttpUtil.get(RInterface.NEW_ACCUMULATION_FUND, params, new
                AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) throws MalformedURLException {
                        getVerifyCode.setEnabled(true);
                        if (!TextUtils.isEmpty(content)) {
                            // The reply is a comma-separated list. Fields 0 and 1 each hold Y or
                            // N, and field 6 holds A or C when both are N. Combinations not
                            // matched below give no feedback.
                            String[] split = content.split(",");
                            if (split[0].equals("Y") && split[1].equals("Y")) {
                                // Both fields are Y, meaning the code was sent, so the button
                                // stays disabled for the countdown.
                                getVerifyCode.setEnabled(false);
                                countdownThread = new Thread() {
                                    @Override
                                    public void run() {
                                        // Posts 90, 89, down to 1 at one-second intervals so the
                                        // button shows each remaining second, then posts 1001
                                        // after about 90 seconds.
                                        for (int i = 90; i > 0; i--) {
                                            ownHandler.sendEmptyMessage(i);
                                            try {
                                                sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                        }
                                        ownHandler.sendEmptyMessage(1001);
                                    }
                                };
                                countdownThread.start();
                            } else if (split[0].equals("Y") && split[1].equals("N")) {
                                Toast.makeText(AccumulationQueryActivity.this, "身份证号与手机号码不匹配，请重新输入！", Toast.LENGTH_SHORT).show();
                            } else if (split[0].equals("N") && split[1].equals("N") && split[6].equals("A")) {
                                Toast.makeText(AccumulationQueryActivity.this, "当前账户尚未绑定手机号，请携带相关证件到柜台办理绑定业务！", Toast.LENGTH_SHORT).show();
                            } else if (split[0].equals("N") && split[1].equals("N") && split[6].equals("C")) {
                                Toast.makeText(AccumulationQueryActivity.this, "发送失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // On a network or server failure the button is re-enabled so the user can
                        // retry.
                        getVerifyCode.setEnabled(true);
                        Toast.makeText(AccumulationQueryActivity.this, "验证码获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    /**
     * Checks the center, then the id card's presence and format, then the code, and sends the
     * query with type 2. The phone number and key come from the same fields used for the code
     * request.
     */
    public void queryAccumulation() {
        if (TextUtils.isEmpty(webOwner)) {
            Toast.makeText(context, "请选择公积金中心", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(numIdCard.getText())) {
            Toast.makeText(context, "请填写身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        // IDCardValidate returns a message string. Any non-empty result is shown as the toast and
        // stops the query, and the method is called a second time to build that toast.
        if (!IdCardUtil.IDCardValidate(numIdCard.getText().toString()).equals("")) {
            Toast.makeText(this, IdCardUtil.IDCardValidate(numIdCard.getText().toString()), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(numVerifyCode.getText())) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cityCode", webOwner);
        // name and password are sent empty; only the id card, phone number and code carry user
        // input.
        params.put("name", "");
        params.put("idCard", numIdCard.getText().toString());
        params.put("phoneNumber", numPhone.getText().toString());
        params.put("password", "");
        params.put("type", "2");
        params.put("verifyCode", numVerifyCode.getText().toString());
        // Uses the same key format as the code request, so both calls carry identical
        // uid:phone:idcard values if the fields were not edited in between.
        params.put("key", uid + ":" + numPhone.getText().toString() + ":" + numIdCard.getText().toString());

        abHttpUtil.get(RInterface.NEW_ACCUMULATION_FUND, params, new
                AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (content != null) {
                            // Any reply containing error or empty anywhere is treated as no result
                            // and echoed in the toast. Everything else is parsed as a JSON array.
                            if (content.contains("error") || content.contains("empty")) {
                                Toast.makeText(AccumulationQueryActivity.this, "没查到" + content, Toast.LENGTH_SHORT).show();
                            } else {
                                JsonArray jsonArray = new JsonParser().parse(content).getAsJsonArray();
                                List<AccumulationBean> beans = new ArrayList<>();
                                for (JsonElement user :
                                        jsonArray) {
                                    // Gson maps each array element onto AccumulationBean, filling
                                    // label and value by field name.
                                    AccumulationBean accumulationBean = gson.fromJson(user, AccumulationBean.class);
                                    beans.add(accumulationBean);
                                }
                                int size = beans.size();
                                // An empty array opens nothing and shows no message.
                                if (beans.size() > 0) {
                                    Intent accuIntent = new Intent(AccumulationQueryActivity.this, AccumulationResultActivity.class);
                                    Bundle bundle = new Bundle();
                                    // ArrayList is Serializable and so is each AccumulationBean.
                                    // That lets the cast succeed and the list travel in the bundle
                                    // under the key beans.
                                    bundle.putSerializable("beans", (Serializable) beans);
                                    accuIntent.putExtras(bundle);
                                    startActivity(accuIntent);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable
                            error) {
                        Toast.makeText(AccumulationQueryActivity.this, "请求错误" + error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * One label/value row of the query result. It is Serializable so that a list of rows can be
     * passed to the result screen.
     */
    static class AccumulationBean implements Serializable{
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    // 最后一项隐藏的Spinner适配器
    public class SpinnerAdapter<T> extends ArrayAdapter {

        /**
         * Passes the list straight to ArrayAdapter; the hiding happens only in getCount.
         */
        public SpinnerAdapter(Context context, int textViewResourceId, List<T> objects) {
            super(context, textViewResourceId, objects);
        }

        // 隐藏掉。
        @Override
        public int getCount() {
            // Reports one fewer item than the list holds, so the trailing placeholder is left out
            // of the drop-down rows. For example, 7 entries show 6 rows, and an empty list reports
            // 0.
            int count = super.getCount();
            return count > 0 ? count - 1 : count;
        }
    }

}
