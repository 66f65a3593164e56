/*
 * Runs the older bill, traffic and paid-activity screens from their first screens, checking both
 * what they show and the orders appended to lifebills.json. Each payment test reads the order
 * count before submitting, waits for it to grow by one, and reads the newest order. It then hands
 * the payment to Old.pay, which runs the UnionPay screen and returns the result dialog's message.
 * "支付失败！" there, together with the state "unpaid", shows the order was left unpaid. Only the
 * activity tests log in.
 */
package com.dalbelio.oldlife;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.activities.ActivitiesCommon;
import com.dalbelio.activity.activities.ActivitiesListActivity;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.activity.publicservice.PaymentActivity;
import com.dalbelio.activity.publicservice.PaymentOrderActivity;
import com.dalbelio.activity.publicservice.TelevisionActivity;
import com.dalbelio.activity.publicservice.TelevisionChargeListActivity;
import com.dalbelio.activity.publicservice.TrafficResultActivity;
import com.dalbelio.activity.publicservice.TrafficSearchActivity;
import com.dalbelio.activity.publicservice.WaterActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Utility bills, the older traffic query and the paid activities, from their first screens. */
@RunWith(RobolectricTestRunner.class)
public class PublicServiceTest {

    @Before
    public void setUp() {
        // Each test starts with no screen open and nobody logged in; anActivityAsksAGuestToLogIn
        // depends on that.
        Old.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The newest stored order. */
    private static JsonObject lastOrder() {
        // The last element is the newest, since orders are appended. The callers read it only
        // after orders() has grown, because an empty array has no element at size() - 1.
        JsonArray orders = StandIn.server().store.object("lifebills.json").getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /**
     * Read fresh on each call, so the waits below can poll it until the new order lands.
     */
    private static int orders() {
        return StandIn.server().store.object("lifebills.json").getAsJsonArray("orders").size();
    }

    @Test
    public void queryAWaterBillAndPayItUnpaid() {
        PaymentActivity hub = Old.open(PaymentActivity.class, null);
        hub.findViewById(R.id.payment_water).performClick();
        WaterActivity water = Tour.next(hub);
        ((EditText) water.findViewById(R.id.water_main_layout_user_number)).setText("2001001");
        water.findViewById(R.id.water_main_layout_submit).performClick();
        ListView bills = (ListView) water.findViewById(R.id.water_result_list);
        // The bills arrive asynchronously; the adapter stays null until they do.
        StandIn.waitFor("the bills", () -> bills.getAdapter() != null);
        assertEquals("兴庆区新华街1号3-301", text(water, R.id.water_result_layout_address));
        String shown = Old.rows(bills);
        // Each row renders as "[bill number, amount元]"; on failure the message shows every row.
        assertTrue(shown, shown.contains("[W202403, 35.50元]") && shown.contains("[W202404, 28.20元]"));

        // Nothing chosen yet.
        water.findViewById(R.id.water_result_layout_pay).performClick();
        // Paying with no row chosen is refused at once with a toast, and no order is written.
        assertEquals(water.getString(R.string.warn_water_no_select), Old.toast());
        // The count is taken before the choice, so only the order from the click below can raise
        // it by one.
        int before = orders();
        // Choose the row of W202404 and pay it.
        int row = shown.startsWith("[W202404") ? 0 : 1;
        // Clicking a freshly built row view selects it, so the listener that selects the row is
        // set on the row view that getView returns.
        bills.getAdapter().getView(row, null, bills).performClick();
        water.findViewById(R.id.water_result_layout_pay).performClick();
        StandIn.waitFor("the order", () -> orders() == before + 1);
        JsonObject order = lastOrder();
        // The order carries the chosen bill's amount and the account number as RechargeNo.
        assertEquals("28.20", order.get("Amount").getAsString());
        assertEquals("2001001", order.get("RechargeNo").getAsString());
        // The payment comes back unsuccessful and the order keeps the state "unpaid".
        assertEquals("支付失败！", Old.pay(water));
        assertEquals("unpaid", lastOrder().get("state").getAsString());
    }

    @Test
    public void aBillQuerySaysWhenTheAccountIsUnknownOrPaid() {
        WaterActivity water = Old.open(WaterActivity.class, null);
        water.findViewById(R.id.water_main_layout_submit).performClick();
        // The water screen uses the warn_gas_ strings for an empty account, an unknown account and
        // an account already paid.
        assertEquals(water.getString(R.string.warn_gas_no_account), Old.toast());
        EditText account = (EditText) water.findViewById(R.id.water_main_layout_user_number);
        // Account 2009999 is not found, while 2001002 is found but has nothing left to pay; in
        // both cases the result panel stays hidden.
        account.setText("2009999");
        water.findViewById(R.id.water_main_layout_submit).performClick();
        Old.waitForToast(water.getString(R.string.warn_gas_no_find_account));
        account.setText("2001002");
        water.findViewById(R.id.water_main_layout_submit).performClick();
        Old.waitForToast(water.getString(R.string.warn_gas_has_pay));
        assertEquals(android.view.View.GONE, water.findViewById(R.id.water_result_layout_linearlayout).getVisibility());

        TelevisionActivity tv = Old.open(TelevisionActivity.class, null);
        ((EditText) tv.findViewById(R.id.television_main_layout_user_number)).setText("4009999");
        tv.findViewById(R.id.television_main_layout_submit).performClick();
        // The TV screen gives the same not-found message for an unknown account.
        Old.waitForToast(tv.getString(R.string.warn_gas_no_find_account));
    }

    @Test
    public void queryACableTvBillAndPayItUnpaid() {
        PaymentActivity hub = Old.open(PaymentActivity.class, null);
        hub.findViewById(R.id.payment_tv).performClick();
        TelevisionActivity tv = Tour.next(hub);
        ((EditText) tv.findViewById(R.id.television_main_layout_user_number)).setText("4001001");
        tv.findViewById(R.id.television_main_layout_submit).performClick();
        // The owner's name appearing marks the end of the query; the list then holds one package
        // row with its expiry date and balance.
        StandIn.waitFor("the account", () -> "张三".equals(text(tv, R.id.television_result_layout_username)));
        assertEquals("[数字电视, 基本收视套餐, 26.00, 到期 , 2024-12-31, 余额 , 10.00]\n",
                Old.rows((ListView) tv.findViewById(R.id.television_result_list)));
        tv.findViewById(R.id.television_result_layout_pay).performClick();

        TelevisionChargeListActivity charge = Tour.next(tv);
        ListView products = (ListView) charge.findViewById(R.id.television_charge_layout_list);
        StandIn.waitFor("the products", () -> products.getAdapter() != null);
        // The products keep this order, so item 0 is the 10.00元 package.
        assertEquals("[高清频道包, 10.00元/月]\n[基本收视包, 26.00元/月]\n", Old.rows(products));
        charge.findViewById(R.id.television_charge_layout_pay).performClick();
        // Paying without a number of months is refused with television_no_month.
        assertEquals(charge.getString(R.string.television_no_month), Old.toast());
        ((EditText) charge.findViewById(R.id.television_charge_list_month)).setText("3");
        // The tapped product is the one priced: 3 × 10.00.
        shadowOf(products).performItemClick(0);
        charge.findViewById(R.id.television_charge_layout_pay).performClick();
        // The amount is computed as 3 × 10.00 = 30.00, and the duration shows the months typed.
        StandIn.waitFor("the amount", () -> "30.00".equals(text(charge, R.id.television_charge_result_should_pay)));
        assertEquals("3", text(charge, R.id.television_charge_result_duration));
        int before = orders();
        // The result page's own pay button is the one that writes the order.
        charge.findViewById(R.id.television_charge_result_layout_pay).performClick();
        StandIn.waitFor("the order", () -> orders() == before + 1);
        assertEquals("30.00", lastOrder().get("Amount").getAsString());
        assertEquals("支付失败！", Old.pay(charge));
        assertEquals("unpaid", lastOrder().get("state").getAsString());
    }

    @Test
    public void queryTrafficRecordsByPlate() {
        TrafficSearchActivity search = Old.open(TrafficSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.ts_car_num_et1)).setText("宁");
        ((EditText) search.findViewById(R.id.ts_car_num_et3)).setText("12345");
        ((EditText) search.findViewById(R.id.ts_lastsix_et)).setText("123456");
        search.findViewById(R.id.pub_traffic_search_btn).performClick();
        TrafficResultActivity result = Tour.next(search);
        ListView records = (ListView) result.findViewById(R.id.traffic_result_main_lv);
        StandIn.waitFor("the records", () -> records.getAdapter() != null);
        // Of the two records found, one has been dealt with.
        assertEquals("2", text(result, R.id.traffic_result_main_deal));
        assertEquals("1", text(result, R.id.traffic_result_main_hasdeal));
        String shown = Old.rows(records);
        assertTrue(shown, shown.contains("违反禁令标志指示") && shown.contains("200") && shown.contains("新华街中段"));
        // lifetraffic.json: the first record is 未处理, the second 已处理.
        assertEquals(R.drawable.traffic_no_deal, dealIcon(records, 0));
        assertEquals(R.drawable.traffic_has_deal, dealIcon(records, 1));
    }

    /**
     * Builds the row and reads which drawable resource its deal icon was created from.
     */
    private static int dealIcon(ListView records, int row) {
        ImageView icon = (ImageView) records.getAdapter().getView(row, null, records).findViewById(R.id.traffic_result_item_deal);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anUnknownPlateHasNoRecords() {
        TrafficSearchActivity search = Old.open(TrafficSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.ts_car_num_et1)).setText("宁");
        ((Spinner) search.findViewById(R.id.ts_car_num_et2)).setSelection(1);
        ((EditText) search.findViewById(R.id.ts_car_num_et3)).setText("12345");
        ((EditText) search.findViewById(R.id.ts_lastsix_et)).setText("123456");
        search.findViewById(R.id.pub_traffic_search_btn).performClick();
        TrafficResultActivity result = Tour.next(search);
        Old.waitForToast(result.getString(R.string.traffic_no_record));
        // The result screen shows traffic_no_record and then finishes itself.
        assertTrue(result.isFinishing());
    }

    /** The activities as the side menu hands them on: lifeactivities.json, compact. */
    private static Intent activities() {
        // The whole array is passed as compact JSON under "activities_data".
        JsonArray all = StandIn.server().store.array("lifeactivities.json");
        return new Intent().putExtra("activities_data", all.toString());
    }

    @Test
    public void listPaidActivitiesAndStartAnOrderUnpaid() throws Exception {
        Old.login("zhangsan", "123456");
        ActivitiesListActivity list = Old.open(ActivitiesListActivity.class, activities());
        ListView shown = (ListView) list.findViewById(R.id.baseListView);
        // Only the paid ones (standby1 "1").
        assertEquals("[亲子烘焙体验, 2024-05-01, 周末带孩子一起做蛋糕，材料全包，名额有限。]\n"
                + "[亲子植树活动, 2024-04-12, 在城郊林场种下一棵属于家庭的小树。]\n", Old.rows(shown));
        // Row 0 is the baking activity.
        shadowOf(shown).performItemClick(0);

        ActivitiesCommon page = Tour.next(list);
        WebView web = (WebView) page.findViewById(R.id.activities_detail_wb);
        String url = shadowOf(web).getLastLoadedUrl();
        // The detail link carries the logged-in user's uid (10001) and mobile=android.
        assertEquals("http://service.example:8080/app/qinzipay.jsp?do=detail&id=1&uid=10001&mobile=android", url);
        // A link of the site gets the user once, after "?" when it has no query.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://service.example:8080/app/qinzi.jsp");
        assertEquals("http://service.example:8080/app/qinzi.jsp?uid=10001&mobile=android", shadowOf(web).getLastLoadedUrl());
        // A link that already carries the user is loaded again unchanged.
        client.shouldOverrideUrlLoading(web, url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page's button calls WebAndroidExchange.toPay(title, price, count, mobile).
        String html;
        // Fetches the served page over HTTP; the \A delimiter makes next() return the whole stream
        // as a single token.
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(html, html.contains("WebAndroidExchange.toPay('亲子烘焙体验','5000',document.getElementById('num').value,'13800000001')"));
        // Calls the bridge method directly, as the page's button would, with a count of 2.
        page.toPay("亲子烘焙体验", "5000", "2", "13800000001");

        PaymentOrderActivity order = Tour.next(page);
        // A price of "5000" is shown as 50.00元 each, so two come to 100.00元.
        assertEquals("50.00元", text(order, R.id.payment_order_tv_percharge));
        assertEquals("100.00元", text(order, R.id.payment_order_tv_sum));
        int before = orders();
        order.findViewById(R.id.payment_order_btn_submit).performClick();
        StandIn.waitFor("the order", () -> orders() == before + 1);
        assertEquals("100.00", lastOrder().get("Amount").getAsString());
        // The order is stored under the logged-in user's uid.
        assertEquals("10001", lastOrder().get("uid").getAsString());
        assertEquals("支付失败！", Old.pay(order));
        assertEquals("unpaid", lastOrder().get("state").getAsString());
    }

    @Test
    public void anActivityAsksAGuestToLogIn() {
        ActivitiesListActivity list = Old.open(ActivitiesListActivity.class, activities());
        // With no user logged in, tapping an activity starts LoginActivity instead of its detail
        // page.
        shadowOf((ListView) list.findViewById(R.id.baseListView)).performItemClick(1);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
