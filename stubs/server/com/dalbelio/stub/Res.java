/* Part of the stand-in server (see StubServer): writes one answer. */
package com.dalbelio.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Res {
    private static final Gson GSON = new Gson();
    private final HttpExchange ex;

    Res(HttpExchange ex) {
        this.ex = ex;
    }

    /** Answers {@code body} as JSON (a String is sent as it is). */
    public void json(int status, Object body) throws IOException {
        String s = body instanceof String ? (String) body : GSON.toJson(body);
        send(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public void text(int status, String body) throws IOException {
        send(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void html(int status, String body) throws IOException {
        send(status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
