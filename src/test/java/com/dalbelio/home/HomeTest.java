/*
 * Drives the main screen's home tab under Robolectric against the StandIn server. It covers the
 * weather and notice text, the icon rows, what tapping an icon opens, a dropped expired login and
 * the QR scan that logs a user into the portal page. Each test builds the screen through home(),
 * which waits until icons and a notice have loaded, and reads visible texts through Tour.texts.
 * click() finds an icon by its label, taps it, idles the main looper and returns the next started
 * intent that has a component. scan() runs the scanner screen the main screen requested and hands
 * its result back.
 */
package com.dalbelio.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.AccumulationFondActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.activity.QrCodeActivity;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.HomeLineView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: weather, icon rows and notices from the server, and opening a module from its icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base of the portal pages read over HTTP: getUuid issues a code, and checkLogin reports who
     * logged in with it.
     */
    private static final String PORTAL = "http://zwfw.nx.gov.cn/system/resource/hope2/smdl/";
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeShowsWeatherIconsAndTheChosenCitysNotices() {
        // The chosen city that the home tab reads; its notice is expected at the end of the test.
        AbSharedUtil.putString(app, "city", "石嘴山市");
        MainActivity main = home();
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("12℃") && texts.contains("晴") && texts.contains("西北风3级 PM2.5:35"));
        // The icons are asked for 银川市 whatever the city: no 石嘴山 icon, and the 4.0 module is there.
        assertTrue(texts.contains("违章查询") && texts.contains("城市新闻"));
        assertFalse(texts.contains("石嘴山公积金") || texts.contains("新版功能"));
        // Two HomeLineView rows are built from the returned icons.
        assertEquals(2, rows(main.findViewById(R.id.layout_content)));
        // The notice follows the chosen city even though the icons do not.
        assertEquals("石嘴山市社保业务暂停办理一天", notice(main));
    }

    @Test
    public void webModuleOpensItsPageForTheUser() throws Exception {
        StandIn.loginAs(app, "liming");
        MainActivity main = home();
        Intent started = click(main, "公交查询");
        assertEquals(NewWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The home screen passes the module as JSON in the fmData extra.
        WebInfoEntity info = new Gson().fromJson(started.getStringExtra("fmData"), WebInfoEntity.class);
        assertEquals("http://service.example:8080/web/bus/10401-android", info.getWebOpenUrl());
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, started).setup().get();
        // The web view must load that same address, and the page title shows the module's name.
        assertEquals(info.getWebOpenUrl(), Web.loadedUrl(page.findViewById(R.id.web_page_web)));
        assertTrue(Tour.texts(page.getWindow().getDecorView()).contains("公交查询"));
        // Fetched directly to check that the server renders a greeting with the user's name.
        String html = Web.get(info.getWebOpenUrl());
        assertTrue(html, html.contains("李明，您好") && html.contains("银川市公交线路查询页面"));
    }

    @Test
    public void iconOpensByModuleStatus() {
        StandIn.loginAs(app, "liming");
        MainActivity main = home();
        // 3: the module's alert, no screen.
        assertEquals(null, click(main, "水费缴纳"));
        assertTrue(dialogTexts().contains("水费缴纳功能即将上线，敬请期待"));
        // 1: the native screen of its key.
        assertEquals(AccumulationFondActivity.class.getName(), click(main, "公积金查询").getComponent().getClassName());
    }

    @Test
    public void iconAsksANewUserToLogIn() {
        MainActivity main = home();
        // Without a login, tapping an icon opens the login screen instead of the module.
        assertEquals(LoginActivity.class.getName(), click(main, "城市新闻").getComponent().getClassName());
    }

    @Test
    public void anExpiredLoginIsDropped() {
        StandIn.loginAs(app, "liming");
        // The stored token is overwritten after logging in, so the home request is answered as
        // expired.
        AbSharedUtil.putString(app, "user_token", "expired");
        MainActivity main = home();
        StandIn.waitFor("the log-out", () -> !UserInfoUtil.isLogin(app));
        // Logging out removes the token entirely, so getString returns null rather than an empty
        // string.
        assertEquals(null, AbSharedUtil.getString(app, "user_token"));
        // The home tab then shows the card for users without real-name verification.
        StandIn.waitFor("the real-name card", () -> texts(main).contains("您还未实名认证"));
    }

    @Test
    public void govPortalScanLogsInTheUuidTheServerIssued() throws Exception {
        StandIn.loginAs(app, "zhaolei");
        MainActivity main = home();
        // The first four characters of the getUuid answer come before the JSON and are cut off.
        String uuid = new Gson().fromJson(Web.get(PORTAL + "getUuid.jsp").substring(4), JsonObject.class).get("uuid").getAsString();
        // The title bar's right button opens the scanner for the portal.
        main.findViewById(R.id.search_title_right).performClick();
        scan(main, uuid);
        // Success is shown in a dialog; waitFor polls because the login call is asynchronous.
        StandIn.waitFor("the answer", () -> dialogShows("扫码登录成功"));
        // The portal's page, waiting on that uuid, now has the person logged in.
        String state = Web.get(PORTAL + "checkLogin.jsp?uuid=" + uuid);
        assertTrue(state, state.contains("\"login\"") && state.contains("赵磊"));
    }

    @Test
    public void govPortalScanRefusesOtherCodesAndUnverifiedUsers() throws Exception {
        StandIn.loginAs(app, "sunli");
        MainActivity main = home();
        // A uuid the portal never issued.
        main.findViewById(R.id.search_title_right).performClick();
        // A random uuid has the shape of a portal code but was never issued, so the server refuses
        // it.
        scan(main, UUID.randomUUID().toString());
        StandIn.waitFor("the answer", () -> dialogShows("扫码登录失败"));
        // A code that isn't a portal's uuid.
        main.findViewById(R.id.search_title_right).performClick();
        scan(main, "http://example.org/");
        // Checked without waiting, since the refusal is expected right after the scan returns.
        assertTrue(dialogTexts().contains("该二维码不能识别"));

        // A user who is not verified gets a prompt instead of the scanner.
        StandIn.loginAs(app, "wangfang");
        main.findViewById(R.id.search_title_right).performClick();
        StandIn.waitFor("the answer", () -> dialogShows("未实名，去实名认证！"));
        // Drains started-for-result intents, skipping those without a component; none may remain,
        // so no scanner was opened for this user.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        while (scanner != null && scanner.intent.getComponent() == null) {
            scanner = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(null, scanner);
    }

    /** The scanner opened for the portal reads {@code code}; its result goes back to the main screen. */
    private static void scan(MainActivity main, String code) {
        // A one-slot array lets the lambda below store the request it polled.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Each poll consumes one started-for-result entry, so entries without a component are
        // dropped until the scanner's request appears.
        StandIn.waitFor("the scanner", () -> (request[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && request[0].intent.getComponent() != null);
        assertEquals(QrCodeActivity.class.getName(), request[0].intent.getComponent().getClassName());
        // The request code ties the result back to the main screen's handler.
        assertEquals(MainActivity.REQUEST_CODE, request[0].requestCode);
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, request[0].intent).setup().get();
        // Feeds the decoded text straight to the scanner's callback, with no camera involved.
        scanner.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        // The scanner finishes itself once it has a result.
        assertTrue(scanner.isFinishing());
        // receiveResult hands the scanner's result code and intent to the main screen as
        // onActivityResult would.
        shadowOf(main).receiveResult(request[0].intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /**
     * Returns false rather than failing, so waitFor can poll it.
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && Tour.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The main screen on its home tab, with the icons and the notices loaded. */
    static MainActivity home() {
        // setup() runs create, start and resume; the icons and notices arrive later from the
        // server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor("the home icons", () -> texts(main).contains("公积金查询"));
        StandIn.waitFor("the notices", () -> notice(main).length() > 0);
        return main;
    }

    /**
     * Returns the text of the first visible child that has text, or an empty string before any
     * notice has loaded, which home() waits past.
     */
    static String notice(Activity main) {
        ViewGroup switcher = (ViewGroup) main.findViewById(R.id.text_switcher_social);
        for (int i = 0; i < switcher.getChildCount(); i++) {
            TextView t = (TextView) switcher.getChildAt(i);
            if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
                return t.getText().toString();
            }
        }
        return "";
    }

    static List<String> texts(Activity activity) {
        return Tour.texts(activity.getWindow().getDecorView());
    }

    /** Taps the home icon named {@code name}; returns the screen it opened, if any. */
    static Intent click(MainActivity main, String name) {
        View icon = icon(main.getWindow().getDecorView(), name);
        assertTrue(name, icon != null);
        icon.performClick();
        // Two seconds of main-looper time let delayed clicks and posts run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started(main);
    }

    /** The app screen {@code activity} started last, skipping the system's (permission) screens. */
    static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Depth-first search for the label; a TextView whose text matches must carry a named id, as
     * getResourceEntryName throws for one without.
     */
    private static View icon(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            String entry = view.getResources().getResourceEntryName(view.getId());
            // The icon shares the label's suffix: for tv_name_2 the icon is iv_icon_2.
            if (entry.startsWith("tv_name_")) {
                View row = view;
                // Climbs to the enclosing HomeLineView so the icon lookup stays within the label's
                // own row.
                while (!(row instanceof HomeLineView)) {
                    row = (View) row.getParent();
                }
                return row.findViewById(view.getResources().getIdentifier(entry.replace("tv_name_", "iv_icon_"),
                        "id", "com.dalbelio"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = icon(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts only direct children that are HomeLineView rows; any other child is ignored.
     */
    private static int rows(View content) {
        int n = 0;
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            n += ((ViewGroup) content).getChildAt(i) instanceof HomeLineView ? 1 : 0;
        }
        return n;
    }

    /**
     * Unlike dialogShows, this fails the test when no dialog is showing.
     */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog", dialog != null && dialog.isShowing());
        return Tour.texts(dialog.getWindow().getDecorView());
    }
}
