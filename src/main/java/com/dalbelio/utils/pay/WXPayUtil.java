/*
 * Starts a WeChat Pay payment from a JSON string sent by the server. weixinPay picks one of three
 * paths by the text it finds. A fully signed set goes through parseWXpayArgs and is sent
 * unchanged. A set that already has a prepay_id goes to sendPayReq, which builds and signs the
 * request in genPayReq. Anything else is posted to the unified-order endpoint by GetPrepayIdTask,
 * whose result then feeds sendPayReq. The fields wxMap and resultunifiedorder carry state between
 * these steps, so sendPayReq needs wxMap set and genPayReq needs resultunifiedorder set.
 */
package com.dalbelio.utils.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dalbelio.R;
import com.dalbelio.bean.WeixinBean;
import com.dalbelio.constant.RInterface;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayUtil {

	/**
	 * Front URL from the latest payment data. It is static so other screens can read it after this
	 * instance is gone.
	 */
	public static String FRONT_URL = "";
	/**
	 * Order number of the payment most recently sent. It is overwritten by each path that sends a
	 * request.
	 */
	public static String OUT_TRADE_NO = "";
	public static int WEIXIN_FLAG = 1;

	/**
	 * Rebuilt by sendPayReq for each payment and filled in by genPayReq.
	 */
	PayReq req;
	IWXAPI msgApi;
	/**
	 * Parsed map that holds the prepay_id. genPayReq reads it, so it must be set before genPayReq
	 * runs.
	 */
	Map<String,String> resultunifiedorder;
	StringBuffer sb;
	public Gson gson;
	public Activity context;
	public AbHttpUtil http;
	private SweetAlertDialog lodingDialog;
	/**
	 * Order fields such as out_trade_no, body, notify_url and total_fee. sendPayReq and
	 * GetPrepayIdTask read them.
	 */
	private Map<String,String> wxMap;

	public WXPayUtil(Activity context) {
		this.context = context;
		this.http = AbHttpUtil.getInstance(context);
		gson = new Gson();
		// Progress dialog titled for getting the prepay id. It is hidden 2 seconds after a request
		// is sent, or when the task is cancelled.
		lodingDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
		lodingDialog.setTitleText(context.getString(R.string.getting_prepayid));
	}

	/**
	 * Any parse error is caught and printed, so a malformed string ends the call with no payment
	 * and no message.
	 */
	public void weixinPay(String data){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
 
        try {

			// The tests run on the raw text, so they match keys and values alike. This branch
			// needs both "package" and "sign". A string with prepay_id but no "package" falls
			// through to the next branch.
			if(data.contains("package") && data.contains("sign")){
				System.out.println("支付参数："+data);
				WeixinBean weixinBean = gson.fromJson(data, WeixinBean.class);
				OUT_TRADE_NO = weixinBean.getOut_trade_no();
				FRONT_URL = weixinBean.getFront_url();
				parseWXpayArgs(weixinBean);
			}
			//服务端已返回prepay_id，直接发起支付
			else if(data.contains("prepay_id")){
				// A TypeToken is used because the generic Map<String,String> type is erased at
				// runtime.
				resultunifiedorder= gson.fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
				FRONT_URL = resultunifiedorder.get("front_url");
                // The substring test could have matched a value, so the parsed map is checked for
                // the real key.
                if(resultunifiedorder.containsKey("prepay_id")){
                    if(wxMap == null){
                        wxMap = new HashMap<>();
                    }
                    // sendPayReq reads out_trade_no from wxMap, so the order number is copied
                    // there first.
                    wxMap.put("out_trade_no",resultunifiedorder.get("out_trade_no"));
                    sendPayReq();
                }
			}else {
				// This fallback map must hold body, notify_url, out_trade_no and total_fee,
				// because doInBackground builds the order from them.
				wxMap= gson.fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
				FRONT_URL = wxMap.get("front_url");
				GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
				getPrepayId.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
          
	}
	
	/**
	 * Needs req to be created and resultunifiedorder to hold prepay_id. The nonce and timestamp
	 * are fresh for each call, so the sign is computed only after they are set. The pairs are
	 * listed in ascending key order, from appid to timestamp.
	 */
	private void genPayReq() {

		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_MCH_ID";
		req.prepayId = resultunifiedorder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = WeixinPayUtils.genNonceStr();
		req.timeStamp = String.valueOf(WeixinPayUtils.genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = WeixinPayUtils.genAppSign(signParams);
	}

	/**
	 * doInBackground runs the unified-order request off the main thread. onPostExecute then runs
	 * on the main thread, where it can show toasts and start the payment.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {
		
	    @Override
	    protected void onPreExecute() {
	    }
	
	    @Override
	    protected void onPostExecute(Map<String,String> result) {

	    	// A null result means the request or the XML parse threw in doInBackground.
	    	if(result == null){
	    		Toast.makeText(context, "获取支付订单失败,调用失败", Toast.LENGTH_SHORT).show();
	    		return;
	    	}

	    	// The prepay_id is reported to the server along with the order number. The payment is
	    	// sent straight away and does not wait for that call or depend on its outcome.
	    	if(result.get("prepay_id")!=null){

				AbRequestParams params = new AbRequestParams();
				params.put("orderNo",wxMap.get("out_trade_no"));
				params.put("prepayId",result.get("prepay_id"));
				http.get(RInterface.SAVE_WX_PREPAYID, params, new AbStringHttpResponseListener() {
					@Override
					public void onStart() {

					}
					@Override
					public void onFinish() {

					}
					@Override
					public void onSuccess(int statusCode, String content) {

					}
					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
                        error.printStackTrace();
					}
				});
			}else{
				Toast.makeText(context, "获取支付订单失败,调用失败", Toast.LENGTH_SHORT).show();
				return;
			}
	    	// Stored so that genPayReq can read prepay_id from it.
	    	resultunifiedorder = result;
	    	sendPayReq();
	    }

	    @Override
	    protected void onCancelled() {
	        if (lodingDialog != null && lodingDialog.isShowing()) {
	        	lodingDialog.hide();
	        } 
	        super.onCancelled();
	    }
	
	    @Override
	    protected Map<String,String> doInBackground(Void... params) {


	        try {
	        	// These values come from the map that weixinPay's fallback branch parsed.
	        	String body = wxMap.get("body");
				String notify_url = wxMap.get("notify_url");
				String out_trade_no = wxMap.get("out_trade_no");
	        	String entity = WeixinPayUtils.genProductArgs(body, notify_url, out_trade_no,
						"203.0.113.42", wxMap.get("total_fee"));
	        	
	            // Going through ISO8859-1 maps each byte of entity.getBytes() to one char, so the
	            // string carries those bytes unchanged.
	            byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/unifiedorder", new String(entity.getBytes(), "ISO8859-1"));
	            String content = new String(buf);
                // The XML reply is turned into a map. onPostExecute looks for prepay_id in it.
                return WeixinPayUtils.decodeXml(content);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			return null;
	    }
	}
	
	/**
	 * A fresh PayReq and API object are built on every call. genPayReq must run before sendReq so
	 * that the request is signed.
	 */
	private void sendPayReq() {

		req = new PayReq();
        sb = new StringBuffer();
		msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

		genPayReq();
		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
		OUT_TRADE_NO = wxMap.get("out_trade_no");
		// The Handler binds to the calling thread's looper. runOnUiThread makes sure the dialog is
		// hidden on the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (lodingDialog != null && lodingDialog.isShowing()) {
							lodingDialog.hide();
						}
					}
				});
			}
		},2000);

    }
	
	/**
	 * Sends values that the server has already signed, without any signing in the app. The six
	 * fields are checked, but appid is not, and the WeChat app must be installed.
	 */
	private void parseWXpayArgs(WeixinBean weixinBean){
		// A null or empty value in any of the six fields stops the payment with a toast.
		if (TextUtils.isEmpty(weixinBean.getPartnerid()) || TextUtils.isEmpty(weixinBean.getPrepayid())
				|| TextUtils.isEmpty(weixinBean.getNoncestr()) || TextUtils.isEmpty(weixinBean.getTimestamp())
				|| TextUtils.isEmpty(weixinBean.getPackageX()) || TextUtils.isEmpty(weixinBean.getSign())) {
			Toast.makeText(context, "支付参数为空,调用失败", Toast.LENGTH_SHORT).show();
			return;
		}
		OUT_TRADE_NO = weixinBean.getOut_trade_no();
		IWXAPI iwxAPI = WXAPIFactory.createWXAPI(context,weixinBean.getAppid());

		if(!iwxAPI.isWXAppInstalled()){
			Toast.makeText(context,"没有安装微信，无法完成支付",Toast.LENGTH_SHORT).show();
			return;
		}
		PayReq req = new PayReq();
		req.appId = weixinBean.getAppid();
		req.partnerId = weixinBean.getPartnerid();
		req.prepayId = weixinBean.getPrepayid();
		req.nonceStr = weixinBean.getNoncestr();
		req.timeStamp = weixinBean.getTimestamp();
		req.packageValue = weixinBean.getPackageX();
		req.sign = weixinBean.getSign();
		iwxAPI.registerApp(weixinBean.getAppid());
		System.out.println("微信支付sendReq()");
		iwxAPI.sendReq(req);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (lodingDialog != null && lodingDialog.isShowing()) {
							lodingDialog.hide();
						}
					}
				});
			}
		},2000);

	}
}
