/*
 * Runs the four personal query screens (fund, social insurance, medical insurance and traffic
 * violations) as a fresh user would. login clones liming into a new account and gives it an
 * optional real-name record and a list of agreed terms; these two choices decide what each screen
 * does. The tests wait for one of the panels rel_status1 to rel_status4 to become visible: the
 * verify panel, the query button, the empty state and the result. layout is needed before reading
 * RecyclerView rows, and rows counts zero until an adapter is set.
 */
package com.dalbelio.queries;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.AFWebActivity;
import com.dalbelio.activity.AccumulationFondActivity;
import com.dalbelio.activity.CertTypeActivity;
import com.dalbelio.activity.SocialInsuranceQueryActivity;
import com.dalbelio.activity.TrafficViolationDetails;
import com.dalbelio.activity.ViolationInquiryActivity;
import com.dalbelio.activity.yibao.MedicalInsuranceActivity;
import com.dalbelio.activity.yibao.YiBaoDetailActivity;
import com.dalbelio.stub.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal queries of the home icons (fund, shebao, yibaosearch, traffic), as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {
    /**
     * The id card that the stored query data answers to; a user whose record carries a different
     * number, as in aUserWithoutRecordsSeesTheEmptyState, gets no records.
     */
    static final String LIMING = "640104198803152419";
    /**
     * Counter that, together with the clock, keeps every generated user name distinct within a
     * run.
     */
    private static int users;

    private Application app;

    @Before
    public void setUp() {
        // Unlike the oldlife tests, no logout or screen reset happens here; each test logs in its
        // own new user through login.
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in a new user whose real-name record carries {@code idcard} (none: not verified) and who
     * has agreed to the terms of the given agreement types ("0" fund, "1" social insurance).
     */
    static void login(Application app, String idcard, String... agreed) {
        Store store = StandIn.server().store;
        // deepCopy keeps the changes below off liming's stored record. Removing token keeps the
        // clone from carrying liming's token.
        JsonObject user = store.userByLogin("liming").deepCopy();
        String name = "query" + (++users) + "_" + System.nanoTime();
        user.addProperty("username", name);
        user.remove("token");
        store.addUser(user);
        String userid = user.get("userid").getAsString();
        // A null idcard adds no record, which leaves the user unverified and sends every query
        // screen to rel_status1.
        if (idcard != null) {
            JsonObject record = new JsonObject();
            record.addProperty("userid", userid);
            record.addProperty("realname", "李明");
            record.addProperty("idcardno", idcard);
            JsonArray records = store.object("home.json").getAsJsonArray("records");
            // The record is added while holding the array's own lock, as are the agreements
            // further down.
            synchronized (records) {
                records.add(record);
            }
        }
        JsonArray types = new JsonArray();
        for (String t : agreed) {
            types.add(t);
        }
        // Agreements are kept under the userid as an array of type codes. No codes gives an empty
        // array, so the screens first ask for agreement, as
        // theFirstQueryShowsTheAgreementAndAgreeingRunsIt checks.
        JsonObject agreements = store.object("query.json").getAsJsonObject("agreements");
        synchronized (agreements) {
            agreements.add(userid, types);
        }
        StandIn.loginAs(app, name);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /**
     * Returns 0 while the adapter is still unset, so a wait on rows(...) > 0 can poll before the
     * data arrives.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the screen out, as a frame would, so lists make their rows. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures at exactly 720×1280 and lays out. A RecyclerView creates its row views only
        // during layout, so both findViewHolderForAdapterPosition and reading row texts need this
        // first.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @Test
    public void fundShowsTheUsersAccounts() {
        login(app, LIMING, "0");
        AccumulationFondActivity fund = open(AccumulationFondActivity.class);
        // With agreement "0" already stored, the fund query runs on open, with no tap needed.
        StandIn.waitFor("the fund result", () -> shown(fund, R.id.rel_status4));
        assertEquals("35620.48", text(fund, R.id.account_balance));
        assertEquals("2024-05-31", text(fund, R.id.recent_deposit));
        assertEquals("1280.0", text(fund, R.id.amount_of_deposit));
        // Account numbers are masked to their first two and last characters.
        assertEquals("20****7", text(fund, R.id.personal_account));
        assertEquals("11****3", text(fund, R.id.unit_account));
        Spinner units = (Spinner) fund.findViewById(R.id.deposit_unit);
        // The account has two deposit units. Choosing the second loads that account's balance and
        // moves deposit_center to position 1 as well.
        assertEquals(2, units.getAdapter().getCount());
        assertEquals("宁夏交通投资集团", units.getAdapter().getItem(1));
        units.setSelection(1);
        StandIn.waitFor("the second account", () -> text(fund, R.id.account_balance).equals("8260.0"));
        assertEquals(1, ((Spinner) fund.findViewById(R.id.deposit_center)).getSelectedItemPosition());
    }

    @Test
    public void socialInsuranceShowsEachInsurance() {
        login(app, LIMING, "1");
        SocialInsuranceQueryActivity shebao = open(SocialInsuranceQueryActivity.class);
        StandIn.waitFor("the insurance result", () -> shown(shebao, R.id.rel_status4));
        assertEquals("银川市城市建设有限公司", text(shebao, R.id.txt_company_name));
        // The id card is masked to its first six and last three characters.
        assertEquals("640104****419", text(shebao, R.id.txt_personal_account));
        // Each insurance card reads, in order: its name, the latest amount signed with "+", and
        // the latest deposit month.
        assertEquals(Arrays.asList("养老保险", "+1536.00", "最近缴存：2024-05"), Tour.texts(shebao.findViewById(R.id.item_endowment)));
        assertEquals(Arrays.asList("失业保险", "+80.00", "最近缴存：2024-05"), Tour.texts(shebao.findViewById(R.id.item_unemployment)));
        assertEquals(Arrays.asList("医疗保险", "+512.00", "最近缴存：2024-05"), Tour.texts(shebao.findViewById(R.id.item_medical)));
        assertEquals(Arrays.asList("工伤保险", "+25.60", "最近缴存：2024-05"), Tour.texts(shebao.findViewById(R.id.item_injury)));
        assertEquals(Arrays.asList("生育保险", "+51.20", "最近缴存：2024-05"), Tour.texts(shebao.findViewById(R.id.item_maternity)));
    }

    @Test
    public void medicalInsuranceShowsAccountsAndVisitsByMonth() {
        // No agreement codes are given, so the medical screen waits at its query button; ticking
        // check_box stands for agreeing before start_query.
        login(app, LIMING);
        MedicalInsuranceActivity yibao = open(MedicalInsuranceActivity.class);
        StandIn.waitFor("the query button", () -> shown(yibao, R.id.rel_status2));
        ((CheckBox) yibao.findViewById(R.id.check_box)).setChecked(true);
        yibao.findViewById(R.id.start_query).performClick();
        // Both the result panel and the visits summary must appear before the values can be read.
        StandIn.waitFor("the medical result", () -> shown(yibao, R.id.rel_status4) && shown(yibao, R.id.count_and_records));
        assertEquals("3268.50", text(yibao, R.id.account_balance));
        assertEquals("2024-05-20", text(yibao, R.id.recent_deposit));
        // The unit account keeps its first two and last two characters here.
        assertEquals("64****19", text(yibao, R.id.unit_account));
        assertEquals(2, ((Spinner) yibao.findViewById(R.id.deposit_unit)).getAdapter().getCount());
        // The newest visit is the first record of the newest month.
        assertEquals("64****19", text(yibao, R.id.mine_account));
        assertEquals("银川市第一人民医院", text(yibao, R.id.first_records_of_consumption));

        GridView menu = (GridView) yibao.findViewById(R.id.medical_gride);
        StandIn.waitFor("the menu", () -> menu.getAdapter() != null);
        // Position 0 of the menu opens the visit details.
        menu.performItemClick(null, 0, 0);
        YiBaoDetailActivity detail = Tour.next(yibao);
        RecyclerView visits = list(detail, R.id.detail_list);
        StandIn.waitFor("the visits", () -> rows(visits) > 0);
        layout(detail);
        // Two months, newest first, each a header with its total and then its visits.
        assertEquals(5, rows(visits));
        List<String> texts = Tour.texts(visits);
        // indexOf gives each month's first position, so the newer month must come first.
        assertTrue(texts.toString(), texts.indexOf("2024-05") < texts.indexOf("2024-04"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("165.8", "门诊诊疗费", "2024-05-08", "86.5", "宁夏医科大学总医院")));
    }

    @Test
    public void violationsShowTheLicenceAndBothTabs() {
        login(app, LIMING);
        // Turned once (re-created with its saved state) before the query.
        ViolationInquiryActivity traffic = Robolectric.buildActivity(ViolationInquiryActivity.class,
                new Intent(app, ViolationInquiryActivity.class)).setup().recreate().get();
        StandIn.waitFor("the query button", () -> shown(traffic, R.id.rel_status2));
        traffic.findViewById(R.id.v_start_query).performClick();
        StandIn.waitFor("the licence card", () -> shown(traffic, R.id.msg_for_driver_license));
        // The licence card shows the number, its expiry and the score.
        assertEquals("640100123456", text(traffic, R.id.license_num));
        assertEquals("2030-03-15", text(traffic, R.id.term_of_validity));
        assertEquals("9", text(traffic, R.id.license_score));

        RecyclerView untreated = list(traffic, R.id.not_handled_list);
        RecyclerView handled = list(traffic, R.id.violation_recycler);
        StandIn.waitFor("both tabs", () -> rows(untreated) > 0 && rows(handled) > 0);
        assertTrue(shown(traffic, R.id.rel_status4));
        assertEquals("2", text(traffic, R.id.num_of_violation));
        // The penalty text totals the fines and points of the two untreated violations.
        assertEquals("罚款:300    扣分:6", text(traffic, R.id.penalty_and_score));
        assertEquals(2, rows(untreated));
        assertEquals(2, rows(handled));
        TabLayout tabs = (TabLayout) traffic.findViewById(R.id.tab_layout);
        assertEquals("未处理", tabs.getTabAt(0).getText().toString());
        assertEquals("历史", tabs.getTabAt(1).getText().toString());
        // Selecting the history tab and laying out again is what makes its rows exist before their
        // texts are read.
        tabs.getTabAt(1).select();
        layout(traffic);
        assertTrue(Tour.texts(handled).toString(), Tour.texts(handled).contains("超过规定时速未达20%"));

        // A row of the untreated tab opens its details.
        tabs.getTabAt(0).select();
        layout(traffic);
        // This needs the layout just above; before it, the view holder for position 0 would not
        // exist.
        untreated.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tab_item).performClick();
        TrafficViolationDetails details = Tour.next(traffic);
        List<String> texts = Tour.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("宁A12345", "机动车不按交通信号灯规定通行",
                "银川市北京中路与正源街交叉口", "2024-05-18 08:32:00", "200元", "6分")));
    }

    @Test
    public void anUnverifiedUserIsSentToVerification() {
        login(app, null);
        // Every screen, with no real-name record, shows the verify panel; start_verify starts
        // CertTypeActivity and closes the query screen.
        for (Class<? extends Activity> screen : Arrays.asList(AccumulationFondActivity.class, SocialInsuranceQueryActivity.class,
                MedicalInsuranceActivity.class, ViolationInquiryActivity.class)) {
            Activity query = open(screen);
            StandIn.waitFor("the verify panel of " + screen.getSimpleName(), () -> shown(query, R.id.rel_status1));
            query.findViewById(R.id.start_verify).performClick();
            Intent next = shadowOf(query).getNextStartedActivity();
            assertEquals(screen.getSimpleName(), CertTypeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(query.isFinishing());
        }
    }

    @Test
    public void aUserWithoutRecordsSeesTheEmptyState() {
        // This user has a real-name record and both agreements, but no data matches the id card,
        // and each screen reports that in its own way.
        login(app, "640105199207073627", "0", "1");
        AccumulationFondActivity fund = open(AccumulationFondActivity.class);
        StandIn.waitFor("the fund's empty state", () -> shown(fund, R.id.rel_status3));

        SocialInsuranceQueryActivity shebao = open(SocialInsuranceQueryActivity.class);
        // The social insurance screen reports no data with a toast, not with its empty panel.
        StandIn.waitFor("the insurance answer", () -> "未查询到社保信息".equals(ShadowToast.getTextOfLatestToast()));

        MedicalInsuranceActivity yibao = open(MedicalInsuranceActivity.class);
        StandIn.waitFor("the query button", () -> shown(yibao, R.id.rel_status2));
        ((CheckBox) yibao.findViewById(R.id.check_box)).setChecked(true);
        yibao.findViewById(R.id.start_query).performClick();
        StandIn.waitFor("the medical answer", () -> "该用户无记录".equals(ShadowToast.getTextOfLatestToast()));

        ViolationInquiryActivity traffic = open(ViolationInquiryActivity.class);
        StandIn.waitFor("the query button", () -> shown(traffic, R.id.rel_status2));
        traffic.findViewById(R.id.v_start_query).performClick();
        // The traffic screen reports no licence in a dialog; its button keeps its label and the
        // licence card stays hidden.
        StandIn.waitFor("the licence answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("未查询您的驾驶证信息\n请先前往 12123 进行注册",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_content)).getText().toString());
        assertEquals("一键查询", text(traffic, R.id.v_start_query));
        assertTrue(!shown(traffic, R.id.msg_for_driver_license));
    }

    @Test
    public void theFirstQueryShowsTheAgreementAndAgreeingRunsIt() {
        login(app, LIMING);
        AccumulationFondActivity fund = open(AccumulationFondActivity.class);
        StandIn.waitFor("the query button", () -> shown(fund, R.id.rel_status2));
        // Querying without a stored agreement or a tick is refused with a toast, and the screen
        // stays on its query button.
        fund.findViewById(R.id.start_query).performClick();
        assertEquals("请授权公积金查询协议", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(fund, R.id.rel_status2));

        // The agreement opens from its link; ticking it and querying runs the query.
        GridView menu = (GridView) fund.findViewById(R.id.part_grid);
        StandIn.waitFor("the agreement and menu", () -> menu.getAdapter() != null);
        // The agreement link opens AFWebActivity with the agreement page in content_url.
        fund.findViewById(R.id.accumulation_agreement).performClick();
        Intent page = shadowOf(fund).getNextStartedActivity();
        assertEquals(AFWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://service.example:8080/static/web/query_agreement_fund.html", page.getStringExtra("content_url"));
        ((CheckBox) fund.findViewById(R.id.check_box)).setChecked(true);
        fund.findViewById(R.id.start_query).performClick();
        StandIn.waitFor("the fund result", () -> shown(fund, R.id.rel_status4));
        assertEquals("35620.48", text(fund, R.id.account_balance));

        // Once agreed, the query runs as soon as the screen opens.
        AccumulationFondActivity again = open(AccumulationFondActivity.class);
        StandIn.waitFor("the fund result without a tap", () -> shown(again, R.id.rel_status4));
    }
}
