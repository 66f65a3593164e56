/*
 * Part of the stand-in server (see StubServer): what the app asks at its start. The tab bar
 * (menu.json by version), the home icons (app config values by city and version), the notices and
 * the weather, each selected from its data file by the request.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

class StartApi {

    static void register(StubServer s) {
        Store store = s.store;
        s.onPrefix("/app_menu/", (req, res) -> {
            // /app_menu/{type}/{version}/{file}: the file for that version, else the default one.
            String[] p = req.path.split("/");
            JsonObject menus = store.object(p[p.length - 1]);
            JsonElement forVersion = menus.get(p[p.length - 2]);
            res.json(200, forVersion != null ? forVersion : menus.get("default"));
        });
        Handler icons = (req, res) -> res.json(200, icons(store, req.param("city"), req.param("version")));
        s.on("/AppWS/systemService2/getAppConfigValuesList", icons);
        s.on("/Xiao4rWS/systemService2/getAppConfigValuesList", icons);
        Handler notices = (req, res) -> {
            JsonObject n = notice(store, req.param("city"), req.param("key", "1"));
            if (n == null) {
                res.json(404, new JsonObject());
            } else {
                res.json(200, n);
            }
        };
        s.on("/AppWS/systemService2/getAppNoification", notices);
        s.on("/Xiao4rWS/systemService2/getAppNoification", notices);
        s.on("/api/v2/tools/weather/", (req, res) -> res.json(200, weather(store, req.param("lat"), req.param("lon"))));
        s.onPrefix("/static/", (req, res) -> {
            byte[] bytes = Files.readAllBytes(Store.defaultDir().resolve(req.path.substring(1)));
            res.send(200, req.path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", bytes);
        });
    }

    private interface Handler extends StubServer.Handler {
    }

    /** The icon rows for a city and an app version: group name → its icons, in the file's order. */
    static Map<String, JsonArray> icons(Store store, String city, String version) {
        Map<String, JsonArray> rows = new LinkedHashMap<>();
        for (JsonElement e : store.array("app_config.json")) {
            JsonObject icon = e.getAsJsonObject();
            if (!matches(icon, "city", city) || !atLeast(version, icon.get("minVersion").getAsString())) {
                continue;
            }
            JsonObject out = icon.deepCopy();
            out.remove("group");
            out.remove("city");
            out.remove("minVersion");
            rows.computeIfAbsent(icon.get("group").getAsString(), k -> new JsonArray()).add(out);
        }
        return rows;
    }

    static JsonObject notice(Store store, String city, String key) {
        for (JsonElement e : store.array("notices.json")) {
            JsonObject n = e.getAsJsonObject();
            if (matches(n, "city", city) && key.equals(n.get("key").getAsString())) {
                JsonObject out = new JsonObject();
                out.add("ntf_text", n.get("ntf_text"));
                return out;
            }
        }
        return null;
    }

    /** The weather of the station nearest to the position; (0, 0), no fix, gives the first one. */
    static JsonObject weather(Store store, String lat, String lon) {
        double la = parse(lat), lo = parse(lon);
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : store.array("weather.json")) {
            JsonObject w = e.getAsJsonObject();
            double d = Math.pow(w.get("lat").getAsDouble() - la, 2) + Math.pow(w.get("lon").getAsDouble() - lo, 2);
            if (best == null || (la != 0 || lo != 0) && d < bestDistance) {
                best = w;
                bestDistance = d;
            }
        }
        JsonObject out = new JsonObject();
        out.add("weather", best.get("weather"));
        out.add("air", best.get("air"));
        return out;
    }

    /** A row without the field, or with "*", is for every value. */
    static boolean matches(JsonObject row, String field, String value) {
        if (!row.has(field)) {
            return true;
        }
        String v = row.get(field).getAsString();
        return "*".equals(v) || v.equals(value);
    }

    /** Whether dotted version {@code v} is at least {@code min}; no version asks for every row. */
    static boolean atLeast(String v, String min) {
        if (v == null || v.isEmpty()) {
            return true;
        }
        String[] a = v.split("\\."), b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? (int) parse(a[i]) : 0, y = i < b.length ? (int) parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
