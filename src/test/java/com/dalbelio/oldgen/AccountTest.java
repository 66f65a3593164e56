/*
 * Drives the older account screens (login, registration, phone binding and change, password
 * change, profile editing, daily sign-in, the update check) and AfinalRequest's answer routing
 * against the StandIn server's data. setUp obtains the Store through Old.start, so tests can read
 * the last verification code sent to a phone with lastCode and look up records with userByLogin.
 * The user objects from Old.newUser are the very records the server changes, so saved fields are
 * asserted straight from them. A typical flow types into fields with Old.type, clicks, then polls
 * with StandIn.waitFor for a dialog title, a toast or the screen finishing. tearDown calls
 * StandIn.endCountdowns after every test.
 */
package com.dalbelio.oldgen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.SubActivity;
import com.dalbelio.activity.government.GovDealResultActivity;
import com.dalbelio.activity.government.GovNewsMainActivity;
import com.dalbelio.activity.left.BindPhoneActivity;
import com.dalbelio.activity.left.ChangePasswordActivity;
import com.dalbelio.activity.left.ChangePhoneActivity;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.activity.left.PersonalSetActivity;
import com.dalbelio.activity.left.RegistActivity;
import com.dalbelio.activity.left.UserInfoActivity;
import com.dalbelio.services.MainService;
import com.dalbelio.stub.Store;
import com.dalbelio.util.AfinalRequest;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.PullToRefreshView;
import com.google.gson.JsonObject;

import net.tsz.afinal.http.AjaxParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens' account jobs, from the left menu of an older screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The StandIn server's data, kept for the whole test to fetch codes and look up users.
     */
    private Store store;

    @Before
    public void setUp() {
        // Runs before each test and also prepares the older screens around GovNewsMainActivity, so
        // every test starts from the same environment.
        store = Old.start(GovNewsMainActivity.class);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so no countdown outlives the test.
        StandIn.endCountdowns();
    }

    @Test
    public void menuAsksForLoginThenShowsTheUser() {
        // An empty argument gives a user with no phone, which the binding test relies on.
        JsonObject user = Old.newUser("");
        String name = user.get("username").getAsString();
        GovNewsMainActivity news = Robolectric.buildActivity(GovNewsMainActivity.class).setup().get();
        // toggle opens the left menu, whose header reports that nobody is logged in before any
        // login.
        news.toggle();
        assertEquals("尚未登录", news.setFragment.tvUserName.getText().toString());
        news.findViewById(R.id.setting_layout).performClick();
        // Tour.next returns the started LoginActivity as a live screen, so its fields can be typed
        // into.
        LoginActivity login = Tour.next(news);

        Old.type(login, R.id.login_username_et, name);
        Old.type(login, R.id.login_password_et, "wrong");
        login.findViewById(R.id.login_btn).performClick();
        // Login answers asynchronously and shows a titled message, so the test polls the title
        // rather than asserting right away.
        StandIn.waitFor("the refusal", () -> "密码错误".equals(Old.title()));
        assertEquals("密码错误，请重新输入", Old.toast());
        // Appending "x" gives a username no user has, while the wrong password stays typed.
        Old.type(login, R.id.login_username_et, name + "x");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor("no such user", () -> "账号不存在".equals(Old.title()));

        Old.type(login, R.id.login_username_et, name);
        // "123456" is the password Old.newUser gives its users, so this attempt succeeds.
        Old.type(login, R.id.login_password_et, "123456");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor("the login", () -> MyApplication.isLogin);
        assertEquals(name, news.setFragment.tvUserName.getText().toString());
        // After login the application holds the server's userid, not the username.
        assertEquals(user.get("userid").getAsString(), MyApplication.uid);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithAVerifyCode() {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The name is "reg" plus nanoTime modulo 1000000, e.g. "reg123456", so repeated runs
        // seldom clash.
        String name = "reg" + System.nanoTime() % 1000000, phone = Old.newPhone();
        Old.type(reg, R.id.regist_username_et, name);
        Old.type(reg, R.id.regist_password1_et, "pass99");
        Old.type(reg, R.id.regist_password2_et, "pass99");
        Old.type(reg, R.id.regist_email_et, name + "@example.com");
        Old.type(reg, R.id.regist_phone_et, phone);
        reg.findViewById(R.id.regist_send_btn).performClick();
        // The code is sent only after the screen shows its registration titled message, so the
        // test waits for that before reading it.
        StandIn.waitFor("the code", () -> "用户注册".equals(Old.title()));

        // A wrong code is caught before the server is asked.
        Old.type(reg, R.id.regist_code_et, "x" + store.lastCode(phone));
        reg.findViewById(R.id.regist_submit_btn).performClick();
        assertEquals("验证码错误", Old.toast());
        // No user exists yet, which shows the wrong code was refused before any request reached
        // the server.
        assertNull(store.userByLogin(name));

        Old.type(reg, R.id.regist_code_et, store.lastCode(phone));
        reg.findViewById(R.id.regist_submit_btn).performClick();
        StandIn.waitFor("the new user's login", () -> MyApplication.isLogin);
        assertEquals(name, MyApplication.userName);
        assertEquals(phone, store.userByLogin(name).get("mobile").getAsString());
        // The server stores the MD5 of the password, not the plain text.
        assertEquals(Store.md5("pass99"), store.userByLogin(name).get("password").getAsString());
        assertTrue(reg.isFinishing());

        // The same name again is refused.
        RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        Old.type(again, R.id.regist_username_et, name);
        Old.type(again, R.id.regist_password1_et, "pass99");
        Old.type(again, R.id.regist_password2_et, "pass99");
        Old.type(again, R.id.regist_email_et, name + "@example.com");
        String other = Old.newPhone();
        Old.type(again, R.id.regist_phone_et, other);
        again.findViewById(R.id.regist_send_btn).performClick();
        StandIn.waitFor("the code", () -> "用户注册".equals(Old.title()));
        Old.type(again, R.id.regist_code_et, store.lastCode(other));
        again.findViewById(R.id.regist_submit_btn).performClick();
        // The name from the first registration is reused with a fresh phone and a valid code, so
        // only the duplicate name can cause the refusal.
        StandIn.waitFor("the refusal", () -> "该用户名已存在".equals(Old.toast()));
    }

    @Test
    public void bindThenChangePhone() {
        JsonObject user = Old.newUser("");
        Old.login(user);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.userinfo_bind_phone_layout).performClick();
        BindPhoneActivity bind = Tour.next(info);
        String first = Old.newPhone();
        Old.type(bind, R.id.bind_phone_phone_et, first);
        bind.findViewById(R.id.bind_phone_send_btn).performClick();
        StandIn.waitFor("the code", () -> "绑定手机".equals(Old.title()));
        Old.type(bind, R.id.bind_phone_code_et, store.lastCode(first));
        bind.findViewById(R.id.bind_phone_submit_btn).performClick();
        // Polling for the screen to finish waits out the asynchronous binding before the stored
        // mobile is read.
        StandIn.waitFor("the binding", bind::isFinishing);
        // user is the store's own record, so the server's binding shows up in it directly.
        assertEquals(first, user.get("mobile").getAsString());
        assertEquals(first, MyApplication.userPhone);

        // The code for a change goes to the bound phone.
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // No phone is typed before sending: the code goes to the bound phone, which is why
        // lastCode(first) is used below.
        change.findViewById(R.id.change_phone_send_btn).performClick();
        StandIn.waitFor("the code", () -> "更改绑定手机".equals(Old.title()));
        String second = Old.newPhone();
        Old.type(change, R.id.change_phone_phone_et, second);
        Old.type(change, R.id.change_phone_code_et, store.lastCode(first));
        change.findViewById(R.id.change_phone_submit_btn).performClick();
        StandIn.waitFor("the change", change::isFinishing);
        assertEquals("手机号修改成功", Old.toast());
        // The record now holds the second phone, entered together with the code sent to the first.
        assertEquals(second, user.get("mobile").getAsString());
    }

    @Test
    public void changePassword() {
        // This user gets a phone from the start, because the password change sends its code to the
        // user's mobile.
        JsonObject user = Old.newUser(Old.newPhone());
        Old.login(user);
        ChangePasswordActivity pwd = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        pwd.findViewById(R.id.find_password_send_btn).performClick();
        StandIn.waitFor("the code", () -> "修改密码".equals(Old.title()));
        Old.type(pwd, R.id.find_password_code_et, store.lastCode(user.get("mobile").getAsString()));
        Old.type(pwd, R.id.find_password_pass1_et, "newpass1");
        Old.type(pwd, R.id.find_password_pass2_et, "newpass1");
        pwd.findViewById(R.id.find_password_submit_btn).performClick();
        StandIn.waitFor("the change", pwd::isFinishing);
        assertEquals("密码修改成功", Old.toast());
        // The record's password becomes the MD5 of the new password once the screen has finished.
        assertEquals(Store.md5("newpass1"), user.get("password").getAsString());
    }

    @Test
    public void editUserInfoWithAPhoto() throws Exception {
        JsonObject user = Old.newUser("");
        Old.login(user);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.user_photo_img).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The chooser dialog's left button starts an ACTION_PICK intent, answered below with a
        // content URI as if a picture had been picked.
        choose.findViewById(R.id.button_left).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Receiving the picked picture makes the screen start a crop intent next.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 150 by 150 bitmap in its "data" extra, which is where the
        // screen reads the cropped photo from.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, cropped);

        Old.type(info, R.id.area_et, "银川市金凤区");
        info.findViewById(R.id.commit_btn).performClick();
        StandIn.waitFor("the saved info", info::isFinishing);
        // The head photo is saved separately from the form, so the test also waits for it before
        // checking the record.
        StandIn.waitForHeadPhotos();
        assertEquals("资料修改成功", Old.toast());
        assertEquals("银川市金凤区", user.get("address").getAsString());
        // The stored head image path is "app/head/" plus the userid plus ".jpg".
        assertEquals("app/head/" + user.get("userid").getAsString() + ".jpg", user.get("headimage").getAsString());
    }

    @Test
    public void dailySignInCountsOnceADay() {
        JsonObject user = Old.newUser("");
        Old.login(user);
        GovNewsMainActivity news = Robolectric.buildActivity(GovNewsMainActivity.class).setup().get();
        news.toggle();
        news.findViewById(R.id.sign_layout).performClick();
        // Sign-in answers with a dialog, so the test waits until one exists before reading its
        // title.
        StandIn.waitFor("the sign-in", () -> ShadowDialog.getLatestDialog() != null);
        TextView days = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign_in_main_layout_title);
        assertEquals("您已经签到5天", days.getText().toString());
        // The dialog's count and the stored sign field agree after the first sign-in of the day.
        assertEquals("5", user.get("sign").getAsString());

        news.findViewById(R.id.sign_layout).performClick();
        // A second sign-in on the same day is refused with a toast.
        StandIn.waitFor("the refusal", () -> "您今天已经签到过了".equals(Old.toast()));
        // The refused sign-in leaves the stored count unchanged.
        assertEquals("5", user.get("sign").getAsString());
    }

    @Test
    public void updateCheckDownloadsThroughMainService() throws Exception {
        // The check's client ignores the proxy and goes to port 8080: take it if a test JVM that
        // held it at this JVM's start has quit since (a live one answers from the same files).
        StandIn.server().alsoOn(8080);
        Old.login(Old.newUser(""));
        PersonalSetActivity set = Robolectric.buildActivity(PersonalSetActivity.class).setup().get();
        set.findViewById(R.id.update_check_layout).performClick();
        StandIn.waitFor("the update question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the dialog's positive action start the service before the
        // started services are read.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started first, so the loop skips them until it finds
        // MainService.
        while (!MainService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The flag extra defaults to 0 when missing, so 1 here shows the update check set it.
        assertEquals(1, start.getIntExtra("flag", 0));

        // Started without idling the main looper, so the download's end can't clear the notice first.
        MainService service = Robolectric.buildService(MainService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice under id 10 is the one the test calls the download notice, and it must exist
        // before the download ends.
        assertNotNull("the download notice", shadowOf(nm).getNotification(10));
        // Once the download completes, a notice under id 2 appears, and its content intent is what
        // a tap on it opens.
        StandIn.waitFor("the finished download", () -> shadowOf(nm).getNotification(2) != null);
        Notification done = shadowOf(nm).getNotification(2);
        assertNotNull(done.contentIntent);
        File apk = new File(Environment.getExternalStorageDirectory(), "dalbelio/xiaoshier.apk");
        // The saved file must match the server's update package byte for byte.
        assertArrayEquals(Files.readAllBytes(Store.defaultDir().resolve("update/dalbelio_4.3.0.apk")),
                Files.readAllBytes(apk.toPath()));
        // The service goes on running the older screens' tasks.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // A download that fails ends its notice and offers nothing to install.
        nm.cancelAll();
        // Appending ".missing" points the download at a file the server does not have, so this
        // second start fails.
        start.putExtra("appPath", start.getStringExtra("appPath") + ".missing");
        service.onStartCommand(start, 0, 2);
        // The failure removes the download notice, and the finished notice under id 2 is never
        // posted.
        StandIn.waitFor("the failed download", () -> shadowOf(nm).getNotification(10) == null);
        assertNull(shadowOf(nm).getNotification(2));
        // The service was built by hand with create, so it is destroyed by hand as well.
        service.onDestroy();
    }

    // ---- the older screens' task routing (AfinalRequest) --------------------------------------

    @Test
    public void eachAnswerReachesTheScreenThatAsked() {
        GovNewsMainActivity news = Robolectric.buildActivity(GovNewsMainActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.gov_news_list_lv);
        // The first page of news holds 20 items.
        StandIn.waitFor("the news", () -> list.getCount() == 20);
        // onFooterRefresh asks for page 2 while a second screen's request is sent right after.
        news.onFooterRefresh((PullToRefreshView) news.findViewById(R.id.news_pull_refresh_view));
        // A second screen opens on top before page 2 has come.
        GovDealResultActivity deal = Robolectric.buildActivity(GovDealResultActivity.class,
                new Intent().putExtra("num", "20140301001")).setup().get();
        TextView state = (TextView) deal.findViewById(R.id.gov_deal_search_state_tv);
        // 23 is the first page's 20 items plus page 2's 3, and the deal screen must also get its
        // own state, so neither answer went to the wrong screen.
        StandIn.waitFor("both answers", () -> list.getCount() == 23 && state.getText().length() > 0);
        assertEquals("正常办结", state.getText().toString());
    }

    @Test
    public void backDropsTheAnswerAndAFailureSaysSo() {
        GovNewsMainActivity news = Robolectric.buildActivity(GovNewsMainActivity.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.gov_news_list_lv);
        StandIn.waitFor("the news", () -> list.getCount() == 20);
        // Back while page 2 is on its way.
        news.onFooterRefresh((PullToRefreshView) news.findViewById(R.id.news_pull_refresh_view));
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back finishes the news screen while page 2 is still pending.
        assertTrue(news.isFinishing());
        GovDealResultActivity deal = Robolectric.buildActivity(GovDealResultActivity.class,
                new Intent().putExtra("num", "20140301001")).setup().get();
        TextView state = (TextView) deal.findViewById(R.id.gov_deal_search_state_tv);
        StandIn.waitFor("the next screen's answer", () -> state.getText().length() > 0);
        // The list stays at 20, so page 2's answer was dropped for the finished screen, while the
        // next screen still got its own answer.
        assertEquals(20, list.getCount());

        // A page the server does not have.
        AjaxParams params = new AjaxParams();
        params.put("do", "egovnews");
        // The page name is not served, so the request fails. The 2 and load_sign are passed as the
        // request's task number and loading text.
        AfinalRequest.doGetRequest(deal.getString(R.string.ip) + "nosuch.jsp", params, 2, AfinalRequest.load_sign);
        // The loading text shows at once, before any answer, and is replaced by the failure title
        // once the request fails.
        assertEquals(AfinalRequest.load_sign, Old.title());
        StandIn.waitFor("the failure", () -> "网络连接失败".equals(Old.title()));
        // The shared progress view is hidden after the failure, and the deal screen's earlier
        // state is left as it was.
        assertEquals(View.GONE, SubActivity.progress.getVisibility());
        assertEquals("正常办结", state.getText().toString());
    }
}
