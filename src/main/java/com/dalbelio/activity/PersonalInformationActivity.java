/*
 * Collects a new user's profile (nickname, a password typed twice, sex and avatar), registers it
 * with the server, then logs in with the same credentials. onCreate binds the views, requests
 * storage permission and names tempFile. tempFile is the one avatar file shared by camera capture,
 * compression output and upload. A picked photo goes through Luban compression, while the camera
 * writes straight into tempFile; both paths end in showResult, which previews the image and
 * submits through updateUserInfo. A reply containing "success" leads to loginByPhone, and
 * loginResult stores the returned user and closes the login screens and this one.
 */
package com.dalbelio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.constant.RInterface;
import com.dalbelio.uploadPhoto.Luban;
import com.dalbelio.uploadPhoto.OnCompressListener;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.CusBitmapUtils;
import com.dalbelio.utils.ImageUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.widget.ActionSheet;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import rx.functions.Action1;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily on the first submit and reused for later ones; it is shown in onStart and
     * dismissed when the request succeeds or fails.
     */
    protected SweetAlertDialog progress;
    Button login_btn;
    EditText et_login_nickname, et_login_password, et_login_password_second;
    TextView tv_sexal_woman, tv_sexal_man;
    RelativeLayout rl_person_back;
    ImageView iv_close_password_one, iv_close_password_two;
    ImageView ivUserLogo;//头像图片
    /**
     * 拍照
     */
    public final static int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * 从相册中选择
     */
    public final static int PHOTO_REQUEST_GALLERY = 2;
    /**
     * username and code come from the launching intent; password is filled by updateUserInfo and
     * then reused by loginByPhone.
     */
    private String username, code, password;
    /** 0 男, 1 女; "2" until a label is picked. */
    private String sex = "2";
    /**
     * Avatar file that is uploaded; it starts as an empty path and is replaced by the compressed
     * file when a photo is picked.
     */
    protected File tempFile = null;
    private SweetAlertDialog sweetAlertDialog;
    private Context mContext;
    /**
     * Set to true only by the storage-permission callback and never reset, so updateUserInfo
     * blocks until that callback has granted once.
     */
    private Boolean grantedPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        mContext = this;
        checkPermission();
        long time = System.currentTimeMillis();
        // The user id and the millisecond time are joined with no separator, so each activity
        // start gets a fresh file name in the image download directory.
        tempFile = new File(AbFileUtil.getImageDownloadDir(context) + UserInfoUtil.getValue(context, "userid") + time + ".png");
        initView();
    }

    public void checkPermission() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) { // Always true pre-M
                            grantedPermission = true;
                        } else {
                            // Denial only shows a toast; grantedPermission stays false, so a later
                            // submit asks again.
                            Toast.makeText(context, "宁夏通需要获取存储权限，请到设置中打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read only when "username" is present; otherwise username and code
            // stay null and are posted as such.
            if (intent.hasExtra("username")) {
                username = intent.getStringExtra("username");
                code = intent.getStringExtra("code");
            }
        }
        // Progress dialog for the login request, kept apart from progress, which covers
        // registration.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
        rl_person_back.setOnClickListener(this);
        tv_sexal_woman.setOnClickListener(this);
        tv_sexal_man.setOnClickListener(this);
        iv_close_password_one.setOnClickListener(this);
        iv_close_password_two.setOnClickListener(this);
        ivUserLogo.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text, so it cannot be tapped on
                // an empty field.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_close_password_one.setVisibility(View.GONE);
                } else {
                    iv_close_password_one.setVisibility(View.VISIBLE);
                }
            }
        });

        et_login_password_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_close_password_two.setVisibility(View.GONE);
                } else {
                    iv_close_password_two.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_back:
                this.finish();
                break;
            case R.id.tv_sexal_woman:
                // The chosen label is highlighted and the other is greyed out; tapping the same
                // label again changes nothing.
                sex = "1";
                tv_sexal_woman.setBackgroundResource(R.drawable.bg_login_sexal_women_yes);
                tv_sexal_man.setBackgroundResource(R.drawable.bg_login_sexal_circle);
                tv_sexal_woman.setTextColor(getResources().getColor(R.color.cl_sexal_woman));
                tv_sexal_man.setTextColor(getResources().getColor(R.color.login_check_gray));
                break;
            case R.id.tv_sexal_man:
                sex = "0";
                tv_sexal_woman.setBackgroundResource(R.drawable.bg_login_sexal_circle);
                tv_sexal_man.setBackgroundResource(R.drawable.bg_login_sexal_circle_yes);
                tv_sexal_woman.setTextColor(getResources().getColor(R.color.login_check_gray));
                tv_sexal_man.setTextColor(getResources().getColor(R.color.cl_sexal_man));
                break;
            case R.id.iv_close_password_one:
                et_login_password.setText("");
                break;
            case R.id.iv_close_password_two:
                et_login_password_second.setText("");
                break;
            case R.id.user_logo:
                // Camera permission is asked before the sheet opens, so even the album choice
                // needs it.
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) { // Always true pre-M
                                    uploadUserLogo();
                                } else {
                                    Toast.makeText(context, "上传照片需要打开拍照权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.login_btn:
                updateUserInfo();
                break;
        }
    }

    private void updateUserInfo() {
        // Storage access is needed because a default avatar may be written to tempFile. The
        // permission callback only sets the flag and does not resubmit, so the user has to tap
        // again.
        if (!grantedPermission) {
            checkPermission();
            return;
        }

        if (progress == null)
            progress = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
        String nickname = "";
        String passwordSure = "";
        // All three fields are trimmed, so "abc " and "abc" count as the same password.
        nickname = et_login_nickname.getText().toString().trim();
        password = et_login_password.getText().toString().trim();
        passwordSure = et_login_password_second.getText().toString().trim();

        // An empty nickname is replaced by a fixed default name instead of being rejected.
        if (TextUtils.isEmpty(nickname))
            nickname = "宁夏通用户";
        if (TextUtils.isEmpty(password)) {
            AbToastUtil.showToast(PersonalInformationActivity.this, "密码不能为空！");
            return;
        }
        if (!passwordSure.equals(password)) {
            AbToastUtil.showToast(PersonalInformationActivity.this, "两次输入的密码不一致！");
            return;
        }
        // File.length() is 0 for a file that does not exist, so with no avatar chosen the default
        // drawable is saved into tempFile. Anything under 10 bytes counts as missing.
        if (tempFile.length() < 10) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_default);
            CusBitmapUtils.saveImage(bitmap, tempFile);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("email", "");
        // The phone number is sent as both phone and username.
        params.put("phone", username);
        params.put("username", username);
        params.put("password", password);
        params.put("regSource", "3");
        params.put("code", code);
        params.put("nickName", nickname);
        params.put("sex", sex);//用户性别
        params.put("address", "");
        // The file itself is attached, which makes the request multipart.
        params.put("photo", tempFile);

        String url = RInterface.LOGIN_VERIFYCODE;
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String u1) {
                // The dialog is dismissed before the status is checked; a non-200 status gives no
                // further message.
                progress.dismiss();
                if (statusCode == 200) {
                    /*
                    * 这里会有多条情况*/
                    if (u1.contains("success")) {
                        loginByPhone();
                    } else if (u1.contains("mobile already existed")) {
                        MyToast.showCustomToast(context, "账号已经存在了");
                    } else if (u1.contains("codeerror") || u1.contains("spider error")) {
                        MyToast.showCustomToast(context, "验证码超时");
                    } else {
                        MyToast.showCustomToast(context, "注册失败，请联系客服");
                    }
                }
            }

            @Override
            public void onStart() {
                progress.show();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                progress.dismiss();
                new MyInfoDialog().showDialog(context, "系统提示", error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0 is PackageManager.PERMISSION_GRANTED; only the first result is checked, whatever the
        // request code.
        if (grantResults.length > 0 && grantResults[0] != 0) {
            Toast.makeText(this, "保存失败，请到设置中开启存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传用户头像
     */
    private void uploadUserLogo() {
        // The theme is switched before the sheet is built so that the sheet takes its iOS-style
        // attributes from it.
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(PersonalInformationActivity.this);
        actionSheet.setCancelButtonTitle("取消");
        // Positions follow the order here: 0 is the album and 1 is the camera, which matches the
        // switch below.
        actionSheet.addItems("相册", "拍照");
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {

            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 1:
                        RxPermissions.getInstance(mContext)
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) { // Always true pre-M
                                            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.dalbelio.provider", tempFile));
                                            } else {
                                                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                            }
                                            // The camera app writes the full image into tempFile;
                                            // onActivityResult reads it back under
                                            // PHOTO_REQUEST_TAKEPHOTO.
                                            startActivityForResult(takeIntent, PHOTO_REQUEST_TAKEPHOTO);
                                        } else {
                                            Toast.makeText(mContext, "宁夏通需要打开相机用于上传头像，请到设置中打开", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        break;
                    case 0:
                        // One photo at most; the chosen path comes back in onActivityResult under
                        // PhotoPicker.REQUEST_CODE.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start((Activity) mContext, PhotoPicker.REQUEST_CODE);
                        break;
                }
            }
        });
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
    }

    private void compressWithLs(final List<String> photos) {
        // The compressed copy is written into getPath() and each output file is handed to
        // showResult. Since the picker allows one photo, that happens once per pick.
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        showResult(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.showCustomToast(context, "图片处理失败，请重试");
                    }
                }).launch();
    }

    private String getPath() {
        // The trailing slash lets the result serve directly as a directory prefix.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        // mkdirs creates the folder when it is absent; its false result when the folder already
        // exists is ignored and the path is returned anyway.
        if (file.mkdirs()) {
        }
        return path;
    }

    private void showResult(File file) {
        System.out.println("文件名" + file.getName());
        System.out.println("文件大小" + file.length());
        // A down-scaled bitmap is used for the preview, so the full file is never decoded onto the
        // view.
        Bitmap bitmap = ImageUtil.getSmallBitmap(file.getAbsolutePath());
        ivUserLogo.setImageBitmap(bitmap);
        // Replacing tempFile makes the upload send this image, and updateUserInfo then submits the
        // form straight away.
        tempFile = file;
        updateUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, leaving tempFile as it was.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    if (intent != null) {
                        // The extra holds the selected paths, passed on as a list to compression.
                        compressWithLs(intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                    }
                    break;

                case PHOTO_REQUEST_TAKEPHOTO:
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The camera has already written into tempFile through EXTRA_OUTPUT, so it
                        // is shown without further processing.
                        showResult(tempFile);
                    } else {
                        showResult(tempFile);
                    }
                    break;
            }
        }
        // Every result is still forwarded to the superclass, whatever the code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Logs in with the username and password just registered; it is called only after a
     * registration reply containing "success".
     */
    public void loginByPhone() {
        AbRequestParams params = new AbRequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("os", "android");
        // No push token is sent, only an empty value.
        params.put("deviceToken", "");
        sweetAlertDialog.show();
        String url = RInterface.LOGIN;
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                loginResult(content);
            }

            @Override
            public void onStart() {
                // The keyboard is hidden as the request starts so that it does not cover the
                // dialogs.
                CommonUtils.hiddenSoftKeyboard(PersonalInformationActivity.this);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                new MyInfoDialog().showDialog(context, "登录失败", "网络连接失败,请检查您当前的网络状况～～!");
                sweetAlertDialog.hide();
            }
        });
    }

    private void loginResult(String response) {
        sweetAlertDialog.dismiss();
        // Known error phrases are matched as substrings before any parsing and end the method with
        // a dialog.
        if (response.contains("password is wrong")) {
            new MyInfoDialog().showDialog(context, "登录失败", "您的密码好像不太对耶");
            return;
        } else if (response.contains("username doesn't exist")) {
            new MyInfoDialog().showDialog(context, "登录失败", "该用户尚未注册");
            return;
        }
        // The parsed reply is a list of maps that are merged into one; where a key repeats, the
        // later map's value wins.
        Map map = new HashMap();
        List<Map<String, String>> list = parseLoginReply(response);
        if (list == null) {
            new MyInfoDialog().showDialog(context, "登录失败", "登录失败，请稍后重试");
            return;
        }

        for (Map m : list) {
            map.putAll(m);
        }
        // Round-tripping the merged map through JSON lets Gson fill the UserInfo fields by name.
        String json = gson.toJson(map);
        UserInfo userInfo = gson.fromJson(json, new TypeToken<UserInfo>() {
        }.getType());
        // The token is saved only when it is non-empty, so an earlier stored token is otherwise
        // kept.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            AbSharedUtil.putString(context, "user_token", userInfo.getToken());
        }
        UserInfoUtil.setUserInfo(this, userInfo);
        // Registration is finished, so the login screens below are closed along with this one.
        if (LoginActivity.instance != null) LoginActivity.instance.finish();
        CheckLoginActivity.instance.finish();
        finish();
    }
}
