/*
 * Hosts an embedded WebView that loads a bundled asset page, exposes a JavaScript bridge object to
 * it, handles its alert, confirm and prompt dialogs natively, and answers its file inputs with an
 * image picker that can also offer a camera capture. onCreate binds the views, then runs initView
 * (status bar and pull-to-refresh) and initWebView (settings and Chrome client), and only then
 * loads the page. A file request stores its callback in mUploadMessage and starts the chooser with
 * FILE_CHOOSER_CODE. onActivityResult hands back the picked Uri, or null, and clears the callback
 * so the next request is accepted.
 */
package com.dalbelio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.function.WebAndroidExchange;
import com.dalbelio.widget.WebTitleBar;
import com.dalbelio.widget.WebViewSwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HisWebAc extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These view fields are assigned by ButterKnife.bind through HisWebAc_ViewBinding, so they
     * stay package-visible and are null until bind runs in onCreate.
     */
    WebTitleBar wtTitle;

    WebView wtWeb;
    WebViewSwipeRefreshLayout refresh;

    View statusBar;

    ProgressBar progress;

    /**
     * Request code shared by openFileChooser and onActivityResult, which tells chooser results
     * apart from other activity results.
     */
    private static final int FILE_CHOOSER_CODE = 2;
    /**
     * Pending upload callback; while it is non-null a chooser is open and openFileChooser ignores
     * new requests.
     */
    private ValueCallback<Uri> mUploadMessage;
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set whenever a camera intent is built; the low-version builder stores a plain path, the
     * high-version builder prefixes it with "file:".
     */
    private String mCameraPhotoPath;

    private String longClickUrl;//长按链接的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_web);

        // bind must run before initView, which dereferences wtTitle, statusBar and refresh;
        // otherwise those calls would throw NullPointerException.
        ButterKnife.bind(this);
        initView();
        initWebView();
        // The page is loaded last, so JavaScript, the bridge object and the dialog handlers are
        // already in place when its scripts run.
        wtWeb.loadUrl("file:///android_asset/test.html");
    }

    private void initWebView() {
        // App-private databases folder built from the package name, reused below as the database,
        // geolocation and app cache path.
        String dir = "/data/data/" + context.getPackageName() + "/databases/";
        WebSettings mIWebSettings = wtWeb.getSettings();
        mIWebSettings.setJavaScriptEnabled(true);
        mIWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mIWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // The bridge object is exposed under its simple class name, so page script reaches it as
        // the global WebAndroidExchange.
        wtWeb.addJavascriptInterface(new WebAndroidExchange(this), WebAndroidExchange.class.getSimpleName());
        //缩放操作
        mIWebSettings.setBuiltInZoomControls(true); //支持缩放
        mIWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //支持内容重新布局
        mIWebSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        mIWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 其他细节操作
        mIWebSettings.setSavePassword(true);
        mIWebSettings.setSaveFormData(true);//设置webview保存表单数据
        //设置HTML5本地存储
        mIWebSettings.setDatabaseEnabled(true);
        mIWebSettings.setDatabasePath(dir);
        //定位
        mIWebSettings.setGeolocationEnabled(true);
        mIWebSettings.setGeolocationDatabasePath(dir);
        mIWebSettings.setDomStorageEnabled(true);//开启Dom存储API功能
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap.
        mIWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);//设置缓存
        mIWebSettings.setAllowFileAccess(true);//开启file协议
        mIWebSettings.setAppCacheEnabled(true);//开启缓存机制
        mIWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mIWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        mIWebSettings.setAppCachePath(dir);
        wtWeb.requestFocus();
        wtWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        wtWeb.setWebChromeClient(new WebChromeClient() {
            //  处理alert弹出框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once so the page's script resumes, and the message is
                // only echoed in a toast; returning true keeps the WebView from showing its own
                // dialog.
                result.confirm();
                Toast.makeText(getApplicationContext(), "onJsAlert:" + message + "," + result.toString(), Toast.LENGTH_SHORT).show();
                return true;
            }

            //处理confirm弹出框
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
                // The dialog cannot be cancelled, so jsResult is always settled by one of the two
                // buttons: confirm makes the page's confirm() return true, cancel makes it return
                // false.
                new AlertDialog.Builder(HisWebAc.this)
                        .setTitle("Android拦截JavaScript的Confirm弹窗")
                        .setMessage(
                                message + " , " + "确定吗？")
                        .setPositiveButton(
                                "确定访问",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        jsResult.confirm();
                                    }

                                })
                        .setNegativeButton(
                                "取消访问",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        jsResult.cancel();
                                    }

                                }).setCancelable(false).show();
                return true;
            }

            //处理prompt输入框
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                // No input is shown; the prompt is confirmed with no value, so the page gets no
                // user text.
                System.out.println(result);
                result.confirm();
                return true;
            }


            // If a callback is still pending the new one is dropped and never receives a value;
            // otherwise it is stored for onActivityResult.
            void openFileChooser(ValueCallback<Uri> valueCallback) {
                if (mUploadMessage != null) return;
                mUploadMessage = valueCallback;
                // createDefaultOpenableIntent already returns an ACTION_CHOOSER intent, which is
                // wrapped here in a second chooser titled "File Chooser".
                Intent i = Intent.createChooser(createDefaultOpenableIntent(), "File Chooser");
                startActivityForResult(i, FILE_CHOOSER_CODE);
            }

            // Accept type and capture hints are ignored; every request opens the same image
            // chooser.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }


        });
    }


    public void initView() {
        // Asks for dark status-bar icons, then paints the status bar either with the title bar's
        // drawable or with white, depending on whether the title bar is dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (wtTitle.isDark()) {
            statusBar.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_title_all));
        } else {
            //注意了，这里使用了 android.support.v4.content.ContextCompat这个工具类
            statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }
        /**
         * 下拉刷新初始化
         */
        refresh.setViewGroup(wtWeb);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color.orange));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only chooser results with a pending callback are handled. A cancelled pick or a missing
        // Intent gives null, so the page still gets an answer, and clearing the field lifts the
        // guard in openFileChooser.
        if (requestCode == FILE_CHOOSER_CODE && mUploadMessage != null) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }


    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser for images, offering the camera
        // as an extra option where available.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");

        //调用camera的方式按系统版本区分开来
        Intent camera = null;
        // KITKAT_WATCH is API 20: from 20 up the builder first checks that a camera app resolves
        // the intent, and below it skips that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            camera = createCameraIntentUp();
        } else {
            camera = createCameraIntentLow();
        }
        Intent[] extraIntents;
        if (camera != null) {
            extraIntents = new Intent[]{camera};
        } else {
            extraIntents = new Intent[]{};
        }
        chooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                extraIntents);
        return chooser;
    }

    /**
     * 低版本的拍照Intent，创建失败时返回null
     */
    private Intent createCameraIntentLow() {
        // Returns null only when the image file cannot be created; otherwise the capture output
        // goes to that file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = createImageFile();
            mCameraPhotoPath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } catch (IOException e) {
            intent = null;
        }
        return intent;
    }

    private File createImageFile() throws IOException {
        // Name prefix is "JPEG_" plus a seconds-resolution timestamp and "_"; createTempFile
        // appends a unique part and ".jpg" in the public Pictures folder and throws IOException if
        // the file cannot be made.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String file = "JPEG_" + stamp + "_";
        return File.createTempFile(
                file, ".jpg",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        );
    }

    /**
     * 高版本的
     *
     * @return 拍照Intent，图片文件创建失败时返回null
     */
    private Intent createCameraIntentUp() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app resolves the capture intent it is returned as is, without an output file.
        // Null comes back only when the image file could not be created.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The path is stored and passed under the "PhotoPath" extra as a "file:" URI
                // string, while EXTRA_OUTPUT gets the matching file Uri.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        return takePictureIntent;
    }


}
