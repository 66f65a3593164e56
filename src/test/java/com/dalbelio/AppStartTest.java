/*
 * Drives the start twice in one test: a first run from the splash through the consent page and the
 * guide pager to the main screen, then, after rerunning the application's onCreate, a later run
 * through the ad screen to the main screen. Tour.next opens each screen the previous one started,
 * Tour.show records it, and the paused main looper's clock is moved by hand past the splash's
 * delay. assertMainTabs waits for what the main screen loads from the StandIn server before
 * checking the tab titles and a home icon.
 */
package com.dalbelio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalbelio.activity.AdvertisementActivity;
import com.dalbelio.activity.GuideAc;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.PrivacyAgreementAc;
import com.dalbelio.activity.WelcomeActivity;
import com.dalbelio.activity.Whatsnew;
import com.dalbelio.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a new user sees it and again on a later run. It is also the start command
 * (README): it prints each screen with its texts and writes a screenshot of it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Before each test the server is started and the phone-state permission granted, before any
     * screen is built.
     */
    @Before
    public void setUp() {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstRunThenLaterRun() {
        // First run: the splash, then the consent and guide pages, then the main screen.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Tour.show(welcome);
        // Moves the paused looper's clock on by 3100 ms so delayed posts due within that time run;
        // if the splash has started nothing, Tour.next below fails.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Whatsnew whatsnew = Tour.next(welcome);
        PrivacyAgreementAc privacy = Tour.next(whatsnew);
        Tour.show(privacy);
        privacy.findViewById(R.id.agree_to_main).performClick();
        GuideAc guide = Tour.next(privacy);
        Tour.show(guide);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        // Index 3 is the fourth page; idling lets the pager lay out its pages before the child at
        // index 3 is clicked.
        pages.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        ((android.view.ViewGroup) pages).getChildAt(3).performClick();
        MainActivity main = Tour.next(guide);
        assertMainTabs(main);

        // A later run: the splash, the ad, then the main screen.
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        // Built within the same test after onCreate runs again, so what the first run stored is
        // kept, and this splash starts the ad screen rather than the consent page.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        AdvertisementActivity ad = Tour.next(welcome);
        Tour.show(ad);
        // Waits until the ad has both started its next screen and is finishing; waitFor keeps the
        // main looper running so its timer can fire.
        StandIn.waitFor("the ad's timer", () -> shadowOf(ad).peekNextStartedActivity() != null && ad.isFinishing());
        assertMainTabs(Tour.next(ad));
    }

    /**
     * Waits for the tab titles, the home icons and one of two notices before Tour.show, so the
     * printed texts and the screenshot include them; each wait fails after ten seconds.
     */
    private static void assertMainTabs(MainActivity main) {
        TextView middle = (TextView) main.findViewById(R.id.tv_tab_num3);
        StandIn.waitFor("the tabs of menu.json", () -> middle.getText().length() > 0);
        StandIn.waitFor("the home icons", () -> Tour.texts(main.getWindow().getDecorView()).contains("公积金查询"));
        // Either notice text is accepted, so the wait does not depend on which notice is shown at
        // that moment.
        StandIn.waitFor("the notices", () -> Tour.texts(main.getWindow().getDecorView()).contains("银川市政务服务大厅周末正常办公")
                || Tour.texts(main.getWindow().getDecorView()).contains("公积金查询已支持全区账户"));
        List<String> texts = Tour.show(main);
        // Tabs 1, 3 and 5 are checked by title, the middle one being the home tab.
        assertEquals("反馈", ((TextView) main.findViewById(R.id.tv_tab_num1)).getText().toString());
        assertEquals("首页", middle.getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_tab_num5)).getText().toString());
        assertTrue(texts.toString(), texts.contains("违章查询"));
    }
}
