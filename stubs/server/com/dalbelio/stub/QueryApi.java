/*
 * Part of the stand-in server (see StubServer): the personal queries. Per verified user (found by
 * the id card of the user's real-name record, which HomeApi keeps) the housing-fund accounts,
 * social-insurance records, medical-insurance accounts and visit records, the driving licence and
 * the violations of the user's vehicles; whether the user agreed to a query's terms; the fund
 * centre's verify-code query; the ads of the query screens. All from data/query.json.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class QueryApi {

    /** The body that tells the app the user has no driving licence on record. */
    static final String NO_LICENCE = "{\"message\":\"操作失败\",\"data\":\"empty\"}";

    /** Agreement types: the fund query asks without a type, the social-insurance one with type 1. */
    static final String FUND = "0", SHEBAO = "1";

    static void register(StubServer s) {
        Store store = s.store;

        s.on("/api/v2/user/agreement/", (req, res) -> {
            JsonObject user = store.auth(req);
            if (user == null) {
                res.json(403, new JsonObject());
                return;
            }
            JsonObject out = new JsonObject();
            out.addProperty("agree", agreed(store, user, req.param("type", FUND)));
            res.json(200, out);
        });
        // The app runs a query only once the user has ticked its agreement, so a query records it.
        s.on("/api/v2/user/gjj/", (req, res) -> list(store, req, res, "fund", FUND, 200));
        s.on("/api/v2/user/shebao/", (req, res) -> list(store, req, res, "shebao", SHEBAO, 200));
        s.on("/api/v2/user/yibao_account/", (req, res) -> list(store, req, res, "yibao_accounts", null, 201));
        s.on("/api/v2/user/yibao_record/", (req, res) -> {
            JsonObject user = store.auth(req);
            String idcard = idcard(store, user);
            if (user == null || idcard == null) {
                res.json(user == null ? 403 : 401, "");
                return;
            }
            // Visit records grouped by their period (yyyy-MM), newest first.
            Map<String, JsonArray> periods = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject r : records(store, "yibao_records", "idcardno", idcard)) {
                JsonObject item = r.deepCopy();
                item.remove("period");
                periods.computeIfAbsent(r.get("period").getAsString(), k -> new JsonArray()).add(item);
            }
            if (periods.isEmpty()) {
                res.json(406, "");
            } else {
                res.json(200, periods);
            }
        });

        s.on("/Xiao4rWS/drvendorseService/drvvio", (req, res) -> {
            JsonObject user = store.auth(req);
            if (user == null) {
                res.json(403, new JsonObject());
                return;
            }
            List<JsonObject> licences = records(store, "licences", "idcardno", idcard(store, user));
            if (licences.isEmpty()) {
                res.json(200, NO_LICENCE);
                return;
            }
            JsonArray drvs = new JsonArray();
            for (JsonObject l : licences) {
                JsonObject d = l.deepCopy();
                d.remove("idcardno");
                drvs.add(d);
            }
            JsonObject data = new JsonObject();
            data.add("drvs", drvs);
            JsonObject out = new JsonObject();
            out.addProperty("message", "操作成功");
            out.add("data", data);
            res.json(200, out);
        });
        s.on("/Xiao4rWS/drvendorseService/vehundosurveils", (req, res) -> {
            JsonObject user = store.auth(req);
            if (user == null) {
                res.json(403, new JsonObject());
                return;
            }
            List<String> plates = new ArrayList<>();
            for (JsonObject v : records(store, "vehicles", "idcardno", idcard(store, user))) {
                plates.add(v.get("hphm").getAsString());
            }
            if (plates.isEmpty()) {
                JsonObject out = new JsonObject();
                out.addProperty("code", 412);
                out.addProperty("message", "您名下没有绑定的机动车");
                res.json(200, out);
                return;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : records(store, "violations", null, null)) {
                if (!v.get("handled").getAsBoolean() && plates.contains(v.get("hphm").getAsString())) {
                    found.add(v);
                }
            }
            res.json(200, page(found, req));
        });
        s.on("/Xiao4rWS/drvendorseService/drvsvios", (req, res) -> {
            JsonObject user = store.auth(req);
            if (user == null) {
                res.json(403, new JsonObject());
                return;
            }
            // The driver's handled violations, found by the id card on the driving licence.
            List<JsonObject> found = new ArrayList<>();
            String idcard = idcard(store, user);
            for (JsonObject v : records(store, "violations", "idcardno", idcard)) {
                if (v.get("handled").getAsBoolean()) {
                    found.add(v);
                }
            }
            res.json(200, page(found, req));
        });

        s.on("/Xiao4rWS/parkService2/getAdvertisementVS2", (req, res) -> {
            JsonArray ads = new JsonArray();
            for (JsonObject ad : records(store, "ads", "positionid", req.param("positionid"))) {
                if (ad.get("ownerid").getAsString().equals(req.param("ownerid"))) {
                    JsonObject out = new JsonObject();
                    out.add("adurl", ad.get("adurl"));
                    out.add("adDetaileUrl", ad.get("adDetaileUrl"));
                    ads.add(out);
                }
            }
            res.json(200, ads);
        });

        s.on("/AppWS/fundService2/queryFund", (req, res) -> fundCentre(store, req, res));
    }

    /**
     * The user's records of one kind: 403 without a valid token, 401 when not verified, 406 when
     * there are none, else {@code okStatus} with the list. A verified user's query records the
     * agreement of {@code agreement} (when given).
     */
    private static void list(Store store, Req req, Res res, String kind, String agreement, int okStatus) throws Exception {
        JsonObject user = store.auth(req);
        if (user == null) {
            res.json(403, new JsonObject());
            return;
        }
        String idcard = idcard(store, user);
        if (idcard == null) {
            res.json(401, new JsonObject());
            return;
        }
        if (agreement != null) {
            agree(store, user, agreement);
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : records(store, kind, "idcardno", idcard)) {
            out.add(r);
        }
        if (out.size() == 0) {
            res.json(406, new JsonObject());
        } else {
            res.json(okStatus, out);
        }
    }

    /**
     * The fund centre's own query (AccumulationQueryActivity). type 1 sends a verify code to the
     * phone bound to the account and answers "sent,phone matches,...": Y,Y sent; Y,N the phone is
     * not the account's; N,N,...,A no phone bound; N,N,...,C nothing to send to. type 2 checks the
     * code and answers the accounts as label/value rows, or "error" / "empty".
     */
    private static void fundCentre(Store store, Req req, Res res) throws Exception {
        String phone = req.param("phoneNumber", "");
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject r : records(store, "fund", "idcardno", req.param("idCard"))) {
            if (r.get("cityCode").getAsString().equals(req.param("cityCode"))) {
                accounts.add(r);
            }
        }
        if ("1".equals(req.param("type"))) {
            if (accounts.isEmpty()) {
                res.text(200, "N,N,,,,,C");
                return;
            }
            String bound = accounts.get(0).get("phone").getAsString();
            if (bound.isEmpty()) {
                res.text(200, "N,N,,,,,A");
            } else if (!bound.equals(phone)) {
                res.text(200, "Y,N");
            } else {
                store.sendCode(phone);
                res.text(200, "Y,Y");
            }
            return;
        }
        if (!store.checkCode(phone, req.param("verifyCode"))) {
            res.text(200, "error");
            return;
        }
        if (accounts.isEmpty()) {
            res.text(200, "empty");
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject a : accounts) {
            rows.add(row("缴存中心", a.get("source_name")));
            rows.add(row("单位名称", a.get("dwmc")));
            rows.add(row("个人账号", a.get("grzh")));
            rows.add(row("账户余额", a.get("grzhye")));
            rows.add(row("月缴存额", a.get("yjce")));
            rows.add(row("缴至年月", a.get("jzny")));
        }
        res.json(200, rows);
    }

    private static JsonObject row(String label, JsonElement value) {
        JsonObject r = new JsonObject();
        r.addProperty("label", label);
        r.addProperty("value", value.getAsString());
        return r;
    }

    /** One page (page from 1, size) of {@code all}, in the body the violation tabs read. */
    static JsonObject page(List<JsonObject> all, Req req) {
        int page = Math.max(1, (int) StartApi.parse(req.param("page", "1")));
        int size = Math.max(1, (int) StartApi.parse(req.param("size", "10")));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject v = all.get(i).deepCopy();
            v.remove("handled");
            v.remove("idcardno");
            content.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("totalElements", all.size());
        data.addProperty("page", page);
        data.addProperty("size", size);
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.addProperty("message", "操作成功");
        out.add("data", data);
        return out;
    }

    /** The id card of the user's real-name record (kept by HomeApi), or null when not verified. */
    static String idcard(Store store, JsonObject user) {
        JsonObject record = HomeApi.record(store, user);
        return record == null ? null : record.get("idcardno").getAsString();
    }

    /** The rows of {@code kind} whose {@code field} is {@code value} (all rows when field is null). */
    static List<JsonObject> records(Store store, String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (field != null && value == null) {
            return out;
        }
        for (JsonElement e : store.object("query.json").getAsJsonArray(kind)) {
            JsonObject r = e.getAsJsonObject();
            if (field == null || value.equals(r.get(field).getAsString())) {
                out.add(r);
            }
        }
        return out;
    }

    static boolean agreed(Store store, JsonObject user, String type) {
        JsonObject agreements = store.object("query.json").getAsJsonObject("agreements");
        synchronized (agreements) {
            JsonArray types = agreements.getAsJsonArray(user.get("userid").getAsString());
            return types != null && types.contains(new JsonPrimitive(type));
        }
    }

    static void agree(Store store, JsonObject user, String type) {
        JsonObject agreements = store.object("query.json").getAsJsonObject("agreements");
        synchronized (agreements) {
            String userid = user.get("userid").getAsString();
            if (!agreements.has(userid)) {
                agreements.add(userid, new JsonArray());
            }
            JsonArray types = agreements.getAsJsonArray(userid);
            if (!agreed(store, user, type)) {
                types.add(type);
            }
        }
    }
}
