package com.dalbelio.home;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.activity.AFWebActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.activity.WatchLiveActivity;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.fragment.CustomWebViewFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the personal centre opens, the agreements, and a web tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String HOST = "http://service.example:8080";
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recordPagesShowTheUsersRecords() throws Exception {
        StandIn.loginAs(app, "liming");
        MainActivity main = HomeTest.home();
        // The record addresses come from the server's personal-centre config.
        Intent[] opened = new Intent[1];
        // The record addresses come with a config the screen loads asynchronously, so the item is
        // tapped again on each poll until the URL is no longer "null"; url turns a missing address
        // into that string.
        StandIn.waitFor("the record addresses", () -> !url(opened[0] = open(main, R.id.gov_records, "政务记录")).startsWith("null"));
        Intent gov = opened[0];
        // The addresses carry the user's id, 10401, and the platform.
        assertEquals(HOST + "/AppWS/record/zwjl/index-10401-android", url(gov));
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, gov).setup().get();
        // A screen built from the intent loads the very address the intent carries.
        assertEquals(url(gov), Web.loadedUrl(page.findViewById(R.id.web_page_web)));
        assertServed(url(gov), "政务记录", "2024-05-12 住房公积金提取 已办结");

        Intent pay = open(main, R.id.payment_record, "缴费记录");
        assertEquals(HOST + "/AppWS/record/jfjl/index-10401-android", url(pay));
        assertServed(url(pay), "缴费记录", "2024-05-01 水费 86.40元");
        Intent his = open(main, R.id.medical_record, "医疗记录");
        assertEquals(HOST + "/his/record/10401-android", url(his));
        assertServed(url(his), "医疗记录", "2024-05-08 银川市第一人民医院 门诊");
        Intent mine = open(main, R.id.action_item3, "我的小事儿");
        assertEquals(HOST + "/myxiao4r/index-10401-android", url(mine));
        assertServed(url(mine), "我的小事儿", "李明，您好");
        // Only the served text is checked for the customer centre, not its address.
        assertServed(url(open(main, R.id.action_item6, "客服中心")), "服务热线 12345");
    }

    @Test
    public void recordPageAsksANewUserToLogIn() {
        MainActivity main = HomeTest.home();
        main.findViewById(R.id.gov_records).performClick();
        // Without a login the record item opens the login screen, not a page.
        assertEquals(LoginActivity.class.getName(), HomeTest.started(main).getComponent().getClassName());
    }

    @Test
    public void agreementsOpenTheServedPages() throws Exception {
        MainActivity main = HomeTest.home();
        // The user agreement and the privacy policy, both opened in AFWebActivity with the address
        // in "content_url".
        for (int item : new int[]{R.id.action_item7, R.id.action_item8}) {
            main.findViewById(item).performClick();
            Intent intent = HomeTest.started(main);
            assertEquals(AFWebActivity.class.getName(), intent.getComponent().getClassName());
            AFWebActivity page = Robolectric.buildActivity(AFWebActivity.class, intent).setup().get();
            String url = intent.getStringExtra("content_url");
            assertEquals(url, Web.loadedUrl(page.findViewById(R.id.web_page_web)));
            assertServed(url, item == R.id.action_item7 ? "用户协议" : "隐私政策");
        }
        // A page the server lacks answers 404, so the 200 checks above mean the pages exist.
        assertTrue(Web.get("http://smartcity.example/zhjf/DalbelioInfo/Nothing.html").startsWith("404"));
    }

    @Test
    public void webTabShowsItsPageAndAnswersItsScripts() throws Exception {
        StandIn.loginAs(app, "liming");
        // The server's tab bar for this version has a web tab first.
        JsonObject menus = StandIn.server().store.object("menu.json");
        // deepCopy keeps the default tab list unchanged while the copy gets the web tab in its
        // first slot.
        JsonArray tabs = menus.getAsJsonArray("default").deepCopy();
        JsonElement web = new JsonParser().parse("{\"title\":\"资讯\",\"url\":\"" + HOST + "/web/news/\","
                + "\"normalImage\":[\"" + HOST + "/static/img/tab_home.png\"],\"selectedImage\":[\"" + HOST + "/static/img/tab_home_on.png\"]}");
        tabs.set(0, web);
        synchronized (menus) {
            menus.add("4.2.0", tabs);
        }
        // The finally block removes the added entry even if an assertion fails, so later tests see
        // the default tabs.
        try {
            MainActivity main = HomeTest.home();
            assertEquals("资讯", ((TextView) main.findViewById(R.id.tv_tab_num1)).getText().toString());
            CustomWebViewFragment tab = webTab(main.findViewById(R.id.fwebview));
            // The fragment's X5 WebView loaded the tab's address from the config.
            assertEquals(HOST + "/web/news/", Web.loadedUrl(tab.webView));
            assertServed(HOST + "/web/news/", "城市新闻", "本市今日要闻。");

            // The page's scripts: the user's id, and a live stream opened for a logged-in user.
            CustomWebViewFragment.JSNative bridge = (CustomWebViewFragment.JSNative)
                    shadowOf((android.webkit.WebView) tab.webView.getView()).getJavascriptInterface("dalbelioLive");
            // The bridge registered under "dalbelioLive" reports the logged-in user's id.
            assertEquals("10401", bridge.getUserId());
            // A logged-in user's live-stream call opens WatchLiveActivity with the script's JSON
            // passed unchanged as "param".
            bridge.nativeSteam("{\"webinar_id\":\"1\"}");
            Intent live = HomeTest.started(main);
            assertEquals(WatchLiveActivity.class.getName(), live.getComponent().getClassName());
            assertEquals("{\"webinar_id\":\"1\"}", live.getStringExtra("param"));
        } finally {
            synchronized (menus) {
                menus.remove("4.2.0");
            }
        }
    }

    private static CustomWebViewFragment webTab(View webView) {
        // Looks through the platform fragment manager of the activity that owns the view and
        // returns the first CustomWebViewFragment; none found fails the test.
        for (android.app.Fragment f : ((MainActivity) webView.getContext()).getFragmentManager().getFragments()) {
            if (f instanceof CustomWebViewFragment) {
                return (CustomWebViewFragment) f;
            }
        }
        throw new AssertionError("no web tab");
    }

    /** Taps a personal-centre item; returns the page screen it opened, with the page's title. */
    private static Intent open(MainActivity main, int item, String title) {
        // Asserts the tap opened NewWebViewActivity and that its title extra matches, so a wrong
        // item fails here.
        main.findViewById(item).performClick();
        Intent intent = HomeTest.started(main);
        assertEquals(NewWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, info(intent).getWebTitle());
        return intent;
    }

    private static WebInfoEntity info(Intent intent) {
        // The page data travels as JSON in the "fmData" extra and is read back into WebInfoEntity.
        return new Gson().fromJson(intent.getStringExtra("fmData"), WebInfoEntity.class);
    }

    private static String url(Intent intent) {
        // String.valueOf turns a missing address into "null", which the polling test relies on.
        return String.valueOf(info(intent).getWebOpenUrl());
    }

    private static void assertServed(String url, String... texts) throws Exception {
        // Web.get returns "status body", so the status check is a prefix test and each text is
        // searched in the whole answer; failures print the URL and the page.
        String page = Web.get(url);
        assertTrue(url + " → " + page, page.startsWith("200 "));
        for (String text : texts) {
            assertTrue(url + " → " + page, page.contains(text));
        }
    }
}
