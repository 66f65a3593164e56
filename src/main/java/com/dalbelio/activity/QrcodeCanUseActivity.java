/*
 * Activates a scanned QR code. onCreate takes the code from the launch extra, and init creates the
 * countdown handler and starts a server lookup; a successful lookup fills the form and then loads
 * an advertisement image. The get-code button requests an SMS code and starts a 60-second
 * countdown thread that reports to the handler. The activate button validates the form and then
 * sends the activation request.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.ioc.AbIocView;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.ParkingQrcodeInfo;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VerifyCodeUtils;
import com.dalbelio.widget.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: QrcodeCanUseActivity
 * @Description: 激活二维码
 */
public class QrcodeCanUseActivity extends BaseActivity {
  @AbIocView(id = R.id.et_pk_qrcode)
  private EditText etPkQrcode;
  @AbIocView(id = R.id.et_pk_sponsor)
  private EditText etPkSponsor;
  @AbIocView(id = R.id.et_pk_phone_num)
  private EditText etPkPhoneNum;
  /**
   * Clicks on both buttons go to btnOnClick by the name given in the click attribute.
   */
  @AbIocView(click = "btnOnClick", id = R.id.btn_pk_get_vcode)
  private Button btnPkGetVcode;
  @AbIocView(id = R.id.et_pk_car_num)
  private EditText etPkCarNum;
  @AbIocView(id = R.id.et_pk_floor)
  private EditText etPkFloor;
  @AbIocView(id = R.id.et_pk_cell_num)
  private EditText etPkCellNum;
  @AbIocView(id = R.id.et_pk_room_num)
  private EditText etPkRoomNum;
  @AbIocView(id = R.id.et_pk_validate_code)
  private EditText etPkValidateCode;
  @AbIocView(id = R.id.et_pk_msg)
  private EditText etPkMsg;
  @AbIocView(click = "btnOnClick", id = R.id.btn_pk_activate)
  private Button btnPkActivate;

  /**
   * Holds the code being activated; a successful lookup replaces it with the server's parsed
   * record, and the code string is copied across.
   */
  private ParkingQrcodeInfo parkingQrcodeInfo;
  private boolean isScan = true;
  private String qrcodeStr;
  /**
   * Created in init only when a code was found; the countdown thread posts to it, and onDestroy
   * passes it to stopCountdown together with the thread.
   */
  private Handler mHandler;
  private Thread countdownThread;
  @AbIocView(id = R.id.iv_adactivate)
  private ImageView ivAdactivate;
  public static String TITLE = "激活二维码";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activate_qrcode);
    TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);

    String from = getIntent().getStringExtra("fmData");
    if (!TextUtils.isEmpty(from)) {
      parkingQrcodeInfo = new ParkingQrcodeInfo();
      // Only the part after the last slash is kept, e.g. "a/b/XYZ" gives "XYZ"; with no slash,
      // lastIndexOf returns -1, so the whole string is kept.
      parkingQrcodeInfo.setQrCode(from.substring(from.lastIndexOf("/") + 1));
    } else {
      // finish() does not return, so init() below still runs; parkingQrcodeInfo stays null, and
      // init shows the error toast without creating the handler or starting any request.
      finish();
    }
    init();
  }

  @Override
  protected void onDestroy() {
    stopCountdown(countdownThread, mHandler);
    super.onDestroy();
  }

  private void init() {
    etPkMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          etPkMsg.setTextColor(getResources().getColor(R.color.orange));
        }
      }
    });

    if (parkingQrcodeInfo == null) {
      MyToast.showCustomToast(context, getString(R.string.msg_error_qrcode));
    } else {
      mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // The countdown sends its remaining seconds, 60 down to 1, as msg.what, so 1001 cannot
          // collide with a count and marks the end of the wait; for example, 42 shows "42秒".
          if (msg.what == 1001) {
            btnPkGetVcode.setEnabled(true);
            btnPkGetVcode.setText(getString(R.string.pk_get_vcode));
          } else {
            btnPkGetVcode.setText(msg.what + "秒");
          }
        }
      };
      getQrcodeInfo();
    }
  }

  private void getQrcodeInfo() {
    AbRequestParams params = new AbRequestParams();
    params.put("qrcode", parkingQrcodeInfo.getQrCode());
    params.put("userID", "");
    params.put("mobile", "android"); //安卓
    abHttpUtil.get(RInterface.SEARCH_COM, params, new AbStringHttpResponseListener() {
      @Override
      public void onSuccess(int statusCode, String msg) {
        // Saved before parsing, because the parsed object replaces parkingQrcodeInfo; this value
        // is written back onto it with setQrcode.
        String tempQrStr = parkingQrcodeInfo.getQrCode();
        // A response containing this marker means the code already belongs to someone else, and
        // the form is left unfilled.
        if (msg.contains("the_qrcode_belong_with_other")) {
          MyToast.showCustomToast(context, getString(R.string.pk_msg_isactivated));
        } else {
          ParkingQrcodeInfo parsedInfo;
          try {
            parsedInfo = gson.fromJson(msg, new TypeToken<ParkingQrcodeInfo>() {
            }.getType());
          } catch (JsonParseException e) {
            // Unparseable JSON ends the same way as an empty body, for which gson returns null:
            // both show the error toast.
            parsedInfo = null;
          }
          if (parsedInfo == null) {
            MyToast.showCustomToast(context, getString(R.string.msg_error_qrcode));
            return;
          }
          parkingQrcodeInfo = parsedInfo;
          parkingQrcodeInfo.setQrcode(tempQrStr);
          // The advertisement request runs only after parsing, because it sends the userid from
          // the parsed record.
          initView();
          getImageAd();
        }
      }

      @Override
      public void onFailure(int statusCode, String content, Throwable error) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
      }
    });
  }

  private void initView() {
    etPkQrcode.setText(parkingQrcodeInfo.getQrcode());
    etPkSponsor.setText(parkingQrcodeInfo.getShopname());
    etPkMsg.setText(parkingQrcodeInfo.getRemark());
    etPkPhoneNum.setText(UserInfoUtil.getValue(context, "mobile"));
  }

  /**
   * 加载图片广告
   */
  private void getImageAd() {
    AbRequestParams params = new AbRequestParams();
    params.put("positionid", "4");
    params.put("comuserid", parkingQrcodeInfo.getUserid());
    params.put("mobile", "android"); //安卓
    abHttpUtil.get(RInterface.GET_ADVERTISEMENT, params, new AbStringHttpResponseListener() {
      @Override
      public void onSuccess(int statusCode, String getTv) {
        // A body containing "no_Advertisement" leaves the image view unchanged. Any other body
        // must be a JSON object with an adurl field; otherwise the JSONException is printed and no
        // image loads.
        if (getTv.contains("no_Advertisement"))
          ;
        else {
          try {
            JSONObject jsonObject = new JSONObject(getTv);
            String adurl = jsonObject.getString("adurl");
            abImageLoader.display(ivAdactivate, adurl);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(int statusCode, String content, Throwable error) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
      }
    });
  }

  public void btnOnClick(View view) {
    switch (view.getId()) {
      case R.id.btn_pk_get_vcode:
        // Both are disabled before the request, so the number cannot be edited and a second
        // request cannot start while the countdown runs.
        etPkPhoneNum.setEnabled(false);
        btnPkGetVcode.setEnabled(false);
        VerifyCodeUtils.getCodeByPhoneDynamic(context, abHttpUtil, etPkPhoneNum.getText().toString());
        countdownThread = new Thread() {
          @Override
          public void run() {
            // Sends 60, 59, …, 1 at one-second intervals and then 1001 to restore the button; an
            // interrupt returns early without sending 1001, so the button stays disabled.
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
      case R.id.btn_pk_activate:
        // Checks run in the order car number, message, verification code, phone number; the first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(etPkCarNum.getText().toString())) {
          MyToast.showCustomToast(context, getString(R.string.pk_car_num_empty));
          return;
        }
        if (TextUtils.isEmpty(etPkMsg.getText().toString())) {
          MyToast.showCustomToast(context, getString(R.string.warn_no_msg));
          return;
        }
        // The typed code is compared with the value VerifyCodeUtils.code holds from the last code
        // request; a mismatch blocks activation.
        if (!VerifyCodeUtils.code.equals(etPkValidateCode.getText().toString())) {
          MyToast.showCustomToast(context, getString(R.string.warn_check_code_err));
          return;
        }
        // A phone number that differs from the stored login mobile must be confirmed in a warning
        // dialog before activation; cancelling leaves the form as it is.
        if (!etPkPhoneNum.getText().toString().equals(UserInfoUtil.getValue(context, "mobile"))) {
          new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(TITLE)
            .setContentText(getString(R.string.def_phone_num))
            .showCancelButton(true)
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sweetAlertDialog) {
                activateQrcode();
              }
            })
            .show();
        } else {
          activateQrcode();
        }
        break;
    }
  }

  /**
   * 激活补录
   */
  private void activateQrcode() {
    AbRequestParams params = new AbRequestParams();
    // Uses the code written back after the lookup, together with the current user id and every
    // form field.
    params.put("qrcode", parkingQrcodeInfo.getQrcode());
    params.put("userID", UserInfoUtil.getValue(context, "userid"));
    params.put("phone", etPkPhoneNum.getText().toString());
    params.put("carcode", etPkCarNum.getText().toString());
    params.put("floor", etPkFloor.getText().toString());
    params.put("cellnum", etPkCellNum.getText().toString());
    params.put("roomnum", etPkRoomNum.getText().toString());
    params.put("remark", etPkMsg.getText().toString());
    params.put("flag", "activate");
    params.put("mobile", "android"); //安卓
    abHttpUtil.get(RInterface.MODIFY_PARK_CODE, params, new AbStringHttpResponseListener() {
      @Override
      public void onSuccess(int statusCode, String msg) {
        // "success" is checked before "repeated_phone", so a body containing both counts as
        // success and closes the screen.
        if (msg.contains("success")) {
          MyToast.showCustomToast(context, getString(R.string.pk_msg_activate));
          finish();
        } else if (msg.contains("repeated_phone")) {
          MyToast.showCustomToast(context, getString(R.string.repeated_phone));
        } else {
          MyToast.showCustomToast(context, getString(R.string.pk_msg_error_activate));
        }
      }

      // Network failures reach this empty callback, so the user gets no message and the form stays
      // open.
      @Override
      public void onFailure(int statusCode, String content, Throwable error) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFinish() {
      }
    });
  }
}
