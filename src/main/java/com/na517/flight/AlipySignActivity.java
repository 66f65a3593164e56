/*
 * Collects the account and password for a withholding payment of one order and submits it.
 * onCreate fills agentParam with the order number and pay type from the intent extras, and shows
 * the account and amount passed in. submitAgentPay, given the activity as owner, completes
 * agentParam with the encrypted password and the phone and device identifiers, then sends it as
 * the "AgentPay" request.
 */
package com.na517.flight;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.param.DkParam;
import com.na517.network.NetworkManager;
import com.na517.util.DeviceIdGenerator;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.crypt.CryptUtils;
import com.na517.view.ClearableEditText;

/**
 * 支付代扣输入页面
 * 
 */
public class AlipySignActivity extends BaseActivity {
	private TextView payTypeText;
	EditText accountInput;
	ClearableEditText pwdInput;
	private Button payButton;
	private TextView findBackPwdText;
	private EditText moneyInput;
	/**
	 * Request parameters shared by onCreate and submitAgentPay.
	 */
	DkParam agentParam;

	// 校验密码并提交代扣支付
	static void submitAgentPay(AlipySignActivity owner) {
		String password = owner.pwdInput.getText().toString().trim();
		// A trimmed password shorter than six characters is refused with a toast and nothing is
		// sent; e.g. " 12345 " trims to five characters.
		if (password.length() < 6) {
			DialogUtils.showToast(owner.activity, "密码6位以上");
		} else {
			String encrypted = CryptUtils.encrypt(password);
			// Spaces are stripped from the account, so "a b" is sent as "ab".
			owner.agentParam.Acount = owner.accountInput.getText().toString()
					.replace(" ", "");
			owner.agentParam.Password = encrypted;
			TelephonyManager telephonyManager = (TelephonyManager) owner
					.getSystemService("phone");
			String line1Number = telephonyManager.getLine1Number();
			// Null identifiers are sent as empty strings rather than omitted.
			owner.agentParam.TelNo = line1Number == null ? "" : line1Number;
			String subscriberId = null;
			String simSerialNumber = null;
			try {
				// Android 10+ refuses these to apps without the privileged phone-state permission.
				subscriberId = telephonyManager.getSubscriberId();
				simSerialNumber = telephonyManager.getSimSerialNumber();
			} catch (SecurityException e) {
			}
			owner.agentParam.IMSINo = subscriberId == null ? "" : subscriberId;
			// The SIM serial number is stored in the IMEINo field.
			owner.agentParam.IMEINo = simSerialNumber == null ? ""
					: simSerialNumber;
			Na517App.getInstance();
			// Drops the first character of the generated device id.
			String deviceId = DeviceIdGenerator.getDeviceId().substring(1);
			owner.agentParam.IMEINoNEW = deviceId == null ? "" : deviceId;
			// The whole parameter object is serialized with fastjson, and the reply goes to
			// AgentPayCallback.
			NetworkManager.request(owner, JSON.toJSONString(owner.agentParam),
					"AgentPay", new AgentPayCallback(owner));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this.getApplication(),
				"layout", "activity_alipy_sign"));

		payTypeText = (TextView) this.findViewById(Na517Resource.getIdByName(
				activity, "id", "pay_sign_type"));

		agentParam = new DkParam();
		Bundle bundle = this.getIntent().getExtras();
		agentParam.OrderNo = bundle.getString("OrderNo");
		int payType = bundle.getInt("payType");
		agentParam.PayType = payType;

		// Pay types 4 and 5 each set their own title and icon; other types keep the default title
		// and get no icon.
		if (payType == 4) {
			titleBar.setTitle("支付宝代扣");
			Drawable drawable = getResources().getDrawable(
					Na517Resource.getIdByName(activity, "drawable", "alipy_dk"));
			// Bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
			// variant, draws nothing without them.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			payTypeText.setCompoundDrawables(null, null, drawable, null);
		} else if (payType == 5) {
			titleBar.setTitle("财付通代扣");
			Drawable drawable = getResources().getDrawable(
					Na517Resource.getIdByName(activity, "drawable",
							"tencent_dk"));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			payTypeText.setCompoundDrawables(null, null, drawable, null);
		}

		// 账号和密码输入框
		accountInput = (EditText) this.findViewById(Na517Resource.getIdByName(
				activity, "id", "pay_sign_account_input"));
		pwdInput = (ClearableEditText) this.findViewById(Na517Resource
				.getIdByName(activity, "id", "pay_sign_pwd_input"));

		// 设置账号
		Bundle dkBundle = this.getIntent().getExtras();
		// Account and amount come from the "AgentAccount" and "ActualPayMoney" extras.
		accountInput.setText(dkBundle.getString("AgentAccount"));

		payButton = (Button) this.findViewById(Na517Resource.getIdByName(
				activity, "id", "alipy_pay_btn"));
		payButton.setOnClickListener(new AgentPayClickListener(this));

		// 要支付的金额
		moneyInput = (EditText) findViewById(Na517Resource.getIdByName(activity,
				"id", "pay_sign_money"));
		moneyInput.setText(dkBundle.getString("ActualPayMoney"));

		findBackPwdText = (TextView) this.findViewById(Na517Resource
				.getIdByName(activity, "id", "pay_sign_findback_pwd"));
		// setFlags replaces every paint flag with just the underline flag.
		findBackPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findBackPwdText.setOnClickListener(new FindBackPwdClickListener(this));

	}

}
