/*
 * Stores the host's account type, partner and user id in NetworkUtils static fields and saves the
 * user name through ConfigUtils. It then sends the app-start report and all logs, so both reports
 * run after those fields are set.
 */
package com.na517;

import android.content.Context;

import com.na517.network.NetworkUtils;
import com.na517.uas.LogReporter;
import com.na517.util.ConfigUtils;

/**
 * 宿主登录后初始化机票模块：合作方、用户和启动日志
 */
public final class Na517Init {

    private Na517Init() {
    }

    /**
     * @param context 宿主Application
     * @param type    账号类型，请求时随配置状态一起发送
     * @param partner 合作方编号
     * @param user    宿主用户编号，为空表示未登录
     */
    public static void init(Context context, int type, String partner, String user) {
        NetworkUtils.configStatus = type;
        // Null partner or user becomes an empty string, so later readers get non-null values.
        NetworkUtils.partner = partner == null ? "" : partner;
        NetworkUtils.user = user == null ? "" : user;
        ConfigUtils.setUserName(context, NetworkUtils.user);
        LogReporter.reportAppStart(context);
        LogReporter.reportAllLogs(context);
    }
}
