/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on this machine
 * that answers every endpoint the app calls, from its own data files (stubs/server/data) and the
 * state it keeps while it runs. The app's fixed hosts reach it through the JVM's proxy setting
 * (http.proxyHost / http.proxyPort), so it dispatches on the path alone.
 */
package com.dalbelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint's work. */
    public interface Handler {
        void handle(Req req, Res res) throws Exception;
    }

    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Object[]> prefixes = new ArrayList<>();
    private HttpServer server;
    public final Store store;

    public StubServer(Store store) {
        this.store = store;
        StartApi.register(this);
        Na517Api.register(this);
        OldApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        WalletApi.register(this);
        QueryApi.register(this);
        LiveApi.register(this);
        HomeConfigApi.register(this);
        LifeApi.register(this);
    }

    /** Answers requests whose path is exactly {@code path}. */
    public void on(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Answers requests whose path starts with {@code prefix} (longest prefix wins). */
    public void onPrefix(String prefix, Handler handler) {
        prefixes.add(new Object[]{prefix, handler});
        prefixes.sort((a, b) -> ((String) b[0]).length() - ((String) a[0]).length());
    }

    public StubServer start(int port) throws IOException {
        server = listen(port);
        return this;
    }

    /**
     * Also answers on {@code port} of this machine, where the app's hosts lead when the JVM's hosts
     * file (jdk.net.hosts.file) points them here: the clients that ignore the proxy setting (Apache
     * DefaultHttpClient) reach the server so. A port already taken is left alone.
     */
    public StubServer alsoOn(int port) {
        try {
            listen(port);
        } catch (IOException e) {
            System.err.println("stand-in server: port " + port + " is taken: " + e);
        }
        return this;
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", this::dispatch);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    Handler find(String path) {
        Handler h = exact.get(path);
        if (h == null && path.length() > 1 && path.endsWith("/")) {
            h = exact.get(path.substring(0, path.length() - 1));
        }
        if (h == null) {
            for (Object[] p : prefixes) {
                if (path.startsWith((String) p[0])) {
                    return (Handler) p[1];
                }
            }
        }
        return h;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Res res = new Res(ex);
        try {
            Req req = new Req(ex);
            Handler h = find(req.path);
            if (h == null) {
                res.text(404, "no such endpoint: " + req.path);
            } else {
                h.handle(req, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res.text(500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Starts the server on the port given (default 8765) and serves until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer s = new StubServer(new Store(Store.defaultDir())).start(port).alsoOn(8080);
        System.out.println("stand-in server on 127.0.0.1:" + s.port());
    }
}
