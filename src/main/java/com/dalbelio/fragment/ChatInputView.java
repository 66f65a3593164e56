/*
 * Builds a standalone chat input view from a layout and turns an Enter key press in its text box
 * into a send callback. The constructor inflates the view at once through initView.
 * setSendMsgClickListener must be called before the user can press Enter, because the key handler
 * calls that listener directly.
 */
package com.dalbelio.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dalbelio.R;

public class ChatInputView {

    Context context;
    private EditText editText;
    private ImageButton button;
    private View contentView;
    private KeyboardHeightListener onHeightReceivedListener;
    int keyboardHeight;
    private SendMsgClickListener sendMsgClickListener;
    private ShareClickListener shareClickListener;

    public void setSendMsgClickListener(SendMsgClickListener sendMsgClickListener) {
        this.sendMsgClickListener = sendMsgClickListener;
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public ChatInputView(Context context, int keyboardHeight) {
        this.context = context;
        this.keyboardHeight = keyboardHeight;
        initView();
    }

    /**
     * Runs from the constructor; calling it again inflates a fresh view and replaces the stored
     * references.
     */
    public void initView() {
        contentView = View.inflate(context, R.layout.chat_input_view, null);
        editText = (EditText) contentView.findViewById(R.id.text_chat_content);
        button = (ImageButton) contentView.findViewById(R.id.bt_share);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN sends, so one Enter press yields one message rather than one
                // for each down and up event. The box is cleared after the callback, and returning
                // false lets the key event go on to normal handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendMsgClickListener.onSendClick(editText.getText().toString());
                    editText.setText("");
                }
                return false;
            }
        });
    }

    public interface SendMsgClickListener {
        void onSendClick(String msg);
    }

    public interface ShareClickListener {
        void onShareClick();
    }

    public interface KeyboardHeightListener {
        void onHeightReceived(int height);
    }

    public void setOnHeightReceivedListener(KeyboardHeightListener onHeightReceivedListener) {
        this.onHeightReceivedListener = onHeightReceivedListener;
    }


}
