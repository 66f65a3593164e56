/*
 * Part of the stand-in server (see StubServer): the older life and public-service screens' answers,
 * added to OldApi's request.jsp and *.jsp pages by their do= value: bus routes and stations, films by
 * cinema and day, shops by category and condition, water / gas / cable-TV bills and phone recharge
 * (paying yields a tn; every order stays unpaid), traffic records by plate, paid activities and their
 * orders, the neighbourhood's residences, members, posts and messages. Pictures under /app/life/.
 * Data: lifebus.json, lifemovie.json, lifefun.json, lifebills.json, lifetraffic.json,
 * lifeactivities.json, lifeneighbours.json, static/life/.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.dalbelio.stub.OldApi.array;
import static com.dalbelio.stub.OldApi.flag;
import static com.dalbelio.stub.OldApi.str;

public class LifeApi {

    /** Posts per page of the neighbourhood board. */
    static final int BBS_PAGE = 20;

    static void register(StubServer s) {
        Store store = s.store;
        Map<String, JsonObject> sessions = new HashMap<>();
        s.onPrefix("/app/life/", (req, res) -> {
            Path dir = Store.defaultDir().resolve("static").resolve("life");
            Path file = dir.resolve(req.path.substring("/app/life/".length())).normalize();
            if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
                res.text(404, "no such picture");
            } else {
                res.send(200, "image/png", Files.readAllBytes(file));
            }
        });
        bus(s, store);
        movies(s, store);
        shops(s, store);
        bills(s, store, sessions);
        traffic(s, store);
        activities(s, store);
        neighbours(s, store);
    }

    // ---- bus: all routes, a route's stations, a station's routes, stations by name ----------

    private static void bus(StubServer s, Store store) {
        OldApi.onDo(s, "travel", (req, res) -> {
            JsonObject bus = store.object("lifebus.json");
            String list = req.param("list", "");
            JsonArray out = new JsonArray();
            if ("bus".equals(list)) {
                JsonObject r = find(bus.getAsJsonArray("routes"), "bus_id", req.param("bus_id"));
                JsonArray info = new JsonArray();
                if (r != null) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"bus_name", "bus_start_time", "bus_end_time", "bus_interval_time",
                            "bus_oneway_time", "bus_length"}) {
                        o.add(k, r.get(k));
                    }
                    info.add(o);
                }
                out.add(info);
                out.add(sites(bus, r == null ? new JsonArray() : r.getAsJsonArray("go")));
                out.add(sites(bus, r == null ? new JsonArray() : r.getAsJsonArray("back")));
            } else if ("site".equals(list)) {
                JsonObject site = find(bus.getAsJsonArray("sites"), "site_id", req.param("site_id"));
                JsonArray info = new JsonArray();
                JsonArray routes = new JsonArray();
                if (site != null) {
                    info.add(site);
                    for (JsonElement e : bus.getAsJsonArray("routes")) {
                        JsonObject r = e.getAsJsonObject();
                        if (r.getAsJsonArray("go").contains(site.get("site_id"))
                                || r.getAsJsonArray("back").contains(site.get("site_id"))) {
                            JsonArray go = r.getAsJsonArray("go");
                            JsonObject o = new JsonObject();
                            o.add("bus_id", r.get("bus_id"));
                            o.add("bus_name", r.get("bus_name"));
                            o.addProperty("bus_start", siteName(bus, go.get(0).getAsString()));
                            o.add("bus_start_time", r.get("bus_start_time"));
                            o.addProperty("bus_end", siteName(bus, go.get(go.size() - 1).getAsString()));
                            o.add("bus_end_time", r.get("bus_end_time"));
                            routes.add(o);
                        }
                    }
                }
                out.add(info);
                out.add(routes);
            } else if ("search_site".equals(list)) {
                String name = req.param("site_name", "").trim();
                for (JsonElement e : bus.getAsJsonArray("sites")) {
                    if (!name.isEmpty() && str(e.getAsJsonObject(), "site_name").contains(name)) {
                        out.add(e);
                    }
                }
            } else {
                for (JsonElement e : bus.getAsJsonArray("routes")) {
                    JsonObject o = new JsonObject();
                    o.add("bus_id", e.getAsJsonObject().get("bus_id"));
                    o.add("bus_name", e.getAsJsonObject().get("bus_name"));
                    out.add(o);
                }
            }
            res.json(200, out);
        });
    }

    private static JsonArray sites(JsonObject bus, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject site = find(bus.getAsJsonArray("sites"), "site_id", id.getAsString());
            if (site != null) {
                out.add(site);
            }
        }
        return out;
    }

    private static String siteName(JsonObject bus, String id) {
        JsonObject site = find(bus.getAsJsonArray("sites"), "site_id", id);
        return site == null ? "" : str(site, "site_name");
    }

    // ---- movies: the index, a search, a cinema's films of a day, a film's showings ----------

    private static void movies(StubServer s, Store store) {
        OldApi.onDo(s, "amusement_film", (req, res) -> {
            JsonObject m = store.object("lifemovie.json");
            String list = req.param("list", "");
            String day = req.param("day", "0");
            if ("time".equals(list)) {
                // 某影院某天上映的影片
                JsonArray out = new JsonArray();
                for (JsonElement e : m.getAsJsonArray("shows")) {
                    JsonObject show = e.getAsJsonObject();
                    JsonObject film = find(m.getAsJsonArray("films"), "film_id", str(show, "film_id"));
                    if (str(show, "review_id").equals(req.param("review_id")) && str(show, "day").equals(day)
                            && film != null) {
                        JsonObject o = film.deepCopy();
                        o.add("time", show.get("time"));
                        out.add(o);
                    }
                }
                res.json(200, out);
            } else if ("film".equals(list)) {
                // [影片信息], [上映的影院与场次], [影评]
                String id = req.param("film_id", "");
                JsonArray info = new JsonArray(), shows = new JsonArray(), reviews = new JsonArray();
                JsonObject film = find(m.getAsJsonArray("films"), "film_id", id);
                if (film != null) {
                    info.add(film);
                }
                for (JsonElement e : m.getAsJsonArray("shows")) {
                    JsonObject show = e.getAsJsonObject();
                    JsonObject cinema = find(m.getAsJsonArray("cinemas"), "review_id", str(show, "review_id"));
                    if (str(show, "film_id").equals(id) && str(show, "day").equals(day) && cinema != null) {
                        JsonObject o = cinema.deepCopy();
                        o.add("time", show.get("time"));
                        shows.add(o);
                    }
                }
                for (JsonElement e : m.getAsJsonArray("reviews")) {
                    if (str(e.getAsJsonObject(), "film_id").equals(id)) {
                        reviews.add(e);
                    }
                }
                JsonArray out = new JsonArray();
                out.add(info);
                out.add(shows);
                out.add(reviews);
                res.json(200, out);
            } else if ("search".equals(list)) {
                JsonArray out = new JsonArray();
                String name = req.param("film_name", "").trim();
                for (JsonElement e : m.getAsJsonArray("films")) {
                    if (!name.isEmpty() && str(e.getAsJsonObject(), "film_name").contains(name)) {
                        out.add(e);
                    }
                }
                res.json(200, out);
            } else {
                // 首页：[热映影片], [影院]
                JsonArray out = new JsonArray();
                out.add(m.getAsJsonArray("films"));
                out.add(m.getAsJsonArray("cinemas"));
                res.json(200, out);
            }
        });
    }

    // ---- shops: the fun index, a category with its conditions, a search, one shop -----------

    private static final String[] CONDITIONS = {"food", "area", "environment", "discount", "consume"};

    private static void shops(StubServer s, Store store) {
        OldApi.onDo(s, "shops", (req, res) -> {
            JsonObject fun = store.object("lifefun.json");
            JsonArray shops = fun.getAsJsonArray("shops");
            String choose = req.param("choose", "");
            JsonArray out = new JsonArray();
            if ("head".equals(choose)) {
                // [好评最多的商家], [热门商家], [广告]
                JsonArray suggest = new JsonArray(), hot = new JsonArray();
                for (JsonElement e : shops) {
                    if (StartApi.parse(str(e.getAsJsonObject(), "shops_high_praise")) >= 90) {
                        suggest.add(e);
                    }
                    if (e.getAsJsonObject().get("hot").getAsBoolean()) {
                        hot.add(e);
                    }
                }
                out.add(suggest);
                out.add(hot);
                out.add(fun.getAsJsonArray("banners"));
            } else if ("list".equals(choose)) {
                // [该类商家], [五组筛选条件 {id, name}]
                String type = req.param("type", "");
                JsonArray found = new JsonArray(), groups = new JsonArray();
                for (JsonElement e : shops) {
                    if (str(e.getAsJsonObject(), "type").equals(type)) {
                        found.add(e);
                    }
                }
                JsonArray kinds = fun.getAsJsonObject("kinds").getAsJsonArray(type);
                groups.add(kinds == null ? new JsonArray() : kinds);
                for (int i = 1; i < CONDITIONS.length; i++) {
                    groups.add(fun.getAsJsonArray(CONDITIONS[i]));
                }
                out.add(found);
                out.add(groups);
            } else if ("find".equals(choose)) {
                // 按名称 (find_name_list) 或按条件 (list = "food,11;area,2;"，id 0 为全部)
                String name = req.param("find_name_list");
                Map<String, String> wanted = new HashMap<>();
                for (String pair : req.param("list", "").split(";")) {
                    String[] kv = pair.split(",");
                    if (kv.length == 2 && !"0".equals(kv[1])) {
                        wanted.put(kv[0], kv[1]);
                    }
                }
                JsonArray found = new JsonArray();
                for (JsonElement e : shops) {
                    JsonObject shop = e.getAsJsonObject();
                    boolean ok = name == null || str(shop, "shops_title").contains(name.trim());
                    for (Map.Entry<String, String> w : wanted.entrySet()) {
                        ok &= str(shop, w.getKey()).equals(w.getValue());
                    }
                    if (ok) {
                        found.add(shop);
                    }
                }
                out.add(found);
            } else if ("detail".equals(choose)) {
                // [商家], [评论]
                JsonArray shop = new JsonArray(), comments = new JsonArray();
                JsonObject one = find(shops, "shops_id", req.param("shops_id"));
                if (one != null) {
                    shop.add(one);
                }
                for (JsonElement e : fun.getAsJsonArray("comments")) {
                    if (str(e.getAsJsonObject(), "shops_id").equals(req.param("shops_id"))) {
                        comments.add(e);
                    }
                }
                out.add(shop);
                out.add(comments);
            }
            res.json(200, out);
        });
    }

    // ---- bills: water, gas, cable TV, phone recharge; orders (all stay unpaid) ---------------

    private static void bills(StubServer s, Store store, Map<String, JsonObject> sessions) {
        OldApi.onDo(s, "payment.jsp", "multiChannel", (req, res) -> {
            JsonObject b = store.object("lifebills.json");
            String service = req.param("serviceName", "");
            String userNo = req.param("userNo", "").trim();
            JsonObject o = new JsonObject();
            synchronized (store) {
                if ("TapWater".equals(service) || "Gas".equals(service)) {
                    JsonObject acc = find(b.getAsJsonArray("TapWater".equals(service) ? "water" : "gas"), "userNo", userNo);
                    JsonArray unpaid = acc == null ? new JsonArray() : unpaid(acc.getAsJsonArray("bills"));
                    if (acc == null) {
                        o.addProperty("responseCode", "E1");
                    } else if (unpaid.size() == 0) {
                        o.addProperty("responseCode", "E3");
                    } else {
                        o.addProperty("responseCode", "00");
                        o.addProperty("userNo", userNo);
                        o.add("address", acc.get("address"));
                        o.addProperty("sessionId", session(sessions, service, userNo, null, null));
                        if ("TapWater".equals(service)) {
                            // 账单号 → 金额
                            JsonObject list = new JsonObject();
                            for (JsonElement e : unpaid) {
                                list.add(str(e.getAsJsonObject(), "srcNo"), e.getAsJsonObject().get("charge"));
                            }
                            o.add("payDetailList", list);
                        } else {
                            o.add("payDetailList", unpaid);
                        }
                    }
                } else if ("CableTv".equals(service)) {
                    JsonObject acc = find(b.getAsJsonArray("tv"), "userNo", userNo);
                    String query = req.param("queryType", "");
                    if (acc == null) {
                        o.addProperty("responseCode", "E1");
                    } else if ("queryAccount".equals(query)) {
                        o.addProperty("responseCode", "00");
                        for (String k : new String[]{"userNo", "name", "address", "balance"}) {
                            o.add(k, acc.get(k));
                        }
                        o.add("payDetailList", acc.getAsJsonArray("cards"));
                    } else if ("queryProducts".equals(query)) {
                        o.addProperty("responseCode", "00");
                        String srcNo = "TV" + System.nanoTime();
                        o.addProperty("srcNo", srcNo);
                        o.addProperty("sessionId", session(sessions, service, userNo, srcNo, null));
                        o.add("payDetailList", acc.getAsJsonArray("products"));
                    } else if ("queryAmounts".equals(query)) {
                        JsonObject sess = sessions.get(req.param("sessionId", ""));
                        JsonArray product = null;
                        for (JsonElement e : acc.getAsJsonArray("products")) {
                            if (e.getAsJsonArray().get(0).getAsString().equals(req.param("ProductTp"))) {
                                product = e.getAsJsonArray();
                            }
                        }
                        int months = (int) StartApi.parse(req.param("quantity", ""));
                        if (sess == null || !str(sess, "userNo").equals(userNo) || product == null || months <= 0
                                || !String.valueOf(months).equals(req.param("quantity", "").trim())) {
                            o.addProperty("responseCode", "E2");
                        } else {
                            String amount = String.format("%.2f", months * StartApi.parse(product.get(2).getAsString()));
                            String srcNo = "TV" + System.nanoTime();
                            o.addProperty("responseCode", "00");
                            o.addProperty("srcNo", srcNo);
                            o.addProperty("sessionId", session(sessions, service, userNo, srcNo,
                                    product.get(1).getAsString() + " " + months + "个月:" + amount));
                            o.addProperty("payAmounts", amount);
                            o.addProperty("quantity", String.valueOf(months));
                        }
                    } else {
                        o.addProperty("responseCode", "E2");
                    }
                } else {
                    o.addProperty("responseCode", "E2");
                }
            }
            res.json(200, o);
        });
        OldApi.onDo(s, "payment.jsp", "multiChannelToPay", (req, res) -> {
            JsonObject b = store.object("lifebills.json");
            JsonObject o = new JsonObject();
            synchronized (store) {
                JsonObject sess = sessions.get(req.param("sessionId", ""));
                String service = req.param("serviceName", "");
                if (sess == null || !str(sess, "service").equals(service)) {
                    o.addProperty("responseCode", "E4");
                } else if ("CableTv".equals(service)) {
                    String[] item = str(sess, "item").split(":");
                    if (!str(sess, "srcNo").equals(req.param("srcNo")) || item.length != 2) {
                        o.addProperty("responseCode", "E4");
                    } else {
                        o.addProperty("responseCode", "00");
                        o.addProperty("tn", order(b, req.param("multiChannel_uid", ""), "有线电视 " + item[0], item[1],
                                str(sess, "userNo")));
                    }
                } else {
                    JsonObject acc = find(b.getAsJsonArray("TapWater".equals(service) ? "water" : "gas"), "userNo",
                            str(sess, "userNo"));
                    double sum = 0;
                    int count = 0;
                    for (String no : req.param("srcNos", "").split(",")) {
                        JsonObject bill = acc == null ? null : find(unpaid(acc.getAsJsonArray("bills")), "srcNo", no.trim());
                        if (bill != null) {
                            sum += StartApi.parse(str(bill, "TapWater".equals(service) ? "charge" : "arrearage"));
                            count++;
                        }
                    }
                    if (count == 0) {
                        o.addProperty("responseCode", "E4");
                    } else {
                        o.addProperty("responseCode", "00");
                        o.addProperty("tn", order(b, req.param("multiChannel_uid", ""),
                                "TapWater".equals(service) ? "自来水费" : "燃气费", String.format("%.2f", sum),
                                str(sess, "userNo")));
                    }
                }
            }
            res.json(200, o);
        });
        OldApi.onDo(s, "payment.jsp", "phonePrice", (req, res) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.object("lifebills.json").getAsJsonArray("phone")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("type_name", p.get("type_name"));
                o.add("type_price", p.get("prize_one"));
                o.add("prize_type", p.get("prize_type"));
                out.add(o);
            }
            res.json(200, out);
        });
        OldApi.onDo(s, "payment.jsp", "payment", (req, res) -> {
            JsonObject b = store.object("lifebills.json");
            JsonObject p = find(b.getAsJsonArray("phone"), "prize_type", req.param("prize_type"));
            String phone = req.param("phone", "");
            if (p == null || !phone.matches("1\\d{10}")) {
                res.json(200, flag("flag", "fail"));
            } else if ("phone".equals(req.param("choose"))) {
                // 生成订单
                JsonObject o = new JsonObject();
                synchronized (store) {
                    String tn = order(b, req.param("user_id", ""), str(p, "prize_type") + str(p, "commodity_name"),
                            String.format("%.2f", StartApi.parse(str(p, "prize_one")) / 100), phone);
                    o.addProperty("orderNo", str(find(b.getAsJsonArray("orders"), "tn", tn), "orderNo"));
                }
                res.json(200, o);
            } else {
                // 订单确认
                JsonObject o = p.deepCopy();
                o.addProperty("phone", phone);
                o.addProperty("quantity", "1");
                o.addProperty("number", "1");
                o.addProperty("freight", "0");
                res.json(200, o);
            }
        });
        StubServer.Handler payOrder = (req, res) -> {
            JsonObject order = find(store.object("lifebills.json").getAsJsonArray("orders"), "orderNo", req.param("orderNo"));
            JsonObject o = new JsonObject();
            if (order == null) {
                o.addProperty("flag", "no_order");
            } else {
                o.add("orderNo", order.get("orderNo"));
                o.add("tn", order.get("tn"));
                o.add("state", order.get("state"));
            }
            res.json(200, o);
        };
        OldApi.onDo(s, "appphone.jsp", "quickPay", payOrder);
        OldApi.onDo(s, "appphone.jsp", "queryPay", payOrder);
        OldApi.onDo(s, "payment.jsp", "getOrderFromApp", (req, res) -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.object("lifebills.json").getAsJsonArray("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (!str(order, "uid").isEmpty() && str(order, "uid").equals(req.param("userId"))) {
                        JsonObject o = new JsonObject();
                        for (String k : new String[]{"ProductName", "Amount", "RechargeNo", "Date", "state"}) {
                            o.add(k, order.get(k));
                        }
                        out.add(o);
                    }
                }
            }
            res.json(200, out);
        });
    }

    private static JsonArray unpaid(JsonArray bills) {
        JsonArray out = new JsonArray();
        for (JsonElement e : bills) {
            if (!e.getAsJsonObject().get("paid").getAsBoolean()) {
                out.add(e);
            }
        }
        return out;
    }

    private static String session(Map<String, JsonObject> sessions, String service, String userNo, String srcNo,
                                  String item) {
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        o.addProperty("service", service);
        o.addProperty("userNo", userNo);
        o.addProperty("srcNo", srcNo);
        o.addProperty("item", item);
        sessions.put(id, o);
        return id;
    }

    /** Stores a new unpaid order and gives its UnionPay tn. */
    private static String order(JsonObject bills, String uid, String product, String amount, String rechargeNo) {
        JsonArray orders = bills.getAsJsonArray("orders");
        String tn = String.format("%021d", System.currentTimeMillis() * 1000 + orders.size());
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "NO" + (10001 + orders.size()));
        o.addProperty("tn", tn);
        o.addProperty("uid", uid);
        o.addProperty("ProductName", product);
        o.addProperty("Amount", amount);
        o.addProperty("RechargeNo", rechargeNo);
        o.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        o.addProperty("state", "unpaid");
        orders.add(o);
        return tn;
    }

    // ---- traffic records by plate type, plate and the VIN's last six -------------------------

    private static void traffic(StubServer s, Store store) {
        OldApi.onDo(s, "space.jsp", "trafficForApp", (req, res) -> {
            for (JsonElement e : store.array("lifetraffic.json")) {
                JsonObject car = e.getAsJsonObject();
                if (str(car, "hpzl").equals(req.param("hpzl")) && str(car, "hphm").equalsIgnoreCase(req.param("hphm", ""))
                        && str(car, "clsbdh").equalsIgnoreCase(req.param("clsbdh", ""))) {
                    res.json(200, car.getAsJsonArray("records"));
                    return;
                }
            }
            res.json(200, "\"error\"");
        });
    }

    // ---- paid activities: the page of one, and its order ------------------------------------

    private static void activities(StubServer s, Store store) {
        OldApi.onDo(s, "qinzipay.jsp", "detail", (req, res) -> {
            JsonObject a = find(store.array("lifeactivities.json"), "message_id", req.param("id"));
            if (a == null) {
                res.html(404, "<html><body>活动不存在</body></html>");
                return;
            }
            JsonObject u = store.user("userid", req.param("uid"));
            String title = OldApi.xmlText(str(a, "message_title"));
            String js = "'" + str(a, "message_title").replace("'", "") + "','" + str(a, "product_price") + "',"
                    + "document.getElementById('num').value,'" + (u == null ? "" : str(u, "mobile")) + "'";
            res.html(200, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3><p>" + OldApi.xmlText(str(a, "message_content")) + "</p><p>每份 "
                    + String.format("%.2f", StartApi.parse(str(a, "product_price")) / 100) + " 元</p>"
                    + "<p>份数 <input id=\"num\" value=\"1\"/></p>"
                    + "<button onclick=\"WebAndroidExchange.toPay(" + js + ")\">报名支付</button></body></html>");
        });
        OldApi.onDo(s, "qinzipay.jsp", "wapPayment", (req, res) -> {
            JsonObject a = find(store.array("lifeactivities.json"), "message_title", req.param("product_name"));
            int count = (int) StartApi.parse(req.param("product_quanlity", ""));
            if (a == null || !str(a, "product_price").equals(req.param("product_price")) || count <= 0
                    || store.user("userid", req.param("uid")) == null) {
                res.json(200, flag("flag", "fail"));
                return;
            }
            JsonObject o = new JsonObject();
            synchronized (store) {
                o.addProperty("tn", order(store.object("lifebills.json"), req.param("uid"), str(a, "message_title"),
                        String.format("%.2f", count * StartApi.parse(str(a, "product_price")) / 100),
                        req.param("mobileNumber", "")));
            }
            res.json(200, o);
        });
    }

    // ---- neighbourhood: residences, members, guesses, invitations, the board ----------------

    private static void neighbours(StubServer s, Store store) {
        // 信息板上的图片，按 /app/ 下的路径
        Map<String, byte[]> pictures = new ConcurrentHashMap<>();
        OldApi.onDo(s, "appphone.jsp", "residential", (req, res) -> {
            JsonObject n = store.object("lifeneighbours.json");
            JsonObject me;
            JsonArray out = new JsonArray();
            synchronized (store) {
                me = find(n.getAsJsonArray("members"), "uid", req.param("uid"));
                if (me == null) {
                    // 尚未加入社区：可加入的社区
                    for (JsonElement e : n.getAsJsonArray("residences")) {
                        JsonObject o = new JsonObject();
                        o.add("residential_id", e.getAsJsonObject().get("residential_id"));
                        o.add("residential_name", e.getAsJsonObject().get("residential_name"));
                        out.add(o);
                    }
                } else {
                    // [社区], [邻居], [自己], [消息]
                    JsonObject home = find(n.getAsJsonArray("residences"), "residential_id", str(me, "residential_id"));
                    JsonArray others = new JsonArray(), sms = new JsonArray();
                    int count = 0;
                    for (JsonElement e : n.getAsJsonArray("members")) {
                        JsonObject m = e.getAsJsonObject();
                        if (str(m, "residential_id").equals(str(me, "residential_id"))) {
                            count++;
                            if (m != me) {
                                others.add(member(m));
                            }
                        }
                    }
                    JsonObject r = new JsonObject();
                    r.add("residential_id", home.get("residential_id"));
                    r.add("residential_name", home.get("residential_name"));
                    r.addProperty("residential_number", count);
                    r.addProperty("residential_maxnumber", Math.max(0, home.get("residential_need").getAsInt() - count));
                    for (JsonElement e : n.getAsJsonArray("sms")) {
                        JsonObject m = e.getAsJsonObject();
                        if (str(m, "to_uid").equals(str(me, "uid"))) {
                            JsonObject from = find(n.getAsJsonArray("members"), "uid", str(m, "form_uid"));
                            JsonObject o = m.deepCopy();
                            o.addProperty("form_name", from == null ? "" : str(from, "information_name"));
                            sms.add(o);
                        }
                    }
                    out.add(array(r));
                    out.add(others);
                    out.add(array(member(me)));
                    out.add(sms);
                }
            }
            res.json(200, out);
        });
        OldApi.onDo(s, "appphone.jsp", "information", (req, res) -> {
            JsonObject n = store.object("lifeneighbours.json");
            JsonArray members = n.getAsJsonArray("members");
            String choose = req.param("choose", "");
            String result = "fail";
            synchronized (store) {
                JsonObject me = find(members, "uid", req.param("uid"));
                if ("add".equals(choose)) {
                    JsonObject u = store.user("userid", req.param("uid"));
                    if (u != null && me == null && find(n.getAsJsonArray("residences"), "residential_id",
                            req.param("residential_id")) != null && !req.param("name", "").isEmpty()
                            && !req.param("No", "").isEmpty() && !req.param("doorplate", "").isEmpty()) {
                        JsonObject m = new JsonObject();
                        m.addProperty("uid", req.param("uid"));
                        m.addProperty("residential_id", req.param("residential_id"));
                        m.addProperty("information_name", req.param("name"));
                        m.addProperty("information_type", req.param("type", ""));
                        for (String k : new String[]{"No", "No_type", "doorplate", "doorplate_type"}) {
                            m.addProperty(k, req.param(k, ""));
                        }
                        members.add(m);
                        u.addProperty("information", "yes");
                        result = "success";
                    }
                } else if ("gas".equals(choose)) {
                    // 猜邻居：先比楼号再比门牌号
                    JsonObject other = find(members, "uid", req.param("see_id"));
                    if (me != null && other != null) {
                        result = !str(other, "No").equals(req.param("No", "").trim()) ? "no_fail"
                                : !str(other, "doorplate").equals(req.param("doorplate", "").trim()) ? "door_fail"
                                : "success";
                    }
                } else if ("gas_invitation".equals(choose)) {
                    JsonObject other = find(members, "uid", req.param("other_uid"));
                    if (me != null && other != null && other != me) {
                        JsonArray sms = n.getAsJsonArray("sms");
                        JsonObject m = new JsonObject();
                        m.addProperty("sms_id", String.valueOf(sms.size() + 1));
                        m.addProperty("form_uid", str(me, "uid"));
                        m.addProperty("to_uid", str(other, "uid"));
                        m.addProperty("sms_state", "0");
                        sms.add(m);
                        result = "success";
                    }
                } else if ("gas_invitation_state".equals(choose)) {
                    JsonObject m = find(n.getAsJsonArray("sms"), "sms_id", req.param("sms_id"));
                    if (m != null && me != null && str(m, "to_uid").equals(str(me, "uid"))) {
                        m.addProperty("sms_state", "1");
                        result = "success";
                    }
                }
            }
            res.json(200, array(flag("flag", result)));
        });
        OldApi.onDo(s, "appphone.jsp", "message", (req, res) -> {
            JsonObject n = store.object("lifeneighbours.json");
            JsonArray messages = n.getAsJsonArray("messages");
            String choose = req.param("choose", "");
            synchronized (store) {
                JsonObject me = find(n.getAsJsonArray("members"), "uid", req.param("uid"));
                if ("see".equals(choose)) {
                    // 本社区的帖子，新的在前；第 page 页时给出前 page*20 条
                    JsonArray out = new JsonArray();
                    int page = Math.max(1, (int) StartApi.parse(req.param("page", "1")));
                    for (int i = messages.size() - 1; i >= 0 && me != null && out.size() < page * BBS_PAGE; i--) {
                        if (str(messages.get(i).getAsJsonObject(), "residential_id").equals(str(me, "residential_id"))) {
                            out.add(messages.get(i));
                        }
                    }
                    res.json(200, out);
                    return;
                }
                String result = "fail";
                if ("add".equals(choose) && me != null && !req.param("title", "").isEmpty()
                        && !req.param("desc", "").isEmpty()) {
                    JsonObject m = new JsonObject();
                    String id = String.valueOf(messages.size() + 1);
                    m.addProperty("message_id", id);
                    m.addProperty("uid", str(me, "uid"));
                    m.addProperty("residential_id", str(me, "residential_id"));
                    m.addProperty("message_name", str(me, "information_name"));
                    m.addProperty("message_title", req.param("title"));
                    m.addProperty("message_desc", req.param("desc"));
                    m.addProperty("message_time", req.param("message_time", String.valueOf(System.currentTimeMillis())));
                    m.addProperty("message_image", req.files.isEmpty() ? "" : "bbs/" + id + ".jpg");
                    m.add("reply", new JsonArray());
                    if (!req.files.isEmpty()) {
                        pictures.put("bbs/" + id + ".jpg", req.files.values().iterator().next());
                    }
                    messages.add(m);
                    result = "success";
                } else if ("reply".equals(choose) && me != null && !req.param("desc", "").isEmpty()) {
                    JsonObject m = find(messages, "message_id", req.param("message_id"));
                    if (m != null && str(m, "residential_id").equals(str(me, "residential_id"))) {
                        JsonObject r = new JsonObject();
                        r.addProperty("reply_name", str(me, "information_name"));
                        r.addProperty("reply_desc", req.param("desc"));
                        m.getAsJsonArray("reply").add(r);
                        result = "success";
                    }
                }
                res.json(200, array(flag("flag", result)));
            }
        });
        s.onPrefix("/app/bbs/", (req, res) -> {
            byte[] photo = pictures.get(req.path.substring("/app/".length()));
            if (photo == null) {
                res.text(404, "no such picture");
            } else {
                res.send(200, "image/jpeg", photo);
            }
        });
    }

    /** A member as the neighbours see it: no building or door number. */
    private static JsonObject member(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("information_uid", m.get("uid"));
        o.add("information_name", m.get("information_name"));
        o.add("information_type", m.get("information_type"));
        return o;
    }

    /** The first object of {@code a} whose {@code key} is {@code value}, else null. */
    static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null) {
            return null;
        }
        for (JsonElement e : a) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
