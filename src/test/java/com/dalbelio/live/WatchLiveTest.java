package com.dalbelio.live;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.WatchLiveActivity;
import com.dalbelio.fragment.CustomWebViewFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live video: a webinar opened from the web tab's live list through its JS bridge, its
 * online count and chat, and the screen for each state the server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {
    private static final String LIST = "http://service.example:8080/LiveWatch/live/liveList";
    private JsonArray tabs;
    private JsonElement firstTab;
    private ActivityController<WatchLiveActivity> watch;

    @Before
    public void setUp() {
        // Test data: the server's tab bar gets a web tab (the live list) in place of the feedback tab.
        tabs = StandIn.server().store.object("menu.json").getAsJsonArray("default");
        firstTab = tabs.get(0);
        JsonObject web = firstTab.deepCopy().getAsJsonObject();
        web.addProperty("title", "直播");
        web.addProperty("url", LIST);
        tabs.set(0, web);
    }

    @After
    public void tearDown() {
        tabs.set(0, firstTab);
        if (watch != null) {
            watch.pause().stop().destroy();
        }
    }

    @Test
    public void watchLiveWebinarFromWebTabAndChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = webinar(1);
        StandIn.loginAs(app, newUser().get("username").getAsString());

        // The web tab shows the live list; a tap on the webinar calls the page's bridge.
        CustomWebViewFragment tab = webTab();
        tab.new JSNative().nativeSteam(pageParam(tab.url, id));
        WatchLiveActivity live = open(tab.getActivity());

        // Live: the live view with its state label and the viewer counted online.
        StandIn.waitFor("the live fragment", () -> live.liveFragment != null && live.liveFragment.getView() != null);
        TextView count = (TextView) live.findViewById(R.id.watch_people_count);
        StandIn.waitFor("the online count", () -> "1".equals(count.getText().toString()));
        assertEquals("直播中", ((TextView) live.findViewById(R.id.liveStateText)).getText().toString());
        assertEquals("政务服务直播" + id, ((TextView) live.findViewById(R.id.liveTitle)).getText().toString());

        // The chat sends a message and shows it in the list.
        ListView list = (ListView) live.findViewById(R.id.lv_chat);
        EditText input = (EditText) live.findViewById(R.id.text_chat_content);
        ShadowToast.reset();
        send(input, "大家好");
        StandIn.waitFor("the message in the chat", () -> list.getCount() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(Tour.texts(list.getAdapter().getView(0, null, list)).toString(),
                Tour.texts(list.getAdapter().getView(0, null, list)).get(0).endsWith("大家好"));
        assertEquals("", input.getText().toString());

        // An empty message is not sent: the chat says so and the list stays as it was.
        send(input, "");
        StandIn.waitFor("the refusal", () -> "消息不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getCount());

        // The share button shares the webinar's page.
        live.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(live).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("http://service.example:8080/LiveWatch/live/toWapLiveWatch?webinar_id=" + id));
    }

    @Test
    public void notLoggedInOpensLogin() throws Exception {
        String id = webinar(1);
        CustomWebViewFragment tab = webTab();
        tab.new JSNative().nativeSteam(pageParam(tab.url, id));
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachStateShowsItsOwnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.loginAs(app, newUser().get("username").getAsString());
        CustomWebViewFragment tab = webTab();

        // Not started and ended: the state is told, and no video or chat is opened.
        for (int state : new int[]{2, 3}) {
            ShadowToast.reset();
            tab.new JSNative().nativeSteam(pageParam(tab.url, webinar(state)));
            WatchLiveActivity screen = open(tab.getActivity());
            StandIn.waitFor("the state of " + state, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(state == 2 ? "当前Live并未开始" : "当前Live已结束", ShadowToast.getTextOfLatestToast());
            assertNull(screen.chatFragment);
            assertNull(screen.liveFragment);
            watch.pause().stop().destroy();
            watch = null;
        }

        // A webinar the server does not know: its message.
        JsonObject unknown = JsonParser.parseString(pageParam(tab.url, webinar(1))).getAsJsonObject();
        unknown.addProperty("webinar_id", "999999");
        tab.new JSNative().nativeSteam(unknown.toString());
        WatchLiveActivity none = open(tab.getActivity());
        StandIn.waitFor("the unknown webinar", () -> "直播不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(none.chatFragment);
        watch.pause().stop().destroy();
        watch = null;

        // Playback: the playback fragment with the chat, and no live fragment.
        tab.new JSNative().nativeSteam(pageParam(tab.url, webinar(5)));
        WatchLiveActivity replay = open(tab.getActivity());
        StandIn.waitFor("the playback fragment", () -> replay.playbackFragment != null && replay.playbackFragment.getView() != null);
        assertNull(replay.liveFragment);
        assertNotNull(replay.chatFragment);
        assertNotNull(replay.findViewById(R.id.playback_seekbar));
        assertEquals("回放", ((TextView) replay.findViewById(R.id.playback_state)).getText().toString());
    }

    /** A new user of the stand-in server, with a mobile number of its own. */
    private static JsonObject newUser() {
        String n = String.valueOf(System.nanoTime() % 100000000L);
        JsonObject u = new JsonObject();
        u.addProperty("username", "live" + n);
        u.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
        u.addProperty("mobile", "137" + String.format("%08d", Long.parseLong(n)));
        u.addProperty("nickname", "观众" + n);
        return StandIn.server().store.addUser(u);
    }

    /** A new webinar of the stand-in server in {@code state}; its id. */
    private static String webinar(int state) {
        JsonArray all = StandIn.server().store.object("live.json").getAsJsonArray("webinars");
        JsonObject w = all.get(0).deepCopy().getAsJsonObject();
        String id = String.valueOf(200000 + all.size());
        w.addProperty("webinar_id", id);
        w.addProperty("subject", "政务服务直播" + id);
        w.addProperty("state", state);
        all.add(w);
        return id;
    }

    /** The web tab of the main screen (the first tab, as the server's tab bar gives it). */
    private static CustomWebViewFragment webTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView first = (TextView) main.findViewById(R.id.tv_tab_num1);
        StandIn.waitFor("the tab bar", () -> "直播".equals(first.getText().toString()));
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof CustomWebViewFragment) {
                return (CustomWebViewFragment) f;
            }
        }
        throw new AssertionError("no web tab");
    }

    /** The JSON that the list page at {@code url} hands to the bridge for webinar {@code id}. */
    private static String pageParam(String url, String id) throws Exception {
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher m = Pattern.compile("id=\"live-" + id + "\" onclick='dalbelioLive.nativeSteam\\((\".*?\")\\);").matcher(page);
        assertTrue(page, m.find());
        String js = m.group(1).replace("&#39;", "'").replace("&amp;", "&");
        return JsonParser.parseString(js).getAsString();
    }

    /** Opens the screen the bridge started. */
    private WatchLiveActivity open(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), next.getComponent().getClassName());
        watch = Robolectric.buildActivity(WatchLiveActivity.class, next).setup();
        return watch.get();
    }

    /** Types {@code text} and presses Enter, as the chat's input expects. */
    private static void send(EditText input, String text) {
        // Robolectric keeps the activity's focus apart from the views' own.
        input.requestFocus();
        shadowOf((android.app.Activity) input.getContext()).setCurrentFocus(input);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
