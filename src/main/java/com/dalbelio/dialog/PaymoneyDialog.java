/*
 * Collects a payment password in a cancellable dialog and, from the pay button, hands off to a
 * fingerprint dialog. init makes img_back and btn_pay click targets and registers this class as
 * the PasswordInputView finish listener, so typing feedback and button actions are handled apart.
 * Pressing pay opens FingerprintDialog first and then dismisses this dialog. The new dialog is
 * built on the stored context, not on this dialog, so it stays up after this one closes.
 */
package com.dalbelio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalbelio.R;
import com.dalbelio.activity.wallet.PaymentPageActivity;
import com.dalbelio.widget.PasswordInputView;

//输入支付密码支付
public class PaymoneyDialog extends Dialog implements View.OnClickListener, PasswordInputView.OnFinishListener {
    public Context context;
    private String content;

    private View view;
    private Button btn_pay;
    private ImageView img_back;
    private PasswordInputView passwordView;

    public PaymoneyDialog(Context context, String content) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.content = content;
        view = View.inflate(context, R.layout.dialog_paymoney, null);
        init(view);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void init(View view) {
        btn_pay = (Button) view.findViewById(R.id.btn_pay);
        passwordView = (PasswordInputView) view.findViewById(R.id.password_view);
        img_back = (ImageView) view.findViewById(R.id.img_back);

        //设置点击事件
        img_back.setOnClickListener(this);

        //设置监听
        passwordView.setOnFinishListener(this);

        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                this.showFingerprintDidlog(null);
                this.dismiss();
                break;
            case R.id.img_back:
                this.dismiss();
                break;
        }
    }

    @Override
    public void setOnPasswordFinished() {
        // The toast appears only when the typed text fills the view's full length; for a max of 6,
        // only at 6 characters. A finish callback at any other length does nothing.
        if (passwordView.getOriginText().length() == passwordView.getMaxPasswordLength()) {
            Toast.makeText(context, "密码输入完成", Toast.LENGTH_LONG).show();
        }
    }

    //弹出指纹验证框
    private void showFingerprintDidlog(String content) {

        //创建dialog并且将资源文件传进去
        final FingerprintDialog dialog = new FingerprintDialog(context, content);

        //获取屏幕宽高
        Display d = ((PaymentPageActivity) context).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        //获取dialogwindow（原生系统的AlertDialog，底层用的是Window来实现）
        WindowManager.LayoutParams window_params = dialog.getWindow().getAttributes();
        //设置宽，屏幕宽度减去200
        window_params.width = d.getWidth() - 200;

        //窗口x方向偏移
        window_params.x = 1;

        //设置窗口参数
        dialog.getWindow().setAttributes(window_params);

        //获取整个dialog Window
        Window window = dialog.getWindow();
        // The cast above means this dialog must have been created with a PaymentPageActivity
        // context, or opening it throws ClassCastException. The width set above is the screen
        // width minus 200 px, so 1080 becomes 880, before the window is centered and given the
        // bottomDialog animation.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.bottomDialog);
        dialog.show();
    }
}
