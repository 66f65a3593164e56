/*
 * Part of the stand-in server (see StubServer): the flight module's own server (com.na517). Every
 * call is POST /na517/{action} with the module's envelope: the body is Base64 text of the
 * AES-encrypted JSON {m: device, t: token, a: action, s: sign, v, at, d: params, p: partner,
 * u: user}; the sign is MD5(d + ";UUID=null;APPKEY=...") in upper case. The answer is the JSON
 * {r: 1, d: data} or {r: 0, c: code, errMsg}, encrypted the same way and gzip-compressed.
 * It keeps flights with their seat classes and prices, each user's frequent passengers, orders
 * with their contact and state, agent-pay accounts and the usage logs received. Payment itself is
 * a stand-in: agent pay and web pay answer unpaid.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Na517Api {
    static final String[] APP_KEYS = {"APP_KEY_PLACEHOLDER", "DEBUG_APP_KEY_PLACEHOLDER"};
    private static final String KEY_SEED = "na517-envelope";
    private static int orderSeq = 0;
    private static int passengerSeq = 0;

    /** A refused call: the code and message the app shows. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Action {
        JsonElement run(Store store, JsonObject d, String owner) throws Fail;
    }

    static final Map<String, Action> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("NewSeatClass", (store, d, owner) -> seats(store, d, true));
        ACTIONS.put("SeatClass", (store, d, owner) -> seats(store, d, false));
        ACTIONS.put("GetFrequentTravellers", Na517Api::travellers);
        ACTIONS.put("AddOrUpdatePassengers", Na517Api::savePassengers);
        ACTIONS.put("CreateOrder", Na517Api::createOrder);
        ACTIONS.put("OrderDetailAid", Na517Api::orderDetail);
        ACTIONS.put("GetOrderStates", Na517Api::orderStates);
        ACTIONS.put("CheckOrder", Na517Api::checkOrder);
        ACTIONS.put("SetAgentPwd", Na517Api::setAgentPwd);
        ACTIONS.put("AgentPay", Na517Api::agentPay);
        ACTIONS.put("UserRegister", Na517Api::register);
        ACTIONS.put("MyCoupons", (store, d, owner) -> {
            JsonObject out = new JsonObject();
            JsonElement list = store.object("na517_coupons.json").get(owner);
            out.add("coupons", list != null ? list : new JsonArray());
            return out;
        });
        ACTIONS.put("UPostLog", (store, d, owner) -> {
            JsonObject log = new JsonObject();
            log.addProperty("owner", owner);
            log.addProperty("received", now());
            log.add("log", d);
            synchronized (store) {
                store.array("na517_logs.json").add(log);
            }
            return new JsonObject();
        });
    }

    static void register(StubServer s) {
        Store store = s.store;
        s.onPrefix("/na517/pay/", (req, res) -> res.html(200, "<html><body><h3>网页支付</h3>"
                + "<p>支付服务暂不可用，订单 " + req.param("order", "") + " 未支付。</p></body></html>"));
        s.onPrefix("/na517/", (req, res) -> {
            String envelopeText;
            try {
                envelopeText = new String(cipher(Cipher.DECRYPT_MODE,
                        Base64.getDecoder().decode(req.bodyText().trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                res.text(400, "not a na517 envelope");
                return;
            }
            JsonObject reply = handle(store, req.path.substring("/na517/".length()), envelopeText);
            byte[] body = gzip(Base64.getEncoder().encode(
                    cipher(Cipher.ENCRYPT_MODE, reply.toString().getBytes(StandardCharsets.UTF_8))));
            res.send(200, "text/plain; charset=ISO-8859-1", body);
        });
    }

    /** Checks the envelope, runs the action and builds the reply object. */
    static JsonObject handle(Store store, String action, String envelopeText) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject env = JsonParser.parseString(envelopeText).getAsJsonObject();
            if (!action.equals(str(env, "a"))) {
                throw new Fail(5, "接口名不一致");
            }
            String rawData = rawMember(envelopeText, "d");
            if (rawData == null || !signed(rawData, str(env, "s"))) {
                throw new Fail(4, "签名校验失败");
            }
            Action a = ACTIONS.get(action);
            if (a == null) {
                throw new Fail(5, "接口不存在：" + action);
            }
            String user = str(env, "u");
            String owner = user.isEmpty() ? "dev:" + str(env, "m") : user;
            JsonElement data = a.run(store, env.getAsJsonObject("d"), owner);
            reply.addProperty("r", 1);
            reply.add("d", data);
        } catch (Fail f) {
            reply.addProperty("r", 0);
            reply.addProperty("c", f.code);
            reply.addProperty("errMsg", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("r", 0);
            reply.addProperty("c", 2);
            reply.addProperty("errMsg", "请求参数错误");
        }
        return reply;
    }

    static boolean signed(String rawData, String sign) {
        for (String key : APP_KEYS) {
            if (Store.md5(rawData + ";UUID=null;APPKEY=" + key).toUpperCase().equals(sign)) {
                return true;
            }
        }
        return false;
    }

    // ---- flights ------------------------------------------------------------------------------

    static JsonObject flight(Store store, String flightNo) throws Fail {
        for (JsonElement e : store.array("na517_flights.json")) {
            if (e.getAsJsonObject().get("flightNo").getAsString().equals(flightNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(6, "航班不存在");
    }

    /**
     * Seat class 1: the economy seats (first query: the three cheapest-listed, with MoreSeatFlag
     * when there are more); class 2: first and business seats.
     */
    static JsonObject seats(Store store, JsonObject d, boolean first) throws Fail {
        JsonObject f = flight(store, str(d, "flightNo"));
        boolean high = d.has("seatClassType") && d.get("seatClassType").getAsInt() == 2;
        JsonArray list = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("seats")) {
            JsonObject seat = e.getAsJsonObject();
            if (seat.get("high").getAsBoolean() == high) {
                list.add(seatInfo(f, seat));
            }
        }
        JsonObject out = new JsonObject();
        boolean more = first && !high && list.size() > 3;
        if (more) {
            JsonArray firstThree = new JsonArray();
            for (int i = 0; i < 3; i++) {
                firstThree.add(list.get(i));
            }
            list = firstThree;
        }
        out.add("SeatInfo", list);
        out.addProperty("MoreSeatFlag", more);
        return out;
    }

    static JsonObject seatInfo(JsonObject flight, JsonObject seat) {
        JsonObject s = seat.deepCopy();
        s.remove("high");
        JsonObject policy = new JsonObject();
        policy.add("CommisionPoint", s.remove("CommisionPoint"));
        s.add("PolicyInfo", policy);
        s.add("PlaneType", flight.get("planeType"));
        return s;
    }

    static JsonObject seat(JsonObject flight, String code) throws Fail {
        for (JsonElement e : flight.getAsJsonArray("seats")) {
            if (e.getAsJsonObject().get("SeatCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(12, "舱位不存在");
    }

    // ---- frequent passengers ------------------------------------------------------------------

    static JsonArray passengers(Store store, String owner) {
        JsonObject all = store.object("na517_passengers.json");
        if (!all.has(owner)) {
            all.add(owner, new JsonArray());
        }
        return all.getAsJsonArray(owner);
    }

    /** One page (Page from 1, PageSize) of the owner's frequent passengers. */
    static JsonObject travellers(Store store, JsonObject d, String owner) {
        synchronized (store) {
            JsonArray all = passengers(store, owner);
            int page = d.has("Page") ? Math.max(1, d.get("Page").getAsInt()) : 1;
            int size = d.has("PageSize") ? Math.max(1, d.get("PageSize").getAsInt()) : 250;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("frequentTravellerList", list);
            out.addProperty("isAvailable", all.size() > page * size ? 1 : 0);
            out.addProperty("totalCount", all.size());
            out.addProperty("lastModifyTime", now());
            return out;
        }
    }

    /**
     * Adds, updates or (dataType 1) deletes each passenger in FrequentTravellerList. A passenger is
     * found by keyId, else by name and id number. Answers the saved (or deleted) passengers.
     */
    static JsonObject savePassengers(Store store, JsonObject d, String owner) throws Fail {
        synchronized (store) {
            JsonArray all = passengers(store, owner);
            JsonArray saved = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("FrequentTravellerList")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (str(p, "name").trim().isEmpty() || str(p, "idNumber").trim().isEmpty()) {
                    throw new Fail(2, "乘机人姓名和证件号不能为空");
                }
                int index = find(all, p);
                boolean delete = p.has("dataType") && p.get("dataType").getAsInt() == 1;
                p.remove("selected");
                p.remove("dataType");
                if (delete) {
                    if (index < 0) {
                        throw new Fail(6, "常旅客不存在");
                    }
                    saved.add(all.remove(index));
                    continue;
                }
                if (index >= 0) {
                    p.addProperty("keyId", str(all.get(index).getAsJsonObject(), "keyId"));
                    all.set(index, p);
                } else {
                    p.addProperty("keyId", "P" + (5000 + ++passengerSeq));
                    all.add(p);
                }
                saved.add(p);
            }
            JsonObject out = new JsonObject();
            out.add("frequentTravellerList", saved);
            out.addProperty("isAvailable", 0);
            out.addProperty("totalCount", all.size());
            out.addProperty("lastModifyTime", now());
            return out;
        }
    }

    static int find(JsonArray all, JsonObject p) {
        String keyId = str(p, "keyId");
        for (int i = 0; i < all.size(); i++) {
            JsonObject q = all.get(i).getAsJsonObject();
            if (!keyId.isEmpty() ? keyId.equals(str(q, "keyId"))
                    : str(p, "name").equals(str(q, "name")) && str(p, "idNumber").equalsIgnoreCase(str(q, "idNumber"))) {
                return i;
            }
        }
        return -1;
    }

    // ---- orders -------------------------------------------------------------------------------

    /**
     * Books the seat for the passengers (adults pay the airport tax; each ticket gets the seat's
     * special discount off); the order starts unpaid (state 1).
     */
    static JsonObject createOrder(Store store, JsonObject d, String owner) throws Fail {
        JsonObject f = flight(store, str(d, "FlightNo"));
        JsonObject seat = seat(f, str(d, "SeatCode"));
        JsonArray passengers = d.getAsJsonArray("Passengers");
        JsonObject contact = d.getAsJsonObject("Contact");
        String date = str(d, "DepDate");
        if (passengers == null || passengers.size() == 0) {
            throw new Fail(2, "请选择乘机人");
        }
        if (contact == null || !str(contact, "tel").matches("1[3-9]\\d{9}")) {
            throw new Fail(2, "联系人手机号有误");
        }
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail(2, "出发日期有误");
        }
        synchronized (store) {
            int left = seat.get("ClassSeatNum").getAsInt();
            if (left < passengers.size()) {
                throw new Fail(12, "舱位余票不足");
            }
            seat.addProperty("ClassSeatNum", left - passengers.size());
            int n = passengers.size();
            int adults = 0;
            StringBuilder names = new StringBuilder();
            JsonArray list = new JsonArray();
            for (JsonElement e : passengers) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.remove("selected");
                p.addProperty("ticketNum", "");
                if ("0".equals(str(p, "pType"))) {
                    adults++;
                }
                names.append(names.length() > 0 ? "," : "").append(str(p, "name"));
                list.add(p);
            }
            int settle = seat.get("SettlePrice").getAsInt();
            int spe = seat.get("SpePrice").getAsInt();
            int tax = f.get("buildTax").getAsInt() * adults;
            int oil = f.get("oilFee").getAsInt() * n;
            int fee = f.get("orderFee").getAsInt();
            String id = "N517" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++orderSeq);

            JsonObject base = new JsonObject();
            base.addProperty("id", id);
            base.addProperty("orderStatus", 1);
            base.addProperty("OrderFlag", false);
            base.addProperty("pnrCode", "");
            base.addProperty("flightNum", str(f, "flightNo"));
            base.addProperty("takeofftCity", str(f, "orgCity"));
            base.addProperty("arrCity", str(f, "dstCity"));
            base.addProperty("takeoffTime", date + " " + str(f, "depTime") + ":00");
            base.addProperty("arrTime", date + " " + str(f, "arrTime") + ":00");
            base.addProperty("createTime", now());
            base.addProperty("passagerNames", names.toString());

            JsonObject voyage = new JsonObject();
            voyage.addProperty("flightNo", str(f, "flightNo"));
            voyage.addProperty("depCity", str(f, "orgCity"));
            voyage.addProperty("arrCity", str(f, "dstCity"));
            voyage.addProperty("dPort", str(f, "depAirport"));
            voyage.addProperty("aPort", str(f, "arrAirport"));
            voyage.addProperty("orgJetQuay", str(f, "orgJetquay"));
            voyage.addProperty("desJetQuay", str(f, "dstJetquay"));
            voyage.addProperty("takeOffTime", date + " " + str(f, "depTime") + ":00");
            voyage.addProperty("arrTime", date + " " + str(f, "arrTime") + ":00");
            voyage.addProperty("classRemark", str(seat, "SeatMsg"));
            voyage.addProperty("discount", String.valueOf(seat.get("Discount").getAsInt() / 10.0));
            JsonArray voyages = new JsonArray();
            voyages.add(voyage);

            JsonObject order = new JsonObject();
            order.add("orderBase", base);
            order.add("listPassengers", list);
            order.add("listVoyage", voyages);
            order.add("contact", contact.deepCopy());
            order.addProperty("SellPrice", settle * n);
            order.addProperty("BuildTax", tax);
            order.addProperty("OilFee", oil);
            order.addProperty("OrderFeeMoney", fee);
            order.addProperty("freeMoney", spe * n);
            order.addProperty("priceSum", (settle - spe) * n + tax + oil + fee);
            order.addProperty("printMoney", 0);
            order.addProperty("refundMoney", 0);
            order.addProperty("handlingSum", 0);
            order.addProperty("oldMoney", settle * n);
            order.addProperty("ReceiveAccountFlag", 1);

            JsonObject stored = new JsonObject();
            stored.addProperty("owner", owner);
            stored.add("order", order);
            store.array("na517_orders.json").add(stored);
            return order;
        }
    }

    /** The stored order and its owner, else a failure. */
    static JsonObject storedOrder(Store store, String orderNo) throws Fail {
        for (JsonElement e : store.array("na517_orders.json")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o.getAsJsonObject("order").getAsJsonObject("orderBase"), "id").equals(orderNo)) {
                return o;
            }
        }
        throw new Fail(6, "订单不存在");
    }

    /** The order for its owner, or for whoever gives the order contact's phone (Tel). */
    static JsonObject orderDetail(Store store, JsonObject d, String owner) throws Fail {
        synchronized (store) {
            JsonObject o = storedOrder(store, str(d, "OrderNo"));
            JsonObject order = o.getAsJsonObject("order");
            boolean own = str(o, "owner").equals(owner);
            if (!own && !str(d, "Tel").equals(str(order.getAsJsonObject("contact"), "tel"))) {
                throw new Fail(13, "联系人手机号与订单不符");
            }
            return order;
        }
    }

    /** The current state of each known order in OrderIds. */
    static JsonObject orderStates(Store store, JsonObject d, String owner) {
        synchronized (store) {
            JsonArray states = new JsonArray();
            for (JsonElement id : d.getAsJsonArray("OrderIds")) {
                try {
                    JsonObject base = storedOrder(store, id.getAsString()).getAsJsonObject("order").getAsJsonObject("orderBase");
                    JsonObject s = new JsonObject();
                    s.addProperty("oId", str(base, "id"));
                    s.add("oState", base.get("orderStatus"));
                    states.add(s);
                } catch (Fail unknown) {
                    // 服务端没有的订单不返回状态
                }
            }
            JsonObject out = new JsonObject();
            out.add("listOrderState", states);
            return out;
        }
    }

    /**
     * Checks that the order can be paid and answers how: the amount, the web pay page (type 2),
     * the Tenpay order (type 3) and the owner's agent-pay account state (types 4, 5: 0 = no
     * account, 2 = account set).
     */
    static JsonObject checkOrder(Store store, JsonObject d, String owner) throws Fail {
        synchronized (store) {
            JsonObject o = storedOrder(store, str(d, "OrderNo"));
            JsonObject order = o.getAsJsonObject("order");
            int state = order.getAsJsonObject("orderBase").get("orderStatus").getAsInt();
            if (state != 1 && state != 107 && state != 108) {
                throw new Fail(11, "订单状态不允许支付");
            }
            int payType = d.get("PayType").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("OrderNo", str(d, "OrderNo"));
            double pay = order.get("priceSum").getAsDouble();
            if (payType == 4 || payType == 5) {
                pay -= order.get("OrderFeeMoney").getAsDouble();
            }
            out.addProperty("PayMoney", pay);
            out.addProperty("PayUrl", payType == 3
                    ? "{\"retcode\":\"0\",\"retmsg\":\"\",\"token_id\":\"T" + str(d, "OrderNo") + "\"}"
                    : "http://service.example:8080/na517/pay/wap?order=" + str(d, "OrderNo"));
            JsonElement agent = store.object("na517_agents.json").get(owner);
            out.addProperty("AgentStatus", agent == null ? 0 : 2);
            out.addProperty("AgentAccount", agent == null ? "" : str(agent.getAsJsonObject(), "account"));
            return out;
        }
    }

    /** Stores the owner's agent-pay account and its payment password (sent encrypted). */
    static JsonObject setAgentPwd(Store store, JsonObject d, String owner) throws Fail {
        String pwd = new String(cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(str(d, "Password"))),
                StandardCharsets.UTF_8);
        if (str(d, "Acount").isEmpty() || pwd.length() < 6) {
            throw new Fail(2, "账号或密码不符合要求");
        }
        JsonObject agent = new JsonObject();
        agent.addProperty("account", str(d, "Acount"));
        agent.addProperty("password", Store.md5(pwd));
        synchronized (store) {
            store.object("na517_agents.json").add(owner, agent);
        }
        JsonObject out = new JsonObject();
        out.addProperty("Acount", str(d, "Acount"));
        return out;
    }

    /**
     * Agent pay goes to the payment stand-in, which never takes money: a wrong password fails,
     * otherwise the answer is "not paid" and the order stays unpaid.
     */
    static JsonObject agentPay(Store store, JsonObject d, String owner) throws Fail {
        synchronized (store) {
            JsonObject order = storedOrder(store, str(d, "OrderNo")).getAsJsonObject("order");
            JsonElement agent = store.object("na517_agents.json").get(owner);
            String pwd = new String(cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(str(d, "Password"))),
                    StandardCharsets.UTF_8);
            if (agent != null && !Store.md5(pwd).equals(str(agent.getAsJsonObject(), "password"))) {
                throw new Fail(9, "支付密码错误");
            }
            JsonObject out = new JsonObject();
            out.addProperty("PayStatus", 0);
            out.addProperty("PayMoney", order.get("priceSum").getAsDouble() - order.get("OrderFeeMoney").getAsDouble());
            out.addProperty("Msg", "代扣未成功，订单未支付");
            return out;
        }
    }

    /**
     * A new phone number registers a user (users.json); a known one logs in with its password
     * (lowercase MD5). Answers the user id (the module's UserName) and a token.
     */
    static JsonObject register(Store store, JsonObject d, String owner) throws Fail {
        String phone = str(d, "Phone");
        String password = str(d, "Password");
        if (!phone.matches("1[3-9]\\d{9}") || password.isEmpty()) {
            throw new Fail(2, "手机号或密码有误");
        }
        JsonObject user;
        synchronized (store) {
            user = store.userByLogin(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("username", phone);
                user.addProperty("mobile", phone);
                user.addProperty("password", password.toLowerCase());
                user.addProperty("nickname", phone);
                store.addUser(user);
            } else if (!password.equalsIgnoreCase(str(user, "password"))) {
                throw new Fail(9, "账号或密码错误");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("UserName", str(user, "userid"));
        out.addProperty("Token", store.issueToken(user));
        return out;
    }

    // ---- envelope -----------------------------------------------------------------------------

    static byte[] cipher(int mode, byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(data);
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The exact text of a top-level member's value in a JSON object text (the sign covers the
     * params as the app wrote them), or null when it is absent.
     */
    static String rawMember(String json, String key) {
        int depth = 0;
        for (int i = 0; i < json.length(); i++) {
            char ch = json.charAt(i);
            if (ch == '"') {
                int end = stringEnd(json, i);
                if (depth == 1) {
                    int j = skipSpace(json, end + 1);
                    if (j < json.length() && json.charAt(j) == ':' && json.substring(i + 1, end).equals(key)) {
                        int start = skipSpace(json, j + 1);
                        return json.substring(start, valueEnd(json, start));
                    }
                }
                i = end;
            } else if (ch == '{' || ch == '[') {
                depth++;
            } else if (ch == '}' || ch == ']') {
                depth--;
            }
        }
        return null;
    }

    private static int stringEnd(String s, int quote) {
        int j = quote + 1;
        while (s.charAt(j) != '"') {
            j += s.charAt(j) == '\\' ? 2 : 1;
        }
        return j;
    }

    private static int skipSpace(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static int valueEnd(String s, int start) {
        char first = s.charAt(start);
        if (first == '"') {
            return stringEnd(s, start) + 1;
        }
        if (first != '{' && first != '[') {
            int j = start;
            while (j < s.length() && ",}]".indexOf(s.charAt(j)) < 0) {
                j++;
            }
            return j;
        }
        int depth = 0;
        for (int j = start; j < s.length(); j++) {
            char ch = s.charAt(j);
            if (ch == '"') {
                j = stringEnd(s, j);
            } else if (ch == '{' || ch == '[') {
                depth++;
            } else if ((ch == '}' || ch == ']') && --depth == 0) {
                return j + 1;
            }
        }
        return s.length();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
