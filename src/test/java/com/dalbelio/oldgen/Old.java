package com.dalbelio.oldgen;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.activity.left.LoginActivity;
import com.dalbelio.services.MainService;
import com.dalbelio.stub.Store;
import com.dalbelio.util.MyApplication;
import com.dalbelio.widget.MyToast;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the older screens' tests share: a clean start, fresh users, typing, the last toast. */
final class Old {
    private static int serial;

    private Old() {
    }

    /** The stand-in server, no screen open, nobody logged in, {@code top} the top task. */
    static Store start(Class<? extends Activity> top) {
        Store store = StandIn.server().store;
        MainService.allActivity.clear();
        MyApplication.loginout(RuntimeEnvironment.getApplication());
        MyToast.toast = null;
        StandIn.topTask(RuntimeEnvironment.getApplication(), top);
        return store;
    }

    /** A new stored user (password 123456) with the given phone ("" for none). */
    static JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("username", "old" + System.nanoTime() % 100000000 + (++serial));
        u.addProperty("password", Store.md5("123456"));
        u.addProperty("mobile", phone);
        u.addProperty("sex", "1");
        u.addProperty("email", "");
        u.addProperty("address", "");
        u.addProperty("credit", "0");
        u.addProperty("sign", "4");
        return StandIn.server().store.addUser(u);
    }

    /** A phone number no stored user has. */
    static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++serial) % 100000000);
    }

    /** Logs {@code user} in on the older login screen. */
    static void login(JsonObject user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username_et, user.get("username").getAsString());
        type(login, R.id.login_password_et, "123456");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.waitFor("the old login", () -> MyApplication.isLogin);
        StandIn.waitForHeadPhotos();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String title() {
        return com.dalbelio.activity.SubActivity.title_tv.getText().toString();
    }

    /** The text of the last toast, plain or MyToast's own view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView custom = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.text0);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
