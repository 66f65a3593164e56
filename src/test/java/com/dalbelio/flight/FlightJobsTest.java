/*
 * Robolectric tests that drive the flight module's screens one at a time, as the host app starts
 * them: seat choice, passengers, orders, payment, the date calendar and messages. Before each test
 * the module is pointed at StandIn's server and initialised for user 10001, whose frequent
 * passengers and orders the server's store keeps under that id. Screens are chained in two ways:
 * open builds the next screen from the intent found by started, or an already open screen receives
 * that intent through newIntent. Results of screens started for a result are handed back with
 * receiveResult. Direct reads and edits of the store hold its monitor.
 */
package com.dalbelio.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.na517.Na517App;
import com.na517.Na517Init;
import com.na517.flight.AddUpdatePassengerActivity;
import com.na517.flight.CalendarSelectActivity;
import com.na517.flight.ChoicePassengersActivity;
import com.na517.flight.CreateOrderActivity;
import com.na517.flight.FlightSelectActivity;
import com.na517.flight.MyMsgActivity;
import com.na517.flight.OrderDetailActivity;
import com.na517.flight.OrderListActivity;
import com.na517.flight.PassengerListActivity;
import com.na517.flight.PayConfirmActivity;
import com.na517.flight.PayResultActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.model.response.OrderInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight module's jobs, each from the screen the host starts, as user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class FlightJobsTest {

    /**
     * Runs before each test. Na517App.config is static, so resetting urlPath here undoes the
     * unreachable address that editAndDeleteFrequentPassengersKeptAfterRestart sets.
     */
    @Before
    public void setUp() {
        // The module's server address, on this JVM's stand-in (port 8080 may be another run's).
        Na517App.config.urlPath = "http://service.example:" + StandIn.server().port() + "/na517/";
        // Initialises the module with the application and user id "10001", the key under which the
        // tests read the server's passengers.
        Na517Init.init(RuntimeEnvironment.getApplication(), 3, "00210001", "10001");
    }

    /**
     * One booking from seat choice to payment: two passengers (one new, one frequent), an order
     * awaiting payment, and a payment that comes back unfinished.
     */
    @Test
    public void bookTwoPassengersThenPayEndsUnpaid() {
        // The seat classes of the flight; the cheapest economy class is chosen.
        FlightSelectActivity flights = Robolectric.buildActivity(FlightSelectActivity.class, flightIntent()).setup().get();
        // The seat classes load from the server, and "￥744" appearing marks the list as filled.
        StandIn.waitFor("the seat classes", () -> texts(flights).contains("￥744"));
        assertTrue(texts(flights).toString(), texts(flights).containsAll(Arrays.asList("经济舱全价", "经济舱 8折", "经济舱 6折", "查询更多")));
        // The seat classes are in the ListView that is the first child of select_layout.
        ListView seats = (ListView) ((ViewGroup) flights.findViewById(R.id.select_layout)).getChildAt(0);
        // Position 2 is the third class listed, "经济舱 6折", which the order detail shows later. Its
        // fare of ￥744 per person gives the ￥1488 for two checked below.
        seats.performItemClick(null, 2, 0);
        ActivityController<CreateOrderActivity> order = open(flights, CreateOrderActivity.class);
        // With no passengers chosen yet, the order form prompts "请选择乘机人".
        assertTrue(texts(order.get()).toString(), texts(order.get()).contains("请选择乘机人"));

        // A new passenger: a wrong id number is refused, a right one is added and selected.
        order.get().findViewById(R.id.create_order_choose_passengers).performClick();
        ActivityController<ChoicePassengersActivity> choice = open(order.get(), ChoicePassengersActivity.class);
        choice.get().findViewById(R.id.add_newpassger_lay).performClick();
        AddUpdatePassengerActivity add = open(choice.get(), AddUpdatePassengerActivity.class).get();
        ((EditText) add.findViewById(R.id.addpass_edit_name)).setText("王五");
        ((EditText) add.findViewById(R.id.addpass_edit_id_num)).setText("110101199003071234");
        add.findViewById(R.id.addpass_btn_save).performClick();
        // The two id numbers differ only in their last digit. The first is refused with this toast
        // and the screen stays open; the second, typed next, is accepted.
        assertEquals("身份证号码有误，请核对", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.addpass_edit_id_num)).setText("110101199003071233");
        add.findViewById(R.id.addpass_btn_save).performClick();
        // Saving does not just finish the add screen: it starts ChoicePassengersActivity again.
        // That intent is delivered to the open choice screen with newIntent, as a reused screen
        // would receive it.
        choice.newIntent(started(add, ChoicePassengersActivity.class));
        // The new passenger must be saved on the server under owner 10001.
        StandIn.waitFor("the new frequent passenger on the server", () -> stored("10001", "王五") != null);

        // One more from the frequent passengers.
        choice.get().findViewById(R.id.add_commpassger_lay).performClick();
        PassengerListActivity list = open(choice.get(), PassengerListActivity.class).get();
        ListView travellers = (ListView) list.findViewById(R.id.passenger_list_view);
        // 张三 is already on the server for 10001, and 王五 was just added.
        StandIn.waitFor("the frequent passengers", () -> position(travellers, "张三") >= 0 && position(travellers, "王五") >= 0);
        // Picked among the search results; the pick stays while the search is typed on.
        EditText search = (EditText) list.findViewById(R.id.passenger_list_search);
        // Typing "张" fills the separate search-result list, passenger_search_list_view.
        search.setText("张");
        ListView found = (ListView) list.findViewById(R.id.passenger_search_list_view);
        StandIn.waitFor("the search results", () -> position(found, "张三") >= 0);
        // 张三 is picked by its position in the search results, not in the full list.
        found.performItemClick(null, position(found, "张三"), 0);
        search.setText("张三");
        // Narrowing the search to "张三" leaves one row. The pick made under "张" still counts, as
        // the two-adult total below shows.
        StandIn.waitFor("the narrower results", () -> found.getAdapter().getCount() == 1);
        // The action button returns the picks by starting the choice screen again, which receives
        // the intent through newIntent.
        list.findViewById(R.id.passenger_list_action).performClick();
        choice.newIntent(started(list, ChoicePassengersActivity.class));
        // Two adults and no children: 王五 from the add screen and 张三 from the list.
        assertTrue(texts(choice.get()).toString(), texts(choice.get()).contains("已选择成人2人，儿童0人"));
        choice.get().findViewById(R.id.commpassger_btn_submit).performClick();
        order.newIntent(started(choice.get(), CreateOrderActivity.class));
        // The fare is per person: 2 × ￥744 = ￥1488.
        assertTrue(texts(order.get()).toString(), texts(order.get()).contains("票价 ￥1488（2人）"));

        // The order, with its contact.
        ((EditText) order.get().findViewById(R.id.create_order_contact_name)).setText("王五");
        ((EditText) order.get().findViewById(R.id.create_order_contact_tel)).setText("13912345678");
        order.get().findViewById(R.id.create_order_submit).performClick();
        // Submitting waits on the server. An activity being started shows the order was created.
        StandIn.waitFor("the order", () -> shadowOf(order.get()).peekNextStartedActivity() != null);
        OrderDetailActivity detail = open(order.get(), OrderDetailActivity.class).get();
        List<String> shown = texts(detail);
        // The new order is unpaid ("待支付") and lists the flight, the seat class and both
        // passengers.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("国航CA1501 经济舱 6折", "王五", "张三", "待支付")));

        // Pay with the Alipay client: the payment stand-in answers unpaid.
        detail.findViewById(R.id.order_detail_pay_sure).performClick();
        PayConfirmActivity pay = open(detail, PayConfirmActivity.class).get();
        // Searches the payment tip's views for the "去支付" label and clicks it.
        clickText(pay.findViewById(R.id.pay_tip_view), "去支付");
        // The Alipay client is requested by an activity started for a result with action
        // "com.alipay.mobilepay.android". The test polls because that request appears only some
        // time after the click.
        StandIn.waitFor("the Alipay screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null
                && "com.alipay.mobilepay.android".equals(shadowOf(pay).peekNextStartedActivityForResult().intent.getAction()));
        Intent payIntent = shadowOf(pay).peekNextStartedActivityForResult().intent;
        // The test's package manager resolves that action to an activity class. A copy of the
        // intent builds it, and its result code and intent are delivered to the payment screen as
        // Alipay's answer.
        ResolveInfo alipay = pay.getPackageManager().resolveActivity(payIntent, 0);
        Activity payScreen = Robolectric.buildActivity(classOf(alipay), new Intent(payIntent)).setup().get();
        shadowOf(pay).receiveResult(payIntent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        PayResultActivity result = open(pay, PayResultActivity.class).get();
        // That answer leaves the order unpaid, and the result screen says so.
        assertTrue(texts(result).toString(), texts(result).contains("支付未完成，订单待支付"));
    }

    /**
     * Builds the intent the host uses to open seat choice for flight CA1501: the search
     * parameters, an empty VoyageInfoParam, and the route and times as OrderInfo.
     * orderListShowsTheOrderAndItsState reuses its orderinfo extra.
     */
    public static Intent flightIntent() {
        FlightSeatParam param = new FlightSeatParam();
        param.airLine = "CA";
        param.flightNo = "CA1501";
        param.depDate = "2030-05-01";
        OrderInfo info = new OrderInfo();
        info.orgChCity = "北京";
        info.dstChCity = "上海";
        info.depAirport = "首都";
        info.arrAirport = "虹桥";
        info.orgJetquay = "T3";
        info.dstJetquay = "T2";
        info.orgDate = "2030-05-01";
        info.orgTime = "08:00";
        info.dstTime = "10:15";
        info.flightNo = "CA1501";
        info.airLineName = "CA";
        return new Intent(RuntimeEnvironment.getApplication(), FlightSelectActivity.class)
                .putExtra("param", param).putExtra("voyageParam", new VoyageInfoParam()).putExtra("orderinfo", info)
                .putExtra("depTime", "08:00").putExtra("arrTime", "10:15").putExtra("airLineImg", "CA");
    }

    /**
     * The calendar opens one month ahead with day 10 preset. Tapping day 20 of that month must
     * finish it with RESULT_OK and return the day as a "date" extra.
     */
    @Test
    public void pickADateInTheCalendar() {
        // Calendar.getInstance uses the current time, so the month shown moves with the run; in
        // December, adding a month also rolls the year.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // dateType is given a string resource id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarSelectActivity.class)
                .putExtra("dateType", R.string.book_passenger_id_birthday).putExtra("year", next.get(Calendar.YEAR))
                .putExtra("month", next.get(Calendar.MONTH) + 1).putExtra("day", 10);
        CalendarSelectActivity calendar = Robolectric.buildActivity(CalendarSelectActivity.class, intent).setup().get();
        ListView rows = (ListView) calendar.findViewById(R.id.calendar_list);
        // Calendar.MONTH counts from 0, hence the +1 here and in the expected date. The title is
        // the year, "年", the unpadded month and "月".
        String title = next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月";
        View day = null;
        // Finds the row holding this month's title, then takes the first later row with a direct
        // child reading "20".
        for (int i = 0; i < rows.getAdapter().getCount() && day == null; i++) {
            if (Tour.texts(rows.getAdapter().getView(i, null, rows)).contains(title)) {
                for (int j = i + 1; day == null; j++) {
                    day = cell(rows.getAdapter().getView(j, null, rows), "20");
                }
            }
        }
        day.performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        // %02d pads the month, so month 3 gives "-03-20" while the title above reads "3月".
        assertEquals(String.format("%04d-%02d-20", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1),
                shadowOf(calendar).getResultIntent().getStringExtra("date"));
    }

    /**
     * A frequent passenger is put straight into the server's store, then edited and deleted
     * through the list. After a restart with the server unreachable, the list must show the saved
     * changes.
     */
    @Test
    public void editAndDeleteFrequentPassengersKeptAfterRestart() {
        JsonObject zhao = new JsonObject();
        // System.nanoTime makes keyId unique per run, with a "T" prefix.
        zhao.addProperty("keyId", "T" + System.nanoTime());
        zhao.addProperty("name", "赵六");
        zhao.addProperty("pType", "0");
        zhao.addProperty("idType", 1);
        zhao.addProperty("idNumber", "440306199511200029");
        // The passenger array for owner "10001" is changed under the store's monitor, the lock
        // every direct store access here takes.
        synchronized (StandIn.server().store) {
            StandIn.server().store.object("na517_passengers.json").getAsJsonArray("10001").add(zhao);
        }
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class).setup().get();
        ListView travellers = (ListView) list.findViewById(R.id.passenger_list_view);
        // 李娜 is already on the server for 10001, and 赵六 was added just above.
        StandIn.waitFor("the frequent passengers", () -> position(travellers, "李娜") >= 0 && position(travellers, "赵六") >= 0);

        // Edit: a new phone number for 李娜.
        travellers.performItemClick(null, position(travellers, "李娜"), 0);
        // Tapping a passenger opens the edit screen, where telno_edit_id_num is the phone field.
        AddUpdatePassengerActivity edit = open(list, AddUpdatePassengerActivity.class).get();
        ((EditText) edit.findViewById(R.id.telno_edit_id_num)).setText("13700000002");
        edit.findViewById(R.id.addpass_btn_save).performClick();
        // The list started the edit for a result. Handing that result back lets the list update
        // its row.
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // passenger reads the list's own Passenger item, so this waits for the list; the server's
        // record is checked next.
        StandIn.waitFor("the edit", () -> "13700000002".equals(passenger(travellers, "李娜").phoneNo));
        assertEquals("13700000002", stored("10001", "李娜").get("phoneNo").getAsString());

        // Delete 赵六 with a long press.
        travellers.getOnItemLongClickListener().onItemLongClick(travellers, null, position(travellers, "赵六"), 0);
        // The long press asks for confirmation, and the positive button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("the deletion", () -> position(travellers, "赵六") < 0);
        // The deletion reached the server too.
        assertEquals(null, stored("10001", "赵六"));

        // A restart with the server out of reach: the list comes from the local database.
        Na517App.config.urlPath = "http://service.example:1/na517/";
        // This new list screen starts while urlPath points at port 1.
        PassengerListActivity again = Robolectric.buildActivity(PassengerListActivity.class).setup().get();
        ListView kept = (ListView) again.findViewById(R.id.passenger_list_view);
        // The list must show the saved passengers and the error view at the same time.
        StandIn.waitFor("the stored passengers", () -> position(kept, "李娜") >= 0
                && again.findViewById(R.id.passenger_list_error).getVisibility() == View.VISIBLE);
        // The edited phone, the untouched 张三 and the absence of 赵六 all come from what the app
        // kept, not from the server.
        assertEquals("13700000002", passenger(kept, "李娜").phoneNo);
        assertTrue(position(kept, "张三") >= 0);
        assertEquals(-1, position(kept, "赵六"));
    }

    /**
     * An order made directly on the order form appears in the order list. After the store marks it
     * issued, both the list and the detail screen show the new state.
     */
    @Test
    public void orderListShowsTheOrderAndItsState() {
        // An order for two frequent passengers, made on the order form.
        FlightSeatResult seat = new FlightSeatResult();
        seat.SeatCode = "Y";
        seat.SeatMsg = "经济舱";
        seat.SettlePrice = 1240;
        ArrayList<Passenger> chosen = new ArrayList<>();
        // Two passengers, each with an id number and marked selected, as a choice screen would
        // return them.
        for (String[] p : new String[][]{{"张三", "110101198503071235"}, {"李娜", "310104199208154565"}}) {
            Passenger passenger = new Passenger();
            passenger.name = p[0];
            passenger.idNumber = p[1];
            passenger.selected = true;
            chosen.add(passenger);
        }
        // The order form is opened straight from an intent: the seat result as "param", the route
        // from flightIntent, and the passengers under "passengerLists".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class).putExtra("param", seat)
                .putExtra("orderinfo", flightIntent().getSerializableExtra("orderinfo")).putExtra("passengerLists", chosen);
        CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.create_order_contact_name)).setText("张三");
        ((EditText) form.findViewById(R.id.create_order_contact_tel)).setText("13800000001");
        form.findViewById(R.id.create_order_submit).performClick();
        // The form finishes once the order is made, having started OrderDetailActivity with the
        // new order as its "orderinfo" extra.
        StandIn.waitFor("the order", form::isFinishing);
        OrderInfoData made = (OrderInfoData) started(form, OrderDetailActivity.class).getSerializableExtra("orderinfo");

        // The airline issues the tickets; the list asks for the states and shows the new one.
        synchronized (StandIn.server().store) {
            // Each stored order keeps its base data under order.orderBase. Only the order with
            // this id gets orderStatus 3, which the list is then expected to show as "已出票".
            for (JsonElement o : StandIn.server().store.array("na517_orders.json")) {
                JsonObject base = o.getAsJsonObject().getAsJsonObject("order").getAsJsonObject("orderBase");
                if (base.get("id").getAsString().equals(made.orderBase.id)) {
                    base.addProperty("orderStatus", 3);
                }
            }
        }
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The order list asks the server for states asynchronously, so the test polls for the new
        // one.
        StandIn.waitFor("the new state", () -> texts(orders).contains("已出票"));
        assertTrue(texts(orders).toString(), texts(orders).containsAll(Arrays.asList("CA1501(单程)", "乘机人:张三,李娜")));

        // The order opens with its detail from the server.
        ListView list = (ListView) orders.findViewById(R.id.order_list_view);
        // Only OrderBaseInfoParam items are clicked; other items the adapter holds are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof OrderBaseInfoParam) {
                list.performItemClick(null, i, 0);
            }
        }
        // Opening an order waits on the server before the detail screen is started.
        StandIn.waitFor("the order detail", () -> shadowOf(orders).peekNextStartedActivity() != null);
        OrderDetailActivity detail = open(orders, OrderDetailActivity.class).get();
        // The detail shows the order's id, its new state and both passengers.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList(made.orderBase.id, "已出票", "张三", "李娜")));
    }

    /**
     * With no messages, the screen shows its title, both tabs and "暂无消息". After switching to the
     * flight-change tab, a back key sent as down then up must finish it.
     */
    @Test
    public void messagesList() {
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        assertTrue(texts(messages).toString(), texts(messages).containsAll(Arrays.asList("我的消息", "订单消息", "航班变动", "暂无消息")));
        ((RadioButton) messages.findViewById(R.id.rb_flight_change_msg)).setChecked(true);
        messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(messages.isFinishing());
    }

    /**
     * Returns the direct child of row whose text equals text, or null. Every child is cast to
     * TextView, so a row holding other views throws ClassCastException.
     */
    static View cell(View row, String text) {
        ViewGroup cells = (ViewGroup) row;
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (text.equals(((TextView) cells.getChildAt(i)).getText().toString())) {
                return cells.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns the Passenger item at the matching position, or null when no item has that name.
     */
    static Passenger passenger(ListView list, String name) {
        int i = position(list, name);
        return i < 0 ? null : (Passenger) list.getAdapter().getItem(i);
    }

    /** The passenger the server keeps for {@code owner} under {@code name}, or null. */
    static JsonObject stored(String owner, String name) {
        // Scans owner's array in na517_passengers.json under the store's monitor and returns the
        // first entry whose name matches.
        synchronized (StandIn.server().store) {
            for (JsonElement p : StandIn.server().store.object("na517_passengers.json").getAsJsonArray(owner)) {
                if (name.equals(p.getAsJsonObject().get("name").getAsString())) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Builds the screen that {@code from} started last, which must be of {@code type}. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Builds the screen from the found intent and sets it up (create, start, resume). It
        // returns the controller so tests can send it new intents later.
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    /**
     * Takes intents off from's started-activity queue until one names the class type. Intents for
     * other classes, or with no component such as implicit ones, are dropped along the way, so
     * later calls won't see them. Fails with an AssertionError when the queue runs out.
     */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no " + type.getSimpleName());
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(ResolveInfo info) {
        try {
            return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The adapter position of the passenger named {@code name}, or -1. */
    static int position(ListView list, String name) {
        // Returns the first adapter position whose item is a Passenger with exactly this name.
        // Other item types are skipped, and -1 means none matched.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Passenger && name.equals(((Passenger) item).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches depth-first. A matching TextView is clicked and not searched further, but the walk
     * continues through its siblings, so every view with this text is clicked.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Collects the texts of every view under the activity's window decor view.
     */
    static List<String> texts(Activity activity) {
        return Tour.texts(activity.getWindow().getDecorView());
    }
}
