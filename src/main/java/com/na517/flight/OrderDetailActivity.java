/*
 * Shows the detail screen for one flight order. The data comes either from an order object passed
 * in the starting intent or from a notification message that makes the screen ask the server for
 * the order. onCreate and onNewIntent both clear the passenger and voyage containers, call
 * readIntentData and then pick a path. With order data only, fillOrderDetail builds the price,
 * status, passenger rows and voyage rows and decides which action areas show. With a message only,
 * the notification is cancelled and a request goes out. Both paths end by lowering the tab badge
 * count, and the static helpers read orderInfoData, orderInfo and notifyType when launching the
 * next screen.
 */
package com.na517.flight;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.TicketMsg;
import com.na517.model.response.VoyageResult;
import com.na517.network.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.TimeUtil;
import com.na517.util.db.AirlineInfoDb;
import com.na517.view.BadgeView;
import com.na517.view.TabLayoutActivity;

//订单详情界面
public class OrderDetailActivity extends BaseActivity {
    /**
     * Holds the views looked up in onCreate; every fill or update method dereferences it, so none
     * of them may run before onCreate has set it.
     */
    private OrderDetailViewHolder viewHolder;
    /**
     * Order details from the intent extra "orderinfo"; package-visible because the static launch
     * helpers read it and pass it on.
     */
    OrderInfoData orderInfoData = null;
    /**
     * Notification message from the extras key "notifyResult"; when present, the screen loads the
     * order from the server instead of the intent.
     */
    private TicketMsg ticketMsg = null;
    private Button payButton;
    /**
     * Passed to NotifyPassengerActivity as "mNotifyType"; fillOrderDetail sets it to 1 for
     * statuses 107 and 108 and to 2 for statuses 1 and 3, with status 1 ending at 2 because it
     * matches both blocks.
     */
    int notifyType = 2;

    //读取订单信息数据
    private void readIntentData(Intent data) {
        // A null argument means the call comes from onCreate and reads the starting intent;
        // onNewIntent passes the newly delivered intent instead.
        if (data == null) {
            LogUtils.e("OrderDetailActivity", "activity into");
            data = getIntent();
        } else {
            LogUtils.e("OrderDetailActivity", "activity notify into");
        }
        // Both fields are reset first so values from an earlier intent cannot survive into the
        // branch choice that follows.
        orderInfoData = null;
        ticketMsg = null;
        ticketMsg = (TicketMsg) data.getExtras().getSerializable("notifyResult");
        orderInfoData = (OrderInfoData) data.getSerializableExtra("orderinfo");
        // A message wins over order data: if both extras arrive, the order is dropped, so callers
        // take the server request path.
        if (ticketMsg != null) {
            orderInfoData = null;
        }
    }

    //打开通知乘机人界面
    static void notifyPassenger(OrderDetailActivity detailActivity) {
        // Reports a click with the id "78" before opening the notify screen.
        TotalUsaAgent.onClick(detailActivity.activity, "78", null);
        Intent intent = new Intent(detailActivity, NotifyPassengerActivity.class);
        // Sends the current order and notifyType, so whatever value the last fill left is what the
        // notify screen receives.
        intent.putExtra("mDetailInfo", detailActivity.orderInfoData);
        intent.putExtra("mNotifyType", detailActivity.notifyType);
        detailActivity.startActivity(intent);
    }

    //打开支付确认界面
    static void goToPayConfirm(OrderDetailActivity detailActivity) {
        // The "param" value is the OrderInfo that fillOrderDetail creates and addVoyageViews
        // fills; it is null until fillOrderDetail has run.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", 1);
        bundle.putSerializable("param", detailActivity.orderInfo);
        bundle.putSerializable("orderInfoResult", detailActivity.orderInfoData);
        detailActivity.openActivity(PayConfirmActivity.class, bundle);
    }

    //更新通知Badge
    private void updateNotifyBadge() {
        // Counts this opened message as read: the stored total drops by one and never goes below
        // zero.
        LogUtils.e("OrderDetailActivity", "checkNotifyMsg onCreate ");
        // Example: a stored count of 3 becomes 2 and the badge shows "2"; a count of 1 or 0 is
        // stored as 0 and the badge hides.
        int msgNumber = ConfigUtils.getNotifyMsgSum(activity);
        BadgeView msgView = TabLayoutActivity.notifyBadge;
        // If the tab badge view is null, the stored count is left untouched.
        if (msgView != null) {
            LogUtils.e("OrderDetailActivity", "checkNotifyMsg onCreate msg into");
            if (msgNumber <= 1) {
                ConfigUtils.setNotifyMsgSum(OrderDetailActivity.this, 0);
                msgView.hide();
            } else {
                msgNumber = msgNumber - 1;
                ConfigUtils.setNotifyMsgSum(OrderDetailActivity.this, msgNumber);
                msgView.setText(msgNumber + "");
                msgView.show();
            }
        }
    }

    //更新通知界面
    private void updateNotifyViews() {
        // Reveals the detail frame and notify area unless the message's order status is 1, in
        // which case they stay hidden as onCreate left them.
        if (ticketMsg.orderStatus != 1) {
            viewHolder.payTipsText.setVisibility(View.GONE);
            viewHolder.detailFrame.setVisibility(View.VISIBLE);
            viewHolder.bottomNotifyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void requestOrderDetail() {
        JSONObject json = new JSONObject();
        // The body carries the order number and message type from the notification, and adds Tel
        // only when the message has a non-empty phone.
        json.put("OrderNo", ticketMsg.orderId);
        json.put("NotifyType", ticketMsg.notifyMsgType);
        if (!StringUtils.isEmpty(ticketMsg.tel)) { // 电话不为空
            json.put("Tel", ticketMsg.tel);
        }
        String jsonString = json.toString();
        LogUtils.e("OrderDetailActivity", "getOrderDetailRequest jsonString=" + jsonString);
        // Sent under the name "OrderDetailAid"; the listener gets this activity, so the reply is
        // handled outside this method.
        NetworkManager.request(OrderDetailActivity.this, jsonString, "OrderDetailAid", new OrderDetailResponseListener(this));
    }

    //取消通知引起的过来的界面
    private void cancelNotification() {
        // An id of 0 is treated as having no posted notification, so nothing is cancelled.
        if (ticketMsg.id != 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            LogUtils.e("OrderDetailActivity", "cancelNotify mNotifyResult.notifyID=" + ticketMsg.notifyID);
            notificationManager.cancel(ticketMsg.id);
        }
    }

    //填充订单数据
    final void fillOrderDetail() {
        // A new OrderInfo is made on each fill; addVoyageViews then writes the flight fields into
        // it for the pay confirm screen.
        orderInfo = new OrderInfo();
        // The total is cut to whole units before the mailing fee is added, and the sum is cut
        // again, e.g. priceSum 1234.8 plus fee 20.5 gives (int)(1234 + 20.5) = 1254.
        int priceCount = (int) orderInfoData.priceSum;
        if (orderInfoData.delivery != null) {
            priceCount = (int) (priceCount + orderInfoData.delivery.MailingFee);
        }
        // numberString is only the currency sign plus the amount; its length marks where the
        // styled part of the price text ends.
        String numberString = "￥" + priceCount;
        String prices = "￥" + priceCount;
        String priceShowString = getString(com.na517.util.Na517Resource.getIdByName(activity, "string", "order_details_price_show"));
        // Print money and free money are cut to ints and filled into the resource format, which is
        // appended after the amount.
        prices += String.format(priceShowString, (int) orderInfoData.printMoney, (int) orderInfoData.freeMoney);

        SpannableString styledText = new SpannableString(prices);
        int color = getResources().getColor(com.na517.util.Na517Resource.getIdByName(activity, "color", "font_underliner_color"));

        // With "￥1254", the size span covers indices 1 to 5, so only the digits grow, while the
        // colour span starts at 0 and includes the sign.
        styledText.setSpan(new RelativeSizeSpan(1.5f), 1, numberString.length(), 0);
        styledText.setSpan(new ForegroundColorSpan(color), 0, numberString.length(), 0);

        viewHolder.pricesText.setText(styledText);
        // Status 3 with OrderFlag set shows a fixed two-line HTML text: ticket issued, and
        // itinerary deduction failed for lack of balance; the colours come from its font tags.
        if (orderInfoData.orderBase.orderStatus == 3) {
            if (orderInfoData.orderBase.OrderFlag) {
                viewHolder.statusText.setText(Html.fromHtml("<font color=\"#33CC00\">已经出票 </font>" + "<br>"
                        + "<font color=\"#FF0000\">行程单代扣失败，余额不足</font>"));
            } else {
                viewHolder.statusText.setTextColor(OrderBaseInfoParam.getOrderStatusColor(activity, orderInfoData.orderBase.orderStatus));
                viewHolder.statusText.setText(OrderBaseInfoParam.getOrderStatusString(activity, orderInfoData.orderBase.orderStatus));
            }
        } else {
            viewHolder.statusText.setTextColor(OrderBaseInfoParam.getOrderStatusColor(activity, orderInfoData.orderBase.orderStatus));
            viewHolder.statusText.setText(OrderBaseInfoParam.getOrderStatusString(activity, orderInfoData.orderBase.orderStatus));
        }
        viewHolder.statusText.invalidate();
        viewHolder.orderNumberText.setText(orderInfoData.orderBase.id);//设置订单号
        // The void-time row is hidden when no invalid-ticket time is given.
        if (!StringUtils.isEmpty(orderInfoData.invalidTicketTime)) {//作废时间
            viewHolder.abolishTicketText.setText(orderInfoData.invalidTicketTime);
        } else {
            viewHolder.abolishTicketLayout.setVisibility(View.GONE);
        }


        // One inflated row per passenger is appended to passengersLayout, so callers must clear
        // that layout first or rows pile up on refills.
        for (Passenger passengers : orderInfoData.listPassengers) {
            View itemView = LayoutInflater.from(activity).inflate(
                    com.na517.util.Na517Resource.getIdByName(this, "layout", "order_details_passengers_item"), null);
            PassengerItemHolder holder = new PassengerItemHolder(this);
            holder.idNumberText = (TextView) itemView.findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_item_text_id_num"));
            holder.ticketNumText = (TextView) itemView.findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_item_text_ticketnum"));
            holder.nameText = (TextView) itemView.findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_item_text_name"));
            holder.typeText = (TextView) itemView.findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_item_text_type"));
            holder.idTypeText = (TextView) itemView.findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_item_text_id_type"));
            holder.ticketLayout = (LinearLayout) itemView.findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_item_layout_ticket"));
            // 姓名、乘机人类型、证件类型、证件号码 4项数据填充
            holder.idNumberText.setText(passengers.idNumber);//设置证件号
            holder.nameText.setText(passengers.name);//设置乘机人姓名
            LogUtils.e("debug", "initData passengers.pType=" + passengers.pType);
            // pType "0" shows the adult label and "1" the child label; any other value leaves the
            // type text as the layout has it.
            if ("0".equals(passengers.pType)) {
                holder.typeText.setText(getString(com.na517.util.Na517Resource.getIdByName(activity, "string", "adult")));
            } else if ("1".equals(passengers.pType)) {
                holder.typeText.setText(getString(com.na517.util.Na517Resource.getIdByName(activity, "string", "child")));
            }
            holder.idTypeText.setText(Passenger.getIdTypeResId(passengers.idType, activity));
            // Cleared first so a row without a ticket number shows an empty field.
            holder.ticketNumText.setText("");
            if (!StringUtils.isEmpty(passengers.ticketNum)) {//票号
                holder.ticketNumText.setText(passengers.ticketNum);
            }
            viewHolder.passengersLayout.addView(itemView);
        }
        viewHolder.nameTelText.setText(orderInfoData.contact.getName() + "    " + orderInfoData.contact.getTel());//联系人
        // The address text is only set when the order has a delivery.
        if (orderInfoData.delivery != null) {
            viewHolder.addressText.setText(orderInfoData.delivery.address);//收货地址
        }
        addVoyageViews();
        // The pay tip starts hidden; only the status checks below turn it back on.
        viewHolder.payTipsText.setVisibility(View.GONE);
        // Statuses 1, 107 and 108 show the pay tips and pay button, relabel the notify button to
        // "报价" (quote) and select notify type 1.
        if (orderInfoData.orderBase.orderStatus == 1 || orderInfoData.orderBase.orderStatus == 108 || orderInfoData.orderBase.orderStatus == 107) {
            viewHolder.detailFrame.setVisibility(View.VISIBLE);
            viewHolder.payTipsText.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            viewHolder.notifyButtonText.setText("报价");
            notifyType = 1;
        }
        // Statuses 3 and 1 show the bottom notify area with type 2, overriding the type 1 just set
        // for status 1.
        if (orderInfoData.orderBase.orderStatus == 3 || orderInfoData.orderBase.orderStatus == 1) {
            viewHolder.detailFrame.setVisibility(View.VISIBLE);
            viewHolder.bottomNotifyLayout.setVisibility(View.VISIBLE);
            notifyType = 2;
        }
        // && binds tighter than ||, so this runs for order status 5 or for a message of type 5; it
        // swaps the label and replaces the price text with the refund amount and handling fee.
        if (orderInfoData != null && orderInfoData.orderBase.orderStatus == 5
                || ticketMsg != null && ticketMsg.notifyMsgType == 5) {//退票
            viewHolder.priceShowText.setText(com.na517.util.Na517Resource.getIdByName(activity, "string", "order_details_price_sum_refund"));
            String numberString1 = "￥" + (int) orderInfoData.refundMoney;
            String prices1 = "￥" + (int) orderInfoData.refundMoney;
            String priceShowString1 = getString(com.na517.util.Na517Resource.getIdByName(activity, "string", "order_details_price_show_refund"));
            prices1 += String.format(priceShowString1, (int) orderInfoData.handlingSum);

            SpannableString styledText1 = new SpannableString(prices1);
            int color1 = getResources().getColor(com.na517.util.Na517Resource.getIdByName(activity, "color", "font_underliner_color"));

            // Same span layout as the main price: the digits after the sign are enlarged and the
            // whole amount is coloured.
            styledText1.setSpan(new RelativeSizeSpan(1.5f), 1, numberString1.length(), 0);
            styledText1.setSpan(new ForegroundColorSpan(color1), 0, numberString1.length(), 0);

            viewHolder.pricesText.setText(styledText1);
        }
    }

    /**
     * Flight and time summary sent to the pay confirm screen; only fillOrderDetail creates it.
     */
    OrderInfo orderInfo;

    //添加航线界面
    private void addVoyageViews() {
        // Voyage rows are built only when the voyage list exists and the order has at least one
        // passenger.
        if (orderInfoData.listVoyage != null && orderInfoData.listPassengers.size() > 0) {
            for (VoyageResult voyage : orderInfoData.listVoyage) {
                VoyageItemHolder voyageHolder = new VoyageItemHolder(this);
                View v = LayoutInflater.from(activity).inflate(
                        Na517Resource.getIdByName(this, "layout", "order_detail_voyage"), null);

                voyageHolder.takeoffPlaceText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_takeoff_place"));
                voyageHolder.takeoffTimeText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_takeoff_time"));
                voyageHolder.arrPlaceText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_arr_place"));
                voyageHolder.arrTimeText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_arr_time"));
                voyageHolder.weekText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_time"));
                voyageHolder.flightText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_flight"));

                voyageHolder.takeoffPlaceText.setText(voyage.depCity + " " + voyage.dPort + "机场" + voyage.orgJetQuay);//出发地
                voyageHolder.arrPlaceText.setText(voyage.arrCity + " " + voyage.aPort + "机场" + voyage.desJetQuay);//目的地

                // Every voyage overwrites these fields, so with several voyages orderInfo ends up
                // holding the last one.
                orderInfo.depAirport = voyage.dPort;
                orderInfo.arrAirport = voyage.aPort;
                orderInfo.orgJetquay = voyage.orgJetQuay;
                orderInfo.dstJetquay = voyage.desJetQuay;

                // Shown times use "HH:mm", while the stored date uses "yyyy-MM-dd" from the
                // takeoff time.
                voyageHolder.takeoffTimeText.setText(TimeUtil.formatDateTimeToString(null, "HH:mm", voyage.takeOffTime));//起飞时间
                orderInfo.orgTime = TimeUtil.formatDateTimeToString(null, "HH:mm", voyage.takeOffTime);

                voyageHolder.arrTimeText.setText(TimeUtil.formatDateTimeToString(null, "HH:mm", voyage.arrTime));//降落时间
                orderInfo.dstTime = TimeUtil.formatDateTimeToString(null, "HH:mm", voyage.arrTime);

                voyageHolder.weekText.setText(TimeUtil.getWeekFromCalendar(null, null, voyage.takeOffTime));//周几
                orderInfo.orgDate = TimeUtil.formatDateTimeToString(null, "yyyy-MM-dd", voyage.takeOffTime);

                // The discount text is parsed and then cut to an int for display, e.g. "8.5"
                // becomes 8 and shows as "8折"; text that isn't a number makes parseDouble throw
                // NumberFormatException.
                double dis = Double.parseDouble(voyage.discount);

                // The first two characters of the flight number are the airline code used for the
                // name lookup, e.g. "AB1234" looks up "AB".
                String disStr = AirlineInfoDb.getInstance(activity).getAirlineName(voyage.flightNo.substring(0, 2)) + voyage.flightNo + " " + voyage.classRemark + " " + (int) dis + "折";
                voyageHolder.flightText.setText(disStr);//航空
                orderInfo.flightNo = voyage.flightNo;
                orderInfo.airLineName = voyage.flightNo.substring(0, 2);
                viewHolder.voyageLayout.addView(v);
            }
        }
    }

    @Override
    public final void callServiceTel() {
        // Dials the number stored in the string resource "service_tel".
        PhoneUtils.callPhone(activity, getResources().getString(Na517Resource.getIdByName(activity, "string", "service_tel")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(Na517Resource.getIdByName(this, "layout", "activity_order_details"));
            // Intent data is read before any view work so the branch below knows whether it has an
            // order or a message.
            readIntentData(null);//读取数据
            viewHolder = new OrderDetailViewHolder(this);
            this.setTitleResource(Na517Resource.getIdByName(activity, "string", "order_detail_title"));
            this.showRightButton();//显示右边图片按钮
            this.setRightButtonDrawable(Na517Resource.getIdByName(activity, "drawable", "order_details_tel"));
            viewHolder.bottomNotifyLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this, "id", "order_detail_layout_btm_notify"));
            viewHolder.addressLayout = (LinearLayout) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_layout_address"));
            viewHolder.passengersLayout = (LinearLayout) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_layout_passengers"));
            viewHolder.voyageLayout = (LinearLayout) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_layout_voyage"));
            viewHolder.detailFrame = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id", "order_detail_frame"));
            viewHolder.pricesText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_prices"));
            viewHolder.priceShowText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_price_show"));
            viewHolder.statusText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_status"));
            viewHolder.orderNumberText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_number"));
            viewHolder.abolishTicketText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_abolish_ticket"));//作废时间
            viewHolder.abolishTicketLayout = (LinearLayout) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_detail_layout_abolish_ticket"));
            viewHolder.nameTelText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_name_tel"));//联系人
            viewHolder.addressText = (TextView) findViewById(com.na517.util.Na517Resource.getIdByName(this, "id", "order_details_text_address"));//地址
            viewHolder.payTipsText = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "order_details_text_pay_tips"));
            viewHolder.notifyButtonText = (TextView) findViewById(Na517Resource.getIdByName(this, "id", "order_details_btn_notify"));
            // Both areas start hidden; the fill and update methods show them again only for the
            // statuses that need them.
            viewHolder.bottomNotifyLayout.setVisibility(View.GONE);
            viewHolder.detailFrame.setVisibility(View.GONE);
            // The click listeners get this activity, which the static helpers then use to launch
            // the notify and pay screens.
            viewHolder.bottomNotifyLayout.setOnClickListener(new NotifyClickListener(this));
            payButton = ((Button) findViewById(Na517Resource.getIdByName(this, "id", "order_detail_pay_sure")));
            payButton.setOnClickListener(new PayClickListener(this));
            // Containers are cleared so the append-only fill methods start from empty.
            viewHolder.voyageLayout.removeAllViews();
            viewHolder.passengersLayout.removeAllViews();
            // If neither an order nor a message arrived, no content is filled and only the badge
            // is updated.
            if ((orderInfoData != null) && (ticketMsg == null)) {
                fillOrderDetail();//填充订单数据
            } else if ((ticketMsg != null) && (orderInfoData == null)) {
                cancelNotification();//取消通知引起的过来的界面
                requestOrderDetail();//更新订单状态
                updateNotifyViews();
                // Reports an event with the id "85" for screens opened from a notification.
                TotalUsaAgent.onClick(activity, "85", null);
            }
            // The badge is lowered on every creation, whichever path was taken.
            updateNotifyBadge();//更新Badge
        } catch (Exception e) {

            // Any exception during setup is reported and printed, and the activity stays open with
            // whatever had been set up before it.
            TotalUsaAgent.onException(activity, e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        LogUtils.e("OrderDetailActivity", "onNewIntent start");
        // Runs when a new intent reaches the existing activity; the rows are cleared first because
        // both fill methods only append.
        viewHolder.voyageLayout.removeAllViews();
        viewHolder.passengersLayout.removeAllViews();
        readIntentData(intent);
        // Reset because fillOrderDetail assigns notifyType only for some statuses, so a value from
        // the previous order would otherwise persist.
        notifyType = 2;
        if ((orderInfoData != null) && (ticketMsg == null)) {
            fillOrderDetail();
        } else if ((ticketMsg != null) && (orderInfoData == null)) {
            cancelNotification();
            requestOrderDetail();
            updateNotifyViews();
        }
        // As in onCreate, each delivered intent lowers the badge by one.
        updateNotifyBadge();
        LogUtils.e("OrderDetailActivity", "onNewIntent end");
    }
}
