package com.dalbelio;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.dalbelio.bean.UserInfo;
import com.dalbelio.util.BitmapUtils;
import com.dalbelio.utils.UserInfoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.dalbelio.stub.Store;
import com.dalbelio.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for the tests, started once, and the app's fixed hosts pointed at it through
 * the JVM's proxy setting; and a wait that lets the main looper run while the app talks to it.
 */
public final class StandIn {
    private static StubServer server;

    /** The screens whose countdown threads hold back a second code or a second feedback. */
    private static final String COUNTDOWNS = "com\\.dalbelio\\.(activity\\.(left\\.)?(CheckLogin|FindPassword|Regist|Feedback|ChangeOldPhone"
            + "|BindNewPhone|ChangePwd|QrcodeCanUse|MissPwd|ApplyQrcode|BindPhone|ChangePhone|ChangePassword)Activity"
            + "|activity\\.UpdateQrcodeAc|fragment\\.FeedbackFragment)\\$.*";

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(new Store(Store.defaultDir())).start(0).alsoOn(8080);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Each Robolectric sandbox has its own copy of this class: point the JVM's proxy at the
        // server of the caller's sandbox.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * Logs {@code username} in as the app keeps a login (the profile and the server's token in the
     * preferences, through UserInfoUtil), for the tests of jobs that start logged in.
     */
    public static JsonObject loginAs(Context context, String username) {
        JsonObject user = server().store.userByLogin(username);
        server().store.issueToken(user);
        UserInfoUtil.setUserInfo(context, new Gson().fromJson(user, UserInfo.class));
        return user;
    }

    /** Makes {@code top} the top activity of the running task, as the older screens read it. */
    public static void topTask(Context context, Class<?> top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, top);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Lets the head photo downloads that a login starts end in this test: they post to the main
     * looper when done, and a post that lands in the next test's start breaks it.
     */
    public static void waitForHeadPhotos() {
        waitFor("the head photo", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getClass().getName().startsWith(BitmapUtils.class.getName() + "$")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until {@code done} holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the screens' running countdowns (resend the code, send feedback again) run out, as the
     * time would pass, so the next test finds its buttons as a new user does.
     */
    public static void endCountdowns() {
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
        try {
            stopCountdowns();
        } finally {
            System.setErr(err);
        }
    }

    private static void stopCountdowns() {
        for (int round = 0; round < 1000; round++) {
            boolean running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getClass().getName().matches(COUNTDOWNS) && t.isAlive()) {
                    t.interrupt();
                    running = true;
                }
            }
            if (!running) {
                return;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
