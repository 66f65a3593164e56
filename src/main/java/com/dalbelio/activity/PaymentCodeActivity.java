/*
 * Shows a payment screen with a QR code and a CODE_128 barcode drawn from fixed strings, with the
 * window set to full brightness. onCreate binds the views, sets the brightness, wires the taps,
 * then builds both images in initData. The barcode is drawn pixel by pixel in CreateOneDCode. Taps
 * close the screen, open the scan, record or payment page screens, or open a payment-method dialog
 * at the bottom.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dalbelio.R;
import com.dalbelio.activity.wallet.PaymentPageActivity;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.dialog.PayMethodDialog;

public class PaymentCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_payment_scan)
    LinearLayout ll_payment_scan;
    @BindView(R.id.ll_payment_record)
    LinearLayout ll_payment_record;
    @BindView(R.id.ll_add_bankcard)
    LinearLayout ll_add_bankcard;
    //二维码和条形码相关
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.iv_d_code)
    ImageView iv_d_code;
    @BindView(R.id.tv_d_code)
    TextView tv_d_code;


    /**
     * Holds the QR bitmap made in initData; null until initData runs.
     */
    public Bitmap mBitmap = null;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        ButterKnife.bind(this);
        // 亮度调整至最大
        setWindowBrightness(1.0f);
        initListener();
        initData();
    }

    /*
 * 设置当前窗体亮度
 */
    private void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    private void initListener() {
        ll_back.setOnClickListener(this);
        ll_payment_record.setOnClickListener(this);
        ll_payment_scan.setOnClickListener(this);
        ll_add_bankcard.setOnClickListener(this);
        iv_qr_code.setOnClickListener(this);
    }

    private void initData() {
        String text = "愿小事儿越来越好";
        String resumId = "454121321312323";
        // Empty content shows a toast and returns before either code is drawn.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "获取二维码消息失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        int barcodeWidth = 400;
        Bitmap codeBitmap = null;
        // Builds a 400 by 400 QR bitmap of text, passing the launcher icon as its logo.
        codeBitmap = CodeUtils.createImage(text, barcodeWidth, barcodeWidth,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBitmap = codeBitmap;
        iv_qr_code.setImageBitmap(codeBitmap);
        // Rejects any character from U+4E00 up to but not including U+9EAF. The check runs after
        // the QR is already shown, so a match leaves the QR in place and skips only the barcode.
        // The digits in resumId all pass.
        for (int i = 0; i < resumId.length(); i++) {
            char charAt = resumId.charAt(i);
            if ('\u4E00' <= charAt && charAt < '\u9eaf') {
                Toast.makeText(getApplicationContext(), "text not be chinese", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Bitmap barBitmap = null;
        // On WriterException the stack trace is printed, barBitmap stays null, and neither the
        // barcode image nor its label is set.
        try {
            barBitmap = CreateOneDCode(resumId);
            tv_d_code.setText(resumId);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (barBitmap != null) {
            iv_d_code.setImageBitmap(barBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the QR code opens the payment page; the bank-card row opens the payment-method
        // dialog with no message.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_payment_scan:
                startActivity(new Intent(this, QrCodeActivity.class));
                break;
            case R.id.ll_payment_record:
                startActivity(new Intent(this, PayRecordActivity.class));
                break;
            case R.id.iv_qr_code:
                startActivity(new Intent(this, PaymentPageActivity.class));
                break;
            case R.id.ll_add_bankcard:
                showPayMethodDidlog(null);
                break;
        }
    }



    /**
     * 显示支付方式弹窗
     */
    private void showPayMethodDidlog(String msg) {

        // Sets the dialog window to the full display width, pins it to the bottom with the
        // bottomDialog animation, and applies all of this before show().
        PayMethodDialog dialog = new PayMethodDialog(this, msg);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = display.getWidth() + 0;
        p.x = 1;
        dialog.getWindow().setAttributes(p);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        dialog.show();
    }



    /**
     * @param content
     * @return 生成一维码
     * 说明:
     * 这里一维码 使用的是 CODE_128  编码类型
     */
    public Bitmap CreateOneDCode(String content) throws WriterException {
        // 生成一维条码,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.CODE_128, 1200, 240);
        // Width and height are read back from the matrix rather than assumed to be the 1200 by 240
        // requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Entries left unset stay 0, which is fully transparent in ARGB, so only the bars are
        // painted.
        int[] pixels = new int[width * height];
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with width 1200, x = 5 and y = 2 land at 2 * 1200 + 5 =
                    // 2405. 0xff000000 is opaque black.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // A stride equal to width matches the row-major layout filled above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


}
