/*
 * A cancellable dialog that inflates dialog_fingerprint and whose one wired control, tv_cancel,
 * closes it. Back and taps outside the dialog close it as well.
 */
package com.dalbelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbelio.R;

//指纹验证弹出框
public class FingerprintDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private String content;

    private View view;
    private TextView tv_cancel;

    public FingerprintDialog(Context context, String content) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        view = View.inflate(context, R.layout.dialog_fingerprint, null);
        init(view);
        // setContentView runs after init because init needs only the inflated view. The explicit
        // params make the content span the window width, while its height follows the layout.
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void init(View view) {
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        //设置点击事件
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
        }
    }
}
