/*
 * Tests the start's fallbacks, each on the application from RuntimeEnvironment with the
 * phone-state permission granted in setUp. The first test edits the server's menu.json in place,
 * adding a menu under 4.2.0 and later removing default, and restores both in finally blocks so
 * later tests see the store unchanged. The second takes the permission away again and checks the
 * splash still starts a service; the third removes the active network and checks the dialog, that
 * no service starts, and how back closes the main screen.
 */
package com.dalbelio;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.WelcomeActivity;
import com.dalbelio.fragment.CustomWebViewFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start rests on: the tab bar from the server's menu, and no network. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void tabBarFollowsTheMenuAndKeepsTheLastOneWhenTheServerFails() {
        // A menu whose first tab is a web page: that tab is a web fragment loading the page.
        JsonObject menus = StandIn.server().store.object("menu.json");
        // saved is the live default array; deepCopy makes the copy that gets edited, so the
        // original stays intact and can be put back under default.
        JsonArray saved = menus.getAsJsonArray("default");
        JsonArray menu = saved.deepCopy();
        JsonObject web = menu.get(0).getAsJsonObject();
        web.addProperty("title", "直播");
        web.addProperty("url", "http://service.example:8080/LiveWatch/live/liveList");
        // The expected title and url below come from this entry, so the menu request is answered
        // with it rather than with default.
        menus.add("4.2.0", menu);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StandIn.waitFor("the tabs", () -> ((TextView) main.findViewById(R.id.tv_tab_num1)).getText().length() > 0);
            assertEquals("直播", ((TextView) main.findViewById(R.id.tv_tab_num1)).getText().toString());
            // A ViewPager fragment adapter tags its fragments android:switcher:<pager
            // id>:<position>, so position 0 finds the first tab's fragment.
            CustomWebViewFragment tab = (CustomWebViewFragment) main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page_content + ":0");
            assertEquals("http://service.example:8080/LiveWatch/live/liveList", tab.url);
        } finally {
            // Removed in finally so a failed assertion does not leave the extra menu for later
            // tests.
            menus.remove("4.2.0");
        }

        // The menu can't be had: the tabs stored at the last start are shown.
        menus.remove("default");
        // Expects 直播 again: with no default on the server, the screen shows the tabs that the
        // first part of this test left stored.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StandIn.waitFor("the stored tabs", () -> ((TextView) main.findViewById(R.id.tv_tab_num1)).getText().length() > 0);
            assertEquals("直播", ((TextView) main.findViewById(R.id.tv_tab_num1)).getText().toString());
        } finally {
            // Put back whatever happens, so the shared store holds its default menu again.
            menus.add("default", saved);
        }
    }

    @Test
    public void theStartGoesOnWithoutThePhonePermission() {
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Both the app's grant and the telephony service's own check are turned off, so neither
        // allows reading the phone state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // getNextStartedService returns the intent of a started service or null; non-null means
        // the splash went on without the permission.
        assertNotNull("the start goes on to the service", shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutNetworkTheStartSaysSoAndTheMainScreenCloses() {
        // A null active network is what connectivity checks see when the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // getLatestDialog returns the last dialog created; it must still be showing right after
        // setup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull("no service without network", shadowOf(app).getNextStartedService());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Back before any tab exists asks for a second press.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // btn_left on that dialog confirms leaving, which finishes the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
