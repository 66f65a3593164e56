package com.dalbelio.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.ArtificialRecognitionActivity;
import com.dalbelio.activity.CardBagActivity;
import com.dalbelio.activity.CertTypeActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.dialog.SuccessDialog;
import com.dalbelio.stub.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification from the home screen (the manual review), its rules, and the card bag. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    /**
     * Base of the verification service; tests append "review?userid=…" to have the back office
     * review and "manualResult?userid=…" to read the result, and Web.get puts the HTTP status
     * first, so startsWith("200") checks the status.
     */
    private static final String STATUS = "http://service.example:8080/AppWS/verifyService2/";
    private static final Random RANDOM = new Random();
    /**
     * Sample picture, relative to Store.defaultDir(); submit copies it as the camera's output, and
     * the first test compares its byte size with the stored photoSize.
     */
    private static final String PHOTO = "static/img/icon_fund.png";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the photo step reaches the camera intent instead of a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots in a static cache, which would hold an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newUserVerifiesByTheManualReview() throws Exception {
        JsonObject user = newUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitForHome(main, "您还未实名认证");

        main.findViewById(R.id.uncertified_card).performClick();
        // A one-element array lets the polling lambda keep the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        StandIn.waitFor("the verification screen", () -> (started[0] = next(main)) != null);
        CertTypeActivity cert = open(started[0]);
        ArtificialRecognitionActivity form = open(chooseMethod(cert, "人工认证"));
        String idcardno = newIdCard();
        submit(form, "杨帆", idcardno, true);
        StandIn.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // The stored text must hold the name, the id number and a photoSize equal to the sample
        // file's size, in that key order, which shows the picture the camera step wrote reached
        // the server.
        String stored = StandIn.server().store.object("home.json").get("submissions").toString();
        assertTrue(stored, stored.contains("\"realname\":\"杨帆\",\"idcardno\":\"" + idcardno + "\",\"photoSize\":"
                + Files.size(Store.defaultDir().resolve(PHOTO))));

        // The app opened again: the personal centre tells the submission waits for review.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh main screen opened while the submission is pending still shows the unverified
        // card, and the personal centre adds the waiting status.
        waitForHome(again, "您还未实名认证");
        StandIn.waitFor("the review status", () -> HomeTest.texts(again).contains("正在等待人工审核..."));

        // The back office reviews it; back on the main screen the home and personal cards show the person.
        assertTrue(Web.get(STATUS + "review?userid=" + user.get("userid").getAsString()).startsWith("200"));
        // Pausing and resuming the first screen is what makes it show the reviewed state; the two
        // waits below depend on it.
        controller.pause().resume();
        StandIn.waitFor("the verified card", () -> HomeTest.texts(main).contains("您好，杨帆"));
        StandIn.waitFor("the personal card", () -> HomeTest.texts(main).contains("已认证"));
        // Hidden counts as either INVISIBLE or GONE.
        assertTrue(main.findViewById(R.id.uncertified_card).getVisibility() != View.VISIBLE);
    }

    @Test
    public void manualFormCatchesEachMissingOrWrongField() throws Exception {
        // The user is logged in; the form opened directly, without the method list.
        JsonObject user = newUser();
        ArtificialRecognitionActivity form = Robolectric.buildActivity(ArtificialRecognitionActivity.class).setup().get();
        // The form checks in a fixed order: the empty name is reported first, then a bad id
        // number, then the missing photo.
        submit(form, "", "", false);
        assertTrue(HomeTest.dialogTexts().contains("请填写姓名"));
        // The check character is wrong: the weights of newIdCard give a sum of 200 for the first
        // 17 digits, remainder 2, which picks 'X', not '0'.
        submit(form, "杨帆", "640104199001011230", false);
        assertTrue(HomeTest.dialogTexts().contains("请填写正确身份证号"));
        submit(form, "杨帆", newIdCard(), false);
        assertTrue(HomeTest.dialogTexts().contains("请上传手持身份证照片"));
        // None of the three attempts reached the server, so the manual result still reads
        // "nosubmit".
        assertTrue(Web.get(STATUS + "manualResult?userid=" + user.get("userid").getAsString()).contains("nosubmit"));
    }

    @Test
    public void serverRefusesAnotherPersonsCardAndASecondSubmission() throws Exception {
        newUser();
        ArtificialRecognitionActivity form = Robolectric.buildActivity(ArtificialRecognitionActivity.class).setup().get();
        // This number ends in 2419, the tail the card-bag test expects among liming's cards, so
        // the server refuses it for a new user.
        submit(form, "冒用", "640104198803152419", true);
        StandIn.waitFor("the answer", () -> HomeTest.dialogShows("该身份信息已经认证过其他账号"));
        // photo is false, yet this submission goes through: the form still holds the picture taken
        // for the refused one.
        submit(form, "杨帆", newIdCard(), false);
        StandIn.waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // A second valid submission by the same user is refused while the first waits for review.
        submit(form, "杨帆", newIdCard(), false);
        StandIn.waitFor("the answer", () -> HomeTest.dialogShows("您已提交过了，请耐心等待审核"));
    }

    @Test
    public void rejectedReviewShowsItsReason() throws Exception {
        JsonObject user = newUser();
        ArtificialRecognitionActivity form = Robolectric.buildActivity(ArtificialRecognitionActivity.class).setup().get();
        // The review result kept for this id card: "1", the card isn't the person's.
        submit(form, "钱伟", "640106198709093312", true);
        StandIn.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        // The review answer carries the remark kept for this id card.
        assertTrue(Web.get(STATUS + "review?userid=" + user.get("userid").getAsString()).contains("\"remark\":\"1\""));
        // A new method screen shows the rejection reason when it opens; no tap is needed.
        Robolectric.buildActivity(CertTypeActivity.class).setup();
        StandIn.waitFor("the reason", () -> HomeTest.dialogShows("身份证与本人信息不符"));
    }

    @Test
    public void verificationMethodsForUnverifiedAndVerifiedUsers() throws Exception {
        newUser();
        CertTypeActivity cert = Robolectric.buildActivity(CertTypeActivity.class).setup().get();
        // A method the server marks unavailable shows its message.
        assertEquals(null, chooseMethod(cert, "现场认证"));
        assertTrue(HomeTest.dialogTexts().contains("请携带身份证到政务服务大厅办理现场认证"));
        // Alipay (its stand-in) authorises nobody: not certified.
        assertEquals(null, chooseMethod(cert, "支付宝认证"));
        StandIn.waitFor("Alipay's answer", () -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to a user who is already verified; the same test goes on with a new method
        // screen.
        StandIn.loginAs(app, "zhaolei");
        CertTypeActivity verified = Robolectric.buildActivity(CertTypeActivity.class).setup().get();
        // Gives the new screen's requests time to come back, so the tap below meets the verified
        // state.
        settle();
        assertEquals(null, chooseMethod(verified, "人工认证"));
        assertEquals("当前账号已经实名过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardBagListsTheUsersCards() {
        StandIn.loginAs(app, "liming");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForHome(main, "您好，李明");
        main.findViewById(R.id.authentication_card).performClick();
        CardBagActivity bag = open(next(main));
        RecyclerView list = (RecyclerView) bag.findViewById(R.id.rcv_card_bag);
        // The adapter is set once the cards arrive, but only rows within the measured area exist
        // as children.
        StandIn.waitFor("the cards", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // A 1080 by 8000 pixel layout is tall enough that all six rows are laid out as children,
        // so Tour.texts sees every card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        assertEquals(6, list.getAdapter().getItemCount());
        List<String> texts = Tour.texts(list);
        // The identity card comes first; the other cards are only checked for presence.
        assertEquals("身份证", texts.get(0));
        assertTrue(texts.toString(), texts.contains("*2419") && texts.contains("社会保障卡") && texts.contains("*3152")
                && texts.contains("机动车行驶证") && texts.contains("李明"));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A new user, not verified, logged in. */
    private JsonObject newUser() {
        // n is the nanosecond clock modulo 100000000, so it has up to eight digits and is not
        // zero-padded; it makes the username, mobile and nickname unlikely to clash with earlier
        // tests.
        JsonObject u = new JsonObject();
        String n = String.valueOf(System.nanoTime() % 100000000);
        u.addProperty("username", "home" + n);
        u.addProperty("password", Store.md5("123456"));
        u.addProperty("mobile", "137" + n);
        u.addProperty("nickname", "新用户" + n);
        StandIn.server().store.addUser(u);
        StandIn.loginAs(app, "home" + n);
        return u;
    }

    /** A valid id card number nobody has used. */
    private static String newIdCard() {
        // The 17-digit body is a fixed prefix, a month from 1 to 12, a day from 1 to 28 (valid in
        // any month) and a three-digit random number from 000 to 999.
        String body = String.format("6401041991%02d%02d%03d", 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28), RANDOM.nextInt(1000));
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its weight; for the body 64010419910101000 the sum is
            // 181.
            sum += (body.charAt(i) - '0') * w[i];
        }
        // The sum's remainder mod 11 picks the check character: 181 mod 11 is 5, and index 5 of
        // "10X98765432" is '7'.
        return body + "10X98765432".charAt(sum % 11);
    }

    /**
     * Waits in turn for the icon grid, a non-empty notice and then the given real-name card text,
     * so a card check never runs against a half-loaded home.
     */
    private static void waitForHome(MainActivity main, String card) {
        StandIn.waitFor("the home icons", () -> HomeTest.texts(main).contains("公积金查询"));
        StandIn.waitFor("the notices", () -> HomeTest.notice(main).length() > 0);
        StandIn.waitFor("the real-name card", () -> HomeTest.texts(main).contains(card));
    }

    private static Intent next(Activity from) {
        return HomeTest.started(from);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // The activity class is looked up by name from the intent's component and built with
            // that intent; the cast to T is unchecked, so a wrong expected type fails where the
            // result is assigned.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure, not a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Taps the verification method titled {@code title}; returns the screen it opened, if any. */
    private static Intent chooseMethod(CertTypeActivity cert, String title) {
        RecyclerView grid = (RecyclerView) cert.findViewById(R.id.cert_way_recycler_view);
        // Waits until every item of the adapter has a child view, so the loop below can find any
        // method.
        StandIn.waitFor("the methods", () -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (Tour.texts(item).contains(title)) {
                item.performClick();
                StandIn.waitFor("the tap", () -> true);
                // Returns whatever screen the tap started; the tests expect null when it only
                // showed a dialog or toast.
                return next(cert);
            }
        }
        // The message lists all texts in the grid to show which methods were present.
        throw new AssertionError("no method " + title + " in " + Tour.texts(grid));
    }

    /** Fills the manual form, takes the photo with the camera if asked, and submits it. */
    private static void submit(ArtificialRecognitionActivity form, String name, String idcardno, boolean photo) throws Exception {
        ((EditText) form.findViewById(R.id.et_cert_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_cert_id_number)).setText(idcardno);
        if (photo) {
            // The photo view opens a menu dialog; its camera item is found by its text in the
            // dialog's view tree.
            form.findViewById(R.id.iv_cert_idcard_photo).performClick();
            StandIn.waitFor("the photo menu", () -> HomeTest.dialogShows("拍照"));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
            ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
            // The intent must be an image capture whose EXTRA_OUTPUT names the file the app later
            // reads.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The camera writes the picture where it was asked to.
            // (the provider's root "download" is the app's external files folder of that name).
            Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The URI path is resolved under the external files folder and the sample picture is
            // copied there, replacing any file an earlier submit left.
            Files.copy(Store.defaultDir().resolve(PHOTO),
                    new File(form.getExternalFilesDir(null), out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // RESULT_OK with no data: the app has to take the picture from the file it named, not
            // from the result intent.
            shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        }
        form.findViewById(R.id.btn_cert_sumbit).performClick();
        // Runs the work the submit tap posted to the main looper before the caller checks any
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search from view; every TextView whose whole text equals text is clicked, not
     * only the first.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Lets the screen's requests come back. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of a 20 ms sleep and a main-looper idle, about 300 ms in all, let answers
        // from the server thread be handled.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
