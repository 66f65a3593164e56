/*
 * Reads and writes the module's local settings in the private preferences file na517. These cover
 * the login name and token, locally kept contacts and orders stored as fastjson text, passenger
 * sync progress, the message count and the last pay type. Each setter commits synchronously, so
 * the value is on disk when the call returns. The list helpers read the whole stored list, change
 * it in memory and write it back in one commit.
 */
package com.na517.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.Contacts;
import com.na517.model.param.OrderBaseInfoParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块的本地配置：用户、令牌、本地订单与联系人、常旅客同步进度（配置文件 "na517"）
 */
public final class ConfigUtils {
    private static final String FILE = "na517";

    private ConfigUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // ---- 用户与令牌 ----

    public static void setUserName(Context context, String userName) {
        sp(context).edit().putString("userName", userName).commit();
    }

    public static String getUserName(Context context) {
        return sp(context).getString("userName", "");
    }

    public static boolean isUserLogin(Context context) {
        // Login is judged only by a non-empty stored user name, and the token is not checked.
        return !StringUtils.isEmpty(getUserName(context));
    }

    /**
     * @param validation 令牌是否需要线上验证（验证期间请求排队）
     */
    public static void setToken(Context context, String token, boolean validation) {
        // Token and validation flag are written in one edit, so they always change together.
        sp(context).edit().putString("token", token).putBoolean("tokenValidation", validation).commit();
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static boolean isTokenValidation(Context context) {
        return sp(context).getBoolean("tokenValidation", false);
    }

    /**
     * 每次请求前调用：配置未加载时恢复默认的接口配置
     */
    public static void judgeConfigObjStatus(Context context, int status) {
        // Context and status are not read. Only a missing Na517App.config is replaced by a fresh
        // default Config, and an existing one is left as is.
        if (Na517App.config == null) {
            Na517App.config = new Na517App.Config();
        }
    }

    // ---- 本地联系人 ----

    public static ArrayList<Contacts> getLocalContactList(Context context) {
        String json = sp(context).getString("contacts", null);
        // Returns null, not an empty list, when no contacts were ever saved, so callers must
        // check.
        return json == null ? null : new ArrayList<Contacts>(JSON.parseArray(json, Contacts.class));
    }

    /**
     * 新联系人放在最前；同名同号的旧记录去掉
     */
    public static void addLocalContactList(Context context, Contacts contact) {
        ArrayList<Contacts> list = getLocalContactList(context);
        if (list == null) {
            list = new ArrayList<Contacts>();
        }
        // Walks backwards so that removals do not shift the indexes still to visit.
        for (int i = list.size() - 1; i >= 0; i--) {
            Contacts c = list.get(i);
            // String.valueOf turns a stored null name or phone into the text null. A new contact
            // whose name or phone is null never matches, so nothing is removed for it.
            if (String.valueOf(c.getName()).equals(contact.getName()) && String.valueOf(c.getTel()).equals(contact.getTel())) {
                list.remove(i);
            }
        }
        // The newest contact goes to index 0, so the stored list runs most recent first.
        list.add(0, contact);
        sp(context).edit().putString("contacts", JSON.toJSONString(list)).commit();
    }

    // ---- 本地订单 ----

    public static ArrayList<OrderBaseInfoParam> getLocalOrderList(Context context) {
        String json = sp(context).getString("orders", null);
        // Never returns null: an empty list comes back when nothing is stored.
        ArrayList<OrderBaseInfoParam> list = new ArrayList<OrderBaseInfoParam>();
        if (json != null) {
            list.addAll(JSON.parseArray(json, OrderBaseInfoParam.class));
        }
        return list;
    }

    /**
     * 追加订单；已有同号订单时以新的为准
     */
    public static void addLocalOrderList(Context context, ArrayList<OrderBaseInfoParam> orders) {
        ArrayList<OrderBaseInfoParam> list = getLocalOrderList(context);
        for (OrderBaseInfoParam order : orders) {
            for (int i = list.size() - 1; i >= 0; i--) {
                // A stored order is replaced only when both ids are non-null and equal, so orders
                // with a null id always accumulate. Each incoming order is checked against a list
                // that already holds the earlier incoming ones, so duplicates within one call
                // collapse to the last.
                if (list.get(i).id != null && list.get(i).id.equals(order.id)) {
                    list.remove(i);
                }
            }
            // Replaced and new orders go to the end, so the stored list keeps arrival order.
            list.add(order);
        }
        saveOrders(context, list);
    }

    public static void clearLocalOrderList(Context context) {
        sp(context).edit().remove("orders").commit();
    }

    static void saveOrders(Context context, List<OrderBaseInfoParam> list) {
        // Overwrites the whole stored order list with the given one.
        sp(context).edit().putString("orders", JSON.toJSONString(list)).commit();
    }

    // ---- 常旅客同步 ----

    public static int getCurrentPage(Context context) {
        // Sync paging starts at page 1 when nothing is stored.
        return sp(context).getInt("currentPage", 1);
    }

    public static void setCurrentPage(Context context, int page) {
        sp(context).edit().putInt("currentPage", page).commit();
    }

    public static boolean getPassengerTotalFirst(Context context) {
        // Defaults to true until something stores false.
        return sp(context).getBoolean("passengerTotalFirst", true);
    }

    public static void setPassengerTotalFirst(Context context, boolean first) {
        sp(context).edit().putBoolean("passengerTotalFirst", first).commit();
    }

    public static void setPassengerTotal(Context context, int total) {
        sp(context).edit().putInt("passengerTotal", total).commit();
    }

    /**
     * @param available 1 表示服务端还有未同步的数据
     */
    public static void setAvailableData(Context context, int available) {
        sp(context).edit().putInt("availableData", available).commit();
    }

    public static void setLastModiTime(Context context, String time) {
        sp(context).edit().putString("lastModifyTime", time).commit();
    }

    public static String getLastModiTime(Context context) {
        // An empty string means no sync time has been stored.
        return sp(context).getString("lastModifyTime", "");
    }

    // ---- 其它 ----

    public static int getNotifyMsgSum(Context context) {
        return sp(context).getInt("notifyMsgSum", 0);
    }

    public static void setNotifyMsgSum(Context context, int sum) {
        sp(context).edit().putInt("notifyMsgSum", sum).commit();
    }

    /**
     * @return 上次选择的支付方式，默认1（支付宝客户端）
     */
    public static int getPayTypeHistory(Context context) {
        return sp(context).getInt("payType", 1);
    }

    public static void setPayTypeHistory(Context context, int payType) {
        sp(context).edit().putInt("payType", payType).commit();
    }
}
