package com.dalbelio.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.StandIn;
import com.dalbelio.Tour;
import com.dalbelio.activity.MainActivity;
import com.dalbelio.stub.Store;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import static org.robolectric.Shadows.shadowOf;

/** The account tests' shared steps: the main screen with its personal centre, typing, what is shown. */
final class Steps {
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private Steps() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    /** The stand-in server, and the permissions a user grants when asked. */
    static Application setUp() {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    /** A phone number no test has used. */
    static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** A stored user with this phone, password and nickname. */
    static JsonObject newUser(String phone, String password, String nickname) {
        JsonObject u = new JsonObject();
        u.addProperty("username", phone);
        u.addProperty("mobile", phone);
        u.addProperty("password", Store.md5(password));
        u.addProperty("nickname", nickname);
        u.addProperty("headimage", "");
        return store().addUser(u);
    }

    /** The main screen with its tabs; the personal centre is one of them. */
    static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView tab = (TextView) main.get().findViewById(R.id.tv_tab_num5);
        StandIn.waitFor("the tabs", () -> tab.getText().length() > 0);
        // The home tab's notice ticker has shown its first notice (from then on it waits between them).
        TextSwitcher notices = (TextSwitcher) main.get().findViewById(R.id.text_switcher_social);
        StandIn.waitFor("the notices", () -> notices.getCurrentView() instanceof TextView
                && ((TextView) notices.getCurrentView()).getText().length() > 0);
        return main;
    }

    /** The user comes back to the main screen (it resumes). */
    static void backTo(ActivityController<MainActivity> main) {
        main.pause().resume();
        StandIn.waitFor("the screen to settle", () -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.isEnabled()) {
            throw new AssertionError("disabled: " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog shown last, or an empty list. */
    static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? java.util.Collections.emptyList() : Tour.texts(d.getWindow().getDecorView());
    }

    /** Clicks the item with this text in the dialog shown last. */
    static void clickInDialog(String label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View item = find(root, label);
        if (item == null) {
            throw new AssertionError("no " + label + " in " + Tour.texts(root));
        }
        item.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the toast shown last (plain or the app's own MyToast). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        if (t.getView() != null) {
            return String.join(" ", Tour.texts(t.getView()));
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
