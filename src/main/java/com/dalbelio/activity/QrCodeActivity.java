/*
 * Scans one barcode with the camera, returns its text to the caller as an activity result, and
 * then closes. The scanner view is resumed and paused along with the activity. decodeSingle means
 * only the first decoded code reaches barcodeResult. Two footer entries open the payment code or
 * payment record screens, and each also closes the scanner.
 */
package com.dalbelio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;

import java.util.List;

/**
 * 扫一扫：扫到二维码后以 result_type（1 成功，2 解析失败）和 result_string 返回调用方
 */
public class QrCodeActivity extends BaseActivity implements BarcodeCallback, View.OnClickListener {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    LinearLayout qr_code_back;
    LinearLayout ll_payment_code;
    LinearLayout ll_payment_record;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        requestPermission("宁夏通需要打开相机用于扫描二维码", Manifest.permission.CAMERA);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.qr_code_scanner);
        // decodeSingle stops decoding after one code, so barcodeResult runs at most once per scan.
        barcodeView.decodeSingle(this);
        qr_code_back.setOnClickListener(this);
        ll_payment_code.setOnClickListener(this);
        ll_payment_record.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        String text = result.getText();
        Intent data = new Intent();
        // Empty or null text gives RESULT_FAILED (2); anything else gives RESULT_SUCCESS (1). The
        // activity result is RESULT_OK in both cases, so callers must read result_type to tell
        // them apart.
        data.putExtra("result_type", TextUtils.isEmpty(text) ? RESULT_FAILED : RESULT_SUCCESS);
        data.putExtra("result_string", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_payment_code:
                startActivity(new Intent(context, PaymentCodeActivity.class));
                break;
            case R.id.ll_payment_record:
                startActivity(new Intent(context, PayRecordActivity.class));
                break;
        }
        // Runs after every click, including the back entry, which has no case of its own and so
        // only closes the screen.
        finish();
    }
}
