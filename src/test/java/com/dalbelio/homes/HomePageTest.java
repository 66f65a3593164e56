package com.dalbelio.homes;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.NewWebViewActivity;
import com.dalbelio.newVersion.HomePageFrag;
import com.dalbelio.newVersion.MoreFunctionsAc;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newVersion home, hosted in MainActivity as its code needs: its grid of functions
 * from the server, "更多" listing every function, and a function added there shown on the home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void homeGridMoreAddSaveAndReload() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = newUser();
        StandIn.loginAs(app, user.get("username").getAsString());

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        // commitNow attaches the fragment synchronously to the activity's content view, so its
        // views can be looked up on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFrag()).commitNow();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.home_recycler);
        List<String> defaults = Arrays.asList("公积金查询", "社保查询", "医保查询", "公交查询", "更多");
        // The logged-in user has saved nothing yet, so the server's default four functions show,
        // with "更多" last.
        StandIn.waitFor("the home functions", () -> names(home).equals(defaults));
        // card2 shows for a logged-in user; without a login card1 shows instead.
        assertEquals(View.VISIBLE, main.findViewById(R.id.card2).getVisibility());

        // The weather, the ad and the service cards; a card opens its page, or says it is not open yet.
        StandIn.waitFor("the weather", () -> ((TextView) main.findViewById(R.id.text_temperature)).getText().length() > 0);
        ViewPager ads = (ViewPager) main.findViewById(R.id.ad_view_pager);
        StandIn.waitFor("the ad", () -> ads.getAdapter() != null && ads.getAdapter().getCount() == 1);
        RecyclerView gov = (RecyclerView) main.findViewById(R.id.gov_recycler);
        StandIn.waitFor("the service cards", () -> names(gov).containsAll(Arrays.asList("消费明细", "定点医院", "医保政策", "异地就医")));
        // The click goes to the row's root view, which holds the row's click handling.
        tile(gov, "定点医院").findViewById(R.id.grid_function_root).performClick();
        Intent page = next(main);
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page data is checked as raw JSON text, only for the page file name.
        assertTrue(page.getStringExtra("fmData"), page.getStringExtra("fmData").contains("query_hospitals.html"));
        tile(gov, "消费明细").findViewById(R.id.grid_function_root).performClick();
        // A card without a page only shows a toast.
        assertEquals("功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());

        // "更多" lists every function by section.
        tile(home, "更多").findViewById(R.id.function_icon).performClick();
        // Tour.next returns the screen the tap started, already built.
        MoreFunctionsAc more = Tour.next(main);
        RecyclerView all = (RecyclerView) more.findViewById(R.id.medical_function);
        RecyclerView mine = (RecyclerView) more.findViewById(R.id.home_functions);
        StandIn.waitFor("every function", () -> names(all).containsAll(Arrays.asList("政务服务", "违章查询", "生活服务", "城市新闻")));
        // The user's list in the edit screen holds the same four functions, without "更多".
        StandIn.waitFor("the user's functions", () -> names(mine).equals(defaults.subList(0, 4)));

        // Edit, add 违章查询 to the home, and finish: the choice is saved.
        TextView edit = (TextView) more.findViewById(R.id.edit_functions);
        // The same button starts editing and, tapped again, finishes and saves.
        edit.performClick();
        StandIn.waitFor("the edit buttons", () -> tile(all, "违章查询").findViewById(R.id.operation_btn).getVisibility() == View.VISIBLE);
        tile(all, "违章查询").findViewById(R.id.operation_btn).performClick();
        StandIn.waitFor("the added function", () -> names(mine).contains("违章查询"));
        edit.performClick();
        StandIn.waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray saved = StandIn.server().store.object("homeconfig.json").getAsJsonObject("saved")
                .getAsJsonArray(user.get("userid").getAsString());
        // The saved list stores function ids in order, with the new one appended last.
        assertEquals("[\"fn-fund\",\"fn-shebao\",\"fn-yibao\",\"fn-bus\",\"fn-traffic\"]", saved.toString());

        // Back on the home, the reload shows it.
        host.pause().resume();
        // The added function sits before "更多", which stays last.
        StandIn.waitFor("the home after the reload", () -> names(home).equals(
                Arrays.asList("公积金查询", "社保查询", "医保查询", "公交查询", "违章查询", "更多")));
    }

    @Test
    public void editKeepsFixedFunctionsAndSavesRemoval() {
        JsonObject user = newUser();
        StandIn.loginAs(RuntimeEnvironment.getApplication(), user.get("username").getAsString());
        // Opened directly, with no home in front; the user is new, so both lists show the
        // defaults.
        MoreFunctionsAc more = Robolectric.buildActivity(MoreFunctionsAc.class).setup().get();
        RecyclerView all = (RecyclerView) more.findViewById(R.id.medical_function);
        RecyclerView mine = (RecyclerView) more.findViewById(R.id.home_functions);
        StandIn.waitFor("both lists", () -> names(mine).contains("社保查询") && names(all).contains("社保查询"));

        // In edit mode a function of authority 0 can be removed, one of another authority cannot.
        more.findViewById(R.id.edit_functions).performClick();
        StandIn.waitFor("the edit buttons", () -> tile(mine, "社保查询").findViewById(R.id.operation_btn).getVisibility() == View.VISIBLE);
        // "公积金查询" has no edit button in either list, so it can be neither removed nor added again.
        assertEquals(View.GONE, tile(mine, "公积金查询").findViewById(R.id.operation_btn).getVisibility());
        assertEquals(View.GONE, tile(all, "公积金查询").findViewById(R.id.operation_btn).getVisibility());

        // Removed from the home list, it can be added again below; the save stores the rest.
        tile(mine, "社保查询").findViewById(R.id.operation_btn).performClick();
        StandIn.waitFor("the removal", () -> !names(mine).contains("社保查询"));
        ImageView add = (ImageView) tile(all, "社保查询").findViewById(R.id.operation_btn);
        // Once removed from the user's list, the function's button in the full list shows the add
        // picture.
        assertEquals(R.mipmap.add_spot, shadowOf(add.getDrawable()).getCreatedFromResId());
        more.findViewById(R.id.edit_functions).performClick();
        StandIn.waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved ids leave out the removed function and keep the order of the rest.
        assertEquals("[\"fn-fund\",\"fn-yibao\",\"fn-bus\"]", StandIn.server().store.object("homeconfig.json")
                .getAsJsonObject("saved").get(user.get("userid").getAsString()).toString());
    }

    @Test
    public void homeWithoutLoginShowsLoginCardAndDefaults() {
        // No login here, so the home shows the default functions and the login card.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFrag()).commitNow();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.home_recycler);
        StandIn.waitFor("the home functions", () -> names(home).equals(Arrays.asList("公积金查询", "社保查询", "医保查询", "公交查询", "更多")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.card1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.card2).getVisibility());
    }

    /** A new user of the stand-in server. */
    static JsonObject newUser() {
        // n has up to eight digits; padded with %08d, the mobile is always 11 characters, for
        // example "4567" gives 13600004567.
        String n = String.valueOf(System.nanoTime() % 100000000L);
        JsonObject u = new JsonObject();
        u.addProperty("username", "home" + n);
        u.addProperty("password", "e14fcd72fc01736928c70c08a0328de5");
        u.addProperty("mobile", "136" + String.format("%08d", Long.parseLong(n)));
        u.addProperty("nickname", "居民" + n);
        // Returns whatever the store's addUser returns; this method does not log the user in.
        return StandIn.server().store.addUser(u);
    }

    /** The texts of the laid-out rows of {@code list}, in order. */
    static List<String> names(RecyclerView list) {
        // Only rows laid out as children count, and each row adds all its texts, so a row with two
        // texts adds two entries.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(Tour.texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The row of {@code list} that shows {@code name}. */
    static View tile(RecyclerView list, String name) {
        // Returns the first laid-out row whose texts contain name; a miss fails with every name in
        // the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Tour.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    /** The screen {@code from} opened last (skipping system screens). */
    static Intent next(Activity from) {
        // Intents without a component, such as implicit ones for system screens, are skipped until
        // one naming a class comes.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // Running out of started intents fails the test rather than returning null.
        if (next == null) {
            throw new AssertionError("no screen opened");
        }
        return next;
    }

}
