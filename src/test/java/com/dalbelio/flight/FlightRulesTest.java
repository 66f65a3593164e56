/*
 * Checks the flight module's request envelopes, its log upload and its passenger form under
 * Robolectric. Before each test a local HTTP relay is started, and the module's base URL is
 * pointed at it. The relay decrypts each posted body into the sent list and may rewrite it through
 * tamper and re-encrypt it. It then forwards the body to the StandIn server and copies the answer
 * back. Tests compare sent with the module's reply or screen. The relay is stopped after each
 * test, and sent and tamper start empty with each new test instance.
 */
package com.dalbelio.flight;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.na517.Na517App;
import com.na517.Na517Init;
import com.na517.flight.AddUpdatePassengerActivity;
import com.na517.flight.BoundSucceedActivity;
import com.na517.flight.FlightSelectActivity;
import com.na517.model.Passenger;
import com.na517.network.NetworkUtils;
import com.na517.uas.LogUploader;
import com.na517.uas.UsageLogBuilder;
import com.na517.uas.storage.LogDatabase;
import com.na517.util.ConfigUtils;
import com.na517.util.DeviceIdGenerator;
import com.na517.util.crypt.CipherUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The module's envelope and signature against the stand-in server, and the passenger rules. */
@RunWith(RobolectricTestRunner.class)
public class FlightRulesTest {
    /** The envelopes the module sent, as they went over the wire (decrypted by the test). */
    private final List<JSONObject> sent = new ArrayList<>();
    /** Changes an envelope on its way to the server (none: passed on as sent). */
    private UnaryOperator<JSONObject> tamper;
    /**
     * Bound to a free loopback port in setUp and stopped in tearDown; its port goes into the
     * module's base URL.
     */
    private HttpServer relay;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        // The second and third values come back as the envelope's p and u fields, as
        // envelopeRoundTripAndSignature checks.
        Na517Init.init(RuntimeEnvironment.getApplication(), 3, "00210001", "10001");
        // The module posts to a relay that keeps each envelope and passes it on to the stand-in.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            byte[] body = readAll(ex.getRequestBody());
            // The body is ASCII cipher text; OrderedField keeps keys in arrival order, so a
            // re-encoded envelope differs only where tamper changed it.
            JSONObject envelope = JSON.parseObject(new String(CipherUtils.decrypt(
                    new String(body, StandardCharsets.US_ASCII)), StandardCharsets.UTF_8), Feature.OrderedField);
            // Recorded before tampering, so tests see what the module itself produced.
            sent.add(envelope);
            // Without tamper the original bytes go on untouched, so the server checks exactly what
            // the module sent.
            if (tamper != null) {
                body = CipherUtils.encrypt(tamper.apply(envelope).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // Keeps the module's own path and query; NO_PROXY keeps this hop on loopback whatever
            // the system proxy settings are.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.server().port()
                    + ex.getRequestURI()).openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            byte[] answer = readAll(c.getInputStream());
            // Status, content type and body are copied so the module reads the server's answer as
            // if it had called the server directly.
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        relay.start();
        // Every module request now reaches the relay's port, and the path prefix travels on in the
        // forwarded URI.
        Na517App.config.urlPath = "http://service.example:" + relay.getAddress().getPort() + "/na517/";
    }

    @After
    public void tearDown() {
        // Delay 0 stops the relay at once instead of waiting for open exchanges.
        relay.stop(0);
    }

    @Test
    public void envelopeRoundTripAndSignature() throws Exception {
        // The token stored here must come back as the envelope's t field.
        ConfigUtils.setToken(RuntimeEnvironment.getApplication(), "TK-7", false);
        String params = "{\"flightNo\":\"CA1501\",\"seatClassType\":2}";
        // The returned text parses as JSON, with r as the status and d as the payload.
        JSONObject reply = JSON.parseObject(NetworkUtils.post(RuntimeEnvironment.getApplication(), params, "SeatClass"));
        assertEquals(1, reply.getIntValue("r"));
        JSONArray seats = reply.getJSONObject("d").getJSONArray("SeatInfo");
        assertEquals("C", seats.getJSONObject(0).getString("SeatCode"));
        assertEquals("F", seats.getJSONObject(1).getString("SeatCode"));

        // The envelope wraps the call: a is the action, m the device id, t the token, u and p the
        // init values, and d the params as an object.
        JSONObject envelope = sent.get(0);
        assertEquals("SeatClass", envelope.getString("a"));
        assertEquals(DeviceIdGenerator.getDeviceId(), envelope.getString("m"));
        assertEquals("TK-7", envelope.getString("t"));
        assertEquals("10001", envelope.getString("u"));
        assertEquals("00210001", envelope.getString("p"));
        assertEquals(JSON.parseObject(params), envelope.getJSONObject("d"));
        // The sign: upper-case MD5 of the params text, the session uuid (none) and the app key.
        assertEquals(md5(params + ";UUID=null;APPKEY=APP_KEY_PLACEHOLDER"),
                envelope.getString("s"));

        // Usage logs go without the token.
        NetworkUtils.post(RuntimeEnvironment.getApplication(), "{\"log\":[]}", "UPostLog");
        // The second post is the log upload; its t is the empty string even though a token is
        // stored.
        assertEquals("", sent.get(1).getString("t"));
    }

    @Test
    public void aSentLogBatchClearsOnlyTheLogsItWasReadFrom() throws Exception {
        // Opened on the test application's storage and cleared below, so only this test's rows are
        // counted.
        LogDatabase logs = new LogDatabase(RuntimeEnvironment.getApplication());
        logs.getAllLogs();
        logs.clear();
        logs.save(4, new org.json.JSONObject("{\"clickInfo\":[{\"id\":\"78\"}]}"));
        // The batch is built while only the click with id 78 is stored.
        org.json.JSONObject batch = UsageLogBuilder.buildAllLogInfo(RuntimeEnvironment.getApplication());
        // A click whose upload failed is stored while the batch waits its turn.
        logs.save(4, new org.json.JSONObject("{\"clickInfo\":[{\"id\":\"85\"}]}"));
        // The upload must send only the batch it was given and then delete just the rows that
        // batch was read from.
        LogUploader.getInstance(RuntimeEnvironment.getApplication()).uploadLog(3, batch);
        // The last sent envelope carries the batch as d, without the click stored afterwards.
        assertEquals("{\"clickInfo\":[{\"id\":\"78\"}]}", sent.get(sent.size() - 1).getJSONObject("d").toJSONString());
        // The click saved after the batch was built survives the upload.
        assertEquals("{\"clickInfo\":[{\"id\":\"85\"}]}", logs.getAllLogs().toString());
    }

    @Test
    public void tamperedRequestIsRefused() {
        // The params change on the way, the sign stays: the server refuses, the screen says why.
        tamper = e -> {
            // Only d changes, while s still signs the original params, so the server's signature
            // check fails.
            e.getJSONObject("d").put("flightNo", "MU5106");
            return e;
        };
        // The screen starts its own request from the intent FlightJobsTest builds, and that
        // request passes through tamper.
        FlightSelectActivity flights = Robolectric.buildActivity(FlightSelectActivity.class, FlightJobsTest.flightIntent())
                .setup().get();
        // The answer comes asynchronously; waitFor polls until the error tip view exists.
        StandIn.waitFor("the refusal", () -> flights.findViewById(R.id.error_net_tip) != null);
        // The tip shows the server's refusal text (signature check failed), and no fare row
        // appears.
        assertEquals("签名校验失败", ((TextView) flights.findViewById(R.id.error_net_tip)).getText().toString());
        assertTrue(FlightJobsTest.texts(flights).toString(), !FlightJobsTest.texts(flights).contains("经济舱全价"));
    }

    @Test
    public void passengerRules() {
        // The passenger already on the order, passed in through the passengerLists extra so the
        // duplicate check has a match.
        Passenger known = new Passenger();
        known.name = "张三";
        known.idNumber = "110101198503071235";
        ArrayList<Passenger> list = new ArrayList<>();
        list.add(known);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUpdatePassengerActivity.class)
                .putExtra("EntrTye", 0).putExtra("passengerLists", list);
        AddUpdatePassengerActivity add = Robolectric.buildActivity(AddUpdatePassengerActivity.class, intent).setup().get();
        // Each case expects exactly one refusal message; a name containing a digit breaks the
        // allowed character set.
        assertRefused(add, "", "110101198503071235", "姓名不能为空");
        assertRefused(add, "Wang5", "110101198503071235", "姓名只能包含中文、英文字母和/");
        assertRefused(add, "王五", " ", "证件号码不能为空");
        // 17 characters, so the length rule refuses it; the next case has 18 characters but ends
        // in Y.
        assertRefused(add, "王五", "11010119900307123", "身份证号码应为15或18位");
        assertRefused(add, "王五", "11010119900307123Y", "身份证号码格式错误");
        assertRefused(add, "王五", "110101199013071231", "身份证号码有误，请核对");
        // A child: an adult's id number is refused; a birth date may stand in, but not for adults.
        choose(add, R.id.book_add_passenger_layout_usertype, 1);
        // Child type with an adult's id number is refused by the age range.
        assertRefused(add, "王小五", "110101198503071235", "儿童须为2至12周岁");
        // Item 5 of the document-type list is chosen so a date is accepted in the id field.
        choose(add, R.id.add_passenger_layout_passengertype, 5);
        choose(add, R.id.book_add_passenger_layout_usertype, 0);
        // Switching back to adult while keeping a date as the id is refused.
        assertRefused(add, "王小五", "2019-05-01", "成人不能使用出生日期或学生证");
        // The passenger already in the order.
        choose(add, R.id.add_passenger_layout_passengertype, 0);
        // Name and id match the passenger passed in, so the duplicate rule refuses the save.
        assertRefused(add, "张三", "110101198503071235", "该乘机人已在列表中");
    }

    /** A flight screen that was closed is no longer held by the application and can be freed. */
    @Test
    public void aClosedFlightScreenCanBeFreed() throws Exception {
        // The activity runs through its whole lifecycle, and only a weak reference to it stays in
        // the test.
        WeakReference<BoundSucceedActivity> closed = new WeakReference<>(
                Robolectric.buildActivity(BoundSucceedActivity.class).setup().pause().stop().destroy().get());
        // Up to 20 rounds of GC with 50 ms pauses, about one second in all, stopping as soon as
        // the reference clears.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }

    private static void assertRefused(AddUpdatePassengerActivity add, String name, String id, String message) {
        // Reset so the toast read below comes from this save and not from an earlier case.
        ShadowToast.reset();
        ((EditText) add.findViewById(R.id.addpass_edit_name)).setText(name);
        ((EditText) add.findViewById(R.id.addpass_edit_id_num)).setText(id);
        add.findViewById(R.id.addpass_btn_save).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open.
        assertFalse(add.isFinishing());
    }

    /** Opens the choice dialog behind {@code row} and picks item {@code which}. */
    private static void choose(AddUpdatePassengerActivity add, int row, int which) {
        add.findViewById(row).performClick();
        // The dialog the row click just opened is the latest one.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicks the item at position which, passing which as its id as well.
        dialog.getListView().performItemClick(null, which, which);
    }

    /**
     * Hex-encodes each digest byte with %02X, giving 32 upper-case characters to compare with the
     * envelope's s.
     */
    private static String md5(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at end of stream; with a 4096-byte buffer, read does not
        // return 0 before that.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
