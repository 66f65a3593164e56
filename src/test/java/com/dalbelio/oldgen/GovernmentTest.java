/*
 * Drives the older government screens under Robolectric from each job's first screen. Each test
 * builds a first activity and acts on it through clicks, typed text, spinner choices and touch
 * drags. It then follows each started activity with Tour.next and uses StandIn.waitFor to wait for
 * loaded data before asserting on views, toasts and titles through Old. setUp resets the app and
 * keeps the returned Store, which two tests read to compare a screen with the JSON it was built
 * from. The private helpers at the end turn scrolling and pulling into MotionEvent sequences and
 * run the main looper so that posted work completes.
 */
package com.dalbelio.oldgen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.government.CertificatesAddActivity;
import com.dalbelio.activity.government.CertificatesDealActivity;
import com.dalbelio.activity.government.CertificatesListActivity;
import com.dalbelio.activity.government.ExamResultMainActivity;
import com.dalbelio.activity.government.ExamSearchActivity;
import com.dalbelio.activity.government.GovDealResultActivity;
import com.dalbelio.activity.government.GovDealSearchActivity;
import com.dalbelio.activity.government.GovEnchiridionContentActivity;
import com.dalbelio.activity.government.GovEnchiridionDepartmentsActivity;
import com.dalbelio.activity.government.GovEnchiridionGuidelinesActivity;
import com.dalbelio.activity.government.GovEnchiridionMainActivity;
import com.dalbelio.activity.government.GovFundMainActivity;
import com.dalbelio.activity.government.GovFundSearchActivity;
import com.dalbelio.activity.government.GovNewsContentActivity;
import com.dalbelio.activity.government.GovNewsMainActivity;
import com.dalbelio.stub.Store;
import com.dalbelio.widget.PullToRefreshView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older government screens' jobs, each from its first screen. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentTest {
    /**
     * The data behind the screens; newsPagesThenTwoItems reads oldnews.json from it and
     * citizenCardWithAPhotoIsListedUnpaid reads oldcards.json.
     */
    private Store store;

    /**
     * Runs before every test, so screens, login and the toast from an earlier test do not carry
     * over; the news screen is named as the top task.
     */
    @Before
    public void setUp() {
        store = Old.start(GovNewsMainActivity.class);
    }

    @Test
    public void newsPagesThenTwoItems() {
        GovNewsMainActivity news = Robolectric.buildActivity(GovNewsMainActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.gov_news_list_lv);
        PullToRefreshView pull = (PullToRefreshView) news.findViewById(R.id.news_pull_refresh_view);
        // The first load fills exactly 20 rows; the pull-up below only makes sense once they are
        // in.
        StandIn.waitFor("page 1", () -> list.getCount() == 20);

        // The second page adds 3 rows (20 to 23), so the wait on 23 proves a page was appended
        // rather than the list being replaced.
        pullUp(list, pull);
        StandIn.waitFor("page 2", () -> list.getCount() == 23);
        pullUp(list, pull);
        // A third pull-up finds nothing more and raises the all-loaded toast; the count check
        // after it shows no rows were added.
        StandIn.waitFor("the end", () -> "已经全部加载完了".equals(Old.toast()));
        assertEquals(23, list.getCount());

        // Pulling down starts again at page 1.
        list.setSelection(0);
        // Lets the selection of row 0 take effect before the downward drag, so the pull is read as
        // a refresh from the top.
        frame();
        drag(pull, 100, 400);
        // The refresh drops the appended page and returns to the first 20 rows.
        StandIn.waitFor("page 1 again", () -> list.getCount() == 20);

        // Row 0 opens the detail screen, whose content loads asynchronously, hence the wait on
        // non-empty text.
        list.performItemClick(null, 0, 0);
        GovNewsContentActivity first = Tour.next(news);
        TextView content = (TextView) first.findViewById(R.id.news_content_tv);
        StandIn.waitFor("item 101", () -> content.getText().length() > 0);
        // The title is compared with a fixed string, while the sixth row's title below is compared
        // with the stored JSON.
        assertEquals("市政务服务中心周六上午开放办理", ((TextView) first.findViewById(R.id.news_title_tv)).getText().toString());
        // Full-width digits are shown half-width.
        assertTrue(content.getText().toString(), content.getText().toString().contains("12345"));

        // Position 5 is the sixth row; its expected title is read from index 5 of oldnews.json, so
        // the test follows the stored order.
        list.performItemClick(null, 5, 5);
        GovNewsContentActivity sixth = Tour.next(news);
        TextView title = (TextView) sixth.findViewById(R.id.news_title_tv);
        StandIn.waitFor("item 106", () -> title.getText().length() > 0);
        assertEquals(store.array("oldnews.json").get(5).getAsJsonObject().get("egov_news_title").getAsString(),
                title.getText().toString());
    }

    @Test
    public void guideWalksDownToAnItem() {
        GovEnchiridionMainActivity main = Robolectric.buildActivity(GovEnchiridionMainActivity.class).setup().get();
        GridView areas = (GridView) main.findViewById(R.id.gov_grid);
        // Two areas, then three departments on the next grid; the counts confirm each screen
        // loaded before it is clicked.
        StandIn.waitFor("the areas", () -> areas.getCount() == 2);
        areas.performItemClick(null, 0, 0);
        GovEnchiridionDepartmentsActivity depts = Tour.next(main);
        GridView grid = (GridView) depts.findViewById(R.id.gov_grid);
        StandIn.waitFor("the departments", () -> grid.getCount() == 3);
        // The title bar shows the chosen area's name on the departments screen and the
        // department's name on the list below.
        assertEquals("银川市民大厅", Old.title());
        grid.performItemClick(null, 0, 0);
        GovEnchiridionGuidelinesActivity items = Tour.next(depts);
        ListView list = (ListView) items.findViewById(R.id.baseListView);
        // Guidelines load in pages of 10; scrolling to the end fetches the second page, 2 more
        // rows for 12.
        StandIn.waitFor("page 1", () -> list.getCount() == 10);
        assertEquals("公安局", Old.title());

        scrollToEnd(list);
        StandIn.waitFor("page 2", () -> list.getCount() == 12);
        scrollToEnd(list);
        // After a second scroll there is nothing new to wait for; waiting on the unchanged title
        // lets pending work run before the count is checked to still be 12.
        StandIn.waitFor("the end", () -> "公安局".equals(Old.title()));
        assertEquals(12, list.getCount());

        // Position 11 is the last row, one that came from the second page, so the detail is opened
        // from appended data.
        list.performItemClick(null, 11, 11);
        GovEnchiridionContentActivity detail = Tour.next(items);
        TextView name = (TextView) detail.findViewById(R.id.gec_name_tv);
        StandIn.waitFor("the detail", () -> name.getText().length() > 0);
        assertEquals("无犯罪记录证明", name.getText().toString());
        assertEquals("办事指南", Old.title());
    }

    @Test
    public void caseByNumber() {
        GovDealSearchActivity search = Robolectric.buildActivity(GovDealSearchActivity.class).setup().get();
        // With the number field empty, the click only warns and starts no activity.
        search.findViewById(R.id.gov_deal_search_btn).performClick();
        assertEquals(search.getString(R.string.warn_no_deal_num), Old.toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        Old.type(search, R.id.gov_deal_search_num, "20140302002");
        search.findViewById(R.id.gov_deal_search_btn).performClick();
        // A known number opens the result screen, which fills its state and name once the case
        // loads.
        GovDealResultActivity result = Tour.next(search);
        TextView state = (TextView) result.findViewById(R.id.gov_deal_search_state_tv);
        StandIn.waitFor("the case", () -> state.getText().length() > 0);
        assertEquals("办理当中", state.getText().toString());
        assertEquals("个体工商户登记", ((TextView) result.findViewById(R.id.gov_deal_search_name_tv)).getText().toString());

        // The same search screen is reused; an unknown number still opens the result screen, which
        // then reports through a toast that no such case exists.
        Old.type(search, R.id.gov_deal_search_num, "20140399999");
        search.findViewById(R.id.gov_deal_search_btn).performClick();
        Tour.next(search);
        StandIn.waitFor("no such case", () -> search.getString(R.string.warn_no_deal_data).equals(Old.toast()));
    }

    @Test
    public void examResults() throws Exception {
        ExamSearchActivity search = Robolectric.buildActivity(ExamSearchActivity.class).setup().get();
        Spinner majors = (Spinner) search.findViewById(R.id.gov_exam_major_spinner);
        ((Spinner) search.findViewById(R.id.gov_exam_year_spinner)).setSelection(4, false);
        frame();
        StandIn.waitFor("the majors of 2014", () -> majors.getCount() == 3);
        // The major choice also goes through frame() for the same reason before the fields are
        // typed.
        majors.setSelection(1, false);
        frame();
        Old.type(search, R.id.gov_exam_username_et, "张三");
        // An 18-character ID whose last character is X, which passes the format check.
        Old.type(search, R.id.gov_exam_papers_num_et, "11010519491231002X");
        search.findViewById(R.id.gov_exam_papers_search_btn).performClick();
        ExamResultMainActivity result = Tour.next(search);
        // The result screen shows the result as a web page; the test reads the URL the WebView was
        // given and fetches it itself to check the score cells.
        String url = shadowOf((WebView) result.findViewById(R.id.webview)).getLastLoadedUrl();
        String page = fetch(url);
        assertTrue(url + page, page.contains("<td>会计基础</td><td>86</td>"));
        assertTrue(page, page.contains("<td>财经法规</td><td>78</td>"));

        // A wrong ID number is caught before the query.
        Old.type(search, R.id.gov_exam_papers_num_et, "110105194912310021");
        search.findViewById(R.id.gov_exam_papers_search_btn).performClick();
        assertEquals(search.getString(R.string.warn_idcard_format_err), Old.toast());
    }

    @Test
    public void oldFundInEachRegion() {
        GovFundSearchActivity search = Robolectric.buildActivity(GovFundSearchActivity.class).setup().get();
        TabHost tabs = (TabHost) search.findViewById(R.id.tp_search_tabhost);
        // Tab 1 holds the Yinchuan form, tab 0 the region-wide form; each has its own field and
        // submit button.
        tabs.setCurrentTab(1);
        Old.type(search, R.id.fund_search_idcard_yc, "11010519491231002X");
        search.findViewById(R.id.fund_search_submit_yc).performClick();
        GovFundMainActivity yc = Tour.next(search);
        TextView ycBalance = (TextView) yc.findViewById(R.id.gov_fund_main_balance);
        StandIn.waitFor("the Yinchuan account", () -> ycBalance.getText().length() > 0);
        // Balance, name and monthly amount are shown as formatted strings, so equality is on text.
        assertEquals("36800.50", ycBalance.getText().toString());
        assertEquals("张三", ((TextView) yc.findViewById(R.id.gov_fund_main_name)).getText().toString());
        assertEquals("1200.00", ((TextView) yc.findViewById(R.id.gov_fund_main_month)).getText().toString());

        tabs.setCurrentTab(0);
        Old.type(search, R.id.fund_search_idcard_zzq, "640104198001010013");
        search.findViewById(R.id.fund_search_submit_zzq).performClick();
        GovFundMainActivity nx = Tour.next(search);
        TextView nxBalance = (TextView) nx.findViewById(R.id.gov_fund_main_balance);
        StandIn.waitFor("the Ningxia account", () -> nxBalance.getText().length() > 0);
        assertEquals("52100.00", nxBalance.getText().toString());
        // Only the region-wide account shows a department id, checked here for that tab.
        assertEquals("NX2000301", ((TextView) nx.findViewById(R.id.gov_fund_main_dept_id)).getText().toString());

        // The Ningxia number is no Yinchuan account; a wrong length is caught before the query.
        Old.type(search, R.id.fund_search_idcard_yc, "640104198001010013");
        search.findViewById(R.id.fund_search_submit_yc).performClick();
        GovFundMainActivity none = Tour.next(search);
        StandIn.waitFor("no such account", none::isFinishing);
        assertEquals(search.getString(R.string.warn_no_fund_info), Old.toast());
        // Ten digits fail the length check before any query, so no screen starts and the toast is
        // immediate.
        Old.type(search, R.id.fund_search_idcard_yc, "6401041980");
        search.findViewById(R.id.fund_search_submit_yc).performClick();
        assertEquals(search.getString(R.string.warn_idcard_format_err), Old.toast());
    }

    @Test
    public void citizenCardWithAPhotoIsListedUnpaid() {
        // A user with no phone is created and logged in, since the application is stored against
        // the user id.
        JsonObject user = Old.newUser("");
        Old.login(user);
        // Extra "type" of "2" selects the card type whose name the deal screen shows.
        CertificatesDealActivity deal = Robolectric.buildActivity(CertificatesDealActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        TextView name = (TextView) deal.findViewById(R.id.gec_name_tv);
        StandIn.waitFor("the card type", () -> name.getText().length() > 0);
        assertEquals("老年证", name.getText().toString());
        deal.findViewById(R.id.cdc_btn).performClick();
        CertificatesAddActivity add = Tour.next(deal);
        Spinner depts = (Spinner) add.findViewById(R.id.dept_sp);
        // The department spinner loads 3 entries; index 1 is the department later expected in the
        // stored record.
        StandIn.waitFor("the departments", () -> depts.getCount() == 3);
        depts.setSelection(1, false);
        frame();

        // External storage is reported as mounted before the upload button is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        add.findViewById(R.id.upload_btn).performClick();
        // The upload dialog's left button starts a picker; its result (a media URI) leads the
        // screen to start a crop activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        Intent crop = shadowOf(add).getNextStartedActivity();
        // The crop result carries a 150x150 bitmap in "data"; the label then reports a photo size,
        // proving the photo was taken in.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        assertTrue(((TextView) add.findViewById(R.id.filechoose_tv)).getText().toString().startsWith("照片大小为:"));

        Old.type(add, R.id.ca_name_et, "王五");
        Old.type(add, R.id.ca_num_et, "11010519491231002X");
        Old.type(add, R.id.ca_email_et, "wangwu@example.com");
        Old.type(add, R.id.ca_phone_et, "13912345678");
        add.findViewById(R.id.ca_submit).performClick();
        // Submitting finishes the add screen and starts the list of the user's applications.
        StandIn.waitFor("the application", add::isFinishing);
        CertificatesListActivity mine = Tour.next(add);
        ListView list = (ListView) mine.findViewById(R.id.baseListView);
        StandIn.waitFor("my applications", () -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        // The row view is built from the adapter directly so its texts can be read without laying
        // out the list.
        View row = list.getAdapter().getView(0, null, list);
        List<String> texts = Tour.texts(row);
        assertTrue(texts.toString(), texts.contains("老年证") && texts.contains("办理状态：预审中")
                && texts.contains("办理人电话：13912345678"));

        JsonObject stored = null;
        // Scans all stored applications for the one whose uid matches this user's userid; if
        // several matched, the last would be kept, and if none matched, stored stays null and the
        // asserts below throw.
        for (JsonElement e : store.object("oldcards.json").getAsJsonArray("applications")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(user.get("userid").getAsString())) {
                stored = e.getAsJsonObject();
            }
        }
        // Checks that the department chosen at index 1, the photo flag and the unpaid state
        // reached the stored record.
        assertEquals("金凤区政务服务中心", stored.get("deptname").getAsString());
        assertTrue(stored.get("photo").getAsBoolean());
        assertEquals("unpaid", stored.get("payment").getAsString());
    }

    // ---- gestures and pages ------------------------------------------------------------------

    /** Scrolls the list to its last row and pulls the view up from there. */
    private static void pullUp(ListView list, PullToRefreshView pull) {
        // Selecting the last row puts the list at its bottom, where an upward drag of the pull
        // view asks for the next page.
        list.setSelection(list.getCount() - 1);
        frame();
        drag(pull, 400, 100);
    }

    /** A finger drag on {@code v} from y {@code from} to y {@code to}. */
    private static void drag(View v, float from, float to) {
        // All events share one down time t; the moves are 20 ms apart and the up comes at t + 120.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Five evenly spaced moves; from 400 to 100 they pass y = 340, 280, 220, 160, 100.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
                    from + (to - from) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
        // Runs what the gesture posted on the main looper, such as a load started by the pull.
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to its last row and lets it come to rest, as a finger would. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        frame();
        // A short 50-pixel upward drag on the list itself, after the selection has settled, makes
        // the list report scrolling at its end.
        drag(list, 300, 250);
    }

    /**
     * Lets the next layout frame run: a spinner's choice (setSelection(i, false), as its drop-down
     * makes it) reaches the screen's listener with it.
     */
    private static void frame() {
        // Idles the main looper for 100 ms of virtual time, running everything posted within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page at {@code url} as a browser would ask for it (non-ASCII percent-encoded). */
    private static String fetch(String url) throws Exception {
        // URI.toASCIIString percent-encodes the non-ASCII characters (such as the typed name)
        // before the request is made.
        HttpURLConnection c = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads 4096-byte chunks until read returns no more bytes and joins them in order.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
