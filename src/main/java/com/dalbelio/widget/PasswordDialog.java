/*
 * Shows a payment-password dialog. onCreate calls init, which inflates pwd_dialog through
 * mContext, sets it as content, lets ButterKnife fill the close icon, amount and password fields,
 * then wires the close click and a text watcher. Only the one-argument constructor stores
 * mContext, which both the inflater and the watcher's toast use.
 */
package com.dalbelio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalbelio.R;

public class PasswordDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    ImageView dialogClose;

    TextView amountInCash;
    PasswordInputView inputPaymentPwd;

    public PasswordDialog(Context context){
        this(context,0);
        // Set after the delegated constructor returns; theme 0 means the default dialog theme is
        // used.
        mContext=context;
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view=inflater.inflate(R.layout.pwd_dialog,null);

        this.setContentView(view);
        // Binding must follow setContentView, because the views it looks up come from that
        // content.
        ButterKnife.bind(this);
        dialogClose.setOnClickListener(this);

        inputPaymentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // afterTextChanged fires after every edit, so this toast appears on each typed or
                // deleted character, not only when input is complete.
                Toast.makeText(mContext,"end input",Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, and its id is checked again here.
        if (v.getId() == R.id.dialog_close) {
            this.dismiss();
        }
    }
}
