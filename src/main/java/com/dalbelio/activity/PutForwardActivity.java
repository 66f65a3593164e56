/*
 * Hosts a single button that shows a short toast and opens a password dialog when tapped. The
 * dialog is built once in onCreate and reused on every tap.
 */
package com.dalbelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.widget.PasswordDialog;
import com.dalbelio.widget.WebTitleBar;

public class PutForwardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.btn_put_forward)
    Button btnPutForward;
    PasswordDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_forward);
        ButterKnife.bind(this);

        btnPutForward.setOnClickListener(this);
        // Created after binding, with this activity as its context; show() in onClick relies on it
        // being non-null.
        dialog = new PasswordDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Only the put-forward button is registered with this listener, so other ids never reach
        // this branch.
        if (v.getId() == R.id.btn_put_forward) {
            Toast.makeText(context, "提现", Toast.LENGTH_SHORT).show();
            dialog.show();
        }
    }

}
