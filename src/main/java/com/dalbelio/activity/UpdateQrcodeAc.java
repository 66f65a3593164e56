/*
 * Lets a logged-in user edit the car number and remark attached to their parking QR code. onCreate
 * starts an asynchronous fetch whose first result is stored in parkingQrcodeInfo and copied into
 * the form; updateQrcode later reads the code value from that stored record, not from the form.
 * Requesting a verification code starts a background thread that counts down 60 seconds through
 * mHandler, which relabels and finally re-enables the button. Submitting checks the car number,
 * the remark and the entered code in that order before sending the change. onDestroy hands the
 * countdown thread and handler to stopCountdown.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.view.ioc.AbIocView;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.ParkingQrcodeInfo;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyToast;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 修改二维码
 * 
 * @ClassName: UpdateQrcodeAc
 */
public class UpdateQrcodeAc extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
	// 页面标题
	public static String TITLE = "修改二维码";
	// 消息处理
	private Handler mHandler;
	@AbIocView(id = R.id.et_pk_car_num_up)
	private EditText etPkCarNumUp;
	@AbIocView(id = R.id.et_pk_msg_up)
	private EditText etPkMsg;
	@AbIocView(id = R.id.btn_pk_get_vcode)
	private Button btnPkGetVcode;
	@AbIocView(id = R.id.et_pk_qrcode_up)
	private EditText etPkQrcodeUp;
	@AbIocView(id = R.id.et_pk_sponsor_up)
	private EditText etPkSponsorUp;
	@AbIocView(id = R.id.et_pk_validate_code)
	private EditText etPkValidateCode;
	@AbIocView(id = R.id.btn_pk_update)
	private Button btnPkUpdate;
	@AbIocView(id = R.id.et_pk_phone_num_up)
	private TextView etPkPhoneNumUp;
	@AbIocView(id = R.id.btn_update_phone)
	private View btnUpdatePhone;

	ParkingQrcodeInfo parkingQrcodeInfo;
	private Thread countdownThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.ac_update_qrcode);
		initViewListener();
		getQrcodeInfo();
		TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String mobile = UserInfoUtil.getValue(context, "mobile");
		// Masks the middle four digits, so a stored value of 12345678901 shows as 123****8901.
		// substring(7, 11) needs at least 11 characters. The stored number is shown again on every
		// resume, including on return from the phone-change screen.
		etPkPhoneNumUp.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
	}

	private void initViewListener() {
		etPkCarNumUp.setOnFocusChangeListener(this);
		etPkMsg.setOnFocusChangeListener(this);
		btnPkGetVcode.setOnClickListener(this);
		btnPkUpdate.setOnClickListener(this);
		btnUpdatePhone.setOnClickListener(this);
		// Message codes 60 down to 1 are shown as remaining seconds. 1001 is the end signal and
		// cannot clash with them, because the countdown never goes above 60.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if (msg.what == 1001) {
						btnPkGetVcode.setEnabled(true);
						btnPkGetVcode.setText(getString(R.string.pk_get_vcode));
					} else {
						btnPkGetVcode.setText(msg.what + "秒");
					}

				} catch (Exception e) {

				}
			}
		};
	}

	/**
	 * 获取二维码详细信息
	 * 
	 */
	private void getQrcodeInfo() {
		AbRequestParams params = new AbRequestParams();
		params.put("userID", UserInfoUtil.getValue(context, "userid"));
		// The literal "android" is sent under the key "mobile". The real phone number goes under
		// "phone" in updateQrcode.
		params.put("mobile", "android");
		abHttpUtil.get("http://service.example:8080/ws/parkService2/toUpdate", params, new AbStringHttpResponseListener() {
			public void onSuccess(int statusCode, String content) {
				AbLogUtil.i(TITLE, "TO_UPDATE+" + content);
				Type type = new TypeToken<List<ParkingQrcodeInfo>>() {
				}.getType();
				List<ParkingQrcodeInfo> myQrcodes = gson.fromJson(content, type);
				// Only the first record is used. An empty or null list leaves parkingQrcodeInfo
				// null, and a later submit then shows the update error instead of sending.
				if (myQrcodes != null && myQrcodes.size() > 0) {
					parkingQrcodeInfo = myQrcodes.get(0);
					initDataView();
				}
			}

			public void onStart() {
			}

			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				MyToast.showCustomToast(context, "获取二维码信息失败");
			}
		});
	}

	/**
	 * 更新二维码信息
	 * 
	 */
	private void updateQrcode() {
		if (parkingQrcodeInfo == null) {
			MyToast.showCustomToast(context, getString(R.string.pk_msg_error_update));
			return;
		}

		AbRequestParams params = new AbRequestParams();
		// The code comes from the loaded record. Edits to etPkQrcodeUp are never sent.
		params.put("qrcode", parkingQrcodeInfo.getQrcode());
		params.put("userID", UserInfoUtil.getValue(context, "userid"));
		params.put("phone", UserInfoUtil.getValue(context, "mobile"));
		params.put("carcode", etPkCarNumUp.getText().toString());
		params.put("remark", etPkMsg.getText().toString());
		params.put("flag", "update");
		params.put("mobile", "android");
		abHttpUtil.get("http://service.example:8080/ws/parkService2/modifyParkCode", params, new AbStringHttpResponseListener() {
			public void onSuccess(int statusCode, String content) {
				// Matching is by substring and "success" is tested first, so a body containing
				// both markers counts as success.
				if (content.contains("success")) {
					MyToast.showCustomToast(context, "您的二维码信息已修改成功");
					finish();
				} else if (content.contains("repeated_phone")) {
					MyToast.showCustomToast(context, getString(R.string.repeated_phone));
				} else {
					MyToast.showCustomToast(context, getString(R.string.pk_msg_error_update));
				}
			}

			public void onStart() {
			}

			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				MyToast.showCustomToast(context, getString(R.string.pk_msg_error_update));
			}
		});

	}

	private void initDataView() {
		if (parkingQrcodeInfo != null) {
			etPkQrcodeUp.setText(parkingQrcodeInfo.getQrcode());
			etPkCarNumUp.setText(parkingQrcodeInfo.getCarcode());
			etPkSponsorUp.setText(parkingQrcodeInfo.getComname());
			// This overwrites the masked number set in onResume once the fetch returns, using the
			// record's phone. The same 11-character requirement applies.
			etPkPhoneNumUp.setText(parkingQrcodeInfo.getPhone().substring(0, 3) + "****" + parkingQrcodeInfo.getPhone().substring(7, 11));
			etPkMsg.setText(parkingQrcodeInfo.getRemark());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_update_phone:
			startActivity(new Intent(context, ChangeOldPhoneActivity.class));
			break;
		case R.id.btn_pk_get_vcode:
			// 获取验证码
			btnPkGetVcode.setEnabled(false);
			VerifyCodeUtils.getCodeByName(context, abHttpUtil, UserInfoUtil.getValue(context, "username"));
			countdownThread = new Thread() {

				public void run() {

					// Sends 60, 59, … 1 one second apart, then 1001. An interrupt returns early,
					// so 1001 is not sent.
					for (int i = 60; i > 0; i--) {
						mHandler.sendEmptyMessage(i);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
					mHandler.sendEmptyMessage(1001);
				}
			};
			countdownThread.start();
			break;
		case R.id.btn_pk_update:
			// Checks run in order, and the first failing one shows its message and stops the
			// submit.
			if (TextUtils.isEmpty(etPkCarNumUp.getText().toString())) {
				MyToast.showCustomToast(context, getString(R.string.pk_car_num_empty));
				return;
			} else if (TextUtils.isEmpty(etPkMsg.getText().toString())) {
				MyToast.showCustomToast(context, getString(R.string.warn_no_msg));
				return;
			} else if (!VerifyCodeUtils.code.equals(etPkValidateCode.getText().toString())) {
				MyToast.showCustomToast(context, getString(R.string.warn_check_code_err));
				return;
			}
			updateQrcode();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// countdownThread is still null here if the code button was never pressed.
		stopCountdown(countdownThread, mHandler);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((EditText) v).setTextColor(getResources().getColor(R.color.orange));
		}
	}
}
