package com.dalbelio.home;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** The web screens under Robolectric: the page a WebView was told to load, and what the server serves there. */
final class Web {
    private Web() {
    }

    /** The URL the X5 WebView {@code view} loaded last (its system WebView, as X5's core isn't here). */
    static String loadedUrl(View view) {
        View inner = ((WebView) view).getView();
        return shadowOf((android.webkit.WebView) inner).getLastLoadedUrl();
    }

    /** The status and the body the stand-in server answers for {@code url}, as "status body". */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return status + " " + new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
