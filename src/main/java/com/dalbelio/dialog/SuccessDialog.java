/*
 * A cancellable confirmation dialog built from dialog_success. Its submit button both closes it
 * and finishes the Activity it was opened from, while Back or an outside tap closes only the
 * dialog and leaves that Activity running.
 */
package com.dalbelio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalbelio.R;

//成功提示框，确认后关闭所在页面
public class SuccessDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private String content;

    private View view;
    private Button btn_dialog_submit;

    public SuccessDialog(Context context, String content) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        view = View.inflate(context, R.layout.dialog_success, null);
        init(view);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void init(View view) {
        btn_dialog_submit = (Button) view.findViewById(R.id.btn_dialog_submit);

        //设置点击事件
        btn_dialog_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_submit:
                // The stored context must be an Activity, since the next line casts it; with any
                // other context the submit button throws ClassCastException.
                this.dismiss();
                ((Activity) context).finish();
                break;
        }
    }
}
