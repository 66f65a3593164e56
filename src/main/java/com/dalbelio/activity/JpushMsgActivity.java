/*
 * Shows a message centre for push notifications. When the activity is opened with notification
 * extras, those values become a PushMessage that is shown at once in a dialog. The layout then
 * lists the messages stored by PushMessageDao with the stored order reversed, and tapping a row
 * shows that message in the same dialog. An empty store shows the "nothing" text instead of a
 * list.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalbelio.R;
import com.dalbelio.adapter.common.CommonAdapter;
import com.dalbelio.adapter.common.CommonViewHolder;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.PushMessage;
import com.dalbelio.dao.PushMessageDao;
import com.dalbelio.widget.TitleBar;

import java.util.Collections;
import java.util.List;

public class JpushMsgActivity extends BaseActivity {

    TitleBar mTitleBar;
    ListView listView;
    TextView tvNothing;

    String type, extras, content, title;
    int notificationId;
    PushMessageDao pushMessageDao;
     PushMessage pushMessage;
          List<PushMessage> pushMessageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are null when the activity is started without them, and then no dialog is shown;
        // a missing notification id reads as 0.
        Bundle bundle = getIntent().getExtras();
        pushMessageDao = new PushMessageDao(context);
        if (bundle != null) {
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            content = bundle.getString("cn.jpush.android.ALERT");
            extras = bundle.getString("cn.jpush.android.EXTRA");
            notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            type = bundle.getString("cn.jpush.android.CONTENT_TYPE");
            pushMessage = new PushMessage();
            pushMessage.setTitle(title);
            pushMessage.setContent(content);
            pushMessage.setExtras(extras);
            pushMessage.setNotificationId(notificationId);
            pushMessage.setType(type);
            // The dialog opens before setContentView, so it appears over the message list.
            showInfoDialog(pushMessage);
        }

        setContentView(R.layout.ac_jpush_msg);
        ButterKnife.bind(this);
        mTitleBar.setBack(true);
        mTitleBar.setTitle("消息中心");
        initListView();
    }

    private void initListView() {
        // The database is opened only for the query and closed right after; the list is kept in
        // memory for the adapter and the click handler.
        pushMessageDao.startReadableDatabase();
        pushMessageList = pushMessageDao.queryList();
        // The order returned by queryList is reversed, so the last stored entry is shown first.
        Collections.reverse(pushMessageList);
        pushMessageDao.closeDatabase();
        // With no stored messages no adapter or click listener is set, and only tvNothing is
        // shown.
        if (!pushMessageList.isEmpty()) {
            tvNothing.setVisibility(View.GONE);
            listView.setAdapter(new CommonAdapter<PushMessage>(context, pushMessageList, R.layout.view_message_item) {
                @Override
                public void convert(CommonViewHolder holder, PushMessage pushMessage) {

                    holder.setText(R.id.tv_messagecontext, pushMessage.getContent());

                    holder.setText(R.id.tv_sendtime, pushMessage.getCreateDate());
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row positions index the reversed list directly; position 0 is its first
                    // element.
                    pushMessage = pushMessageList.get(position);
                    showInfoDialog(pushMessage);
                }
            });
        } else {
            tvNothing.setVisibility(View.VISIBLE);
        }
    }



    private void showInfoDialog(PushMessage pushMessage) {
        // The title falls back to "消息详情" when the message title is null or empty, and the content
        // is shown as it is.
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText(pushMessage.getTitle() != null && pushMessage.getTitle().length()>0?pushMessage.getTitle():"消息详情").setContentText(pushMessage.getContent()).show();
    }

}
