package com.dalbelio.oldlife;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.services.MainService;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;
import com.unionpay.UPPayUnpaidActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The older screens' ways in: their login, their toasts, and the UnionPay stand-in's answer. */
final class Old {
    private Old() {
    }

    /** No screen open, nobody logged in, no toast yet. */
    static void start() {
        StandIn.server();
        MainService.allActivity.clear();
        MyApplication.loginout(RuntimeEnvironment.getApplication());
        MyToast.toast = null;
    }

    /** Logs in through the older login screen (MyApplication.loging → loginAccount). */
    static void login(String username, String password) {
        MyApplication.loginout(RuntimeEnvironment.getApplication());
        StandIn.topTask(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText(username);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor("the login", () -> MyApplication.isLogin && login.isFinishing());
        StandIn.waitForHeadPhotos();
        screen.pause().stop().destroy();
    }

    /** Opens a screen as the host starts it (the older screens read the top task). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        StandIn.topTask(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of every row of a list, visible or not, one line a row. */
    static String rows(AbsListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(Tour.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /** The text of the last toast, plain or MyToast's. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView text = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.text0);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        StandIn.waitFor("the toast " + text, () -> text.equals(toast()));
    }

    /**
     * Runs the payment screen the paying screen opened (the UnionPay stand-in) and hands its answer
     * back to the paying screen, then returns the message of the result dialog.
     */
    static String pay(Activity paying) {
        Intent[] asked = {null};
        StandIn.waitFor("the payment screen", () -> {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(paying).getNextStartedActivityForResult()) != null) {
                if (UPPayUnpaidActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                    asked[0] = started.intent;
                    return true;
                }
            }
            return false;
        });
        Activity unionPay = Robolectric.buildActivity(UPPayUnpaidActivity.class, asked[0]).setup().get();
        shadowOf(paying).receiveResult(asked[0], shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}
