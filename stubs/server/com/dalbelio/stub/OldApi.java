/*
 * Part of the stand-in server (see StubServer): the older screens' server. One address
 * (R.string.request_url = /app/request.jsp) and the pages beside it (R.string.ip + "*.jsp"), each
 * dispatched on its do= parameter, answering the JSON arrays those screens parse; the users are the
 * same users as the newer login (users.json). Also the head photos (/app/head/<uid>.jpg) and the
 * update files (/update/softInfo.xml and the package it names). Data: oldnews.json, oldguide.json,
 * oldcases.json, oldexam.json, oldfund.json, oldcards.json, update/.
 * Another area adds its own do= answers from its own class with onDo / onPage.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Answers the older screens' requests under /app/ by looking up a handler per StubServer, first by
 * "page?do=value" and then by the bare page name, and gives 404 text when neither is registered.
 * It also serves head photos kept in memory per server and files under the store's update folder,
 * refusing paths that normalize outside that folder. register installs these prefixes and then the
 * account, government and card answers, which read and change the JSON held by the Store. onDo and
 * onPage can add answers at any time, since the route and photo maps are only touched under the
 * class lock.
 */
public class OldApi {

    /** Guide items per page. */
    static final int GUIDE_PAGE = 10;

    /** Per server: "page?do=value" and "page" → answer. */
    private static final Map<StubServer, Map<String, StubServer.Handler>> ROUTES = new WeakHashMap<>();
    /** Per server: head photos by uid. */
    private static final Map<StubServer, Map<String, byte[]>> HEADS = new WeakHashMap<>();

    /** Adds the answer to {@code page}?do={@code doValue}, e.g. ("payment.jsp", "multiChannel"). */
    public static synchronized void onDo(StubServer s, String page, String doValue, StubServer.Handler h) {
        ROUTES.computeIfAbsent(s, k -> new HashMap<>()).put(page + "?do=" + doValue, h);
    }

    /** Adds the answer to request.jsp?do={@code doValue}. */
    public static void onDo(StubServer s, String doValue, StubServer.Handler h) {
        onDo(s, "request.jsp", doValue, h);
    }

    /** Adds the answer to a whole page under /app/, used when no do= answer matches. */
    public static synchronized void onPage(StubServer s, String page, StubServer.Handler h) {
        ROUTES.computeIfAbsent(s, k -> new HashMap<>()).put(page, h);
    }

    private static synchronized StubServer.Handler route(StubServer s, String page, String doValue) {
        Map<String, StubServer.Handler> r = ROUTES.getOrDefault(s, new HashMap<>());
        StubServer.Handler h = r.get(page + "?do=" + doValue);
        return h != null ? h : r.get(page);
    }

    static void register(StubServer s) {
        Store store = s.store;
        s.onPrefix("/app/", (req, res) -> {
            String page = req.path.substring("/app/".length());
            StubServer.Handler h = route(s, page, req.param("do"));
            if (h == null) {
                res.text(404, "no such page: " + page + " do=" + req.param("do"));
            } else {
                h.handle(req, res);
            }
        });
        s.onPrefix("/app/head/", (req, res) -> {
            String uid = req.path.substring("/app/head/".length()).replace(".jpg", "");
            byte[] photo;
            synchronized (OldApi.class) {
                photo = HEADS.getOrDefault(s, new HashMap<>()).get(uid);
            }
            if (photo == null) {
                res.text(404, "no head photo");
            } else {
                res.send(200, "image/jpeg", photo);
            }
        });
        s.onPrefix("/update/", (req, res) -> {
            Path file = Store.defaultDir().resolve("update").resolve(req.path.substring("/update/".length()));
            if (!file.normalize().startsWith(Store.defaultDir().resolve("update")) || !Files.isRegularFile(file)) {
                res.text(404, "no such file");
            } else {
                res.send(200, file.toString().endsWith(".xml") ? "text/xml; charset=utf-8"
                        : "application/vnd.android.package-archive", Files.readAllBytes(file));
            }
        });
        account(s, store);
        government(s, store);
        cards(s, store);
    }

    // ---- account: login, register, verify codes, phone, password, profile, sign-in ----------

    private static void account(StubServer s, Store store) {
        onDo(s, "app_do_login", (req, res) -> {
            JsonObject u = store.userByLogin(req.param("userName"));
            if (u == null) {
                res.json(200, array(flag("login_success", "no_user")));
            } else if (!Store.md5(req.param("password", "")).equals(str(u, "password"))) {
                res.json(200, array(flag("login_success", "password_fail")));
            } else {
                res.json(200, array(oldUser(u)));
            }
        });
        onDo(s, "code_message", (req, res) -> {
            JsonObject o = flag("flag", "success");
            o.addProperty("code", store.sendCode(req.param("phone")));
            res.json(200, array(o));
        });
        onDo(s, "do_register", (req, res) -> {
            String name = req.param("userName", ""), phone = req.param("phone", "");
            if (name.isEmpty() || store.userByLogin(name) != null || store.user("mobile", phone) != null) {
                res.json(200, array(flag("success", "no")));
                return;
            }
            JsonObject u = new JsonObject();
            u.addProperty("username", name);
            u.addProperty("password", Store.md5(req.param("password", "")));
            u.addProperty("mobile", phone);
            u.addProperty("nickname", name);
            u.addProperty("sex", "1");
            u.addProperty("headimage", "");
            u.addProperty("email", req.param("email", ""));
            u.addProperty("address", "");
            u.addProperty("credit", "0");
            u.addProperty("qq", "");
            u.addProperty("information", "no");
            u.addProperty("sign", "0");
            u.addProperty("bao", "0");
            store.addUser(u);
            JsonObject o = flag("success", "yes");
            o.addProperty("uid", str(u, "userid"));
            res.json(200, array(o));
        });
        onDo(s, "qqlogin.jsp", "app_login", (req, res) -> {
            String openID = req.param("openID");
            JsonObject u = openID == null || openID.isEmpty() ? null : store.user("openid", openID);
            if (u == null && "1".equals(req.param("check")) && openID != null && !openID.isEmpty()) {
                if (req.param("username") != null) {
                    // 关联已有账号
                    u = store.userByLogin(req.param("username"));
                    if (u == null || !Store.md5(req.param("userpassword", "")).equals(str(u, "password"))) {
                        res.json(200, array(flag("login_success", "password_fail")));
                        return;
                    }
                } else {
                    // 快速登录：以第三方昵称建新账号
                    String name = req.param("userName", "user");
                    for (int i = 1; store.userByLogin(name) != null; i++) {
                        name = req.param("userName", "user") + i;
                    }
                    u = new JsonObject();
                    u.addProperty("username", name);
                    u.addProperty("password", "");
                    u.addProperty("mobile", "");
                    u.addProperty("nickname", req.param("userName", name));
                    u.addProperty("sex", "1");
                    u.addProperty("headimage", "");
                    u.addProperty("email", "");
                    u.addProperty("address", "");
                    u.addProperty("credit", "0");
                    u.addProperty("information", "no");
                    u.addProperty("sign", "0");
                    u.addProperty("bao", "0");
                    store.addUser(u);
                }
                u.addProperty("openid", openID);
            }
            res.json(200, array(u == null ? flag("login_success", "no_user") : oldUser(u)));
        });
        onDo(s, "appphone.jsp", "binding_phone", (req, res) -> {
            JsonObject u = store.user("userid", req.param("uid"));
            JsonObject other = store.user("mobile", req.param("phone"));
            if (u == null || req.param("phone", "").isEmpty() || other != null && other != u) {
                res.json(200, array(flag("flag", "fail")));
            } else {
                u.addProperty("mobile", req.param("phone"));
                res.json(200, array(flag("flag", "success")));
            }
        });
        onDo(s, "appphone.jsp", "update_phone", (req, res) -> {
            // 更换手机前向原手机发验证码
            res.json(200, array(codeTo(store, store.user("userid", req.param("uid")))));
        });
        onDo(s, "appphone.jsp", "find_phone", (req, res) -> {
            JsonObject u = store.userByLogin(req.param("name"));
            if ("update_password".equals(req.param("choose"))) {
                if (u == null || req.param("password", "").isEmpty()) {
                    res.json(200, array(flag("flag", "fail")));
                } else {
                    u.addProperty("password", Store.md5(req.param("password")));
                    res.json(200, array(flag("flag", "success")));
                }
            } else {
                res.json(200, array(codeTo(store, u)));
            }
        });
        StubServer.Handler update = (req, res) -> {
            JsonObject u = store.user("userid", req.param("uid"));
            if (u == null) {
                res.json(200, array(flag("flag", "fail")));
                return;
            }
            if (req.param("sex") != null) {
                u.addProperty("sex", req.param("sex"));
            }
            if (req.param("residecity") != null) {
                u.addProperty("address", new String(Base64.getMimeDecoder().decode(req.param("residecity")),
                        StandardCharsets.UTF_8));
            }
            byte[] photo = req.files.get("photo");
            if (photo != null) {
                synchronized (OldApi.class) {
                    HEADS.computeIfAbsent(s, k -> new HashMap<>()).put(str(u, "userid"), photo);
                }
                u.addProperty("headimage", "app/head/" + str(u, "userid") + ".jpg");
            }
            res.json(200, array(flag("flag", "success")));
        };
        onDo(s, "appphone.jsp", "update", update);
        onDo(s, "appphotopost.jsp", "update", update);
        onDo(s, "sign.jsp", "phone_in", (req, res) -> {
            JsonObject u = store.user("userid", req.param("uid"));
            String today = LocalDate.now().toString();
            if (u == null || !"in".equals(req.param("action"))) {
                res.json(200, array(flag("flag", "fail")));
            } else if (today.equals(str(u, "sign_date"))) {
                res.json(200, array(flag("flag", "signed")));
            } else {
                // cumulatice_day: the days signed before today; the app shows it + 1
                int before = (int) StartApi.parse(str(u, "sign"));
                u.addProperty("sign", String.valueOf(before + 1));
                u.addProperty("sign_date", today);
                u.addProperty("credit", String.valueOf((int) StartApi.parse(str(u, "credit")) + 5));
                JsonObject o = flag("flag", "success");
                o.addProperty("cumulatice_day", String.valueOf(before));
                res.json(200, array(o));
            }
        });
    }

    /** The old login's answer: [0] with uid, username, ... */
    static JsonObject oldUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", str(u, "userid"));
        o.addProperty("username", str(u, "username"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("mobile", str(u, "mobile"));
        o.addProperty("credit", str(u, "credit").isEmpty() ? "0" : str(u, "credit"));
        o.addProperty("sex", str(u, "sex").isEmpty() ? "1" : str(u, "sex"));
        o.addProperty("residecity", str(u, "address"));
        o.addProperty("information", str(u, "information").isEmpty() ? "no" : str(u, "information"));
        o.addProperty("bao", str(u, "bao").isEmpty() ? "0" : str(u, "bao"));
        o.addProperty("flag", "success");
        o.addProperty("login_success", "success");
        return o;
    }

    /** A verify code sent to the user's own phone, or the reason there is none. */
    private static JsonObject codeTo(Store store, JsonObject u) {
        if (u == null) {
            return flag("flag", "no_user");
        }
        if (str(u, "mobile").isEmpty()) {
            return flag("flag", "phone is empty");
        }
        JsonObject o = flag("flag", "success");
        o.addProperty("code", store.sendCode(str(u, "mobile")));
        return o;
    }

    // ---- government: news, service guide, cases, exam results, housing fund ----------------

    private static void government(StubServer s, Store store) {
        onDo(s, "egovnews", (req, res) -> {
            JsonArray news = store.array("oldnews.json");
            JsonArray out = new JsonArray();
            if ("detail".equals(req.param("action"))) {
                for (JsonElement e : news) {
                    if (str(e.getAsJsonObject(), "egov_news_id").equals(req.param("id"))) {
                        out.add(e);
                    }
                }
            } else {
                int page = Math.max(1, (int) StartApi.parse(req.param("page", "1")));
                int per = Math.max(1, (int) StartApi.parse(req.param("perpage", "20")));
                for (int i = (page - 1) * per; i < Math.min(news.size(), page * per); i++) {
                    JsonObject n = news.get(i).getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("egov_news_id", n.get("egov_news_id"));
                    o.add("egov_news_title", n.get("egov_news_title"));
                    out.add(o);
                }
            }
            res.json(200, out);
        });
        onDo(s, "guide_list", (req, res) -> {
            JsonObject guide = store.object("oldguide.json");
            String choose = req.param("choose", "");
            JsonArray out = new JsonArray();
            if ("area".equals(choose)) {
                out = guide.getAsJsonArray("areas");
            } else if ("depart".equals(choose)) {
                for (JsonElement e : guide.getAsJsonArray("departments")) {
                    if (str(e.getAsJsonObject(), "charge").equals(req.param("charge"))) {
                        JsonObject o = new JsonObject();
                        o.add("dept_id", e.getAsJsonObject().get("dept_id"));
                        o.add("dept_name", e.getAsJsonObject().get("dept_name"));
                        out.add(o);
                    }
                }
            } else {
                JsonArray items = new JsonArray();
                for (JsonElement e : guide.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (str(item, "charge").equals(req.param("charge")) && str(item, "dept_id").equals(req.param("id"))
                            && ("item".equals(choose) || str(item, "proid").equals(req.param("proid")))) {
                        items.add(item);
                    }
                }
                if ("item".equals(choose)) {
                    int page = Math.max(1, (int) StartApi.parse(req.param("page", "1")));
                    for (int i = (page - 1) * GUIDE_PAGE; i < Math.min(items.size(), page * GUIDE_PAGE); i++) {
                        JsonObject o = new JsonObject();
                        o.add("proid", items.get(i).getAsJsonObject().get("proid"));
                        o.add("proname", items.get(i).getAsJsonObject().get("proname"));
                        out.add(o);
                    }
                } else if ("detail_classic".equals(choose)) {
                    out = items;
                }
            }
            res.json(200, out);
        });
        onDo(s, "banjian", (req, res) -> {
            for (JsonElement e : store.array("oldcases.json")) {
                if (str(e.getAsJsonObject(), "dsno").equals(req.param("id", "").trim())) {
                    res.json(200, e);
                    return;
                }
            }
            // 无此办件：各项为空
            JsonObject none = new JsonObject();
            for (String k : new String[]{"dsno", "proname", "deptname", "finishstate", "dsdealdate", "disfinishdt",
                    "factfinishdate"}) {
                none.addProperty(k, "");
            }
            res.json(200, none);
        });
        onDo(s, "test_find", (req, res) -> {
            JsonObject exam = store.object("oldexam.json");
            if ("second".equals(req.param("choose"))) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><majors>");
                for (JsonElement e : exam.getAsJsonArray("majors")) {
                    JsonObject m = e.getAsJsonObject();
                    if (str(m, "year").equals(req.param("date"))) {
                        xml.append("<major value=\"").append(str(m, "code")).append("\">")
                                .append(xmlText(str(m, "major"))).append("</major>");
                    }
                }
                res.send(200, "text/xml; charset=utf-8", xml.append("</majors>").toString()
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            // choose=find: the result page the app shows in its WebView
            boolean byId = "身份证号".equals(req.param("Scardsort"));
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : exam.getAsJsonArray("results")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "year").equals(req.param("Tdate")) && str(r, "code").equals(req.param("Pselect"))
                        && str(r, "name").equals(req.param("Ename"))
                        && str(r, byId ? "idcard" : "ticket").equalsIgnoreCase(req.param("Scardno", ""))) {
                    rows.append("<tr><td>").append(xmlText(str(r, "subject"))).append("</td><td>")
                            .append(xmlText(str(r, "score"))).append("</td></tr>");
                }
            }
            String body = rows.length() == 0 ? "<p>未查询到成绩，请核对查询信息</p>"
                    : "<p>" + xmlText(req.param("Ename", "")) + " " + xmlText(req.param("Tdate", ""))
                    + "年考试成绩</p><table border=\"1\"><tr><th>科目</th><th>成绩</th></tr>" + rows + "</table>";
            res.html(200, "<html><head><meta charset=\"utf-8\"><title>成绩查询</title></head><body>" + body
                    + "</body></html>");
        });
        onDo(s, "gongjijin_list_app", (req, res) -> {
            JsonArray accounts = store.object("oldfund.json").getAsJsonArray(req.param("choose", ""));
            String key = "ningxia".equals(req.param("choose")) ? "peopleId" : "cardNo";
            if (accounts != null) {
                for (JsonElement e : accounts) {
                    if (str(e.getAsJsonObject(), key).equalsIgnoreCase(req.param("name", ""))) {
                        res.json(200, e);
                        return;
                    }
                }
            }
            res.json(200, "\"error\"");
        });
    }

    // ---- citizen cards: card types, departments, applications --------------------------------

    private static void cards(StubServer s, Store store) {
        onDo(s, "guide_detail", (req, res) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.object("oldcards.json").getAsJsonArray("types")) {
                if (str(e.getAsJsonObject(), "type").equals(req.param("choose_type"))) {
                    out.add(e);
                }
            }
            res.json(200, out);
        });
        onDo(s, "appphone.jsp", "dept", (req, res) -> res.json(200,
                store.object("oldcards.json").getAsJsonArray("departments")));
        StubServer.Handler add = (req, res) -> {
            JsonObject cards = store.object("oldcards.json");
            JsonObject type = null;
            for (JsonElement e : cards.getAsJsonArray("types")) {
                if (str(e.getAsJsonObject(), "proid").equals(req.param("proid"))) {
                    type = e.getAsJsonObject();
                }
            }
            if (store.user("userid", req.param("uid")) == null || type == null
                    || req.param("name", "").isEmpty() || req.param("idcode", "").isEmpty()) {
                res.json(200, array(flag("flag", "update_fail")));
                return;
            }
            JsonObject a = new JsonObject();
            a.addProperty("uid", req.param("uid"));
            a.addProperty("proid", str(type, "proid"));
            a.addProperty("proname", str(type, "proname"));
            a.addProperty("lpapplyp", req.param("name"));
            a.addProperty("lpidenticd", req.param("idcode"));
            a.addProperty("lpcontact", req.param("phone", ""));
            a.addProperty("email", req.param("email", ""));
            a.addProperty("deptname", new String(Base64.getMimeDecoder().decode(req.param("address", "")),
                    StandardCharsets.UTF_8));
            a.addProperty("photo", req.files.containsKey("photo"));
            a.addProperty("workstate", "0");
            a.addProperty("payment", "unpaid");
            synchronized (store) {
                cards.getAsJsonArray("applications").add(a);
            }
            res.json(200, array(flag("flag", "update_success")));
        };
        onDo(s, "apppost.jsp", "certificates_add", add);
        onDo(s, "appphone.jsp", "certificates_add", add);
        onDo(s, "payment.jsp", "individual_payment", (req, res) -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.object("oldcards.json").getAsJsonArray("applications")) {
                    if (str(e.getAsJsonObject(), "uid").equals(req.param("uid"))) {
                        out.add(e);
                    }
                }
            }
            res.json(200, out);
        });
    }

    // ---- helpers ------------------------------------------------------------------------

    static JsonObject flag(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** A field as text, "" when missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String xmlText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
