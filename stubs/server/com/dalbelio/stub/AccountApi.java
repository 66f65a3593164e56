/*
 * Part of the stand-in server (see StubServer): the account endpoints. Users and their profiles
 * live in users.json (passwords as lowercase MD5 hex) and tokens and verify codes in Store; a
 * verify code is kept by the server as the SMS the phone would get (Store.lastCode). Uploaded head
 * images are kept in memory and served under /upload/head/. Version data: account_versions.json
 * (by channel, "1" release, "2" beta); feedback is added to account_feedback.json's list.
 * Answers are what the screens read: lists of one-key maps, or a list with a "flag" whose text the
 * screens look for ("success", "codeerror", "nonexistence", ...).
 */
package com.dalbelio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {
    /** The salt the app joins around keyTime to sign its verify-code requests (utils/StringUtil). */
    private static final String KEY_VALIDATE_SALT = "YOUR_KEY_VALIDATE_SALT";
    /** Answers go out unescaped: the screens look for texts like "username doesn't exist". */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static void register(StubServer s) {
        Store store = s.store;
        Map<String, byte[]> heads = new ConcurrentHashMap<>();

        // ---- verify codes ----------------------------------------------------------------------
        // The code stays with the server; the screen only learns that it was sent.
        s.on("/AppWS/profileService2/sendVerifyCode", (req, res) -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                json(res, 200, flag("false"));
                return;
            }
            store.sendCode(phone);
            json(res, 200, flag("true"));
        });
        // Signed requests (keyTime, keyValidate) get the code in the answer and the screen checks it.
        StubServer.Handler codeToScreen = (req, res) -> {
            String phone = req.param("phone");
            if (!validKey(req)) {
                json(res, 403, new JsonArray());
            } else if (!isPhone(phone)) {
                json(res, 200, new JsonArray());
            } else {
                json(res, 200, one("code", store.sendCode(phone)));
            }
        };
        s.on("/AppWS/profileService2/getVerifyCode", codeToScreen);
        s.on("/Xiao4rWS/profileService2/getVerifyCodeOfJSON", codeToScreen);
        s.on("/AppWS/profileService2/getVerifyCodeByUsername", (req, res) -> {
            JsonObject u = store.user("username", req.param("username"));
            if (!validKey(req)) {
                json(res, 403, new JsonArray());
            } else if (u == null || !isPhone(str(u, "mobile"))) {
                json(res, 200, new JsonArray());
            } else {
                json(res, 200, one("code", store.sendCode(str(u, "mobile"))));
            }
        });
        // "true": the phone is free (or already the given user's).
        s.on("/AppWS/profileService2/checkPhone", (req, res) -> {
            JsonObject u = store.userByLogin(req.param("phone"));
            boolean free = u == null || str(u, "userid").equals(req.param("supe_uid"));
            json(res, 200, flag(free ? "true" : "false"));
        });

        // ---- register and log in ---------------------------------------------------------------
        s.on("/AppWS/profileService2/login", (req, res) -> {
            JsonObject u = store.userByLogin(req.param("username"));
            if (u == null) {
                json(res, 200, flag("username doesn't exist"));
            } else if (!passwordIs(u, req.param("password"))) {
                json(res, 200, flag("password is wrong"));
            } else {
                store.issueToken(u);
                json(res, 200, profile(u));
            }
        });
        // Log in with phone and SMS code; a phone with no user is told to register.
        s.on("/Xiao4rWS/profileService2/getVerifyCodeSmsVS2", (req, res) -> {
            String phone = req.param("phone");
            JsonObject u = store.user("mobile", phone);
            if (!store.checkCode(phone, req.param("code"))) {
                json(res, 200, flag("codeerror"));
            } else if (u == null) {
                json(res, 200, flag("notregister"));
            } else {
                store.issueToken(u);
                json(res, 200, profile(u));
            }
        });
        // Register with the code sent to the phone, the profile and a head image (multipart).
        s.on("/AppWS/profileService2/registerWithCode", (req, res) -> {
            String phone = req.param("phone");
            String password = req.param("password", "");
            if (!store.checkCode(phone, req.param("code"))) {
                json(res, 200, flag("codeerror"));
            } else if (store.userByLogin(phone) != null || store.userByLogin(req.param("username")) != null) {
                json(res, 200, flag("mobile already existed"));
            } else if (password.isEmpty()) {
                json(res, 200, flag("failed"));
            } else {
                JsonObject u = newUser(req.param("username", phone), phone, password, req.param("email", ""));
                u.addProperty("nickname", req.param("nickName", phone));
                u.addProperty("sex", req.param("sex", ""));
                u.addProperty("address", req.param("address", ""));
                store.addUser(u);
                saveHead(heads, u, req.files.get("photo"));
                List<Map<String, String>> answer = flag("success");
                answer.add(Collections.singletonMap("userid", str(u, "userid")));
                json(res, 200, answer);
            }
        });
        // Register without a code (the screen has checked it): answers the new user id.
        s.on("/AppWS/profileService2/register", (req, res) -> {
            String phone = req.param("phone");
            String password = req.param("password", "");
            if (store.userByLogin(phone) != null || store.userByLogin(req.param("username")) != null) {
                json(res, 200, flag("already existed"));
            } else if (!isPhone(phone) || password.isEmpty()) {
                json(res, 200, flag("failed"));
            } else {
                JsonObject u = newUser(req.param("username", phone), phone, password, req.param("email", ""));
                store.addUser(u);
                u.addProperty("nickname", phone);
                store.issueToken(u);
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("flag", "success");
                answer.put("userid", str(u, "userid"));
                json(res, 200, Collections.singletonList(answer));
            }
        });
        StubServer.Handler profileById = (req, res) -> {
            JsonObject u = store.user("userid", req.param("userId"));
            if (u == null) {
                json(res, 404, new JsonArray());
            } else {
                json(res, 200, profile(u));
            }
        };
        s.on("/AppWS/profileService2/getProfileByUserId", profileById);
        s.on("/Xiao4rWS/profileService2/getProfileByUserId", profileById);
        s.on("/ProfileWS/profileService2/getProfileByUserId", profileById);

        // ---- passwords ---------------------------------------------------------------------------
        // Find / change the password with the code sent to the phone; the new one comes as MD5.
        s.on("/AppWS/profileService2/findPassword", (req, res) -> {
            String phone = req.param("phone");
            String password = req.param("password", "");
            JsonObject u = store.user("mobile", phone);
            if (u == null) {
                json(res, 200, flag("nonexistence"));
            } else if (!store.checkCode(phone, req.param("code"))) {
                json(res, 200, flag("codeerror"));
            } else if (!password.matches("[0-9a-fA-F]{32}")) {
                json(res, 200, flag("failed"));
            } else {
                u.addProperty("password", password.toLowerCase());
                json(res, 200, flag("success"));
            }
        });
        s.on("/ServiceWS/profileService2/changePassword", (req, res) -> {
            JsonObject u = store.user("userid", req.param("userid"));
            String password = req.param("password", "");
            if (u == null) {
                json(res, 403, flag("failed"));
            } else if (!passwordIs(u, req.param("oldPassword")) || password.isEmpty()) {
                json(res, 200, flag("failed"));
            } else {
                u.addProperty("password", Store.md5(password));
                json(res, 200, flag("success"));
            }
        });
        // Resets the password to a new one sent to the phone by SMS.
        s.on("/AppWS/profileService2/getPasswordByPhone", (req, res) -> {
            String phone = req.param("phone");
            JsonObject u = store.user("mobile", phone);
            if (u == null) {
                json(res, 200, flag("nonexistence"));
            } else {
                u.addProperty("password", Store.md5(store.sendCode(phone)));
                json(res, 200, flag("success"));
            }
        });

        // ---- phone binding -----------------------------------------------------------------------
        // Old users (user name only) bind a phone: code to a phone that no user has yet.
        s.on("/AppWS/profileService2/changeOldUserPassword", (req, res) -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                json(res, 200, flag("false"));
            } else if (store.userByLogin(phone) != null) {
                json(res, 200, flag("registered"));
            } else {
                store.sendCode(phone);
                json(res, 200, flag("true"));
            }
        });
        s.on("/AppWS/profileService2/oldUserBindPhone", (req, res) -> {
            String phone = req.param("phone");
            JsonObject u = store.user("username", req.param("username"));
            if (!store.checkCode(phone, req.param("code")) || store.userByLogin(phone) != null) {
                json(res, 200, flag("failed"));
            } else if (u == null) {
                json(res, 200, flag("notregister"));
            } else if (!passwordIs(u, req.param("password"))) {
                json(res, 200, flag("password is wrong"));
            } else {
                u.addProperty("mobile", phone);
                json(res, 200, flag("oldbinding_success"));
            }
        });
        // The logged-in user (token) binds a new phone.
        s.on("/Xiao4rWS/profileService2/appClientBinding", (req, res) -> {
            JsonObject me = store.auth(req);
            String phone = req.param("phone");
            JsonObject owner = store.userByLogin(phone);
            if (me == null || !str(me, "userid").equals(req.param("userid"))) {
                json(res, 403, flag("binding_error"));
            } else if (!isPhone(phone)) {
                json(res, 200, flag("binding_error"));
            } else if (owner != null && owner != me) {
                json(res, 200, flag("repeated_phone"));
            } else {
                me.addProperty("mobile", phone);
                json(res, 200, flag("binding_success"));
            }
        });
        s.onPrefix("/api/v2/verify/checkopenid_with_username/", (req, res) -> {
            JsonObject u = store.userByLogin(req.path.substring(req.path.lastIndexOf('/') + 1));
            JsonObject answer = new JsonObject();
            answer.addProperty("openid", u != null && u.has("openid") ? "True" : "False");
            json(res, 200, answer);
        });
        // Third-party sign-in is a service that is not rebuilt: its access token can't be checked.
        s.on("/api/v2/verify/binduser_with_mobile", (req, res) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "third-party sign-in is not available");
            json(res, 401, answer);
        });

        // ---- profile -----------------------------------------------------------------------------
        s.on("/AppWS/profileService2/updateProfile", (req, res) -> {
            JsonObject u = store.user("userid", req.param("userid"));
            if (u == null) {
                json(res, 403, flag("failed"));
                return;
            }
            for (String[] field : new String[][]{{"nickName", "nickname"}, {"sex", "sex"}, {"address", "address"}}) {
                if (req.param(field[0]) != null) {
                    u.addProperty(field[1], req.param(field[0]));
                }
            }
            saveHead(heads, u, req.files.get("photo"));
            json(res, 200, flag("success"));
        });
        s.onPrefix("/upload/head/", (req, res) -> {
            byte[] image = heads.get(req.path.substring(1));
            if (image == null) {
                res.text(404, "no such image");
            } else {
                res.send(200, "image/png", image);
            }
        });

        // ---- feedback and version check ----------------------------------------------------------
        s.on("/AppWS/systemService2/feedback", (req, res) -> {
            JsonObject u = store.user("userid", req.param("userID"));
            String text = req.param("fdcontext", "");
            if (u == null) {
                json(res, 403, flag("failed"));
            } else if (text.trim().isEmpty()) {
                json(res, 200, flag("failed"));
            } else {
                JsonObject fd = new JsonObject();
                fd.addProperty("userid", str(u, "userid"));
                fd.addProperty("fdcontext", text);
                fd.addProperty("appVersion", req.param("appVersion", ""));
                fd.addProperty("mobile", req.param("mobile", ""));
                fd.addProperty("time", System.currentTimeMillis());
                synchronized (store) {
                    store.array("account_feedback.json").add(fd);
                }
                json(res, 200, flag("success"));
            }
        });
        // A newer build of the channel answers {description, url, version}; else 404 (up to date).
        s.on("/api/v2/tools/appUpdate", (req, res) -> {
            JsonElement channel = store.object("account_versions.json").get("2".equals(req.param("type")) ? "2" : "1");
            if (channel != null && channel.getAsJsonObject().get("build_version").getAsInt()
                    > (int) StartApi.parse(req.param("build_version"))) {
                JsonObject v = channel.getAsJsonObject();
                JsonObject answer = new JsonObject();
                answer.add("description", v.get("description"));
                answer.add("url", v.get("url"));
                answer.add("version", v.get("version"));
                json(res, 200, answer);
            } else {
                json(res, 404, new JsonObject());
            }
        });
    }

    private static void json(Res res, int status, Object body) throws IOException {
        res.json(status, GSON.toJson(body));
    }

    /** The user's profile as the screens read it: one map per field, the password left out. */
    static List<Map<String, String>> profile(JsonObject u) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!"password".equals(e.getKey()) && e.getValue().isJsonPrimitive()) {
                list.add(Collections.singletonMap(e.getKey(), e.getValue().getAsString()));
            }
        }
        return list;
    }

    private static JsonObject newUser(String username, String phone, String password, String email) {
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("password", Store.md5(password));
        u.addProperty("mobile", phone);
        u.addProperty("headimage", "");
        u.addProperty("email", email);
        u.addProperty("credit", "0");
        return u;
    }

    /** Keeps an uploaded head image and points the user's headimage at it (relative to the host). */
    private static void saveHead(Map<String, byte[]> heads, JsonObject u, byte[] image) {
        if (image != null && image.length > 0) {
            String path = "upload/head/" + str(u, "userid") + "_" + System.currentTimeMillis() + ".png";
            heads.put(path, image);
            u.addProperty("headimage", path);
        }
    }

    private static boolean passwordIs(JsonObject u, String password) {
        return password != null && Store.md5(password).equals(str(u, "password"));
    }

    /** The request's keyValidate matches its keyTime (see utils/StringUtil.getKeyValidate). */
    private static boolean validKey(Req req) {
        String time = req.param("keyTime");
        return time != null
                && Store.md5(time + KEY_VALIDATE_SALT + time).toUpperCase().equals(req.param("keyValidate"));
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static List<Map<String, String>> flag(String value) {
        return one("flag", value);
    }

    private static List<Map<String, String>> one(String key, String value) {
        List<Map<String, String>> list = new ArrayList<>();
        list.add(Collections.singletonMap(key, value));
        return list;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
