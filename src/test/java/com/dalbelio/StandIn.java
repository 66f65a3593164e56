package com.dalbelio;

import android.os.Looper;

import com.dalbelio.stub.Store;
import com.dalbelio.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server for the tests, started once, and the app's fixed hosts pointed at it through
 * the JVM's proxy setting; and a wait that lets the main looper run while the app talks to it.
 */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(new Store(Store.defaultDir())).start(0).alsoOn(8080);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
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
}
