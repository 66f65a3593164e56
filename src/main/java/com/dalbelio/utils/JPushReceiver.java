/*
 * Handles two JPush broadcasts and ignores all others. A received notification is copied into a
 * PushMessage and inserted through PushMessageDao. An opened notification starts JpushMsgActivity
 * with the same extras.
 */
package com.dalbelio.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalbelio.activity.JpushMsgActivity;
import com.dalbelio.bean.PushMessage;
import com.dalbelio.dao.PushMessageDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送：收到的通知存入本地消息库（消息中心 JpushMsgActivity 列出它们），点开通知时打开消息中心显示该条。
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored.
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            PushMessage message = new PushMessage();
            message.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            message.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            message.setExtras(bundle.getString(JPushInterface.EXTRA_EXTRA));
            // A missing notification id reads as 0.
            message.setNotificationId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            message.setType(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
            // The time stored is when this device received it, to the minute.
            message.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            PushMessageDao dao = new PushMessageDao(context);
            // The database is opened, written and closed for each message.
            dao.startWritableDatabase();
            dao.insert(message);
            dao.closeDatabase();
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, JpushMsgActivity.class);
            // All the push extras are forwarded so the activity can find the message.
            open.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP reuses an
            // open JpushMsgActivity and closes anything above it.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        }
    }
}
