/*
 * Shows the signed-in user's parking QR code, or an apply prompt when the server reports none, and
 * lets the user scan, replace or save the code. Each onResume calls init. The reply from init
 * picks the layout through hasQrcodeView or noQrcodeView, which set flag, and getImageAd then
 * reads flag to choose the advert slot. The download button turns the shown code, and a background
 * image loaded into an off-screen ImageView, into bitmaps that saveQrcode combines and writes as a
 * PNG on a worker thread. Scan results come back through onActivityResult and are routed by
 * whether they contain the app's own URLs.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbImageUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.ParkingQrcodeInfo;
import com.dalbelio.utils.CusBitmapUtils;
import com.dalbelio.utils.TitleBarFactory;
import com.dalbelio.utils.UserInfoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQrcodeActivity extends BaseActivity {

    @AbIocView(id = R.id.layout_my_top)
    private LinearLayout layoutMyTop;
    @AbIocView(id = R.id.layout_my_bottom)
    private LinearLayout layoutMyBottom;
    @AbIocView(id = R.id.iv_qrcode)
    private ImageView ivQrcode;
    @AbIocView(id = R.id.iv_adqrcode)
    private ImageView ivAd;
    @AbIocView(id = R.id.div_apply)
    private LinearLayout div_apply;
    private static final String TITLE = "我的二维码";
    /**
     * Built with this activity at construction. onClick configures and starts scans through it,
     * and onActivityResult decodes what it returns.
     */
    IntentIntegrator integrator = new IntentIntegrator(this);
    /**
     * Holds the first entry of the last non-empty toUpdate reply, and stays null until one
     * arrives.
     */
    ParkingQrcodeInfo parkingQrcodeInfo;
    protected Bitmap bitmap2;
    String qrcodeFilePath;
    String bgUrl = "http://www.demo-service.example/UploadImage/QRCode/QrCodeBackground.png";
    /**
     * Never attached to the layout. It exists only so the image loader fills its drawable with the
     * background that saveQrcode combines with the code.
     */
    ImageView ivBg;
    protected Bitmap bitmapBg;
    /**
     * True means the no-code layout is showing. It starts true and selects advert position 2,
     * while false selects position 3.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_my_qrcode);
        TitleBarFactory.getInstance(this).getBackTitleBar(TITLE);
    }

    /**
     * 加载二维码数据
     */
    private void init() {
        AbRequestParams abParams = new AbRequestParams();
        abParams.put("userID", UserInfoUtil.getValue(context,"userid"));
        abParams.put("mobile", "android");
        // The timestamp makes every query string differ, so no two calls send an identical
        // request.
        abParams.put("random", System.currentTimeMillis() + "");
        abHttpUtil.get("http://www.demo-service.example:8080/AppWS/parkService2/toUpdate", abParams, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(int statusCode, String content) {
                // A reply containing this marker means the server found no code for the user. Any
                // other body is parsed as a JSON list of ParkingQrcodeInfo.
                if (content.contains("userID_is_empty")) {
                    noQrcodeView();
                } else {
                    hasQrcodeView();
                    List<ParkingQrcodeInfo> parkingQrcodeInfos = gson.fromJson(content, new TypeToken<List<ParkingQrcodeInfo>>() {
                    }.getType());
                    // Only the first record is used. A null or empty list leaves the code image as
                    // it was.
                    if (parkingQrcodeInfos != null && parkingQrcodeInfos.size() > 0) {
                        parkingQrcodeInfo = parkingQrcodeInfos.get(0);
                        String qrcodeImageUrl;
                        // An empty cid or "0" selects the personal image path under the site root.
                        // Any other cid selects the commercial folder and the shop image name. For
                        // example, cid "0" with imagesrc "a.png" loads the root URL ending in
                        // /a.png.
                        if (TextUtils.isEmpty(parkingQrcodeInfo.getCid()) || "0".equals(parkingQrcodeInfo.getCid())) {
                             qrcodeImageUrl = "http://www.demo-service.example/" + parkingQrcodeInfo.getImagesrc();
                        } else {
                             qrcodeImageUrl = "http://www.demo-service.example/AppCRM/QRCode/commercial/" + parkingQrcodeInfo.getShopImagesrc();
                        }

                        abImageLoader.display(ivQrcode, qrcodeImageUrl);
                    }
                }
                // Runs on both branches after flag has been set, so the advert slot always matches
                // the visible layout.
                getImageAd();

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 显示我的二维码布局
     */
    private void hasQrcodeView() {
        layoutMyTop.setVisibility(View.GONE);
        layoutMyBottom.setVisibility(View.VISIBLE);
        flag = false;

        // The background is requested only while no background bitmap has been captured. After the
        // first download, later refreshes keep the existing ivBg and skip the request.
        if (bitmapBg == null) {
            ivBg = new ImageView(context);
            abImageLoader.display(ivBg, bgUrl);
        }
    }

    /**
     * 显示无二维码布局
     */
    private void noQrcodeView() {
        layoutMyBottom.setVisibility(View.GONE);
        layoutMyTop.setVisibility(View.VISIBLE);
        flag = true;
    }

    /**
     * 延迟一秒后将申请提示区域向上移出的动画
     */
    private void startDivAnim() {
        div_apply.setVisibility(View.VISIBLE);
        // The Handler binds to the calling thread's looper, so the slide runs there one second
        // after the panel is made visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Moves the panel up by one full parent height over 8 seconds, and fill-after
                // keeps it there.
                TranslateAnimation mAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, -1);
                mAnim.setDuration(8000);
                mAnim.setFillAfter(true);
                div_apply.startAnimation(mAnim);
            }

        }, 1000);
    }

    private void getImageAd() {
        AbRequestParams params = new AbRequestParams();
        if (flag) {
            params.put("positionid", "2");
            params.put("comuserid", "");
        } else {
            params.put("positionid", "3");
            params.put("comuserid", "");
        }
        params.put("mobile", "android");
        abHttpUtil.get("http://www.demo-service.example:8080/AppWS/parkService2/getAdvertisement", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Expects a JSON object with an adurl string. A malformed body only logs the
                    // exception and leaves the ad image untouched.
                    JSONObject jo = new JSONObject(content);
                    String adurl = jo.getString("adurl");
                    abImageLoader.display(ivAd, adurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the code after returning from the apply,
        // replace or scan screens.
        init();
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                startActivity(new Intent(context, ApplyQrcodeActivity.class));
                break;
            case R.id.btn_activate://激活二维码
            // The activate button and the usage-description layout start the same scan.
            case R.id.layout_use_desc:
                //启动扫描
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setCaptureActivity(ScanQrcodeActivity.class);
                integrator.setPrompt("Scan a barcode");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                integrator.setOrientationLocked(false);
                integrator.initiateScan();
                break;
            case R.id.tv_use_desc:
                startActivity(new Intent(context, MyQrcodeDescActivity.class));
                break;
            case R.id.btn_update://更换二维码
                startActivity(new Intent(context, UpdateQrcodeAc.class));
                break;
            case R.id.btn_download:
                // If either image has not finished loading, the click does nothing.
                Drawable da2 = ivQrcode.getDrawable();
                Drawable da1 = ivBg.getDrawable();
                if (da2 == null || da1 == null) {
                    return;
                }
                bitmap2 = AbImageUtil.drawableToBitmap(da2);
                bitmapBg = AbImageUtil.drawableToBitmap(da1);
                saveQrcode();

                break;


        }
    }

    public void saveQrcode() {
        // The file is named by the current millisecond in the app's download directory, so
        // successive saves get distinct files.
        qrcodeFilePath = AbFileUtil.getFileDownloadDir(context) + File.separator + System.currentTimeMillis() + ".png";
        AbToastUtil.showToast(context, "正在保存至本地相册" + qrcodeFilePath);
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                try {

                    // Cuts the file name off to get the parent directory, and creates that
                    // directory when it is absent.
                    File filePic = new File(qrcodeFilePath.substring(0, qrcodeFilePath.lastIndexOf(File.separator)));
                    if (!filePic.exists()) {
                        filePic.mkdirs();
                    }
                    if (bitmapBg != null && bitmap2 != null) {
                        // The stream closes when this block ends, so the file is complete before
                        // the media scan and the viewer see it.
                        try (FileOutputStream out = new FileOutputStream(new File(qrcodeFilePath))) {
                            Bitmap bt = CusBitmapUtils.drawBitmap(bitmapBg, bitmap2);
                            // PNG is lossless, so the quality value 100 does not change the
                            // output.
                            bt.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        // Registers the new file with the media store so it appears in the
                        // gallery.
                        MediaScannerConnection.scanFile(context, new String[]{qrcodeFilePath}, null, null);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(new File(qrcodeFilePath));
                        intent.setDataAndType(uri, "image/*");
                        context.startActivity(intent);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for request codes the scanner did not issue, so other
        // results pass through untouched.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            String resultScan = scanResult.getContents();

            if (!TextUtils.isEmpty(resultScan)) {
                // A scan counts as the app's own code when its text contains either the main or
                // the test URL string. Such codes open QrcodeCanUseActivity with the raw text
                // under fmData; any other code shows a warning containing the text.
                if (resultScan.contains(getString(R.string.main_url))||resultScan.contains(getString(R.string.test_url))) {
                    Intent fm = new Intent(context, QrcodeCanUseActivity.class);
                    fm.putExtra("fmData", resultScan);
                    startActivity(fm);
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("非乐邻提供的二维码")
                            .setContentText(resultScan)
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .show();

                }
            }
            // Logged even when the scan was cancelled and the contents are empty.
            AbLogUtil.e(context, "onActivityResult==" + resultScan);
        }
    }

}
