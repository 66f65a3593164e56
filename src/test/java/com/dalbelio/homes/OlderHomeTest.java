/*
 * Exercises the older home fragment and the older profile fragment against the StandIn server.
 * Each fragment is added to a freshly built main screen through host, which also keeps that
 * screen's controller in the static hosting field. Most tests log a new user in or stay logged
 * out, wait for server data to reach the views, and then click icons, banners, gifts or profile
 * items. HomePageTest.next reads each started intent, and the tests check its target screen and
 * the page address carried in its WebInfoEntity extra. The profile test later reuses hosting to
 * pause and resume the same main screen after logging out.
 */
package com.dalbelio.homes;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.AccumulationFondActivity;
import com.dalbelio.activity.ActivityList;
import com.dalbelio.activity.HelpCenterActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.MyOrderActivity;
import com.dalbelio.activity.ProfileInfoActivity;
import com.dalbelio.activity.WebViewActivity;
import com.dalbelio.bean.ActivityDataEntity;
import com.dalbelio.bean.WebInfoEntity;
import com.dalbelio.constant.Constants;
import com.dalbelio.fragment.HomeViewFragment;
import com.dalbelio.fragment.ProfileFragment;
import com.dalbelio.utils.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older home and the older profile page. Nothing in the program shows them, so the
 * tests host them in the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

    @Before
    public void setUp() {
        // Runs before every test so the screens built afterwards can load their modules, notices,
        // promotions and users from the StandIn server.
        StandIn.server();
    }

    @Test
    public void olderHomeShowsModulesAndAdsAndOpensNativeModule() {
        Application app = RuntimeEnvironment.getApplication();
        // The new user's username, userid, mobile and nickname are read later to build the
        // expected addresses and header texts.
        JsonObject user = HomePageTest.newUser();
        StandIn.loginAs(app, user.get("username").getAsString());
        HomeViewFragment fragment = new HomeViewFragment();
        // host returns only once the fragment has a view and is resumed, so getView below is not
        // null.
        MainActivity main = host(fragment);
        View home = fragment.getView();

        // The modules of the server's config, its notice, its promotions and the ad picture.
        View content = home.findViewById(R.id.layout_content);
        // The modules come from the server asynchronously, so the test polls until one label
        // appears before asserting on the rest.
        StandIn.waitFor("the modules", () -> Tour.texts(content).contains("公积金查询"));
        assertTrue(Tour.texts(content).toString(), Tour.texts(content).containsAll(Arrays.asList("社保查询", "违章查询", "公交查询")));
        TextView notice = (TextView) home.findViewById(R.id.tv_notification);
        StandIn.waitFor("the notice", () -> notice.getText().length() > 0);
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp_roll);
        StandIn.waitFor("the promotions", () -> banners.getAdapter() != null);
        // The indicator row next to the promotions must hold exactly two children once the
        // promotions have loaded.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.page_icon_layout)).getChildCount());
        StandIn.waitFor("the ad", () -> home.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE);

        // A native module opens its screen by the class name the config gives.
        iconNamed(content, "公积金查询").performClick();
        // The next started intent names the native screen class directly, so its component class
        // name is compared.
        assertEquals(AccumulationFondActivity.class.getName(), HomePageTest.next(main).getComponent().getClassName());

        // A web module of the app's own site opens its page for this user.
        iconNamed(content, "公交查询").performClick();
        Intent web = HomePageTest.next(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected address is the server base, the module path, the userid and the suffix
        // "-android"; for a userid of 42 it would end in "/web/bus/42-android".
        assertEquals("http://service.example:8080/web/bus/" + user.get("userid").getAsString() + "-android",
                ((WebInfoEntity) web.getSerializableExtra("fmData")).getWebOpenUrl());

        // A promotion opens its page for this user.
        ((ViewGroup) banners).getChildAt(0).performClick();
        // Tapping the first child of the banner pager opens the promotion's page, whose address
        // ends in "1-" plus the userid plus "-android".
        Intent page = HomePageTest.next(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebInfoEntity info = (WebInfoEntity) page.getSerializableExtra("fmData");
        assertEquals("http://service.example:8080/AppWS/activityService2/page/1-" + user.get("userid").getAsString() + "-android",
                info.getWebOpenUrl());

        // A gift opens its treasure hunt's page and is then marked as opened.
        home.findViewById(R.id.iv_gift2).performClick();
        // The gift's page starts only after the main looper runs for a second, so the looper is
        // idled before the next intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent gift = HomePageTest.next(main);
        assertEquals("http://service.example:8080/AppWS/activityService2/page/w2-" + user.get("userid").getAsString() + "-android",
                ((WebInfoEntity) gift.getSerializableExtra("fmData")).getWebOpenUrl());
        // A second idle gives the code time to store the GIFT2 flag before the shared preference
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AbSharedUtil.getBoolean(main, Constants.SPKey.GIFT2, false));

        // A gift tapped just before the page is left stays closed.
        home.findViewById(R.id.iv_gift1).performClick();
        // Removing the fragment with commitNow detaches it at once, before the gift tapped just
        // above has had its delay.
        main.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Two seconds of idling is longer than the gift's wait above, so any start it still
        // scheduled would have happened by now.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Started intents without an explicit component are skipped, so the null check only
        // concerns an explicit screen start.
        while (started != null && started.getComponent() == null) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(null, started);
        // GIFT1 must still read false, so a gift whose page never opened is not marked as opened.
        assertTrue(!AbSharedUtil.getBoolean(main, Constants.SPKey.GIFT1, false));
    }

    @Test
    public void olderHomeWebModuleOfOwnSiteNeedsLogin() {
        HomeViewFragment fragment = new HomeViewFragment();
        MainActivity main = host(fragment);
        View content = fragment.getView().findViewById(R.id.layout_content);
        StandIn.waitFor("the modules", () -> Tour.texts(content).contains("公交查询"));
        iconNamed(content, "公交查询").performClick();
        // setUp logs nobody in, so a module of the app's own site sends the user to login instead
        // of the web page.
        assertEquals(LoginActivity.class.getName(), HomePageTest.next(main).getComponent().getClassName());
    }

    @Test
    public void profileShowsUserAndOpensItems() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = HomePageTest.newUser();
        StandIn.loginAs(app, user.get("username").getAsString());
        ProfileFragment fragment = new ProfileFragment();
        MainActivity main = host(fragment);
        View profile = fragment.getView();

        // The user, with the phone number masked.
        String mobile = user.get("mobile").getAsString();
        assertEquals(user.get("nickname").getAsString(), ((TextView) profile.findViewById(R.id.user_nickname)).getText().toString());
        // The middle four digits are masked: a mobile of 13712345678 gives "137" + "****" +
        // "5678", from substring(0, 3) and substring(7).
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) profile.findViewById(R.id.user_phone)).getText().toString());

        // Its items open their screens.
        int[] items = {R.id.layout_user, R.id.my_order, R.id.activity_list, R.id.help};
        // screens is matched to items by index, so both arrays must keep the same order and
        // length.
        Class<?>[] screens = {ProfileInfoActivity.class, MyOrderActivity.class, ActivityList.class, HelpCenterActivity.class};
        Intent list = null;
        for (int i = 0; i < items.length; i++) {
            profile.findViewById(items[i]).performClick();
            Intent opened = HomePageTest.next(main);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the intent for ActivityList is kept, so that screen can be built later from the
            // same intent and its extras.
            list = screens[i] == ActivityList.class ? opened : list;
        }

        // The activity list shows every promotion, running or over; a tap opens its page.
        ActivityList activities = Robolectric.buildActivity(ActivityList.class, list).setup().get();
        View grid = activities.findViewById(R.id.activity_grid);
        StandIn.waitFor("the promotions", () -> Tour.texts(grid).containsAll(Arrays.asList("五一亲子游园会", "缴费领红包", "春节文化周")));
        ArrayList<View> titles = new ArrayList<>();
        grid.findViewsWithText(titles, "春节文化周", View.FIND_VIEWS_WITH_TEXT);
        View tile = titles.get(0);
        // A title's own view carries no entity, so the walk climbs parents until it reaches the
        // tile whose tag is the ActivityDataEntity that handles the click.
        while (!(tile.getTag() instanceof ActivityDataEntity)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        assertEquals("http://service.example:8080/AppWS/activityService2/page/3-" + user.get("userid").getAsString() + "-android",
                ((WebInfoEntity) HomePageTest.next(activities).getSerializableExtra("fmData")).getWebOpenUrl());

        // Logged out and back on the page: the guest's header, not the last user's.
        UserInfoUtil.clear(app);
        // hosting still holds the main screen that hosts the profile, since the activity list
        // above was built without host. Pausing and resuming it makes the profile reread the now
        // cleared user.
        hosting.pause().resume();
        assertEquals(app.getString(R.string.profile_click_login), ((TextView) profile.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("", ((TextView) profile.findViewById(R.id.user_phone)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.arrow_gray).getVisibility());
    }

    @Test
    public void profileWithoutLoginOpensLoginButHelpStillOpens() {
        ProfileFragment fragment = new ProfileFragment();
        MainActivity main = host(fragment);
        View profile = fragment.getView();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.arrow_gray).getVisibility());
        profile.findViewById(R.id.my_order).performClick();
        assertEquals(LoginActivity.class.getName(), HomePageTest.next(main).getComponent().getClassName());
        profile.findViewById(R.id.help).performClick();
        assertEquals(HelpCenterActivity.class.getName(), HomePageTest.next(main).getComponent().getClassName());
    }

    /** The main screen that host made last. */
    private static ActivityController<MainActivity> hosting;

    /** The main screen with {@code fragment} shown over it. */
    private static MainActivity host(Fragment fragment) {
        // Each call replaces hosting, so only the most recently hosted main screen can later be
        // paused or resumed.
        hosting = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = hosting.get();
        // commitNow attaches the fragment synchronously over the activity's content view, rather
        // than waiting for a later looper pass.
        main.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandIn.waitFor("the fragment", () -> fragment.getView() != null && fragment.isResumed());
        return main;
    }

    /** The icon above the name {@code name} in the home's module rows. */
    private static View iconNamed(View root, String name) {
        ArrayList<View> labels = new ArrayList<>();
        root.findViewsWithText(labels, name, View.FIND_VIEWS_WITH_TEXT);
        // The icon is taken as the first child of the label's parent, and only the first view
        // matching the text is used.
        return ((ViewGroup) labels.get(0).getParent()).getChildAt(0);
    }
}
