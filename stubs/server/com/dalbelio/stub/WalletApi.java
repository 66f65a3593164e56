/*
 * Part of the stand-in server (see StubServer): the move-car QR codes (挪车码), the recharge
 * orders and certificate records of "my orders", and the live-ticket orders.
 * A move-car code is issued to a user, or printed by a sponsor (a shop or a community) and then
 * activated by the user who scans it; its owner may change its car number, phone and remark. A
 * code's image is drawn from its scan address. A live-ticket order is created unpaid and only
 * keeps the WeChat prepay id it is given: no payment is ever made here.
 */
package com.dalbelio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

class WalletApi {

    /** What a printed or issued code holds: the address a scan of it reads. */
    static final String SCAN_URL = "http://service.example/parkcode/";
    private static final String CODES = "wallet_parkcodes.json";
    private static final String LIVE_ORDERS = "wallet_live_orders.json";
    /** Where WeChat would report a payment: nothing here is ever paid. */
    private static final String NOTIFY_URL = "http://service.example:8080/LiveWatch/live/wxPayNotify";

    static void register(StubServer s) {
        Store store = s.store;

        // ---- move-car codes ----
        Handler myCodes = (req, res) -> {
            JsonArray mine = new JsonArray();
            String userId = req.param("userID", "");
            for (JsonElement e : store.array(CODES)) {
                JsonObject c = e.getAsJsonObject();
                if (!userId.isEmpty() && userId.equals(str(c, "owner"))) {
                    mine.add(info(c, str(c, "owner")));
                }
            }
            if (mine.size() == 0) {
                // the app's word for "this user has no code"
                res.json(200, "userID_is_empty");
            } else {
                res.json(200, mine);
            }
        };
        s.on("/AppWS/parkService2/toUpdate", myCodes);
        s.on("/ws/parkService2/toUpdate", myCodes);

        s.on("/ServiceWS/parkService2/mySelfParkcode", (req, res) -> res.json(200, issue(store, req)));

        s.on("/AppWS/parkService2/searchCom", (req, res) -> {
            JsonObject c = code(store, req.param("qrcode"));
            if (c == null) {
                // nothing is known of an unknown code; activating it is refused (modifyParkCode)
                res.json(200, "{}");
            } else if (!str(c, "owner").isEmpty()) {
                res.json(200, "the_qrcode_belong_with_other");
            } else {
                res.json(200, info(c, str(c, "comuserid")));
            }
        });

        Handler modify = (req, res) -> res.json(200, modify(store, req));
        s.on("/AppWS/parkService2/modifyParkCode", modify);
        s.on("/ws/parkService2/modifyParkCode", modify);

        s.on("/AppWS/parkService2/getAdvertisement", (req, res) -> {
            String comUser = req.param("comuserid", "");
            for (JsonElement e : store.array("wallet_park_ads.json")) {
                JsonObject ad = e.getAsJsonObject();
                if (str(ad, "positionid").equals(req.param("positionid"))
                        && (str(ad, "comuserid").isEmpty() || str(ad, "comuserid").equals(comUser))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("adurl", str(ad, "adurl"));
                    res.json(200, out);
                    return;
                }
            }
            res.json(200, "no_Advertisement");
        });

        // the images of the codes (personal ones and sponsors' ones), and the background they are saved on
        Handler image = (req, res) -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
            if ("QrCodeBackground".equals(name)) {
                res.send(200, "image/png", Files.readAllBytes(Store.defaultDir().resolve("static/wallet/qrcode_bg.png")));
            } else if (code(store, name) == null) {
                res.text(404, "no such code: " + name);
            } else {
                res.send(200, "image/png", qrImage(SCAN_URL + name));
            }
        };
        s.onPrefix("/UploadImage/QRCode/", image);
        s.onPrefix("/AppCRM/QRCode/commercial/", image);

        // ---- my orders ----
        s.on("/AppWS/orderService2/getOrder", (req, res) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.array("wallet_orders.json")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userid").equals(req.param("userId"))) {
                    JsonObject row = o.deepCopy();
                    row.remove("userid");
                    out.add(row);
                }
            }
            res.json(200, out);
        });
        s.on("/AppWS/orderService2/getSubmission", (req, res) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.array("wallet_submissions.json")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "userid").equals(req.param("userid"))) {
                    JsonObject row = o.deepCopy();
                    row.remove("userid");
                    out.add(row);
                }
            }
            res.json(200, out);
        });

        // ---- live tickets ----
        s.on("/LiveWatch/live/createBuyLiveOrder", (req, res) -> res.json(200, buyLive(store, req)));
        s.on("/LiveWatch/live/saveWxPrepayId", (req, res) -> {
            synchronized (store) {
                for (JsonElement e : store.array(LIVE_ORDERS)) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "out_trade_no").equals(req.param("orderNo"))) {
                        o.addProperty("prepayId", req.param("prepayId", ""));
                        res.json(200, "success");
                        return;
                    }
                }
            }
            res.json(200, "order_not_exist");
        });
    }

    private interface Handler extends StubServer.Handler {
    }

    /** Issues the user a code of their own (mySelfParkcode: userID, phone, carcode, remark). */
    static String issue(Store store, Req req) {
        String userId = req.param("userID", "");
        String phone = req.param("phone", "");
        String carcode = req.param("carcode", "");
        synchronized (store) {
            if (store.user("userid", userId) == null) {
                return "user_not_exist";
            }
            if (phone.isEmpty() || carcode.isEmpty()) {
                return "params_error";
            }
            JsonArray codes = store.array(CODES);
            if (phoneTaken(store, phone, userId)) {
                return "repeated_phone";
            }
            String qrcode = String.format("PK%06d", 200001 + codes.size());
            JsonObject c = new JsonObject();
            c.addProperty("qrcode", qrcode);
            c.addProperty("owner", userId);
            c.addProperty("cid", "0");
            c.addProperty("comname", "");
            c.addProperty("shopname", "");
            c.addProperty("comuserid", "");
            c.addProperty("carcode", carcode);
            c.addProperty("phone", phone);
            c.addProperty("remark", req.param("remark", ""));
            c.addProperty("imagesrc", "UploadImage/QRCode/" + qrcode + ".png");
            c.addProperty("shopImagesrc", "");
            codes.add(c);
            return "success";
        }
    }

    /** Activates a free code for the user (flag=activate) or changes the user's own code (flag=update). */
    static String modify(Store store, Req req) {
        String userId = req.param("userID", "");
        String phone = req.param("phone", "");
        String carcode = req.param("carcode", "");
        String flag = req.param("flag", "");
        synchronized (store) {
            if (store.user("userid", userId) == null) {
                return "user_not_exist";
            }
            JsonObject c = code(store, req.param("qrcode"));
            if (c == null) {
                return "qrcode_not_exist";
            }
            if ("activate".equals(flag)) {
                if (!str(c, "owner").isEmpty()) {
                    return "the_qrcode_belong_with_other";
                }
            } else if ("update".equals(flag)) {
                if (!userId.equals(str(c, "owner"))) {
                    return "not_owner";
                }
            } else {
                return "params_error";
            }
            if (phone.isEmpty() || carcode.isEmpty()) {
                return "params_error";
            }
            if (phoneTaken(store, phone, userId)) {
                return "repeated_phone";
            }
            c.addProperty("owner", userId);
            c.addProperty("phone", phone);
            c.addProperty("carcode", carcode);
            c.addProperty("remark", req.param("remark", ""));
            for (String field : new String[]{"floor", "cellnum", "roomnum"}) {
                if (req.param(field) != null) {
                    c.addProperty(field, req.param(field));
                }
            }
            return "success";
        }
    }

    /** Creates the unpaid order of a live ticket (liveId, userId, payType). */
    static JsonObject buyLive(Store store, Req req) {
        JsonObject out = new JsonObject();
        JsonObject ticket = null;
        for (JsonElement e : store.array("wallet_live_tickets.json")) {
            if (str(e.getAsJsonObject(), "liveId").equals(req.param("liveId"))) {
                ticket = e.getAsJsonObject();
            }
        }
        if (ticket == null || store.user("userid", req.param("userId")) == null) {
            out.addProperty("code", "fail");
            out.addProperty("msg", ticket == null ? "no_such_live" : "user_not_exist");
            return out;
        }
        synchronized (store) {
            JsonArray orders = store.array(LIVE_ORDERS);
            JsonObject order = new JsonObject();
            order.addProperty("out_trade_no", String.format("LIVE%d%04d", System.currentTimeMillis(), orders.size() + 1));
            order.addProperty("liveId", str(ticket, "liveId"));
            order.addProperty("userId", req.param("userId"));
            order.addProperty("payType", req.param("payType", ""));
            order.addProperty("body", str(ticket, "body"));
            order.addProperty("total_fee", str(ticket, "total_fee"));
            order.addProperty("status", "unpaid");
            order.addProperty("prepayId", "");
            orders.add(order);
            out.addProperty("code", "success");
            out.addProperty("out_trade_no", str(order, "out_trade_no"));
            out.addProperty("notify_url", NOTIFY_URL);
            out.addProperty("body", str(order, "body"));
            out.addProperty("total_fee", str(order, "total_fee"));
        }
        return out;
    }

    static JsonObject code(Store store, String qrcode) {
        if (qrcode == null) {
            return null;
        }
        for (JsonElement e : store.array(CODES)) {
            if (qrcode.equals(str(e.getAsJsonObject(), "qrcode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether another user's code already carries {@code phone}. */
    private static boolean phoneTaken(Store store, String phone, String userId) {
        for (JsonElement e : store.array(CODES)) {
            JsonObject c = e.getAsJsonObject();
            String owner = str(c, "owner");
            if (!owner.isEmpty() && !owner.equals(userId) && phone.equals(str(c, "phone"))) {
                return true;
            }
        }
        return false;
    }

    /** A code as the app reads it; {@code userid} is its owner, or for a free code its sponsor. */
    private static JsonObject info(JsonObject c, String userid) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"qrcode", "carcode", "phone", "remark", "cid", "comname", "shopname",
                "imagesrc", "shopImagesrc"}) {
            out.addProperty(field, str(c, field));
        }
        out.addProperty("userid", userid);
        return out;
    }

    private static byte[] qrImage(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
