/*
 * Collects a real name, an ID-card number and a hand-held ID photo, then posts them with the photo
 * file to the manual verification endpoint. The photo comes either from the camera, which writes
 * into tempFile, or from the photo picker, whose pick is compressed first. Both routes end in
 * showResult, which previews the image and repoints tempFile at it. Submission validates the two
 * text fields and the photo size, shows a progress dialog while the request runs, and maps the
 * server's flag to a success dialog or a message.
 */
package com.dalbelio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbSharedUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.Manual;
import com.dalbelio.constant.RInterface;
import com.dalbelio.dialog.SuccessDialog;
import com.dalbelio.uploadPhoto.Luban;
import com.dalbelio.uploadPhoto.OnCompressListener;
import com.dalbelio.utils.IdCardUtil;
import com.dalbelio.utils.ImageUtil;
import com.dalbelio.utils.StatusBarUtil;
import com.dalbelio.widget.ActionSheet;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.TitleBar;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * describe：
 * 人工识别认证
 */

public class ArtificialRecognitionActivity extends BaseActivity implements View.OnClickListener {
    EditText etCertName;
    EditText etCertIdNumber;
    ImageView cardPhoto;
    Button btnCertSumbit;
    TitleBar titleArtificial;
    /**
     * Created lazily on the first submit and reused afterwards; the HTTP callbacks show and
     * dismiss it.
     */
    protected SweetAlertDialog progress;
    /**
     * Request code for camera capture. The picker uses 0x00E9, and onActivityResult tells the two
     * apart by these values.
     */
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;

    /**
     * Starts as an empty, timestamp-named path the camera can write to. After a photo is shown it
     * points at that file, and it is the file that gets uploaded.
     */
    protected File tempFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artificial_recognition);
        ButterKnife.bind(this);

        // A millisecond timestamp keeps the capture file name distinct each time the screen is
        // created.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        tempFile = new File(AbFileUtil.getImageDownloadDir(context) + timeStamp + ".png");
        initView();

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        titleArtificial.setBack(true);
        titleArtificial.setTitle("人工识别认证");
        cardPhoto.setOnClickListener(this);
        btnCertSumbit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cert_sumbit:
                certIdcardPhoto();
                break;
            case R.id.iv_cert_idcard_photo://上传身份证照片
                // Camera and storage permissions are both requested before the source chooser
                // opens; on denial only a toast is shown.
                RxPermissions.getInstance(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
                    if (b) {
                        uploadUserLogo();
                    } else {
                        Toast.makeText(context, "宁夏通上传图图片需要获取拍照和读取相册权限，请在设置中打开", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    private void certIdcardPhoto() {//提交认证到服务器
        if (progress == null) {
            progress = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
        }
        String realname = etCertName.getText().toString().trim();
        String idcardno = etCertIdNumber.getText().toString().trim();

        if (TextUtils.isEmpty(realname)) {
            new MyInfoDialog().showDialog(ArtificialRecognitionActivity.this, "填写信息有误", "请填写姓名");
            return;
        }
        // IDCardValidate returns an empty string for a valid number, so any non-empty result
        // counts as a rejection.
        if (TextUtils.isEmpty(idcardno) || !IdCardUtil.IDCardValidate(idcardno).equals("")) {
            new MyInfoDialog().showDialog(ArtificialRecognitionActivity.this, "填写信息有误", "请填写正确身份证号");
            return;
        }
        // File.length() is 0 for a file that does not exist, so submitting before taking or
        // picking a photo stops here; anything under 10 bytes is also treated as no photo.
        if (tempFile.length() < 10) {
            new MyInfoDialog().showDialog(ArtificialRecognitionActivity.this, "照片信息有误", "请上传手持身份证照片");
            return;
        }
        String userId = AbSharedUtil.getString(this, "userid");//从本地获取userID
        AbRequestParams params = new AbRequestParams();
        // Unused profile fields are sent as empty strings, and only userid, realname, idcardno and
        // the image carry values.
        params.put("remark", "");
        params.put("userid", userId);
        params.put("realname", realname);
        params.put("nickname", "");
        params.put("idcardno", idcardno);
        params.put("mobile", "");
        params.put("bankcardno", "");
        params.put("sex", "");
        params.put("address", "");
        params.put("idcardimg1", tempFile);
        abHttpUtil.post(RInterface.CRET_IDCARDPHOTO, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                progress.dismiss();
                // A non-200 code or an empty body only dismisses the progress dialog and shows no
                // message.
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(content)) {
                        Manual man = new Gson().fromJson(content, Manual.class);
                        // "success" opens the success dialog, "submited" and
                        // "successedOtherPeople" explain an earlier or conflicting submission, and
                        // any other flag shows a generic failure.
                        switch (man.getFlag()) {
                            case "success":
                                showDialog();
                                break;
                            case "submited":
                                new MyInfoDialog().showDialog(ArtificialRecognitionActivity.this, "提示", "您已提交过了，请耐心等待审核");
                                break;
                            case "successedOtherPeople":
                                new MyInfoDialog().showDialog(ArtificialRecognitionActivity.this, "提示", "该身份信息已经认证过其他账号");
                                break;
                            default:
                                new MyInfoDialog().showDialog(ArtificialRecognitionActivity.this, "提示", "提交失败了（*>.<*）~");
                                break;
                        }
                    }

                }
            }

            @Override
            public void onStart() {
                // The dialog was created at the top of certIdcardPhoto, so it exists by the time
                // the request starts.
                progress.show();
            }

            @Override
            public void onFinish() {//http finish

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                progress.dismiss();
                // The failure dialog shows the exception's localized message as is.
                new MyInfoDialog().showDialog(context, "系统提示", error.getLocalizedMessage());
            }

        });
    }

    private void showDialog() {
        SuccessDialog dialog = new SuccessDialog(this, "");
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is the screen width minus 160 pixels, e.g. 1080 - 160 = 920 on a
        // 1080-pixel-wide display.
        lp.width = display.getWidth() - 160; // 宽度
        lp.x = 1; // 新位置X坐标
        dialog.getWindow().setAttributes(lp);
        Window dialogWindow1 = dialog.getWindow();
        dialogWindow1.setGravity(Gravity.CENTER);
        dialogWindow1.setWindowAnimations(R.style.bottomDialog);//加动画
        dialog.show();
    }

    /**
     * 选择图片
     */
    private void uploadUserLogo() {
        // Applied before the ActionSheet is built so that the sheet picks up this style.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(ArtificialRecognitionActivity.this);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("相册", "拍照");
        actionSheet.setItemClickListener(position -> {
            switch (position) {
                case 0:
                    // Picks a single photo and returns to onActivityResult with request code
                    // 0x00E9.
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start((Activity) context, 0x00E9);
                    break;
                case 1:
                    //android 6.0权限适配
                    RxPermissions.getInstance(context).request(Manifest.permission.CAMERA).subscribe(b -> {
                        if (b) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.dalbelio.provider", tempFile));
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            }
                            // The camera writes the full image into tempFile, so onActivityResult
                            // reads it from there rather than from the returned Intent.
                            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                        } else {
                            Toast.makeText(context, "宁夏通需要打开相机拍照用于上传头像", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled results skip straight to super.
        if (resultCode == -1) {//int resultCode, -1代表成功
            switch (requestCode) {//有返回的数据回来requestCode
                case PHOTO_REQUEST_TAKEPHOTO://拍照
                    showResult(tempFile);
                    break;
                case 0x00E9://从相册获取导入
                    if (data != null) {
                        // Picked photos are compressed into getPath() with an ignoreBy threshold
                        // of 100. On error a toast is shown, and tempFile keeps its old
                        // value.
                        compressWithLs(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressWithLs(List<String> photos) {
        // Compression runs asynchronously after launch(), and the listener's onSuccess hands the
        // output file to showResult.
        Luban.with(this).load(photos).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                showResult(file);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(context, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }).launch();
    }

    private String getPath() {
        // This is a fixed folder under external storage.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists, and the same path is returned
        // either way.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    private void showResult(File file) {
        System.out.println("文件名" + file.getName());
        System.out.println("文件大小" + file.length());
        // A downscaled bitmap is used only for the preview; the file on disk is not changed.
        Bitmap bm = ImageUtil.getSmallBitmap(file.getAbsolutePath());//读取文件并生成Bitmap图片
        cardPhoto.setImageBitmap(bm);

        // Repointing tempFile here means the next submit uploads the file just shown, whether it
        // was captured or compressed.
        tempFile = file;
    }

}
