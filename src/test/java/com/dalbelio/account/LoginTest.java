/*
 * Runs the account flows through the screens a user taps; each test takes a number from
 * Steps.newPhone and works on that number's user in the shared Store. Steps.setUp prepares the
 * application, the helpers click, type, text, toast and dialog act on views and read what a user
 * would see, and store() gives the server's data for checking codes, password hashes and tokens.
 * Tour.next follows each screen change and StandIn.waitFor runs the main looper while a request is
 * answered. tearDown ends the countdown threads a send-code click starts.
 */
package com.dalbelio.account;

import android.app.Application;

import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.CheckLoginActivity;
import com.dalbelio.activity.FindPasswordActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.PersonalInformationActivity;
import com.dalbelio.activity.ProfileInfoActivity;
import com.dalbelio.activity.RegistActivity;
import com.dalbelio.activity.SettingActivity;
import com.dalbelio.stub.Store;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VerifyCodeUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dalbelio.account.Steps.click;
import static com.dalbelio.account.Steps.dialog;
import static com.dalbelio.account.Steps.store;
import static com.dalbelio.account.Steps.text;
import static com.dalbelio.account.Steps.toast;
import static com.dalbelio.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and out, find and change the password, as a user does from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() {
        app = Steps.setUp();
    }

    @After
    public void tearDown() {
        // Runs after each test, passed or failed, so a countdown started here does not leave the
        // next test's send buttons held back.
        StandIn.endCountdowns();
    }

    /** The personal centre's "log in" header opens the login screen. */
    private static LoginActivity openLogin(MainActivity main) {
        // no_login_show is the header shown while logged out; clicking it makes the main screen
        // start the login screen, which Tour.next opens.
        click(main, R.id.no_login_show);
        return Tour.next(main);
    }

    @Test
    public void registerNewPhoneWithVerifyCode() {
        String phone = Steps.newPhone();
        ActivityController<MainActivity> main = Steps.openMain();
        LoginActivity login = openLogin(main.get());
        click(login, R.id.tv_check_login);
        CheckLoginActivity check = Tour.next(login);
        type(check, R.id.check_username, phone);
        click(check, R.id.send_check_number);
        // The code is read from the server's Store, as a user would read the SMS; waitFor keeps
        // the looper running until the send request is answered.
        StandIn.waitFor("the SMS", () -> store().lastCode(phone) != null);
        type(check, R.id.check_password, store().lastCode(phone));
        click(check, R.id.login_check_btn);
        // peek rather than get, so the started intent stays queued for Tour.next below.
        StandIn.waitFor("the profile screen", () -> shadowOf(check).peekNextStartedActivity() != null);

        PersonalInformationActivity info = Tour.next(check);
        type(info, R.id.et_login_nickname, "小宁");
        type(info, R.id.et_login_password, "secret1");
        type(info, R.id.et_login_password_second, "secret1");
        // The man button is clicked and the stored sex checked below is 0, so that is the value
        // sent for this choice.
        click(info, R.id.tv_sexal_man);
        click(info, R.id.login_btn);
        // Registration and login both go through requests; the profile screen finishing marks that
        // both are done.
        StandIn.waitFor("the registration and login", info::isFinishing);

        // The login and code screens finish too, so back leads straight to the main screen.
        assertTrue(login.isFinishing());
        assertTrue(check.isFinishing());
        JsonObject user = store().userByLogin(phone);
        assertEquals("小宁", user.get("nickname").getAsString());
        assertEquals("0", user.get("sex").getAsString());
        // The server keeps Store.md5 of the typed password, not the text itself.
        assertEquals(Store.md5("secret1"), user.get("password").getAsString());
        // The token saved under user_token in the app's preferences must be the one the server
        // issued for this user.
        assertEquals(user.get("token").getAsString(), AbSharedUtil.getString(app, "user_token"));
        // Returning to the main screen makes its header fill from the stored profile, which the
        // wait below polls for.
        Steps.backTo(main);
        StandIn.waitFor("the nickname", () -> "小宁".equals(text(main.get(), R.id.pc_nick_name)));
        assertEquals(phone, text(main.get(), R.id.personal_phone));
    }

    @Test
    public void registerOnTheRegisterScreen() {
        String phone = Steps.newPhone();
        ActivityController<MainActivity> main = Steps.openMain();
        LoginActivity login = openLogin(main.get());
        click(login, R.id.tv_regist);
        RegistActivity regist = Tour.next(login);
        type(regist, R.id.regist_phone_et, phone);
        click(regist, R.id.regist_next_btn);
        // The code and password fields are on a second view, shown only after the next button.
        StandIn.waitFor("the second step", () -> regist.findViewById(R.id.registView2).isShown());
        click(regist, R.id.get_code);
        // Waits until the Store's last code equals VerifyCodeUtils.code, so the code typed is the
        // one the app holds and not one from an earlier send.
        StandIn.waitFor("the SMS", () -> store().lastCode(phone) != null && store().lastCode(phone).equals(VerifyCodeUtils.code));
        type(regist, R.id.validate_code, store().lastCode(phone));
        type(regist, R.id.password, "secret2");
        click(regist, R.id.btn_regist);
        StandIn.waitFor("the registration", () -> dialog().contains(app.getString(R.string.regist_success)));
        StandIn.waitFor("the profile", () -> UserInfoUtil.isLogin(app));
        // Confirming the success dialog finishes the register screen and starts a main screen,
        // opened again below.
        Steps.clickInDialog("确定");
        assertTrue(regist.isFinishing());

        assertEquals(Store.md5("secret2"), store().userByLogin(phone).get("password").getAsString());
        MainActivity again = Tour.next(regist);
        StandIn.waitFor("the nickname", () -> phone.equals(text(again, R.id.pc_nick_name)));
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = Steps.newPhone();
        CheckLoginActivity check = Robolectric.buildActivity(CheckLoginActivity.class).setup().get();
        type(check, R.id.check_username, phone);
        click(check, R.id.send_check_number);
        StandIn.waitFor("the SMS", () -> store().lastCode(phone) != null);
        // Chooses a code sure to differ from the real one: 000000, or 111111 when 000000 is the
        // code sent.
        String wrong = store().lastCode(phone).equals("000000") ? "111111" : "000000";
        type(check, R.id.check_password, wrong);
        click(check, R.id.login_check_btn);
        StandIn.waitFor("the server's answer", () -> dialog().contains(app.getString(R.string.warn_check_code_err)));
        // No next screen and no user row for the phone: a refused code creates no account.
        assertNull(shadowOf(check).peekNextStartedActivity());
        assertNull(store().userByLogin(phone));

        // The register screen checks the code it was sent.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.regist_phone_et, phone);
        click(regist, R.id.get_code);
        // Waits for a new code, different from the wrong one and equal to the one VerifyCodeUtils
        // holds.
        StandIn.waitFor("the code", () -> !wrong.equals(store().lastCode(phone))
                && store().lastCode(phone).equals(VerifyCodeUtils.code));
        type(regist, R.id.validate_code, wrong);
        type(regist, R.id.password, "secret");
        click(regist, R.id.btn_regist);
        // The toast is read right after the click with no wait, so this refusal is made on the
        // device before any request.
        assertEquals(app.getString(R.string.warn_check_code_err), toast());
    }

    @Test
    public void codeLoginOfARegisteredPhone() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "pass1", "孙八");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_check_login);
        CheckLoginActivity check = Tour.next(login);
        // A seven-digit number is refused for its format before any code is sent.
        type(check, R.id.check_username, "1390000");
        click(check, R.id.send_check_number);
        assertEquals(app.getString(R.string.warn_phone_format_err), toast());
        type(check, R.id.check_username, phone);
        click(check, R.id.send_check_number);
        StandIn.waitFor("the SMS", () -> store().lastCode(phone) != null);
        type(check, R.id.check_password, store().lastCode(phone));
        click(check, R.id.login_check_btn);
        // Finishing the code screen marks the login done; the login screen under it finishes too.
        StandIn.waitFor("the login", check::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("孙八", UserInfoUtil.getValue(app, "nickname"));
        // The app's token must be the server's stored token for this user.
        assertEquals(store().userByLogin(phone).get("token").getAsString(), AbSharedUtil.getString(app, "user_token"));
    }

    @Test
    public void logOutThenLogIn() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "pass123", "老张");
        // Logged in through StandIn.loginAs before main opens, so the main screen starts with the
        // user's header.
        StandIn.loginAs(app, phone);
        ActivityController<MainActivity> main = Steps.openMain();
        StandIn.waitFor("the nickname", () -> "老张".equals(text(main.get(), R.id.pc_nick_name)));

        click(main.get(), R.id.pc_setting_button);
        SettingActivity setting = Tour.next(main.get());
        // No wait after this click: logging out clears the profile and token and finishes the
        // settings screen at once.
        click(setting, R.id.btn_login_out);
        assertTrue(setting.isFinishing());
        assertFalse(UserInfoUtil.isLogin(app));
        assertNull(AbSharedUtil.getString(app, "user_token"));
        Steps.backTo(main);
        // Back on main, the logged-out header shows again.
        assertTrue(main.get().findViewById(R.id.no_login_show).isShown());

        LoginActivity login = openLogin(main.get());
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "pass123");
        click(login, R.id.btn_login);
        StandIn.waitFor("the login", login::isFinishing);
        assertEquals(store().userByLogin(phone).get("token").getAsString(), AbSharedUtil.getString(app, "user_token"));
        Steps.backTo(main);
        StandIn.waitFor("the user", () -> main.get().findViewById(R.id.ll_login_show).isShown());
        assertEquals("老张", text(main.get(), R.id.pc_nick_name));
        assertEquals(phone, text(main.get(), R.id.personal_phone));
    }

    @Test
    public void loginRefusals() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "right1", "王五");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // An empty field is caught before anything is sent.
        type(login, R.id.et_username, phone);
        // Only the user name is filled, so the empty password is refused by a toast with nothing
        // sent.
        click(login, R.id.btn_login);
        assertEquals(app.getString(R.string.warn_user_pwd_empty), toast());

        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password is refused by the server in a dialog, and the user stays logged out.
        StandIn.waitFor("the server's answer", () -> dialog().contains("您的密码好像不太对耶"));
        assertFalse(login.isFinishing());
        assertFalse(UserInfoUtil.isLogin(app));

        Steps.clickInDialog("确定");
        // A new, unregistered number with the same password field still filled.
        type(login, R.id.et_username, Steps.newPhone());
        click(login, R.id.btn_login);
        StandIn.waitFor("the server's answer", () -> dialog().contains("该用户尚未注册"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void findPasswordThenLogInWithTheNewOne() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "forgot1", "李四");
        ActivityController<MainActivity> main = Steps.openMain();
        LoginActivity login = openLogin(main.get());
        click(login, R.id.tv_find_password);
        FindPasswordActivity find = Tour.next(login);
        // FindPasswordActivity serves both finding the password, with this title, and changing it
        // from the profile, where the title is 修改密码.
        assertEquals("找回密码", text(find, R.id.tv_check_login_title));
        type(find, R.id.check_username, phone);
        click(find, R.id.send_check_number);
        StandIn.waitFor("the SMS", () -> store().lastCode(phone) != null);
        type(find, R.id.check_password, store().lastCode(phone));
        type(find, R.id.et_login_password, "newpass1");
        type(find, R.id.et_login_password_second, "newpass2");
        click(find, R.id.login_check_btn);
        // Two different new passwords are refused by a toast before the request.
        assertEquals("两次输入的密码不一致！", toast());
        type(find, R.id.et_login_password_second, "newpass1");
        click(find, R.id.login_check_btn);
        StandIn.waitFor("the reset and login", find::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(Store.md5("newpass1"), store().userByLogin(phone).get("password").getAsString());
        // Success also logs the user in: the stored userid matches the server's.
        assertEquals(store().userByLogin(phone).get("userid").getAsString(), UserInfoUtil.getValue(app, "userid"));
        Steps.backTo(main);
        StandIn.waitFor("the nickname", () -> "李四".equals(text(main.get(), R.id.pc_nick_name)));
    }

    @Test
    public void changePasswordFromTheProfile() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "before1", "赵六");
        StandIn.loginAs(app, phone);
        ActivityController<MainActivity> main = Steps.openMain();
        click(main.get(), R.id.ll_login_show);
        ProfileInfoActivity profile = Tour.next(main.get());
        profile.findViewById(R.id.layout_change_pwd).performClick();
        FindPasswordActivity change = Tour.next(profile);
        assertEquals("修改密码", text(change, R.id.tv_check_login_title));
        type(change, R.id.check_username, phone);
        click(change, R.id.send_check_number);
        StandIn.waitFor("the SMS", () -> store().lastCode(phone) != null);
        String code = store().lastCode(phone);

        // A wrong code is refused by the server and the password stays.
        type(change, R.id.check_password, code.equals("000000") ? "111111" : "000000");
        type(change, R.id.et_login_password, "after1");
        type(change, R.id.et_login_password_second, "after1");
        click(change, R.id.login_check_btn);
        StandIn.waitFor("the server's answer", () -> dialog().contains("验证码错误！"));
        // After the refusal the stored hash is still that of before1.
        assertEquals(Store.md5("before1"), store().userByLogin(phone).get("password").getAsString());
        Steps.clickInDialog("确定");

        // The code sent earlier is still accepted after a failed try.
        type(change, R.id.check_password, code);
        click(change, R.id.login_check_btn);
        StandIn.waitFor("the change and login", change::isFinishing);
        assertEquals(Store.md5("after1"), store().userByLogin(phone).get("password").getAsString());

        // A fresh login screen with the new password checks the change from the user's side.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "after1");
        click(login, R.id.btn_login);
        StandIn.waitFor("the login", login::isFinishing);
    }

    @Test
    public void anInvalidTokenClearsTheLogin() {
        String phone = Steps.newPhone();
        Steps.newUser(phone, "pass1", "钱七");
        StandIn.loginAs(app, phone);
        // The stored token is replaced by one the server never issued; opening main then leads to
        // the login being cleared.
        AbSharedUtil.putString(app, "user_token", "expired");
        Steps.openMain();
        StandIn.waitFor("the login to be cleared", () -> !UserInfoUtil.isLogin(app));
        // Both the token and the stored profile fields are gone, not just the login flag.
        assertNull(AbSharedUtil.getString(app, "user_token"));
        assertNull(UserInfoUtil.getValue(app, "nickname"));
    }
}
