/*
 * Shows the payment confirmation screen for a flight order and sends the chosen payment for
 * checking. onCreate reads the order, flight, passengers and optional coupons from the launching
 * intent, fills the views and computes payMoney. The payment-method selector, coupon check box and
 * price-detail popup then keep payType, payMoney, favorableMoney and useFavorable in step.
 * onPayClicked turns that state into a PayParam and sends it as a CheckOrder request. The
 * remaining helpers hand a checked order to Alipay, a web page, Tenpay or the
 * withholding-agreement screens, and onActivityResult sends the Alipay outcome to the result
 * screen.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.encrypt.Rsa;
import com.na517.Na517App;
import com.na517.model.Coupon;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.PriceInfo;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.PayParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.UseAbleCouponsResult;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.AlipayOrderUtil;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;
import com.na517.util.TenpayUtil;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.PassengerDetailAdapter;
import com.na517.util.crypt.Na517Crypt;
import com.na517.util.db.AirlineInfoDb;
import com.na517.view.PayMethodSelectListener;
import com.na517.view.PayTipListener;
import com.na517.view.PayTipView;
import com.na517.view.PayTypeSelectView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PayConfirmActivity extends BaseActivity implements
		PayMethodSelectListener, PayTipListener {
	/**
	 * Server copy of the order. It supplies the prices, fees, delivery data and the order number
	 * used by every payment path below.
	 */
	OrderInfoData orderInfoData;
	/**
	 * Flight details used only to build the itinerary header.
	 */
	private OrderInfo orderInfo;
	private PayTypeSelectView payTypeSelectView;
	private LinearLayout deliveryLayout, favorableLayout;
	private ListView passengerListView;
	PayTipView payTipView;
	private TextView flightInfoText, depTimeText, arrTimeText, depAirportText,
			arrAirportText, passengerCountText, passengerNameText,
			passengerPhoneText, insuranceText, emailNameText, emailPhoneText,
			addressText, emailCodeText ,getCouponsText;
	ImageView detailIcon;
	LinearLayout payDetailInfo;
	PayParam payParam;
	CheckBox favorableCheckBox;
	

	/** 可用的优惠券  */
	UseAbleCouponsResult couponsResult;

	boolean autoSelected = false;

	/** 是否使用优惠  */
	boolean useFavorable = true;

	/**
	 * Price breakdown popup. Its dismiss listener puts the collapsed arrow back on detailIcon.
	 */
	private PopupWindow priceInfoPopup;
	PassengerDetailAdapter passengerAdapter;
	private ArrayList<Passenger> passengers;
	/** 支付的方式  */
	int payType;

	/** 支付金额  */
	double payMoney = 0;

	/** 优惠金额  */
	private double favorableMoney = 0;

	/** 0 确认订单 支付  1 订单列表 支付 **/
	int fromType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(Na517Resource.getIdByName(this, "layout",
					"activity_pay_confirm"));
			favorableMoney = 0;

			payParam = new PayParam();
			// Starts at 4, but onPayClicked overwrites it with payType before anything is sent.
			payParam.PayType = 4;
			titleBar.setTitle(getResources().getString(
					Na517Resource.getIdByName(this, "string",
							"pay_title_string")));
			// Requires the extras orderInfoResult and param. couponsResult is optional, and type
			// falls back to 0. If a required extra is missing, the resulting exception is caught
			// below and only printed, so the screen is left partly filled.
			Bundle bundle = getIntent().getExtras();
			orderInfoData = (OrderInfoData) bundle
					.getSerializable("orderInfoResult");
			orderInfo = (OrderInfo) bundle.getSerializable("param");
			couponsResult = (UseAbleCouponsResult) bundle
					.getSerializable("couponsResult");
			fromType = bundle.getInt("type", 0);

			if (couponsResult != null) {
				LogUtils.e("ljz",
						"pay mCouponsResult.favorablMoney="
								+ couponsResult.favorablMoney);
				LogUtils.e("ljz",
						"pay mCouponsResult.favorableMoneyNoWirelessFee="
								+ couponsResult.favorableMoneyNoWirelessFee);

			}

			// The order number travels with the CheckOrder request and is reused as the trade
			// number in alipyPay.
			payParam.OrderNo = orderInfoData.orderBase.id;
			passengers = orderInfoData.listPassengers;
			// 航班行程
			flightInfoText = (TextView) findViewById(Na517Resource.getIdByName(
					this, "id", "pay_flight_info_tv"));
			// Header reads date, weekday, airline name looked up in the local airline table, then
			// flight number, all without separators between the last two.
			StringBuffer sb = new StringBuffer();
			sb.append(orderInfo.orgDate).append(" ")
					.append(TimeUtil.getWeekFromSting(orderInfo.orgDate))
					.append(" ")
					.append(AirlineInfoDb.getInstance(activity).getAirlineName(orderInfo.airLineName))
					.append(orderInfo.flightNo);
			flightInfoText.setText(sb.toString());

			// 起飞时间
			depTimeText = (TextView) findViewById(Na517Resource.getIdByName(
					this, "id", "pay_dep_time_tv"));
			depTimeText.setText(orderInfo.orgTime);

			// 到达时间
			arrTimeText = (TextView) findViewById(Na517Resource.getIdByName(
					this, "id", "pay_arr_time_tv"));
			arrTimeText.setText(orderInfo.dstTime);

			depAirportText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "pay_dep_airport_tv"));
			depAirportText.setText(orderInfo.depAirport + "机场"
					+ orderInfo.orgJetquay);

			arrAirportText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "pay_arr_airport_tv"));
			arrAirportText.setText(orderInfo.arrAirport + "机场"
					+ orderInfo.dstJetquay);

			passengerCountText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "item_pay_passenger_count"));
			passengerCountText.setText("共" + passengers.size() + "人");
			passengerNameText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "item_pay_passenger_name"));
			passengerPhoneText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "item_pay_passenger_phone"));
			BaseContactsParam contacts = orderInfoData.contact;
			passengerNameText.setText(contacts.getName());
			passengerPhoneText.setText(contacts.getTel());

			passengerListView = (ListView) findViewById(Na517Resource
					.getIdByName(this, "id", "item_pay_info_list"));
			passengerAdapter = new PassengerDetailAdapter(activity);
			passengerAdapter.setItems(passengers);
			passengerListView.setAdapter(passengerAdapter);
			passengerAdapter.notifyDataSetChanged();

			deliveryLayout = (LinearLayout) findViewById(Na517Resource
					.getIdByName(this, "id", "item_layout"));

			insuranceText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "item_pay_passenger_insuance"));
			addressText = (TextView) findViewById(Na517Resource.getIdByName(
					this, "id", "item_pay_passenger_address"));
			emailPhoneText = (TextView) findViewById(Na517Resource
					.getIdByName(this, "id", "item_pay_email_phone"));
			emailNameText = (TextView) findViewById(Na517Resource.getIdByName(
					this, "id", "item_pay_email_name"));
			emailCodeText = (TextView) findViewById(Na517Resource.getIdByName(
					this, "id", "item_pay_email_code"));

			detailIcon = (ImageView) findViewById(Na517Resource.getIdByName(
					this, "id", "pay_detail_iv"));
			// Builds the same breakdown as onPriceDetailShown. Fees are truncated to whole yuan,
			// and the tip (order fee) shows as 0 for methods 4 and 5 because those amounts leave
			// the order fee out.
			detailIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PriceInfo priceInfo = new PriceInfo();
					priceInfo.insuancePrice = 0;

					if (orderInfoData.delivery != null) {
						if (orderInfoData.delivery.MailingFee != 0.0) {
							priceInfo.mailPrice = (int) orderInfoData.delivery.MailingFee;

						} else {
							priceInfo.mailPrice = 0;
						}
					} else {
						priceInfo.mailPrice = 0;
					}

					priceInfo.oilPirce = (int) orderInfoData.OilFee;
					priceInfo.taxPrice = (int) orderInfoData.BuildTax;
					priceInfo.ticketPrice = (int) orderInfoData.SellPrice;
					if(payType == 4
					|| payType == 5){
						priceInfo.tipPrice = 0;
					}else{
						priceInfo.tipPrice = (int) orderInfoData.OrderFeeMoney;
					}
					priceInfoPopup = DialogUtils.showPopupWindow(activity,
							priceInfo, payTipView);
					priceInfoPopup
							.setOnDismissListener(new PopupWindow.OnDismissListener() {
								@SuppressWarnings("deprecation")
								@Override
								public void onDismiss() {
									detailIcon
											.setImageDrawable(getResources()
													.getDrawable(
															Na517Resource
																	.getIdByName(
																			activity,
																			"drawable",
																			"pay_trace_details_down")));
								}
							});
					TotalUsaAgent.onClick(activity, "94", null);
				}
			});
			payDetailInfo = (LinearLayout) findViewById(Na517Resource
					.getIdByName(this, "id", "pay_detail_info"));
			payTypeSelectView = (PayTypeSelectView) findViewById(Na517Resource
					.getIdByName(this, "id", "pay_method_select"));
			// Restores the last method the user chose. This must happen before payMoney is
			// computed below, because the fee rule depends on payType.
			payType = ConfigUtils.getPayTypeHistory(activity);
			payTypeSelectView.setPayType(payType);
			payTypeSelectView.setOrderFee(String.valueOf((int)orderInfoData.OrderFeeMoney));
			payTypeSelectView.setOnPayTypeSelectListener(this);

			// A ReceiveAccountFlag of 0 disables the receive-account option in the selector.
			if (orderInfoData.ReceiveAccountFlag == 0) {
				payTypeSelectView.setReceiveAccountDisabled();
			}

			payTipView = (PayTipView) findViewById(Na517Resource.getIdByName(
					this, "id", "pay_tip_view"));
			payTipView.setPrintPrice("￥" + (int) orderInfoData.printMoney);

			// The mail fee counts only when a delivery exists with a non-zero fee. Only in that
			// case is the delivery panel shown with the address and the itinerary-slip label.
			int deliveryPrice = 0;// 邮费
			if (orderInfoData.delivery != null) {
				if (orderInfoData.delivery.MailingFee != 0.0) {
					deliveryPrice = (int) orderInfoData.delivery.MailingFee;

					deliveryLayout.setVisibility(View.VISIBLE);
					addressText.setText(orderInfoData.delivery.address);
					emailPhoneText.setText(orderInfoData.delivery.mobile);
					emailNameText.setText(orderInfoData.delivery.name);
					emailCodeText.setText(orderInfoData.delivery.postCode);
					insuranceText.setText("行程单");
				} else {
					deliveryLayout.setVisibility(View.GONE);
				}
			} else {
				deliveryLayout.setVisibility(View.GONE);
			}


			// With priceSum 1000, OrderFeeMoney 20 and mail fee 10, methods 4 and 5 give 990 and
			// any other method gives 1010.
			if (payType == 4 || payType == 5) {
				payMoney = orderInfoData.priceSum - orderInfoData.OrderFeeMoney
						+ deliveryPrice;
			} else {
				payMoney = orderInfoData.priceSum + deliveryPrice;
			}

			// The coupon panel is set up only when the intent carried a coupon result. Otherwise
			// favorableCheckBox and favorableLayout stay null.
			if (couponsResult != null) {
				favorableLayout = (LinearLayout) findViewById(Na517Resource
						.getIdByName(this, "id", "pay_detail_layout_favorable"));
				getCouponsText=(TextView)findViewById(Na517Resource
						.getIdByName(this, "id", "pay_detail_text_getcoupons"));
				favorableLayout.setVisibility(View.VISIBLE);//显示优惠券的面板
				getCouponsText.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openActivity(MineFavorableActivity.class, null);
					}
				});
				
				favorableCheckBox = (CheckBox) findViewById(Na517Resource
						.getIdByName(this, "id", "pay_detail_check_price"));

				

				getCouponsText.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
				// Starts with the amount that excludes the wireless fee. onPayTypeSelected later
				// chooses between favorablMoney and this value depending on the method.
				favorableMoney = couponsResult.favorableMoneyNoWirelessFee;
				String favorableHtml = "优惠劵减免"
						+ "<font size=20 color=\"#FF0000\">"
						+ favorableMoney + "元" + "</font>";
				favorableCheckBox.setText(Html.fromHtml(favorableHtml));
				// isUsable 1 shows the box already checked and applies the discount. 0 hides the
				// panel and disables the discount. 2 shows the panel unchecked so the user may opt
				// in.
				if (couponsResult.isUsable == 1) {// 1代表可用

					// Each toggle recomputes from scratch and always subtracts OrderFeeMoney,
					// whatever payType currently is, then refreshes the displayed price.
					favorableCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							int mailFee = 0;
							if (orderInfoData.delivery != null) {
								mailFee = (int) orderInfoData.delivery.MailingFee;
							}
							if (isChecked) {
								payMoney = orderInfoData.priceSum
										- orderInfoData.OrderFeeMoney
										+ mailFee - favorableMoney;
								payTipView.setPayPrice("￥" + (int) payMoney);
								useFavorable = true;
							} else {
								payMoney = orderInfoData.priceSum
										- orderInfoData.OrderFeeMoney
										+ mailFee;
								payTipView.setPayPrice("￥" + (int) payMoney);
								useFavorable = false;
							}

						}
					});
					// The listener is already attached, so this call also sets useFavorable and
					// refreshes the tip price before the assignment below.
					favorableCheckBox.setChecked(true);
					// Continuing the example above with a 50 discount: 1000 - 20 + 10 - 50 = 940.
					payMoney = orderInfoData.priceSum
							- orderInfoData.OrderFeeMoney + deliveryPrice
							- favorableMoney;

				} else if (couponsResult.isUsable == 0) {// 未选中表示该机票不支持使用优惠券支付不可点（客户端不可用）
					favorableLayout.setVisibility(View.GONE);
					useFavorable = false;
				} else if (couponsResult.isUsable == 2) {// 可用但不勾选
					useFavorable = false;
					favorableLayout.setVisibility(View.VISIBLE);
					favorableCheckBox.setChecked(false);

					// A click listener is used here, so isChecked() already reflects the new state
					// when onClick runs.
					favorableCheckBox.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							int mailFee = 0;
							if (orderInfoData.delivery != null) {
								mailFee = (int) orderInfoData.delivery.MailingFee;
							}

							if (favorableCheckBox.isChecked()) {
								payMoney = orderInfoData.priceSum
										- orderInfoData.OrderFeeMoney
										+ mailFee - favorableMoney;
								payTipView.setPayPrice("￥" + (int) payMoney);
								useFavorable = true;
							} else {
								payMoney = orderInfoData.priceSum
										- orderInfoData.OrderFeeMoney
										+ mailFee;
								payTipView.setPayPrice("￥" + (int) payMoney);
								useFavorable = false;
							}
						}
					});

				}
				// A zero discount hides the panel regardless of isUsable.
				if (favorableMoney == 0) {
					favorableLayout.setVisibility(View.GONE);
				}
			}

			// The displayed price is truncated, not rounded: 939.6 shows as ￥939.
			payTipView.setPayPrice("￥" + (int) payMoney);
			payTipView.setOnPayTipListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		showGuide(Na517Resource.getIdByName(this, "drawable",
				"guide_pay_confrim"), 98, 640, 835, 432, 640, 835, 913);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is intercepted so the user must confirm leaving an unpaid order.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The leave button text depends on where the payment started: fromType 1 means the order list,
	 * anything else means the flight flow.
	 */
	private void showBackDialog() {
		int resId = Na517Resource.getIdByName(this, "string",
				"pay_comfirm_back_flight");
		if (fromType == 1) {
			resId = Na517Resource.getIdByName(this, "string",
					"pay_comfirm_back_list");
		}
		DialogUtils
				.showAlert(
						this,
						Na517Resource.getIdByName(this, "string", "hint"),
						Na517Resource.getIdByName(this, "string",
								"pay_comfirm_back_tips"),
						resId,
						new PayBackConfirmListener(this),
						Na517Resource.getIdByName(this, "string",
								"pay_result_pay"),
						new PayContinueListener(this));
	}

	@Override
	public final void onBackConfirmed(boolean backToOrder) {
		Bundle bundle = null;
		// Confirming a return to orders opens the order list.
		if (backToOrder) {
			openActivity(OrderListActivity.class, bundle);
		} else {
			bundle = new Bundle();
			bundle.putInt("isBack", 2);
		}
	}

	@Override
	public final void onPriceDetailShown(boolean selected) {
		// Mirrors the detail icon's click handler. It is shown only when the tip view reports the
		// detail as selected.
		if (selected) {
			PriceInfo priceInfo = new PriceInfo();
			priceInfo.insuancePrice = 0;

			if (orderInfoData.delivery != null) {
				if (orderInfoData.delivery.MailingFee != 0.0) {
					priceInfo.mailPrice = (int) orderInfoData.delivery.MailingFee;

				} else {
					priceInfo.mailPrice = 0;
				}
			} else {
				priceInfo.mailPrice = 0;
			}

			priceInfo.oilPirce = (int) orderInfoData.OilFee;
			priceInfo.taxPrice = (int) orderInfoData.BuildTax;
			priceInfo.ticketPrice = (int) orderInfoData.SellPrice;

			if(payType == 4
					|| payType == 5){
				priceInfo.tipPrice = 0;
			}else{
				priceInfo.tipPrice = (int) orderInfoData.OrderFeeMoney;
			}

			priceInfoPopup = DialogUtils.showPopupWindow(activity, priceInfo,
					payTipView);
			priceInfoPopup
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onDismiss() {
							detailIcon
									.setImageDrawable(getResources()
											.getDrawable(
													Na517Resource
															.getIdByName(
																	activity,
																	"drawable",
																	"pay_trace_details_down")));
						}
					});
			TotalUsaAgent.onClick(activity, "94", null);
		}
	}


	@Override
	public final void onBackRequested() {
		showBackDialog();
	}


	@Override
	public final void onPayTypeSelected(int type) {
		// Persists the choice, then rebuilds payMoney and favorableMoney for the new method and
		// refreshes the price and coupon text.
		int deliveryPrice = 0;// 邮费

		ConfigUtils.setPayTypeHistory(activity,type);
		
		// favorablMoney is the default discount. Methods 4 and 5 replace it below with
		// favorableMoneyNoWirelessFee.
		if(couponsResult!=null){
			favorableMoney=couponsResult.favorablMoney;
		}
		
		if (orderInfoData.delivery != null) {
			if (orderInfoData.delivery.MailingFee != 0.0) {
				deliveryPrice = (int) orderInfoData.delivery.MailingFee;

			}
		}

		// Example with priceSum 1000.8, OrderFeeMoney 20 and mail fee 10: types 1, 2, 3 and 6 give
		// (int)1000.8 + 10 = 1010, while types 4 and 5 give 990.8, truncated to 990.
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 6:
			payMoney = (int) orderInfoData.priceSum + deliveryPrice;
			break;
		case 4:
		case 5:
			if(couponsResult!=null){
				favorableMoney=couponsResult.favorableMoneyNoWirelessFee;
			}
			payMoney = orderInfoData.priceSum - orderInfoData.OrderFeeMoney
					+ deliveryPrice;
			payMoney = (int) payMoney;
			break;
		// Unknown types leave payMoney as it was.
		default:
			break;
		}
		
		//是否有优惠且被选中   
		 if(couponsResult!=null&&useFavorable&&couponsResult.isUsable==1){
			 // The discount is subtracted only for isUsable 1 with the box still ticked. For
			 // example, 990 - 50 = 940.
			 payMoney=(int)(payMoney-favorableMoney);
		 }
		payTipView.setPayPrice("￥" + (int) payMoney);

		if(couponsResult != null){
			String favorableHtml = "优惠劵减免"
					+ "<font size=16 color=\"#FF0000\">"
					+ favorableMoney + "元" + "</font>.";
			favorableCheckBox.setText(Html.fromHtml(favorableHtml));
		}

		// The panel is hidden whenever the chosen discount is zero or negative, and shown
		// otherwise, if it exists.
		if (favorableMoney <= 0 && favorableLayout != null) {
			favorableLayout.setVisibility(View.GONE);
		} else if (favorableLayout != null){
			favorableLayout.setVisibility(View.VISIBLE);
		}
		// Stored last; the switch above uses the parameter, not this field.
		payType = type;
		LogUtils.i("PayType", "现在选择的支付类型：" + payType);
	}

	@Override
	public final void onPayClicked() {
		try {
			payParam.PayType = payType;

			// The coupon amount and original fare are sent only when a coupon result exists.
			if (couponsResult != null) {
				payParam.FavorablMoney = favorableMoney; // 优惠卡面值
				payParam.FacePrice = orderInfoData.oldMoney;// 旧价格

			}
			LogUtils.e("ljz", "pay mPayParam.FavorablMoney="
					+ payParam.FavorablMoney);
			LogUtils.e("ljz", "pay mPayParam.FacePrice=" + payParam.FacePrice);
			LogUtils.e("ljz", "pay mPayParam.redPackageFavorablePrice="
					+ favorableMoney);
			// Reset each time, so CouponId stays null unless the discount is actually used.
			payParam.CouponId = null;
			// 是否有优惠且被选中
			if (couponsResult != null && useFavorable
					&& couponsResult.isUsable == 1 && favorableMoney > 0) {
				// Coupons are taken in list order until their face values cover the discount.
				// Faces 30, 30, 30 with a discount of 50 stop after two (60 ≥ 50) and yield
				// "id1|id2|".
				payParam.CouponId = "";
				double allFacePrice=0;
				for (Coupon coupon : couponsResult.coupons) {
					allFacePrice +=(double) coupon.faceValue;
					payParam.CouponId=payParam.CouponId+coupon.id+"|";
					if(allFacePrice>=favorableMoney){
						break;
					}
				}
				// Drops the trailing separator, turning "id1|id2|" into "id1|id2".
				if(!StringUtils.isEmpty(payParam.CouponId)){
					payParam.CouponId = payParam.CouponId.substring(0, payParam.CouponId.length()-1);
				}

			}
			// 要判断用户是否登陆，如果用户登陆则走下面的，如果没有登陆则弹出弹出框提示登陆。
			if (payParam.PayType == 4
					|| payParam.PayType == 5) {
				if (!ConfigUtils.isUserLogin(activity)) {
					String content = getResources().getString(
							Na517Resource.getIdByName(this, "string",
									"pay_unlogin_content"));
					if (payType == 4) {
						content = String.format(content, "支付宝代扣");
					} else if (payType == 5) {
						content = String.format(content, "财付通代扣");
					}
					// The positive button opens registration. The negative button only closes the
					// dialog so another method can be picked, and the return stops the request
					// from being sent.
					new AlertDialog.Builder(activity)
							.setIcon(
									Na517Resource.getIdByName(activity,
											"drawable", "ic_dialog_alert"))
							.setTitle("提示")
							.setPositiveButton(
									Na517Resource.getIdByName(this, "string",
											"pay_login_btn"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											openActivity(RegisterActivity.class,
													null);

										}
									})
							.setNegativeButton(
									Na517Resource.getIdByName(this, "string",
											"pay_select_type"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).setMessage(content).create().show();

					return;
				}
			}

			// Records the pay click together with the method before any remapping.
			TotalUsaAgent.onClick(activity, "40", "payType",
					String.valueOf(payParam.PayType));

			// 微支付和快捷支付统一请求参数为 WxPay CheckOrder接口中参数为 “3”为微信支付 其它支付参数为实际paytype
		    if(payParam.PayType == 6){
				payParam.PayType =3;
			 }

			// Sends the whole PayParam as JSON. The response is handled by CheckOrderCallback,
			// which holds this activity.
			NetworkManager.request(activity, JSON.toJSONString(payParam),
					"CheckOrder", new CheckOrderCallback(this));

			// Records a separate click event per payment method.
			switch (payType) {
			case 1:
				TotalUsaAgent.onClick(activity, "159", null);
				break;
			case 2:
				TotalUsaAgent.onClick(activity, "160", null);
				break;
			case 3:
				TotalUsaAgent.onClick(activity, "162", null);
				break;
			case 4:
				TotalUsaAgent.onClick(activity, "157", null);
				break;
			case 5:
				TotalUsaAgent.onClick(activity, "158", null);
				break;
			case 6:
				TotalUsaAgent.onClick(activity, "161", null);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(activity, e);
			e.printStackTrace();
		}
	}

	/** 支付宝支付，金额为 0 时使用优惠后的订单信息 */
	void alipyPay(double money) {
		// money is the amount before the mail fee. This method adds the fee itself when building
		// the order string.
		LogUtils.e("ljz", "alipyPay payMoney=" + money);
		String orderInfoStr;
		// A zero amount uses AlipayOrderUtil to build the order. It passes the coupon amount when
		// a discount is in use and non-zero, and 0.0 otherwise.
		if (money == 0.0) {
			if (useFavorable && couponsResult != null
					&& couponsResult.favorablMoney != 0.0) {
				orderInfoStr = AlipayOrderUtil.buildOrderInfo(orderInfoData,
						couponsResult.favorablMoney);
			} else {
				orderInfoStr = AlipayOrderUtil.buildOrderInfo(orderInfoData, 0.0);
			}
		} else {
			// Without a delivery record the fee is 0. A delivery with a zero MailingFee also adds
			// 0.
			int deliveryPrice = orderInfoData.delivery != null ? (int) orderInfoData.delivery.MailingFee
					: 0;
			// Builds Alipay's key="value" string joined by &. Partner and seller come from the app
			// config after Na517Crypt.decrypt. total_fee uses the US locale so the decimal mark is
			// a dot: 10 + 990.5 becomes "1000.50".
			orderInfoStr = "partner=\""
					+ Na517Crypt.decrypt(Na517App.appConfig.alipyId) + "\""
					+ "&seller_id=\""
					+ Na517Crypt.decrypt(Na517App.appConfig.alipySeller) + "\""
					+ "&out_trade_no=\"" + orderInfoData.orderBase.id + "\""
					+ "&subject=\"国内机票\""
					+ "&body=\"从" + orderInfoData.orderBase.takeofftCity + "到"
					+ orderInfoData.orderBase.arrCity + "\""
					+ "&total_fee=\"" + String.format(java.util.Locale.US, "%.2f", deliveryPrice + money) + "\""
					+ "&notify_url=\"" + Na517App.appConfig.notifyPath + "\""
					+ "&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\""
					+ "&_input_charset=\"utf-8\""
					+ "&it_b_pay=\"60m\""
					+ "&show_url=\"m.alipay.com\"";
			LogUtils.e("PAY", "======" + orderInfoStr);
		}
		LogUtils.e("ljz", "alipyPay payMoney 跳转支付宝支付");
		// The signature covers the exact order string, so nothing may change in it after signing.
		// If URL encoding throws, the event is reported and the unencoded signature is used.
		String sign = Rsa.sign(orderInfoStr,
				Na517Crypt.decrypt(Na517App.appConfig.alipyRSA));
		if (sign != null) {
			try {
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				TotalUsaAgent.onException(activity, e);
			}
		}
		String payInfo = orderInfoStr + "&sign=\"" + sign
				+ "\"&sign_type=\"RSA\"";
		LogUtils.i("param:" + payInfo);
		// The intent is limited to this app's own package. Its result returns to onActivityResult
		// with request code 0.
		Intent intent = new Intent();
		intent.setPackage(activity.getPackageName());
		intent.setAction("com.alipay.mobilepay.android");
		intent.putExtra("order_info", payInfo);
		activity.startActivityForResult(intent, 0);
		DialogUtils.showToast(activity, "订单校验成功，正在请求支付！");
	}

	/** 网页支付 */
	void wapPay(JSONObject result) {
		// An empty or missing PayUrl only shows a failure toast and opens nothing.
		Bundle bundle = new Bundle();
		String payUrl = result.getString("PayUrl");
		if (payUrl == null || payUrl.equals("")) {
			DialogUtils.showToast(activity, "支付验证失败 ");
		} else {
			bundle.putString("payInfo", payUrl);
			openActivity(PayWapActivity.class, bundle);
			DialogUtils.showToast(activity, "订单校验成功，正在请求支付！");
		}
	}

	/** 财付通支付 */
	void tenCentPay(JSONObject result) {
		// Without Tenpay installed, it shows a toast and closes the network progress dialog.
		if (!TenpayUtil.isInstalled(activity)) {
			DialogUtils.showToast(activity, Na517Resource.getIdByName(
					activity, "string", "tencent_no_install"));
			NetworkManager.dismissProgress();
		} else {
			// PayUrl here carries a nested JSON object, not a URL. A retcode of "0" starts
			// payment; anything else shows retmsg, or a generic message if retmsg is empty.
			JSONObject payObj = JSON.parseObject(result.getString("PayUrl"));
			LogUtils.e("ljz", "tenCentPay obj=" + payObj.toJSONString());
			if (payObj.getString("retcode").equals("0")) {
				TenpayUtil.startPay(payObj, activity);
				DialogUtils.showToast(activity, "正在支付中");
			} else {
				String retMsg = payObj.getString("retmsg");
				if (retMsg.equals("")) {
					DialogUtils.showToast(activity, "验证支付失败");
				} else {
					DialogUtils.showToast(activity, retMsg);
				}
			}
		}
	}

	/** 代扣支付，按签约状态跳转到对应页面 */
	void handleAgentStatus(JSONObject result) {
		// AgentStatus 0 opens signing, 1 account confirmation (adding SignUrl only for method 4),
		// 2 password setup and 3 unsigning with type 2. Other values do nothing. ActualPayMoney is
		// the raw double, e.g. "￥940.0".
		int agentStatus = result.getIntValue("AgentStatus");
		Bundle bundle = new Bundle();
		bundle.putInt("payType", payParam.PayType);
		switch (agentStatus) {
		case 0:
			bundle.putString("ActualPayMoney", "￥" + payMoney);
			bundle.putString("AgentAccount", result.getString("AgentAccount"));
			bundle.putString("OrderNo", orderInfoData.orderBase.id);
			openActivity(AlipySignActivity.class, bundle);
			break;
		case 1:
			bundle.putString("ActualPayMoney", "￥" + payMoney);
			bundle.putString("OrderNo", orderInfoData.orderBase.id);
			bundle.putString("AgentAccount", result.getString("AgentAccount"));
			if (payParam.PayType == 4) {
				bundle.putString("SignUrl", result.getString("SignUrl"));
			}
			openActivity(SureAccountActivity.class, bundle);
			break;
		case 2:
			bundle.putString("ActualPayMoney", "￥" + payMoney);
			bundle.putString("OrderNo", orderInfoData.orderBase.id);
			bundle.putString("AgentAccount", result.getString("AgentAccount"));
			openActivity(SettingPwdActivity.class, bundle);
			break;
		case 3:
			bundle.putString("ActualPayMoney", "￥" + payMoney);
			bundle.putString("OrderNo", orderInfoData.orderBase.id);
			bundle.putString("AgentAccount", result.getString("AgentAccount"));
			bundle.putInt("type", 2);
			openActivity(AlipyUnSignActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.e("ljz", "onActivityResult  requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",RESULT_OK=" + RESULT_OK);
		// An OK result for request 112 is ignored.
		if (resultCode == RESULT_OK && requestCode == 112) {
			return;
		}

		// Any other OK result is read as an Alipay response. A status of "9000" counts as success
		// and marks the locally stored order with status 2; anything else shows a failure toast.
		// Both outcomes open PayResultActivity and close this screen, while non-OK results leave
		// it open.
		if (resultCode == RESULT_OK) {
			String strRet = data.getStringExtra("resultStatus");
			LogUtils.e("ljz", "onActivityResult resultStatus:" + strRet
					+ "\n  resultString:" + data.getStringExtra("result"));
			Bundle bundle = new Bundle();
			if (strRet.equals("9000")) {
				bundle.putInt("result", 1);
				OrderBaseInfoParam.changeLocalOrderStatus(activity, orderInfoData.orderBase.id, 2);// 将拉订单详情时存入订单表的订单状态改为已付款

			} else {
				DialogUtils.showToast(activity, "支付失败");
				bundle.putInt("result", 0);
			}
			bundle.putString("payOrder", orderInfoData.orderBase.id);
			bundle.putDouble("payPrice", payMoney);
			openActivity(PayResultActivity.class, bundle);
			finish();

		}
	}

}
