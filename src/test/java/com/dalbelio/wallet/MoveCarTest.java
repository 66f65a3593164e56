package com.dalbelio.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.ApplyQrcodeActivity;
import com.dalbelio.activity.MyQrcodeActivity;
import com.dalbelio.activity.QrcodeCanUseActivity;
import com.dalbelio.activity.ScanQrcodeActivity;
import com.dalbelio.activity.UpdateQrcodeAc;
import com.dalbelio.fragment.ProfileFragment;
import com.dalbelio.stub.Store;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VerifyCodeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The move-car QR code (挪车码): apply, see, update, and activate a printed code by scanning it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoveCarTest {
    /**
     * Prefix of an app code as the scanner returns it; scan gets this plus the code's id.
     */
    private static final String SCANNED = "http://service.example/parkcode/";
    private final Application app = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() {
        // Each test reads and checks the same store the server answers from.
        store = StandIn.server().store;
    }

    @After
    public void tearDown() {
        // Ends the countdowns StandIn tracks, after each test.
        StandIn.endCountdowns();
    }

    @Test
    public void applySeeAndUpdateAMoveCarCode() {
        JsonObject user = newUser(app, "car");
        // The profile page holds the "my code" entry used to reach the code screens.
        Activity host = profile();
        host.findViewById(R.id.my_qrcode).performClick();
        // Built from the intent the click started, so the screen gets whatever extras the profile
        // passed.
        ActivityController<MyQrcodeActivity> mine = Robolectric.buildActivity(MyQrcodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // A user with no code sees the top layout, which holds the apply button.
        StandIn.waitFor("the page of a user without a code", () -> shown(mine.get(), R.id.layout_my_top));

        mine.get().findViewById(R.id.btn_apply).performClick();
        ApplyQrcodeActivity apply = Tour.next(mine.get());
        // The apply form comes filled with the account's mobile.
        assertEquals(str(user, "mobile"), text(apply, R.id.et_cphone));
        sendCode(apply, str(user, "mobile"));
        type(apply, R.id.et_car_num, "宁A66666");
        type(apply, R.id.et_cmsg, "挪车请电话联系");
        apply.findViewById(R.id.btn_create_qrcode).performClick();
        // The apply screen finishing is taken as the sign that the server issued the code.
        StandIn.waitFor("the code to be issued", apply::isFinishing);
        // Found by owner equal to the user's userid in the store's array.
        JsonObject code = codeOf(user);
        assertEquals("宁A66666", str(code, "carcode"));

        // Back on my code page, it shows the code's image.
        mine.pause().resume();
        // Resuming makes the page fetch again; the image appears only once the new code is loaded.
        StandIn.waitFor("the code's image", () -> ((ImageView) mine.get().findViewById(R.id.iv_qrcode)).getDrawable() != null);
        assertTrue(shown(mine.get(), R.id.layout_my_bottom));

        // The account's phone was changed (the change-phone screens leave the new number in the
        // profile); the update carries it to the code with the new remark.
        String newPhone = freshPhone();
        // Changes only the locally saved profile value, the way the change-phone screens leave it.
        UserInfoUtil.setValue(app, "mobile", newPhone);
        mine.get().findViewById(R.id.btn_update).performClick();
        UpdateQrcodeAc update = Tour.next(mine.get());
        // The update form is filled asynchronously; waiting on the code id ensures the other
        // fields are loaded before they are read.
        StandIn.waitFor("the code's details", () -> text(update, R.id.et_pk_qrcode_up).equals(str(code, "qrcode")));
        assertEquals("宁A66666", text(update, R.id.et_pk_car_num_up));
        assertEquals("挪车请电话联系", text(update, R.id.et_pk_msg_up));
        type(update, R.id.et_pk_msg_up, "夜间请勿打扰");
        // Without the SMS code the update is refused; with it, it goes through.
        update.findViewById(R.id.btn_pk_update).performClick();
        // The SMS code field is still empty at this point, so the first click only raises the
        // check-code warning.
        assertEquals(app.getString(R.string.warn_check_code_err), toast());
        sendCode(update, str(user, "mobile"));
        update.findViewById(R.id.btn_pk_update).performClick();
        StandIn.waitFor("the update", update::isFinishing);
        // code is the element find took from the store's array, so these reads show the fields as
        // they stand now.
        assertEquals(newPhone, str(code, "phone"));
        assertEquals("夜间请勿打扰", str(code, "remark"));
    }

    @Test
    public void scanningAFreeCodeActivatesIt() {
        JsonObject user = newUser(app, "scan");
        // A code with an empty owner, added to the store just before scanning.
        JsonObject free = freeCode();
        // The scanned text is the prefix plus the new code's id, for example SCANNED + "PK312345".
        MyQrcodeActivity mine = scan(SCANNED + str(free, "qrcode"));
        QrcodeCanUseActivity activate = Tour.next(mine);
        // The sponsor field shows the shopname of the free code's row.
        StandIn.waitFor("the code's sponsor", () -> text(activate, R.id.et_pk_sponsor).equals("阅海万家物业服务中心"));
        assertEquals(str(free, "qrcode"), text(activate, R.id.et_pk_qrcode));
        // The phone field is filled from the logged-in account.
        assertEquals(str(user, "mobile"), text(activate, R.id.et_pk_phone_num));

        sendCode(activate, str(user, "mobile"));
        type(activate, R.id.et_pk_car_num, "宁A77777");
        type(activate, R.id.et_pk_msg, "扫码挪车");
        activate.findViewById(R.id.btn_pk_activate).performClick();
        StandIn.waitFor("the activation", activate::isFinishing);
        assertEquals(app.getString(R.string.pk_msg_activate), toast());
        // Activation sets the row's owner to the user's userid and its carcode to the typed plate.
        assertEquals(str(user, "userid"), str(free, "owner"));
        assertEquals("宁A77777", str(free, "carcode"));
    }

    @Test
    public void takenUnknownAndForeignCodesAreRefused() {
        JsonObject user = newUser(app, "refuse");

        // A code another user owns: the screen says so and fills nothing in.
        QrcodeCanUseActivity taken = Tour.next(scan(SCANNED + "PK200001"));
        // Only the refusal toast is awaited; the form below is left blank.
        StandIn.waitFor("the refusal", () -> app.getString(R.string.pk_msg_isactivated).equals(toast()));
        // The code field stays empty for a taken code.
        assertEquals("", text(taken, R.id.et_pk_qrcode));

        // A code nobody printed: activating it is refused, and a wrong verify code before that.
        QrcodeCanUseActivity unknown = Tour.next(scan(SCANNED + "PK999999"));
        // An unknown id still fills the code field, so the form can be submitted.
        StandIn.waitFor("the empty form", () -> text(unknown, R.id.et_pk_qrcode).equals("PK999999"));
        type(unknown, R.id.et_pk_car_num, "宁A88888");
        type(unknown, R.id.et_pk_msg, "无");
        // A typed code that differs from the one issued is rejected before anything is sent.
        type(unknown, R.id.et_pk_validate_code, "000000x");
        unknown.findViewById(R.id.btn_pk_activate).performClick();
        // The check-code warning is the same toast the update screen gives.
        assertEquals(app.getString(R.string.warn_check_code_err), toast());
        sendCode(unknown, str(user, "mobile"));
        unknown.findViewById(R.id.btn_pk_activate).performClick();
        StandIn.waitFor("the refusal", () -> app.getString(R.string.pk_msg_error_activate).equals(toast()));
        // A failed activation keeps the screen open.
        assertFalse(unknown.isFinishing());
        // No row is created for an id that was not in the store.
        assertNull(code("PK999999"));

        // A scanned text that is no code of the app: a warning, and no screen opens.
        MyQrcodeActivity mine = scan("http://other.example/x/1");
        // A text without the app's prefix starts no next screen and only shows a dialog.
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPhoneThatAnotherUsersCodeCarriesIsRefused() {
        JsonObject user = newUser(app, "twice");
        // Built without an intent, as opened directly; the phone field is then typed over.
        ApplyQrcodeActivity apply = Robolectric.buildActivity(ApplyQrcodeActivity.class).setup().get();
        // The user gives the phone on zhangsan's code, not the account's, and goes on past the warning.
        type(apply, R.id.et_cphone, "13800000001");
        sendCode(apply, "13800000001");
        type(apply, R.id.et_car_num, "宁A99999");
        type(apply, R.id.et_cmsg, "借用");
        apply.findViewById(R.id.btn_create_qrcode).performClick();
        // The left button of the warning dialog continues with the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        StandIn.waitFor("the refusal", () -> app.getString(R.string.repeated_phone).equals(toast()));
        assertFalse(apply.isFinishing());
        // The refused request leaves the user without any code row.
        assertNull(codeOf(user));
    }

    /** Opens my code page and feeds the scanner's answer {@code text} back to it, as the scanner does. */
    private MyQrcodeActivity scan(String text) {
        // Each call builds a new my-code page, so tests that scan several times check each result
        // on its own page.
        MyQrcodeActivity mine = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        mine.findViewById(R.id.btn_activate).performClick();
        Intent scanner = shadowOf(mine).getNextStartedActivity();
        // The activate button must start the app's scanner screen.
        assertEquals(ScanQrcodeActivity.class.getName(), scanner.getComponent().getClassName());
        // Delivers the result as the scanner would, under zxing's Intents.Scan.RESULT key, so the
        // page handles it in onActivityResult.
        shadowOf(mine).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
        return mine;
    }

    /** The profile page (ProfileFragment), which the program places nowhere, hosted in a plain activity. */
    static Activity profile() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found as soon as this returns.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();
        return host;
    }

    /** A new user, logged in. */
    static JsonObject newUser(Application app, String name) {
        JsonObject u = new JsonObject();
        String phone = freshPhone();
        // The username is the given name followed by the phone, which differs from call to call,
        // so tests do not collide on it.
        u.addProperty("username", name + phone);
        u.addProperty("mobile", phone);
        // The stored password is the Store.md5 digest of "123456", not the plain text.
        u.addProperty("password", Store.md5("123456"));
        u.addProperty("nickname", name);
        StandIn.server().store.addUser(u);
        // Returns the logged-in user's object from StandIn.loginAs.
        return StandIn.loginAs(app, name + phone);
    }

    static String freshPhone() {
        // Microseconds of nanoTime mod 10^9, padded to nine digits after "15", give an 11-digit
        // number. For example, 1234567890123 µs gives 567890123 and "15567890123".
        return "15" + String.format("%09d", (System.nanoTime() / 1000) % 1000000000L);
    }

    /** A code a community printed and nobody has activated yet. */
    private JsonObject freeCode() {
        JsonObject c = new JsonObject();
        // Five digits of the clock's microseconds after "PK3": 987654321 µs gives 54321 and
        // "PK354321".
        c.addProperty("qrcode", "PK3" + String.format("%05d", (System.nanoTime() / 1000) % 100000));
        // An empty owner marks the code as not yet activated.
        c.addProperty("owner", "");
        c.addProperty("cid", "3");
        c.addProperty("comname", "阅海万家小区");
        c.addProperty("shopname", "阅海万家物业服务中心");
        c.addProperty("comuserid", "20001");
        // Appends while holding the store's lock, so the write does not interleave with other code
        // that synchronizes on the store.
        synchronized (store) {
            store.array("wallet_parkcodes.json").add(c);
        }
        return c;
    }

    private JsonObject codeOf(JsonObject user) {
        return find("owner", str(user, "userid"));
    }

    private JsonObject code(String qrcode) {
        return find("qrcode", qrcode);
    }

    private JsonObject find(String field, String value) {
        // Returns the first row whose field matches, or null. Because str gives "" for a missing
        // field, an empty value also matches rows with an empty or missing field, such as free
        // codes with owner "".
        for (JsonElement e : store.array("wallet_parkcodes.json")) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Asks for the SMS code and types the one the phone got. */
    private void sendCode(Activity screen, String phone) {
        screen.findViewById(R.id.btn_pk_get_vcode).performClick();
        // Waits until the store has issued a code to this phone and it equals the code the app
        // holds in VerifyCodeUtils.code. Only then is that code typed.
        StandIn.waitFor("the SMS code", () -> store.lastCode(phone) != null && store.lastCode(phone).equals(VerifyCodeUtils.code));
        type(screen, R.id.et_pk_validate_code, store.lastCode(phone));
    }

    private static boolean shown(Activity a, int id) {
        // isShown is true only while the view and all its ancestors are visible and attached.
        return a.findViewById(id).isShown();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String str(JsonObject o, String field) {
        // Returns "" for an absent field. A field holding an object or array would make
        // getAsString throw.
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** The text of the app's toast (MyToast's own view). */
    static String toast() {
        // With no toast, or a toast without a custom view, falls back to Robolectric's plain toast
        // text.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // The app's toast shows its message in the text0 view of its own layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }
}
