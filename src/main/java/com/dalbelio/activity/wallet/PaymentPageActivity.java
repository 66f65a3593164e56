/*
 * Pay-by-scan screen that binds its views, sets the title and reacts to two taps. The pay button
 * opens a PaymoneyDialog sized from the screen width, and the shop thumbnail starts
 * PaySuccessorFailActivity. Control runs from onCreate through initListener and initData, then
 * from onClick to showDidlog or startActivity. Listeners are set only on btn_pay and
 * iv_shop_thumbnail.
 */
package com.dalbelio.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.dialog.PaymoneyDialog;
import com.dalbelio.widget.WebTitleBar;

public class PaymentPageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.wt_title)
    WebTitleBar wtTitle;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.iv_shop_thumbnail)
    ImageView  iv_shop_thumbnail;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initListener();
        initData();
    }

    private void initListener() {
        btn_pay.setOnClickListener(this);
        iv_shop_thumbnail.setOnClickListener(this);
    }

    private void initData() {
        wtTitle.setTitle("扫码付款");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:

                // Passes null as the amount, so the dialog is given no amount string from this
                // screen.
                showDidlog(null);


                break;
            case R.id.iv_shop_thumbnail:
                startActivity(new Intent(this,PaySuccessorFailActivity.class));
                break;
        }

    }
    /**
     * All window attributes are set before show, so the dialog first appears at its final width,
     * position and animation.
     */
    private void showDidlog(String money) {
                PaymoneyDialog dialog = new PaymoneyDialog(this,money);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                // In pixels: for example, a 1080-pixel-wide display gives an 880-pixel-wide
                // dialog.
                p.width = d.getWidth() - 200; // 宽度为屏幕宽度减200
                // With the CENTER gravity set below, x acts as an offset from the centred
                // position, here one pixel.
                p.x=1;
                dialog.getWindow().setAttributes(p);
                Window window = dialog.getWindow();

                //设置显示位置居中
                window.setGravity(Gravity.CENTER);
                // This style's animations run when the dialog window is shown and hidden.
                window.setWindowAnimations(R.style.bottomDialog);
                dialog.show();

            }
}
