/*
 * Robolectric tests for the settings screen's version check, the two feedback forms and the JPush
 * message centre. Steps handles setup, typing, clicks, toasts and dialogs against StandIn's
 * server. The feedback tests log in a fresh user and read the stored feedback straight from the
 * server's store through feedbackOf. Server answers are awaited with StandIn.waitFor, and JPush
 * broadcasts are handled by idling the main looper.
 */
package com.dalbelio.account;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.FeedbackActivity;
import com.dalbelio.activity.JpushMsgActivity;
import com.dalbelio.activity.LoginActivity;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.activity.SettingActivity;
import com.dalbelio.services.MainService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.dalbelio.account.Steps.click;
import static com.dalbelio.account.Steps.store;
import static com.dalbelio.account.Steps.toast;
import static com.dalbelio.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (version check), feedback and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application from Steps.setUp. It is used for broadcasts, the package name
     * and the started-service queue.
     */
    private Application app;

    @Before
    public void setUp() {
        app = Steps.setUp();
    }

    @After
    public void tearDown() {
        // Runs after each test and ends the countdowns StandIn still has running, including those
        // the feedback tests start.
        StandIn.endCountdowns();
    }

    /**
     * No user is logged in here. The check starts from the personal centre's settings button.
     */
    @Test
    public void versionCheckUpToDateThenBeta() {
        ActivityController<MainActivity> main = Steps.openMain();
        click(main.get(), R.id.pc_setting_button);
        SettingActivity setting = Tour.next(main.get());

        click(setting, R.id.update_check_layout);
        // On the default channel the server answers that the installed version is current, shown
        // as a toast.
        StandIn.waitFor("the answer", () -> "您的版本已是最新".equals(toast()));

        // A long press switches to the beta channel, which has a newer build.
        setting.findViewById(R.id.update_check_layout).performLongClick();
        // The long-press toast is asserted without waiting, so it is shown synchronously.
        assertEquals("检测 Beta 版本", toast());
        click(setting, R.id.update_check_layout);
        // The next check finds the newer beta build and shows the update dialog with its title and
        // release notes.
        StandIn.waitFor("the update dialog", () -> Steps.dialog().contains("宁夏通·小事儿 有新版本啦！"));
        assertTrue(Steps.dialog().contains("Beta 4.2.1：个人中心与消息中心改进"));
        Steps.clickInDialog("更新");
        // "更新" starts MainService rather than an activity. Its appPath extra carries the APK's
        // full URL on the server.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://service.example:8080/update/xiaoshier-4.2.1-beta.apk", download.getStringExtra("appPath"));
    }

    /**
     * The feedback form on the main screen's own tab stores one message. A cooldown then keeps the
     * submit button disabled.
     */
    @Test
    public void feedbackIsStoredAndASecondIsHeldBack() {
        String phone = Steps.newPhone();
        JsonObject user = Steps.newUser(phone, "pass1", "提意见的人");
        StandIn.loginAs(app, phone);
        ActivityController<MainActivity> main = Steps.openMain();
        // ll_tab_num1 switches the main screen to the tab that holds et_msg and btn_submit.
        click(main.get(), R.id.ll_tab_num1);
        type(main.get(), R.id.et_msg, "办事大厅的排队叫号能不能提醒");
        click(main.get(), R.id.btn_submit);
        StandIn.waitFor("the answer", () -> "您的宝贵意见，我们已经收录并会及时查看，感谢咯~".equals(toast()));
        // There is exactly one entry for this user, and its fdcontext is the typed text followed
        // by "——4.2.0".
        assertEquals(1, feedbackOf(user).size());
        assertEquals("办事大厅的排队叫号能不能提醒——4.2.0", feedbackOf(user).get(0).get("fdcontext").getAsString());

        Button submit = (Button) main.get().findViewById(R.id.btn_submit);
        // After a successful submit, the button's label becomes a countdown in seconds.
        StandIn.waitFor("the countdown", () -> submit.getText().toString().contains("秒"));
        // A second message typed within the countdown can't be sent.
        type(main.get(), R.id.et_msg, "再提一条");
        // Typing new text during the countdown does not re-enable the button.
        assertFalse(submit.isEnabled());
        // The button is still disabled once the label reaches "179秒", so the lock outlasts the
        // first tick, and the store still holds only the first message.
        StandIn.waitFor("the next second", () -> submit.getText().toString().contains("179秒"));
        assertFalse(submit.isEnabled());
        assertEquals(1, feedbackOf(user).size());
    }

    /**
     * The separate FeedbackActivity is opened from action_item5. Without a login, submitting
     * starts LoginActivity instead of sending.
     */
    @Test
    public void feedbackScreenNeedsALoginThenCoolsDown() {
        ActivityController<MainActivity> main = Steps.openMain();
        click(main.get(), R.id.action_item5);
        FeedbackActivity feedback = Tour.next(main.get());
        type(feedback, R.id.et_msg, "没有登录");
        click(feedback, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());

        String phone = Steps.newPhone();
        JsonObject user = Steps.newUser(phone, "pass1", "反馈者");
        // Logging in while the feedback screen stays open is enough; the next submit sees the
        // login.
        StandIn.loginAs(app, phone);
        type(feedback, R.id.et_msg, "   ");
        click(feedback, R.id.btn_submit);
        // Whitespace-only text counts as empty and is refused with this toast.
        assertEquals("难道真的不想写点什么吗？", toast());
        type(feedback, R.id.et_msg, "公积金页面打不开");
        click(feedback, R.id.btn_submit);
        // The stored count is polled because the submit is answered asynchronously.
        StandIn.waitFor("the feedback stored", () -> feedbackOf(user).size() == 1);
        Button submit = (Button) feedback.findViewById(R.id.btn_submit);
        StandIn.waitFor("the countdown", () -> submit.getText().toString().contains("秒"));
        // A second message typed within the countdown can't be sent.
        type(feedback, R.id.et_msg, "再提一条");
        assertFalse(submit.isEnabled());
        StandIn.waitFor("the next second", () -> submit.getText().toString().contains("179秒"));
        // The button stays disabled one tick into the countdown, as on the main screen's tab.
        assertFalse(submit.isEnabled());
    }

    /**
     * Collects this user's entries from account_feedback.json by comparing userid values as
     * strings. The store's monitor is held while iterating, the lock these tests take for every
     * direct store access.
     */
    private static List<JsonObject> feedbackOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store()) {
            for (JsonElement e : store().array("account_feedback.json")) {
                if (e.getAsJsonObject().get("userid").getAsString().equals(user.get("userid").getAsString())) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    @Test
    public void pushedMessageAppearsInTheMessageCentre() {
        // A notification-received broadcast shaped as JPush sends it: limited to the app's package
        // and category, with a title, alert text, empty JSON extras and notification id 7.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "办事提醒")
                .putExtra(JPushInterface.EXTRA_ALERT, "您的公积金提取申请已受理")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app.sendBroadcast(push);
        // Broadcast receivers run on the main looper. Idling it lets the app handle the push
        // before any screen opens.
        ShadowLooper.idleMainLooper();

        ActivityController<MainActivity> main = Steps.openMain();
        click(main.get(), R.id.pc_setting_button);
        SettingActivity setting = Tour.next(main.get());
        click(setting, R.id.message_center);
        JpushMsgActivity centre = Tour.next(setting);
        ListView list = (ListView) centre.findViewById(R.id.listView);
        // The message centre lists exactly this one pushed message.
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for position 0, so its texts can be
        // read.
        List<String> row = Tour.texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains("您的公积金提取申请已受理"));

        // Opening the notification opens the message centre with the message in a dialog.
        app.sendBroadcast(new Intent(push).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED));
        ShadowLooper.idleMainLooper();
        JpushMsgActivity opened = Robolectric.buildActivity(JpushMsgActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The opened message appears in a dialog with its title and alert text.
        assertTrue(Steps.dialog().containsAll(java.util.Arrays.asList("办事提醒", "您的公积金提取申请已受理")));
        // Opening the notification does not add a second copy of the message to the list.
        assertEquals(1, ((ListView) opened.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
