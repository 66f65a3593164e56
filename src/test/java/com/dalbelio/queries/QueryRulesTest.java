package com.dalbelio.queries;

import android.app.Application;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.SocialInsuranceQueryActivity;
import com.dalbelio.activity.ViolationInquiryActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.dalbelio.queries.QueryJobsTest.login;
import static com.dalbelio.queries.QueryJobsTest.open;
import static com.dalbelio.queries.QueryJobsTest.rows;
import static com.dalbelio.queries.QueryJobsTest.shown;
import static com.dalbelio.queries.QueryJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the queries rest on: the insurance type mapping, the unbound vehicle, the violation page. */
@RunWith(RobolectricTestRunner.class)
public class QueryRulesTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Adds a row of {@code kind} to the server's query records. */
    private static void add(String kind, String json) {
        // Gson's JsonParser reads in lenient mode, so the single-quoted rows below parse. The row
        // is appended to the array named kind inside the "query.json" object, and that array must
        // already exist: getAsJsonArray returns null for a missing key, so the add call would then
        // throw.
        StandIn.server().store.object("query.json").getAsJsonArray(kind).add(new JsonParser().parse(json));
    }

    @Test
    public void theInsuranceTypeIsTheFirstDigitOfType() {
        String idcard = "640106199001010011";
        // Common prefix shared by the four rows, which differ only in type, remark and state. The
        // card number makes the rows belong to the user logged in below.
        String row = "{'idcardno': '" + idcard + "', 'company': '银川市演示公司', 'last_date': '2024-03', 'deposit_geren': 1.0, 'deposit_qiye': 2.0, ";
        // Type 100 also starts with 1, but with state 0 it must not fill the pension item; the
        // expected texts come from the next row.
        add("shebao", row + "'type': 100, 'remark': '养老保险(停缴)', 'state': 0}");
        // The paying pension row. Its personal and company deposits, 1.0 + 2.0, are what the
        // endowment item shows as "+3.00".
        add("shebao", row + "'type': 1, 'remark': '养老保险', 'state': 1}");
        // Types 31 and 6 have first digits 3 and 6, so these rows land in the medical and
        // serious-illness items.
        add("shebao", row + "'type': 31, 'remark': '职工医疗', 'state': 1}");
        add("shebao", row + "'type': 6, 'remark': '大病保险', 'state': 1}");
        login(app, idcard, "1");
        SocialInsuranceQueryActivity shebao = open(SocialInsuranceQueryActivity.class);
        StandIn.waitFor("the insurance result", () -> shown(shebao, R.id.rel_status4));
        // 1 pension (only a paying one), 3 medical, 6 illness; nothing else is filled.
        assertEquals(Arrays.asList("养老保险", "+3.00", "最近缴存：2024-03"), Tour.texts(shebao.findViewById(R.id.item_endowment)));
        assertEquals("职工医疗", Tour.texts(shebao.findViewById(R.id.item_medical)).get(0));
        assertEquals("大病保险", Tour.texts(shebao.findViewById(R.id.item_illness)).get(0));
        // No row here has first digit for injury, so its item holds a single text.
        assertEquals(1, Tour.texts(shebao.findViewById(R.id.item_injury)).size());
        // From "640106199001010011" the account keeps the first six digits and the last three,
        // with **** between: "640106****011".
        assertEquals("640106****011", text(shebao, R.id.txt_personal_account));
    }

    @Test
    public void aDriverWithoutAVehicleIsAskedToBindOne() {
        // No licence, vehicle or violation rows are added for this card, so the query finds no
        // bound vehicle.
        login(app, "640202198505121537");
        ViolationInquiryActivity traffic = open(ViolationInquiryActivity.class);
        StandIn.waitFor("the query button", () -> shown(traffic, R.id.rel_status2));
        traffic.findViewById(R.id.v_start_query).performClick();
        StandIn.waitFor("the unbound answer", () -> text(traffic, R.id.num_of_violation).equals("未绑定机动车"));
        assertEquals("12", text(traffic, R.id.license_score));
        // With no vehicle the fine and points are shown as the placeholder ~~~.
        assertEquals("罚款:~~~    扣分:~~~", text(traffic, R.id.penalty_and_score));
        assertEquals("您名下没有绑定的机动车\n请先前往 12123 进行绑定",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_content)).getText().toString());
        // The unbound answer leaves the untreated list with no rows.
        assertEquals(0, rows(QueryJobsTest.list(traffic, R.id.not_handled_list)));
    }

    @Test
    public void theUntreatedTabShowsTheFirstPageOfTen() {
        String idcard = "640106199001010022";
        add("licences", "{'idcardno': '" + idcard + "', 'dabh': '640100777777', 'yxqz': '2031-01-01', 'ljjf': '0'}");
        add("vehicles", "{'idcardno': '" + idcard + "', 'hphm': '宁A77777'}");
        // Twelve unhandled violations, dated 2024-02-11 to 2024-02-22, each with a 100 fine and 0
        // points: two more than one page holds.
        for (int i = 1; i <= 12; i++) {
            add("violations", "{'idcardno': '" + idcard + "', 'hphm': '宁A77777', 'handled': false, 'wfsj': '2024-02-" + (10 + i)
                    + " 08:00:00', 'wfdz': '银川市文化街', 'wfms': '机动车违反规定停放', 'fkje': '100', 'wfjfs': '0'}");
        }
        login(app, idcard);
        ViolationInquiryActivity traffic = open(ViolationInquiryActivity.class);
        StandIn.waitFor("the query button", () -> shown(traffic, R.id.rel_status2));
        traffic.findViewById(R.id.v_start_query).performClick();
        StandIn.waitFor("the untreated tab", () -> rows(QueryJobsTest.list(traffic, R.id.not_handled_list)) > 0);
        assertEquals(10, rows(QueryJobsTest.list(traffic, R.id.not_handled_list)));
        // The count is the ten rows of the first page, not the twelve stored.
        assertEquals("10", text(traffic, R.id.num_of_violation));
        // Totals over the shown page: 10 × 100 = 1000 fine, 10 × 0 = 0 points.
        assertEquals("罚款:1000    扣分:0", text(traffic, R.id.penalty_and_score));
    }
}
