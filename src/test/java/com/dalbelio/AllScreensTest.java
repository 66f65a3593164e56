/*
 * Opens every activity the package manager lists for the app, one after another, and collects each
 * failure instead of stopping at the first. Before the loop it starts the StandIn server, logs a
 * user in and sets the static user fields on MyApplication, so screens that read a login find one.
 * For each activity, LAUNCH is looked up by simple class name and fills the intent with extras for
 * that screen; screens without an entry get a bare intent. The single assertion at the end fails
 * with one line per screen that threw, naming the activity and its innermost cause.
 */
package com.dalbelio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.dalbelio.bean.ViolationUntreatedBean;
import com.dalbelio.entity.ExamOneInfo;
import com.dalbelio.util.MyApplication;
import com.na517.model.OrderInfo;
import com.na517.model.response.FlightSeatResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/**
 * Every activity the manifest declares opens (onCreate to onResume) with its layouts and resources,
 * logged in and given the launch data its callers hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    /** Not screens of their own: a base that its screens give their title bar, and the UnionPay SDK's
     *  screen, which loads the SDK's native library (the payment stand-in answers instead of it). */
    private static final List<String> NOT_OPENED = java.util.Arrays.asList(
            "com.na517.flight.BaseActivity", "com.unionpay.uppay.PayActivity");

    /**
     * Keyed by simple name, not full name, so two activities in different packages with the same
     * simple name would share one entry; each consumer only adds extras to the intent it is
     * handed.
     */
    private static final Map<String, Consumer<Intent>> LAUNCH = new HashMap<>();

    static {
        // One JSON text used by two entries under the same key fmData: NewWebViewActivity gets it
        // as a String, WebViewActivity gets it parsed by Gson into a WebInfoEntity object.
        String web = "{\"url\":\"http://service.example:8080/web/news/\",\"title\":\"城市新闻\"}";
        LAUNCH.put("AccumulationResultActivity", i -> i.putExtra("beans", new ArrayList<String>()));
        LAUNCH.put("FindPasswordActivity", i -> i.putExtra("flag", "find"));
        LAUNCH.put("NewWebViewActivity", i -> i.putExtra("fmData", web));
        LAUNCH.put("AFWebActivity", i -> i.putExtra("content_url", "http://service.example:8080/web/news/"));
        LAUNCH.put("WebViewActivity", i -> i.putExtra("fmData", new com.google.gson.Gson().fromJson(web, com.dalbelio.bean.WebInfoEntity.class)));
        LAUNCH.put("OrderListActivity", i -> i.putExtra("fmData", "phone_rmb"));
        LAUNCH.put("TrafficViolationDetails", i -> i.putExtra("bean", new ViolationUntreatedBean.DataBean.ContentBean()));
        LAUNCH.put("WatchLiveActivity", i -> i.putExtra("param", "{\"webinar_id\":\"100001\",\"subject\":\"直播\",\"head\":\"\"}"));
        LAUNCH.put("ExamResultMainActivity", i -> i.putExtra("info", new ExamOneInfo()));
        LAUNCH.put("GovNewsContentActivity", i -> i.putExtra("id", "101"));
        LAUNCH.put("NeighboursGuessActivity", i -> i.putExtra("see_id", "10404").putExtra("map", "{\"information_uid\":\"10404\",\"information_name\":\"孙丽\",\"information_type\":\"住户\"}"));
        LAUNCH.put("MovieDetialActivity", i -> i.putExtra("film_id", "1"));
        LAUNCH.put("PaymentOrderActivity", i -> i.putExtra("name", "亲子活动").putExtra("charge", "50").putExtra("count", "1").putExtra("phone", "13800000001"));
        LAUNCH.put("AlipySignActivity", i -> i.putExtra("OrderNo", "1").putExtra("payType", 1).putExtra("AgentAccount", "a").putExtra("ActualPayMoney", "1"));
        LAUNCH.put("SureAccountActivity", i -> i.putExtra("AgentAccount", "a").putExtra("ActualPayMoney", "1"));
        LAUNCH.put("AlipyUnSignActivity", i -> i.putExtra("type", 1));
        LAUNCH.put("GuideShowActivity", i -> i.putExtra("id", 0));
        // The date goes as three separate ints (year 2030, month 5, day 1), and dateType carries a
        // string resource id, an int, rather than text.
        LAUNCH.put("CalendarSelectActivity", i -> i.putExtra("dateType", R.string.app_name).putExtra("year", 2030).putExtra("month", 5).putExtra("day", 1));
        LAUNCH.put("CreateOrderActivity", i -> i.putExtra("param", new FlightSeatResult()).putExtra("orderinfo", new OrderInfo()));
        // replaceExtras swaps in every extra of the intent that FlightJobsTest.flightIntent
        // builds, so this screen opens with the same launch data as the flight tests.
        LAUNCH.put("FlightSelectActivity", i -> i.replaceExtras(com.dalbelio.flight.FlightJobsTest.flightIntent()));
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // Started first so the proxy points at this sandbox's server before any onCreate makes a
        // request.
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        StandIn.loginAs(app, "zhangsan");
        // Static fields on the application class, set beside the stored login that loginAs writes.
        MyApplication.uid = "10001";
        MyApplication.sex = "1";
        // GET_ACTIVITIES fills PackageInfo.activities from the manifest; each info.name is a fully
        // qualified class name, which Class.forName loads below.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (NOT_OPENED.contains(info.name)) {
                continue;
            }
            try {
                // asSubclass throws ClassCastException for a declared class that is not an
                // Activity; that, like a missing class, lands in the catch and is listed instead
                // of ending the loop.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                // The running task's top activity is set to this screen before it is built.
                StandIn.topTask(app, type);
                Intent intent = new Intent(app, type);
                Consumer<Intent> launch = LAUNCH.get(type.getSimpleName());
                if (launch != null) {
                    launch.accept(intent);
                }
                // setup drives create, start, postCreate, resume and visible, so anything failing
                // up to onResume is caught.
                Robolectric.buildActivity(type, intent).setup();
            } catch (Throwable e) {
                // Follows getCause to the end of the chain: for a RuntimeException wrapping an
                // IllegalStateException, the IllegalStateException is what gets listed.
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failed.add(info.name + ": " + root);
            }
        }
        // One failure per line in the message; an empty list gives an empty message and the
        // assertion passes.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
