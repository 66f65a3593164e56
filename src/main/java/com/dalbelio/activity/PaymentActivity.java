/*
 * Lets the user pick one of three payment methods for a live broadcast and place an order for it.
 * init fills the price and fee labels from Intent extras. onClick keeps the three radio buttons
 * exclusive when a row is tapped. On the pay button it turns the checked button into a payType
 * string and sends it, with the live id and stored user id, to the order endpoint. The returned
 * order fields then go to the WeChat pay helper.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.pay.WXPayUtil;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    private static final String TITLE = "支付";

    /**
     * radioGroup is only read when paying, to find which button is checked; the three buttons
     * themselves are toggled by the row taps in onClick.
     */
    @AbIocView(id = R.id.radioGroup)
    RadioGroup radioGroup;
    @AbIocView(id = R.id.radioButton1)
    RadioButton radioButton1;
    @AbIocView(id = R.id.radioButton2)
    RadioButton radioButton2;
    @AbIocView(id = R.id.radioButton3)
    RadioButton radioButton3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        init();

    }

    /**
     * Expects the extras price and serverFee as strings, and writes the same fee to both the
     * Alipay and WeChat fee labels; a missing extra gives null, which TextView shows as an empty
     * label.
     */
    protected void init() {
        TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
        findViewById(R.id.union_pay_cell).setOnClickListener(this);
        findViewById(R.id.wechat_pay_cell).setOnClickListener(this);
        findViewById(R.id.ali_pay_cell).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);
        String price = getIntent().getStringExtra("price");
        String fee = getIntent().getStringExtra("serverFee");
        String webinar_id = getIntent().getStringExtra("webinar_id");
        ((TextView) findViewById(R.id.price)).setText(price);
        ((TextView) findViewById(R.id.ali_fee)).setText(fee);
        ((TextView) findViewById(R.id.wx_fee)).setText(fee);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row checks its own button and clears the other two by hand, so after any row
            // tap exactly one of the three is checked.
            case R.id.union_pay_cell:
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                break;
            case R.id.wechat_pay_cell:
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton3.setChecked(false);
                break;
            case R.id.ali_pay_cell:
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
                break;
            case R.id.pay_btn:
                String payType;
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the
                // default and sends "unknow", e.g. pressing pay before any row is tapped if the
                // layout checks none.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioButton1:
                        payType = "unionPay";
                        break;
                    case R.id.radioButton2:
                        payType = "wechatPay";
                        break;
                    case R.id.radioButton3:
                        payType = "aliPay";
                        break;
                    default:
                        payType = "unknow";
                        break;
                }
                // liveId is read again from the webinar_id extra here; userId is the value stored
                // under "userid".
                AbRequestParams params = new AbRequestParams();
                params.put("liveId", getIntent().getStringExtra("webinar_id"));
                params.put("userId", UserInfoUtil.getValue(getBaseContext(), "userid"));
                params.put("payType", payType);
                String url = RInterface.LIVE_STATUS;
                url = "http://203.0.113.21:8082/LiveWatch/live/createBuyLiveOrder";
                // Sent as a GET to the URL assigned just above; the reply is handled in the
                // listener below, whose onStart and onFinish do nothing.
                abHttpUtil.get(url, params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) throws MalformedURLException {
                        Gson gson = new Gson();
                        // Parses the reply as a flat string-to-string map; Gson returns null for
                        // an empty body, which the null check below covers.
                        Map<String, String> infoSet = gson.fromJson(content, new TypeToken<Map<String, String>>() {
                        }.getType());
                        // Only a code of exactly "success" continues; any other or missing code
                        // ends here with no message to the user.
                        if (infoSet != null && "success".equals(infoSet.get("code"))) {
                            // Copies just the four order fields into a new map and reserializes
                            // it, so the helper receives JSON with out_trade_no, notify_url, body
                            // and total_fee; the WeChat helper is used here for every payType.
                            Map<String, String> param = new HashMap<>();
                            param.put("out_trade_no", infoSet.get("out_trade_no"));
                            param.put("notify_url", infoSet.get("notify_url"));
                            param.put("body", infoSet.get("body"));
                            param.put("total_fee", infoSet.get("total_fee"));
                            String result = new Gson().toJson(param);
                            new WXPayUtil(PaymentActivity.this).weixinPay(result);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // Runs on an HTTP or network failure; the selection is kept, so pay can be
                        // pressed again.
                        Toast.makeText(PaymentActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

}
