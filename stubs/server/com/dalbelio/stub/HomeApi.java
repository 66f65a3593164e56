/*
 * Part of the stand-in server (see StubServer): the home area. Each user's real-name record and the
 * cards of that person; the manual review (the uploaded fields and photo are kept as a submission,
 * which the back office's review moves to the result kept in data/home.json); the ways to verify;
 * the Alipay, Zhima and UnionPay certifications, outside services that can't be reached from here
 * and so never certify; the government portal's scan login for a uuid the portal issued; and the
 * plain HTML pages the web screens open (data/home_pages.json).
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.function.Function;

/**
 * Registers the home area's handlers on a StubServer. All of them read and change one shared
 * object that home() loads from home.json and fills with empty zhima, qrLogins and submissions
 * containers, and every write to it happens under that object's lock. A user becomes verified in
 * three steps: uploadIdcardPhoto stores a submission with remark "0", review turns it into a
 * record or stores a rejection remark, and the record-based endpoints then answer from that
 * record. The portal login is a sequence of calls: getUuid issues a uuid, scavengLand binds it to
 * a user, and checkLogin polls it.
 */
class HomeApi {

    static void register(StubServer s) {
        Store store = s.store;

        // ---- real-name record and cards -----------------------------------------------------
        s.on("/api/v2/verify/realnameinfo/", (req, res) -> ofRecord(store, req, res, record -> realNameInfo(store, record)));
        s.on("/api/v2/user/cards/", (req, res) -> ofRecord(store, req, res, record -> cards(store, record)));
        s.on("/api/v2/verify/certmodular/", (req, res) -> res.json(200, home(store).get("certModes")));

        // ---- manual review --------------------------------------------------------------------
        s.on("/AppWS/verifyService2/manualResult", (req, res) -> {
            JsonObject home = home(store);
            String userid = req.param("userid", "");
            JsonObject out = new JsonObject();
            synchronized (home) {
                JsonObject submission = submission(home, userid);
                if (record(store, store.user("userid", userid)) != null) {
                    out.addProperty("flag", "success");
                    out.addProperty("remark", "");
                } else if (submission != null) {
                    out.addProperty("flag", "submited");
                    out.add("remark", submission.get("remark"));
                } else {
                    out.addProperty("flag", "nosubmit");
                    out.addProperty("remark", "");
                }
            }
            res.json(200, out);
        });
        s.on("/AppWS/verifyService2/uploadIdcardPhoto", (req, res) -> {
            JsonObject home = home(store);
            String userid = req.param("userid", "");
            String realname = req.param("realname", "").trim();
            String idcardno = req.param("idcardno", "").trim().toUpperCase();
            byte[] photo = req.files.get("idcardimg1");
            JsonObject user = store.user("userid", userid);
            String flag;
            synchronized (home) {
                JsonObject other = recordByIdcard(store, idcardno);
                JsonObject submission = submission(home, userid);
                if (user == null || realname.isEmpty() || idcardno.isEmpty() || photo == null || photo.length == 0
                        || record(store, user) != null) {
                    flag = "fail";
                } else if (other != null) {
                    flag = "successedOtherPeople";
                } else if (submission != null && "0".equals(submission.get("remark").getAsString())) {
                    flag = "submited";
                } else {
                    if (submission != null) {
                        home.getAsJsonArray("submissions").remove(submission);
                    }
                    JsonObject sub = new JsonObject();
                    sub.addProperty("userid", userid);
                    sub.addProperty("realname", realname);
                    sub.addProperty("idcardno", idcardno);
                    sub.addProperty("photoSize", photo.length);
                    sub.addProperty("photoMd5", Store.md5(new String(photo, "ISO-8859-1")));
                    sub.addProperty("remark", "0");
                    home.getAsJsonArray("submissions").add(sub);
                    flag = "success";
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("flag", flag);
            res.json(200, out);
        });
        // The back office reviews a user's waiting submission: the result kept for that id card, or
        // the default one; "0" passes and makes the real-name record, "1".."4" give the reason.
        s.on("/AppWS/verifyService2/review", (req, res) -> {
            JsonObject home = home(store);
            String userid = req.param("userid", "");
            JsonObject out = new JsonObject();
            synchronized (home) {
                JsonObject submission = submission(home, userid);
                if (submission == null || !"0".equals(submission.get("remark").getAsString())) {
                    out.addProperty("flag", "nosubmit");
                    res.json(404, out);
                    return;
                }
                String idcardno = submission.get("idcardno").getAsString();
                JsonObject review = home.getAsJsonObject("review");
                JsonElement result = review.getAsJsonObject("results").get(idcardno);
                String remark = result != null ? result.getAsString() : review.get("default").getAsString();
                if ("0".equals(remark)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("userid", userid);
                    record.add("realname", submission.get("realname"));
                    record.addProperty("idcardno", idcardno);
                    home.getAsJsonArray("records").add(record);
                    home.getAsJsonArray("submissions").remove(submission);
                    out.addProperty("flag", "success");
                } else {
                    submission.addProperty("remark", remark);
                    out.addProperty("flag", "submited");
                }
                out.addProperty("remark", remark);
            }
            res.json(200, out);
        });

        // ---- outside certifications (never certify here) ------------------------------------
        s.on("/api/v2/verify/alipaycertification/", (req, res) -> {
            JsonObject user = store.auth(req);
            if (user == null) {
                res.json(404, new JsonObject());
            } else if (req.params.containsKey("auth_code")) {
                // Alipay's stand-in grants no authorisation, so no auth code is one Alipay issued.
                res.json(401, new JsonObject());
            } else if (record(store, user) != null) {
                res.json(200, new JsonObject());
            } else {
                JsonObject out = new JsonObject();
                out.addProperty("redirect_url", "app_id=dalbelio&scope=auth_user&target_id="
                        + UUID.randomUUID().toString().replace("-", ""));
                res.json(202, out);
            }
        });
        s.on("/api/v2/verify/zhimacertification/", (req, res) -> {
            JsonObject user = store.auth(req);
            String realname = req.param("realname", ""), idcardno = req.param("idcardno", "").toUpperCase();
            JsonObject other = recordByIdcard(store, idcardno);
            if (user == null) {
                res.json(403, new JsonObject());
            } else if (realname.isEmpty() || idcardno.isEmpty() || req.param("mobile", "").isEmpty()) {
                res.json(400, new JsonObject());
            } else if (record(store, user) != null) {
                res.json(200, new JsonObject());
            } else if (other != null) {
                res.json(409, new JsonObject());
            } else {
                JsonObject home = home(store);
                String bizNo = UUID.randomUUID().toString().replace("-", "");
                JsonObject biz = new JsonObject();
                biz.add("userid", user.get("userid"));
                biz.addProperty("realname", realname);
                biz.addProperty("idcardno", idcardno);
                synchronized (home) {
                    home.getAsJsonObject("zhima").add(bizNo, biz);
                }
                JsonObject out = new JsonObject();
                out.addProperty("url", "http://service.example:8080/web/zhima/" + bizNo);
                res.json(202, out);
            }
        });
        s.on("/api/v2/verify/zhimacallback/", (req, res) -> {
            String content = req.param("biz_content", "");
            JsonObject out = new JsonObject();
            String bizNo = null;
            try {
                bizNo = new JsonParser().parse(content).getAsJsonObject().get("biz_no").getAsString();
            } catch (RuntimeException e) {
                // not a certification's answer
            }
            JsonObject home = home(store);
            boolean known;
            synchronized (home) {
                known = bizNo != null && home.getAsJsonObject("zhima").has(bizNo);
            }
            if (!known || !Store.md5(content).equals(req.param("sign"))) {
                out.addProperty("passed", false);
                res.json(400, out);
                return;
            }
            out.addProperty("biz_no", bizNo);
            // A known biz_no with a matching md5 sign still gets passed false, so Zhima
            // certification never succeeds in this stub, whereas Zhima itself reports a passed
            // result after a completed face check.
            out.addProperty("passed", false);
            res.json(200, out);
        });
        s.on("/unionpay/certification4xiao4r", (req, res) -> {
            JsonObject out = new JsonObject();
            boolean complete = true;
            for (String p : new String[]{"bankcardNo", "idcard", "name", "phone"}) {
                complete &= !req.param(p, "").isEmpty();
            }
            if (complete) {
                // Any request carrying all four fields gets code 406, whatever their values, so
                // bank-card verification never passes in this stub, unlike a real four-element
                // check, which passes when card, id number, name and phone match.
                out.addProperty("code", "406");
                out.addProperty("msg", "银行卡信息验证未通过");
            } else {
                out.addProperty("code", "400");
                out.addProperty("msg", "认证信息不完整");
            }
            res.json(200, out);
        });

        // ---- the government portal's scan login ----------------------------------------------
        // The portal's login page shows a QR code of a uuid it issued; the app scans it and sends
        // the user's real-name data, which logs that uuid in.
        s.on("/system/resource/hope2/smdl/getUuid.jsp", (req, res) -> {
            JsonObject home = home(store);
            String uuid = UUID.randomUUID().toString();
            synchronized (home) {
                home.getAsJsonObject("qrLogins").addProperty(uuid, "");
            }
            JsonObject out = new JsonObject();
            out.addProperty("uuid", uuid);
            res.json(200, out);
        });
        s.on("/system/resource/hope2/smdl/scavengLand.jsp", (req, res) -> {
            JsonObject home = home(store);
            String uuid = req.param("uuid", "");
            JsonObject record = recordByIdcard(store, req.param("idcardno", "").toUpperCase());
            JsonObject user = record == null ? null : store.user("userid", record.get("userid").getAsString());
            int status;
            synchronized (home) {
                JsonElement state = home.getAsJsonObject("qrLogins").get(uuid);
                if (state == null || !state.getAsString().isEmpty()) {
                    status = 404;
                } else if (user == null || !record.get("realname").getAsString().equals(req.param("realname"))
                        || !text(user, "mobile").equals(req.param("mobile"))
                        || !Store.md5(text(user, "password") + req.param("salt", "")).equals(req.param("password"))) {
                    status = 401;
                } else {
                    home.getAsJsonObject("qrLogins").add(uuid, user.get("userid"));
                    status = 200;
                }
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", status == 200 ? "1" : "0");
            JsonArray out = new JsonArray();
            out.add(code);
            res.json(status, out);
        });
        s.on("/system/resource/hope2/smdl/checkLogin.jsp", (req, res) -> {
            JsonObject home = home(store);
            JsonElement state;
            synchronized (home) {
                state = home.getAsJsonObject("qrLogins").get(req.param("uuid", ""));
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", state == null ? "unknown" : state.getAsString().isEmpty() ? "waiting" : "login");
            if (state != null && !state.getAsString().isEmpty()) {
                out.add("realname", record(store, store.user("userid", state.getAsString())).get("realname"));
            }
            res.json(200, out);
        });
        s.on("/api/v2/verify/realnameinfoforzhengwu/", (req, res) -> {
            JsonObject user = store.auth(req);
            JsonObject record = record(store, user);
            if (user == null) {
                res.json(403, new JsonObject());
            } else if (record == null) {
                res.json(406, new JsonObject());
            } else {
                String salt = UUID.randomUUID().toString().substring(0, 8);
                JsonObject out = new JsonObject();
                out.add("realname", record.get("realname"));
                out.add("idcardno", record.get("idcardno"));
                out.addProperty("mobile", text(user, "mobile"));
                out.addProperty("password", Store.md5(text(user, "password") + salt));
                out.addProperty("salt", salt);
                res.json(200, out);
            }
        });

        // ---- pages ------------------------------------------------------------------------------
        // App pages are opened as <prefix><userid>-android (CommonUtils.getFullUrl).
        s.onPrefix("/web/", (req, res) -> {
            String[] p = req.path.split("/", 4);
            String rest = p.length > 3 ? p[3] : "";
            if (p.length > 2 && "zhima".equals(p[2])) {
                zhimaPage(store, rest, res);
            } else {
                page(store, p.length > 2 ? p[2] : "", rest, res);
            }
        });
        s.onPrefix("/AppWS/record/", (req, res) -> {
            // The personal centre's record pages: /AppWS/record/<page>/index-<userid>-android
            String[] p = req.path.split("/", 5);
            page(store, p.length > 3 ? p[3] : "", p.length > 4 ? p[4].replaceFirst("^index-", "") : "", res);
        });
        s.onPrefix("/his/", (req, res) -> {
            // The hospital pages: /his/record/ (medical records), /his/profile/ (appointments)
            String[] p = req.path.split("/", 4);
            page(store, "his_" + p[2], p.length > 3 ? p[3] : "", res);
        });
        s.onPrefix("/myxiao4r/index-", (req, res) -> page(store, "myxiao4r", req.path.substring("/myxiao4r/index-".length()), res));
        s.onPrefix("/zhjf/DalbelioInfo/", (req, res) -> page(store, req.path.substring("/zhjf/DalbelioInfo/".length())
                .replace(".html", ""), "", res));
    }

    /** data/home.json, with the state this area keeps while the server runs. */
    static JsonObject home(Store store) {
        JsonObject home = store.object("home.json");
        synchronized (home) {
            for (String k : new String[]{"zhima", "qrLogins"}) {
                if (!home.has(k)) {
                    home.add(k, new JsonObject());
                }
            }
            if (!home.has("submissions")) {
                home.add("submissions", new JsonArray());
            }
        }
        return home;
    }

    /** The real-name record of {@code user}, or null when the user isn't verified. */
    static JsonObject record(Store store, JsonObject user) {
        return user == null ? null : find(home(store).getAsJsonArray("records"), "userid", user.get("userid").getAsString());
    }

    static JsonObject recordByIdcard(Store store, String idcardno) {
        return find(home(store).getAsJsonArray("records"), "idcardno", idcardno);
    }

    static JsonObject submission(JsonObject home, String userid) {
        return find(home.getAsJsonArray("submissions"), "userid", userid);
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        synchronized (rows) {
            for (JsonElement e : rows) {
                JsonObject r = e.getAsJsonObject();
                if (r.get(field).getAsString().equals(value)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The person's cards: the id card of the record, then the cards kept for that id card. */
    static JsonArray cards(Store store, JsonObject record) {
        JsonArray out = new JsonArray();
        JsonObject idCard = new JsonObject();
        idCard.addProperty("cardname", "身份证");
        idCard.add("cardno", record.get("idcardno"));
        idCard.add("name", record.get("realname"));
        out.add(idCard);
        for (JsonElement e : home(store).getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("idcardno").getAsString().equals(record.get("idcardno").getAsString())) {
                JsonObject card = new JsonObject();
                card.add("cardname", c.get("cardname"));
                card.add("cardno", c.get("cardno"));
                card.add("name", record.get("realname"));
                out.add(card);
            }
        }
        return out;
    }

    /** The record as the app reads it; each flag tells whether the person holds that kind of card. */
    static JsonObject realNameInfo(Store store, JsonObject record) {
        JsonObject out = new JsonObject();
        out.add("realname", record.get("realname"));
        out.add("idcardno", record.get("idcardno"));
        out.addProperty("identity", true);
        JsonObject flags = home(store).getAsJsonObject("cardFlags");
        for (String f : new String[]{"social_insurance", "medical_insurance", "fund", "car"}) {
            out.addProperty(f, false);
        }
        for (JsonElement e : cards(store, record)) {
            JsonElement flag = flags.get(e.getAsJsonObject().get("cardname").getAsString());
            if (flag != null) {
                out.addProperty(flag.getAsString(), true);
            }
        }
        return out;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A page of data/home_pages.json for the user named by "<userid>-android", with the user's records. */
    static void page(Store store, String name, String rest, Res res) throws Exception {
        JsonElement e = store.object("home_pages.json").get(name);
        if (e == null) {
            res.html(404, html("页面不存在", "<p>页面不存在</p>"));
            return;
        }
        JsonObject page = e.getAsJsonObject();
        String userid = rest.replaceAll("/+$", "").replaceAll("-android$", "");
        JsonObject user = store.user("userid", userid);
        StringBuilder b = new StringBuilder();
        if (user != null) {
            String name1 = text(user, "nickname").isEmpty() ? text(user, "username") : text(user, "nickname");
            b.append("<p>").append(esc(name1)).append("，您好</p>");
        }
        for (JsonElement line : page.getAsJsonArray("body")) {
            b.append("<p>").append(esc(line.getAsString())).append("</p>");
        }
        if (page.has("records")) {
            JsonElement records = page.getAsJsonObject("records").get(userid);
            if (records == null || records.getAsJsonArray().size() == 0) {
                b.append("<p>暂无记录</p>");
            } else {
                b.append("<ul>");
                for (JsonElement r : records.getAsJsonArray()) {
                    b.append("<li>").append(esc(r.getAsString())).append("</li>");
                }
                b.append("</ul>");
            }
        }
        res.html(200, html(page.get("title").getAsString(), b.toString()));
    }

    /**
     * Zhima's certification page for a biz_no issued above. Zhima can't be reached from here, so
     * it ends uncertified and links back to the app with the signed answer.
     */
    static void zhimaPage(Store store, String bizNo, Res res) throws Exception {
        JsonObject home = home(store);
        boolean known;
        synchronized (home) {
            known = home.getAsJsonObject("zhima").has(bizNo);
        }
        if (!known) {
            res.html(404, html("芝麻认证", "<p>认证请求不存在</p>"));
            return;
        }
        String content = "{\"biz_no\":\"" + bizNo + "\"}";
        String back = "dalbelio://certify?biz_content=" + URLEncoder.encode(content, "UTF-8") + "&sign=" + Store.md5(content);
        res.html(200, html("芝麻认证", "<p>刷脸认证未完成</p><p><a id=\"back\" href=\"" + back + "\">返回应用</a></p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 403 without a valid token, 406 for a user with no real-name record, else 200 with what {@code of} makes of it. */
    private static void ofRecord(Store store, Req req, Res res, Function<JsonObject, Object> of) throws IOException {
        JsonObject user = store.auth(req);
        JsonObject record = record(store, user);
        if (user == null) {
            res.json(403, new JsonObject());
        } else if (record == null) {
            res.json(406, new JsonObject());
        } else {
            res.json(200, of.apply(record));
        }
    }

}
