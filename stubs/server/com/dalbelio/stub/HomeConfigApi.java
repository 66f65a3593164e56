/*
 * Part of the stand-in server (see StubServer): the home pages' own configuration. For the new home:
 * the functions a user has on the home page (the defaults until the user saves a choice), every
 * function by section, and saving the user's choice. For the older home: its promotions and
 * treasure hunts, the pages they open, and the ad and gift pictures of its file host.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

class HomeConfigApi {

    static void register(StubServer s) {
        Store store = s.store;
        s.on("/Xiao4rWS/appUserLinkConfigValue/getAppConfigValuesListByUserId", (req, res) -> {
            JsonObject config = store.object("homeconfig.json");
            JsonArray data = new JsonArray();
            JsonElement saved;
            synchronized (config) {
                saved = config.getAsJsonObject("saved").get(req.param("user_id", ""));
            }
            if (saved != null) {
                for (JsonElement uuid : saved.getAsJsonArray()) {
                    JsonObject f = function(store, uuid.getAsString());
                    if (f != null && offered(f, req)) {
                        data.add(bean(f));
                    }
                }
            } else {
                for (JsonElement e : config.getAsJsonArray("functions")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("home").getAsBoolean() && offered(f, req)) {
                        data.add(bean(f));
                    }
                }
            }
            res.json(200, answer(200, data));
        });
        s.on("/Xiao4rWS/appConfigValues/getAppConfigValuesListGrad", (req, res) -> {
            Map<String, JsonArray> sections = new LinkedHashMap<>();
            for (JsonElement e : store.object("homeconfig.json").getAsJsonArray("functions")) {
                JsonObject f = e.getAsJsonObject();
                if (offered(f, req)) {
                    sections.computeIfAbsent(f.get("section").getAsString(), k -> new JsonArray()).add(bean(f));
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> section : sections.entrySet()) {
                JsonObject x = new JsonObject();
                x.addProperty("name", section.getKey());
                x.add("data", section.getValue());
                data.add(x);
            }
            res.json(200, answer(200, data));
        });
        s.on("/Xiao4rWS/appUserLinkConfigValue/addAppConfigValuesJsonByUserId", (req, res) -> {
            // the body is the home page's functions in their order: ["uuid", ...]
            if (store.user("userid", req.param("user_id")) == null) {
                res.json(200, message(400, "用户不存在"));
                return;
            }
            JsonArray uuids;
            try {
                uuids = new JsonParser().parse(req.bodyText()).getAsJsonArray();
            } catch (Exception e) {
                res.json(200, message(400, "数据格式错误"));
                return;
            }
            for (JsonElement uuid : uuids) {
                if (!uuid.isJsonPrimitive() || function(store, uuid.getAsString()) == null) {
                    res.json(200, message(400, "没有该功能"));
                    return;
                }
            }
            JsonObject config = store.object("homeconfig.json");
            synchronized (config) {
                config.getAsJsonObject("saved").add(req.param("user_id"), uuids);
            }
            res.json(200, message(200, "保存成功"));
        });

        s.on("/AppWS/activityService2/getPromotionActivity", (req, res) -> {
            // type 1: promotions, 2: treasure hunts; states narrows to that state, empty to all
            String type = req.param("type", "1");
            String states = req.param("states", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.object("homeconfig.json").getAsJsonArray("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (type.equals(p.get("type").getAsString())
                        && (states.isEmpty() || states.equals(p.get("activityStates").getAsString()))) {
                    JsonObject copy = p.deepCopy();
                    copy.remove("type");
                    out.add(copy);
                }
            }
            res.json(200, out);
        });
        s.onPrefix("/AppWS/activityService2/page/", (req, res) -> {
            // a promotion's page, opened as <activityUrl>-<userid>-android
            String name = req.path.substring("/AppWS/activityService2/page/".length()).split("-")[0];
            for (JsonElement e : store.object("homeconfig.json").getAsJsonArray("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("activityUrl").getAsString().endsWith("/page/" + name)) {
                    res.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("activityTitle").getAsString()
                            + "</title></head><body><h1>" + p.get("activityTitle").getAsString() + "</h1><p>"
                            + p.get("activityContent").getAsString() + "</p></body></html>");
                    return;
                }
            }
            res.html(404, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>活动不存在</p></body></html>");
        });
        s.onPrefix("/file/", (req, res) -> {
            String name = req.path.substring("/file/".length());
            if ("ad_url.json".equals(name)) {
                res.json(200, store.object("homeconfig.json").get("ad"));
                return;
            }
            Path file = Store.defaultDir().resolve("static/file").resolve(name).normalize();
            if (!file.startsWith(Store.defaultDir().resolve("static/file")) || !Files.isRegularFile(file)) {
                res.text(404, "no such file: " + name);
                return;
            }
            res.send(200, "image/png", Files.readAllBytes(file));
        });
    }

    static JsonObject function(Store store, String uuid) {
        for (JsonElement e : store.object("homeconfig.json").getAsJsonArray("functions")) {
            if (e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the function is offered in the request's city and app version. */
    static boolean offered(JsonObject f, Req req) {
        return StartApi.matches(f, "city", req.param("city"))
                && (!f.has("minVersion") || StartApi.atLeast(req.param("version"), f.get("minVersion").getAsString()));
    }

    /** A function as the app reads it. */
    static JsonObject bean(JsonObject f) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"uuid", "moduleName", "moduleImageUrl", "authority"}) {
            b.add(k, f.get(k));
        }
        return b;
    }

    static JsonObject answer(int resCode, JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("resCode", resCode);
        out.add("data", data);
        return out;
    }

    static JsonObject message(int resCode, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("resCode", resCode);
        out.addProperty("msg", msg);
        return out;
    }
}
