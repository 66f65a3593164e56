package com.dalbelio.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.HelpCenterActivity;
import com.dalbelio.activity.MyOrderActivity;
import com.dalbelio.activity.OrderListActivity;
import com.dalbelio.activity.PaymentActivity;
import com.dalbelio.stub.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My orders (recharge orders, certificate records) and buying a live ticket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrdersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.server().store;
    }

    @Test
    public void orderListShowsTheUsersRechargeOrders() {
        // Logs in as an existing user of the store, whose orders the assertions expect.
        StandIn.loginAs(app, "zhangsan");
        Activity host = MoveCarTest.profile();
        host.findViewById(R.id.help).performClick();
        // The help entry is checked first; Tour.next returns the screen that click started.
        assertTrue(Tour.next(host) instanceof HelpCenterActivity);
        host.findViewById(R.id.my_order).performClick();
        MyOrderActivity orders = Tour.next(host);
        orders.findViewById(R.id.phone_rmb).performClick();
        OrderListActivity list = Tour.next(orders);
        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        // The mobile account is masked to its first three and last four digits, and the amount is
        // shown with two decimals and 元.
        assertTrue(rows.toString(), rows.get(0).containsAll(Arrays.asList("138****0001", "2018-07-09 09:08:01", "50.00元")));
        assertTrue(rows.toString(), rows.get(1).contains("30.00元"));
    }

    @Test
    public void ordersAreFilteredMaskedOrMissingAndRecordsListed() {
        StandIn.loginAs(app, "zhangsan");
        // An account that is no mobile number keeps only its last four digits.
        List<List<String>> water = rows(list("水费"));
        assertEquals(1, water.size());
        // A non-mobile account shows six asterisks and its last four digits.
        assertTrue(water.toString(), water.get(0).contains("******5678"));
        // The certificate records come from their own list.
        List<List<String>> records = rows(list(MyOrderActivity.SUBMITQUERY_RMB));
        assertEquals(2, records.size());
        assertTrue(records.toString(), records.get(0).contains("办证类型：一孩生育服务证"));
        // A kind the user never paid for, and a user with no orders at all, show the empty notice.
        assertTrue(empty(list(MyOrderActivity.GAS_RMB)));
        // Logging in as a new user replaces the previous login for the next list.
        MoveCarTest.newUser(app, "noorder");
        assertTrue(empty(list(MyOrderActivity.PHONE_RMB)));
    }

    @Test
    public void buyingALiveTicketCreatesTheOrderAndEndsUnpaid() {
        JsonObject user = MoveCarTest.newUser(app, "live");
        // The request for WeChat's prepay id runs in the background; note when it has ended.
        AtomicBoolean weChatAnswered = new AtomicBoolean();
        // Each AsyncTask runs on its own single-thread executor. The flag is set only after
        // task.run returns, so waiting on it covers the whole background request.
        ShadowPausedAsyncTask.overrideExecutor(task -> Executors.newSingleThreadExecutor().execute(() -> {
            task.run();
            weChatAnswered.set(true);
        }));
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("webinar_id", "100001")
                .putExtra("price", "1.00").putExtra("serverFee", "0.00");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        pay.findViewById(R.id.ali_pay_cell).performClick();
        // Clicking Alipay and then WeChat checks that the last choice is the one kept,
        // radioButton2.
        pay.findViewById(R.id.wechat_pay_cell).performClick();
        assertEquals(R.id.radioButton2, ((RadioGroup) pay.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        pay.findViewById(R.id.pay_btn).performClick();

        // The order and WeChat step are read only after the background task has ended.
        StandIn.waitFor("the order and the WeChat step", weChatAnswered::get);
        JsonObject order = order(user);
        assertNotNull(order);
        assertEquals("wechatPay", order.get("payType").getAsString());
        assertEquals("100", order.get("total_fee").getAsString());
        // WeChat gives no prepay id here, so nothing is sent to pay: the order stays unpaid.
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("", order.get("prepayId").getAsString());
    }

    private JsonObject order(JsonObject user) {
        for (JsonElement e : store.array("wallet_live_orders.json")) {
            // Returns the first live order whose userId matches the user's userid, or null. A row
            // without userId would make get return null and throw.
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("userid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order list of {@code kind}, as MyOrderActivity opens it, once its answer has come. */
    private static OrderListActivity list(String kind) {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("fmData", kind)).setup().get();
        // Either outcome ends the wait: an adapter being set, or the no-order notice becoming
        // visible.
        StandIn.waitFor("the orders of " + kind, () -> ((ListView) list.findViewById(R.id.baseListView)).getAdapter() != null
                || list.findViewById(R.id.tvNoOrder).getVisibility() == View.VISIBLE);
        return list;
    }

    private static boolean empty(OrderListActivity list) {
        // Both conditions must hold, so a list that shows the notice while still holding rows does
        // not count as empty.
        return list.findViewById(R.id.tvNoOrder).getVisibility() == View.VISIBLE
                && rows(list).isEmpty();
    }

    /** The texts of each row the list shows. */
    private static List<List<String>> rows(OrderListActivity list) {
        ListView view = (ListView) list.findViewById(R.id.baseListView);
        // Waits the same way as list, so rows also works on a list opened another way.
        StandIn.waitFor("the list", () -> view.getAdapter() != null || list.findViewById(R.id.tvNoOrder).getVisibility() == View.VISIBLE);
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = view.getAdapter();
        // A null adapter yields no rows. Each row is rendered fresh with no view to recycle, and
        // its texts are collected in view order.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(Tour.texts(adapter.getView(i, null, view)));
        }
        return rows;
    }
}
