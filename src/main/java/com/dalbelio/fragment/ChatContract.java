/*
 * Groups the view and presenter interfaces of one chat screen. ChatView is tied to ChatPresenter
 * through BaseView's type parameter and has two notifyDataChanged overloads: one for a list of
 * ChatServer.ChatInfo with a bottom flag, and one for a single item.
 */
package com.dalbelio.fragment;

import com.vhall.business.ChatServer;
import com.dalbelio.base.BasePresenter;
import com.dalbelio.base.BaseView;

import java.util.List;

public class ChatContract {
    public interface ChatView extends BaseView<ChatPresenter> {

        //提示消息
        void showToast(String msg);

        //刷新下拉状态
        void notifyDataChanged(Boolean isBottom, List<ChatServer.ChatInfo> list);

        //发送信息
        void performSend(String content, int type);

        //刷新单条信息
        void notifyDataChanged(ChatServer.ChatInfo chatInfo);
    }

    public interface ChatPresenter extends BasePresenter {

        //发送消息
        void sendChat(String content);

        //获取历史信息
        void onFreshData();

        //登录
        void onLoginReturn();
    }
}
