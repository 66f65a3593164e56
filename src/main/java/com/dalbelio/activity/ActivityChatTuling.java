/*
 * Sets up only the layout and a title bar with a back button and the title "智能客服"; no other
 * behavior is wired up here.
 */
package com.dalbelio.activity;

import android.os.Bundle;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.TitleBar;

/**
 * 客服中心的智能客服（图灵机器人）页面。机器人是外部服务，这里不重建，只有带返回键的标题栏。
 */
public class ActivityChatTuling extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_tuling);
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_chat_tuling);
        titleBar.setBack(true);
        titleBar.setTitle("智能客服");
    }
}
