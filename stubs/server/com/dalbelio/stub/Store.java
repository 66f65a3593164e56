/*
 * Part of the stand-in server (see StubServer): its data files, read once and then kept and changed
 * in memory, and the state shared by its endpoints: users, their tokens and the verify codes sent.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
    private final Path dir;
    private final Map<String, JsonElement> files = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    public Store(Path dir) {
        this.dir = dir;
    }

    public static Path defaultDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** The parsed data file {@code name} (e.g. "users.json"); the same object on every call. */
    public synchronized JsonElement data(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(n)), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in data file missing: " + n, e);
            }
        });
    }

    public JsonArray array(String name) {
        return data(name).getAsJsonArray();
    }

    public JsonObject object(String name) {
        return data(name).getAsJsonObject();
    }

    // ---- users -------------------------------------------------------------------------------

    public synchronized JsonObject user(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array("users.json")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && value.equals(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** A user found by user name or by mobile number. */
    public JsonObject userByLogin(String name) {
        JsonObject u = user("username", name);
        return u != null ? u : user("mobile", name);
    }

    public synchronized JsonObject addUser(JsonObject user) {
        user.addProperty("userid", String.valueOf(10000 + array("users.json").size() + 1));
        array("users.json").add(user);
        return user;
    }

    /** Gives the user a new token, which later requests carry. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userid").getAsString());
        user.addProperty("token", token);
        return token;
    }

    /** The user whose token the request carries (header jwt, or parameter token), else null. */
    public synchronized JsonObject auth(Req req) {
        String token = req.header("jwt");
        if (token == null || token.isEmpty()) {
            token = req.param("token");
        }
        return token == null ? null : user("userid", tokens.get(token));
    }

    // ---- verify codes (the SMS a phone would get) -------------------------------------------

    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The last code sent to {@code phone}, as the phone's owner would read it. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    public static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
