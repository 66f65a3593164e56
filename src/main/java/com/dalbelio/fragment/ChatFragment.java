/*
 * Shows a live chat list and a message box, and opens a share action for the current broadcast.
 * Incoming ChatInfo entries are pushed in through notifyDataChanged into chatData, which the inner
 * ChatAdapter reads directly, so the list and the adapter share that one list. Sending goes from
 * the Enter key through performSend to the presenter given by setPresenter, which must be set
 * before the first send. onAttach must run before the share button or keyboard hiding is used,
 * since both read mActivity, and param must be assigned before the share button is tapped.
 */
package com.dalbelio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vhall.business.ChatServer;
import com.dalbelio.R;
import com.dalbelio.bean.Param;
import com.dalbelio.constant.RInterface;
import com.dalbelio.utils.ThirdSharedUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFragment extends Fragment implements ChatContract.ChatView {

    /**
     * Backing list for ChatAdapter; every change must be followed by notifyDataSetChanged, as both
     * notifyDataChanged methods do.
     */
    List<ChatServer.ChatInfo> chatData = new ArrayList();
    private LinearLayout spaceView;
    ImageButton bt_share;
    EditText editText;
    ListView lv_chat;
    ChatAdapter chatAdapter = new ChatAdapter();
    private ChatContract.ChatPresenter mPresenter;

    private Activity mActivity;
    /**
     * Adapter view types; they must stay 0 and 1 because getViewTypeCount returns 2 and ListView
     * expects types below that count.
     */
    public static final int CHAT_NORMAL = 0;
    public static final int CHAT_SURVEY = 1;
    public Param param;


    /**
     * Stores chatType under "state" and isSubClass under "question" in the arguments bundle, so
     * they survive fragment recreation.
     */
    public static ChatFragment newInstance(int chatType, boolean isSubClass) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putBoolean("question", isSubClass);
        args.putInt("state", chatType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so every view field is null until
        // onActivityCreated has run; adjustSpaceHeight relies on spaceView from this point on.
        lv_chat = (ListView) getView().findViewById(R.id.lv_chat);
        lv_chat.setAdapter(chatAdapter);
        bt_share = (ImageButton) getView().findViewById(R.id.bt_share);
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String title = param.subject;
                String desc = param.content;

                // The share link is the main site address plus the watch path, with param.watchId
                // as webinar_id.
                String url = RInterface.DALBELIO_MAIN
                        + "/LiveWatch/live/toWapLiveWatch?webinar_id=" + param.watchId;

                String img_url = param.img_url;
                // The custom title and description are used only when both are non-empty;
                // otherwise the share utility's no-argument content is used. subject and content
                // must not be null here, as length() is called on them.
                if (title.length() > 0 && desc.length() > 0) {
                    ThirdSharedUtil.getInstance().setShareContent(title, desc, url, img_url);
                } else {
                    ThirdSharedUtil.getInstance().setShareContent();
                }
                ThirdSharedUtil.getInstance()
                        .addCustomPlatforms(mActivity);
            }
        });

        editText = (EditText) getView().findViewById(R.id.text_chat_content);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a real Enter key event sends. Returning false leaves the action to the
                // default handling as well.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    performSend(v.getText().toString(), 1);
                    v.setText("");
                    hideKeyboard();
                }
                return false;
            }
        });
        spaceView = (LinearLayout) getView().findViewById(R.id.chat_space_view);
    }

    /**
     * Hides the soft keyboard using the window token of whichever view holds focus in the host
     * activity; does nothing when no view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void setPresenter(ChatContract.ChatPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Appends a single message at the end and redraws the list.
     */
    public void notifyDataChanged(ChatServer.ChatInfo chatInfo) {
        chatData.add(chatInfo);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * With isDel true the list is cleared first, so the call replaces all messages; with false the
     * batch is appended after the existing ones.
     */
    public void notifyDataChanged(Boolean isDel, List<ChatServer.ChatInfo> chatInfos) {
        if (isDel) {
            chatData.clear();
        }
        chatData.addAll(chatInfos);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Two row kinds: survey events and everything else.
     */
    class ChatAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if ("survey".equals(chatData.get(position).event)) {
                return CHAT_SURVEY;
            } else {
                return CHAT_NORMAL;
            }
        }

        @Override
        public int getCount() {
            return chatData.size(); //返回数组的长度
        }

        @Override
        public Object getItem(int position) {
            return chatData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ChatServer.ChatInfo chat = chatData.get(position);
            // Normal rows reuse convertView with a ViewHolder in its tag. ListView hands back only
            // views of the same type, and those were built by this branch, so the tag is a
            // ViewHolder here.
            if (getItemViewType(position) == CHAT_NORMAL) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    view = View.inflate(getActivity(), R.layout.chat_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.iv_chat_avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
                    viewHolder.tv_chat_content = (TextView) view.findViewById(R.id.tv_chat_content);
                    viewHolder.ll_chat_background = (LinearLayout) view.findViewById(R.id.ll_chat_background);
                    viewHolder.tv_chat_login = (TextView) view.findViewById(R.id.tv_chat_login);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (ViewHolder) view.getTag();
                }
                Glide.with(getActivity()).load(chat.avatar).placeholder(R.drawable.default_head).into(viewHolder.iv_chat_avatar);
                // A name that is an 11-digit number starting with 1 is masked to a fixed prefix
                // plus its last four digits; for example, 13812345678 becomes the prefix followed
                // by 5678. The masked name is written back into the ChatInfo and no longer matches
                // the pattern, so later redraws leave it alone.
                if (checkPhoneNumber(chat.user_name)) {
                    chat.user_name = "小事儿用户" + chat.user_name.substring(7);
                }
                // chat.event must be non-null, since a switch on a null String throws
                // NullPointerException. Online and offline events show a one-line notice and hide
                // the message bubble, and msg events do the reverse. Each case sets both
                // visibilities because the row may be recycled from the other kind.
                switch (chat.event) {
                    case "online":
                        viewHolder.tv_chat_login.setText(chat.user_name + "上线了");
                        viewHolder.ll_chat_background.setVisibility(View.INVISIBLE);
                        viewHolder.tv_chat_login.setVisibility(View.VISIBLE);
                        break;
                    case "offline":
                        viewHolder.tv_chat_login.setText(chat.user_name + "下线了");
                        viewHolder.ll_chat_background.setVisibility(View.INVISIBLE);
                        viewHolder.tv_chat_login.setVisibility(View.VISIBLE);
                        break;
                    case "msg":
                        // Only the sender's name is coloured: the span covers characters 0 to
                        // user_name.length(). For name Ann and text hi, it spans Ann in "Ann hi".
                        SpannableString spStr = new SpannableString(chat.user_name + " " + chat.msgData.text);
                        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                                0, chat.user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置textview字体颜色
                        viewHolder.tv_chat_content.setText(spStr, TextView.BufferType.SPANNABLE);
                        viewHolder.ll_chat_background.setVisibility(View.VISIBLE);
                        viewHolder.tv_chat_login.setVisibility(View.INVISIBLE);
                        break;
                }
                return view;
            }
            // Survey rows get no content: the recycled view or an empty View is returned.
            return convertView != null ? convertView : new View(getActivity());
        }

        @Override
        public boolean areAllItemsEnabled() { //此方法可列表项是否可以点击
            return false;
        }

        @Override
        public boolean isEnabled(int position) { //第position项是否可以被选择,就是能否被点击
            return false;
        }

    }

    /**
     * Caches the four child views of a chat_item row, so getView skips repeated findViewById
     * calls.
     */
    static class ViewHolder {

        ImageView iv_chat_avatar;
        TextView tv_chat_content;
        LinearLayout ll_chat_background;
        TextView tv_chat_login;
    }

    @Override
    public void showToast(String msg) {
        // isAdded guards against a call arriving after the fragment is detached, when getActivity
        // would be null.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void performSend(String msg, int type) {
        mPresenter.sendChat(msg);
    }

    /**
     * Matches a whole string of exactly 11 digits starting with 1, compiling the pattern again on
     * each call. A null phoneNumber throws.
     */
    public boolean checkPhoneNumber(String phoneNumber) {
        String reg = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * Sets the spacer height, in pixels, to keyboardHeight. The spacer's layout params must be
     * LinearLayout.LayoutParams, as the cast requires.
     */
    public void adjustSpaceHeight(int keyboardHeight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
        lp.height = keyboardHeight;
        spaceView.setLayoutParams(lp);
    }
}
