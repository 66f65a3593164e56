/*
 * Part of the stand-in server (see StubServer): the live webinars. Each webinar keeps its state
 * (1 live, 2 not started, 3 ended, 5 playback) and start time; a user gets a Vhall account bound
 * on the first ask; a viewer who asks for a live webinar's state has joined it and is counted.
 * Also the page that lists the webinars for the web tab, and the page a shared link opens.
 */
package com.dalbelio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class LiveApi {

    static void register(StubServer s) {
        Store store = s.store;
        Map<String, Set<String>> viewers = new HashMap<>();
        s.on("/LiveWatch/live/getLiveStatus", (req, res) -> {
            JsonObject w = webinar(store, req.param("webinar_id"));
            JsonObject out = new JsonObject();
            if (w == null) {
                out.addProperty("code", "404");
                out.addProperty("msg", "直播不存在");
                res.json(200, out);
                return;
            }
            String state = w.get("state").getAsString();
            String user = req.param("user_id", "");
            if ("1".equals(state) && !user.isEmpty()) {
                synchronized (viewers) {
                    viewers.computeIfAbsent(w.get("webinar_id").getAsString(), k -> new HashSet<>()).add(user);
                }
            }
            out.addProperty("code", "200");
            out.addProperty("msg", "success");
            out.addProperty("data", state);
            if ("1".equals(state)) {
                // seconds the webinar has been live
                long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(w.get("live_start_time").getAsString()).getTime();
                out.addProperty("duration", String.valueOf(Math.max(0, (System.currentTimeMillis() - start) / 1000)));
            }
            res.json(200, out);
        });
        s.on("/LiveWatch/live/bindVhallId", (req, res) -> {
            JsonObject user = store.user("userid", req.param("userId"));
            if (user == null) {
                JsonObject out = new JsonObject();
                out.addProperty("msg", "用户不存在");
                res.json(404, out);
                return;
            }
            JsonObject accounts = store.object("live.json").getAsJsonObject("accounts");
            synchronized (accounts) {
                String id = user.get("userid").getAsString();
                if (!accounts.has(id)) {
                    // the Vhall account is named after the user's phone, as the chat shows it
                    JsonObject account = new JsonObject();
                    account.addProperty("userId", user.has("mobile") && !user.get("mobile").getAsString().isEmpty()
                            ? user.get("mobile").getAsString() : "dalbelio" + id);
                    account.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
                    accounts.add(id, account);
                }
                res.json(200, accounts.get(id));
            }
        });
        s.on("/LiveWatch/live/currentOnlineNumber", (req, res) -> {
            JsonObject w = webinar(store, req.param("webinar_id"));
            JsonObject out = new JsonObject();
            if (w == null) {
                out.addProperty("code", "404");
            } else {
                out.addProperty("code", "200");
                synchronized (viewers) {
                    Set<String> joined = viewers.get(w.get("webinar_id").getAsString());
                    out.addProperty("data", String.valueOf(joined == null ? 0 : joined.size()));
                }
            }
            res.json(200, out);
        });
        s.on("/LiveWatch/live/liveList", (req, res) -> res.html(200, listPage(store)));
        s.on("/LiveWatch/live/toWapLiveWatch", (req, res) -> {
            JsonObject w = webinar(store, req.param("webinar_id"));
            if (w == null) {
                res.html(404, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>直播不存在</p></body></html>");
            } else {
                res.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(w, "subject") + "</title></head><body>"
                        + "<h1>" + esc(w, "subject") + "</h1><p>" + esc(w, "live_start_time") + " " + esc(w, "location") + "</p>"
                        + "<p>" + esc(w, "content") + "</p></body></html>");
            }
        });
    }

    static JsonObject webinar(Store store, String id) {
        for (JsonElement e : store.object("live.json").getAsJsonArray("webinars")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("webinar_id").getAsString().equals(id)) {
                return w;
            }
        }
        return null;
    }

    /** The webinars; a tap hands the webinar to the app through its dalbelioLive bridge. */
    static String listPage(Store store) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>直播</title></head><body><h1>直播</h1>");
        String[] states = {"", "直播中", "未开始", "已结束", "", "回放"};
        for (JsonElement e : store.object("live.json").getAsJsonArray("webinars")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject param = new JsonObject();
            for (String k : new String[]{"webinar_id", "subject", "live_start_time", "location", "head", "img_url", "content"}) {
                param.add(k, w.get(k));
            }
            b.append("<p><a href=\"#\" id=\"live-").append(esc(w, "webinar_id")).append("\" onclick='dalbelioLive.nativeSteam(")
                    .append(quote(param.toString())).append(");return false;'>")
                    .append(esc(w, "subject")).append("</a> ").append(states[w.get("state").getAsInt()]).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    private static String esc(JsonObject w, String field) {
        return w.get(field).getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** {@code s} as a JavaScript string inside a single-quoted HTML attribute. */
    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("&", "&amp;").replace("'", "&#39;") + "\"";
    }
}
