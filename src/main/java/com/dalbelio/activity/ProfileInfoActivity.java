/*
 * Shows and edits the logged-in user's profile. onCreate paints values cached in UserInfoUtil,
 * then a Retrofit request fetches the profile, merges its list of maps into one UserInfo, stores
 * it and repaints. Each edit (avatar from album or camera, nickname from ProfileNicknameAc, sex
 * from an action sheet) updates a view and then calls updateUserInfo, which posts every field in
 * one request. tempFile is the shared state: the avatar file that each update uploads, replaced by
 * downloads, camera shots and compressed picks.
 */
package com.dalbelio.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.UserInfo;
import com.dalbelio.constant.RInterface;
import com.dalbelio.uploadPhoto.Luban;
import com.dalbelio.uploadPhoto.OnCompressListener;
import com.dalbelio.utils.CusBitmapUtils;
import com.dalbelio.utils.ImageUtil;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.Validate;
import com.dalbelio.widget.ActionSheet;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.MyToast;
import com.dalbelio.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * 个人信息界面
 */
public class ProfileInfoActivity extends BaseActivity
        implements View.OnClickListener, ActionSheet.MenuItemClickListener {
    TitleBar mTitleBar;
    TextView nickname;
    TextView phone_tv;
    TextView area_tv;
    ImageView ivUserLogo;
    TextView sex;
    EditText etNickname;

    // 拍照
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    // 昵称更改
    public static final int CHANGE_NICKNAME = 4;
    /**
     * The same object as this activity, kept as a Context so the anonymous callbacks can cast it
     * to Activity for PhotoPicker and pass it to RxPermissions and FileProvider.
     */
    private Context mContext;

    /**
     * The avatar file sent as "photo" on every profile update; it starts as the image download dir
     * plus userid plus ".png" and is later replaced by the downloaded head image, filled with the
     * default drawable, written by the camera or swapped for a compressed album pick.
     */
    File tempFile = null;
    private File defFile ;
    /**
     * Created on the first update and reused afterwards, so repeated saves share one dialog.
     */
    SweetAlertDialog progress;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_info);
        ButterKnife.bind(this);

        mContext = this;
        // Set before initUserInfo so the download and default-image callbacks have a target file.
        tempFile = new File(AbFileUtil.getImageDownloadDir(context) + UserInfoUtil.getValue(context, "userid") + ".png");

        // initUserInfo only queues the request; init() below paints the cached values at once and
        // runs again when the response arrives.
        initUserInfo();
        mTitleBar.setBack(true);
        mTitleBar.setTitle("账户信息");
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    private void init() {
        // Reads only values stored through UserInfoUtil, so it can run both before and after the
        // network refresh.
        String headImage = UserInfoUtil.getValue(context, "headimage");
        if (!TextUtils.isEmpty(headImage)) {
            abImageLoader.display(ivUserLogo, headImage);
        } else {
            ivUserLogo.setImageResource(R.drawable.login_default);
        }

        String mobile = UserInfoUtil.getValue(context, "mobile");
        // Masks the middle digits: "13812345678" becomes "138****5678"; substring(7, 11) needs at
        // least 11 characters, and when the check fails the field keeps its current text.
        if (Validate.isMobile(mobile)) {
            phone_tv.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        }
        String nickname1 = UserInfoUtil.getValue(context, "nickname");
        nickname.setText(TextUtils.isEmpty(nickname1) ? "" : nickname1);

        // 0 man 1  woman
        sex.setText("0".equals(UserInfoUtil.getValue(context, "sex")) ? "男" : "女");
        // The sex line above maps only "0" to 男, so any other value, a missing one included, shows
        // 女.
        area_tv.setText(UserInfoUtil.getValue(context, "address"));
    }

    private void initUserInfo() {
        // The literal "android" goes in the mobile parameter, and the millisecond timestamp
        // changes on every call.
        String userId = UserInfoUtil.getValue(context, "userid");
        String mobile = "android";
        String timestamp = System.currentTimeMillis() + "";
        Call<List<Map<String, String>>> call = getRetrofitApiWs().getProfile(userId, mobile, timestamp);
        call.enqueue(new Callback<List<Map<String, String>>>() {
            @Override
            public void onResponse(Call<List<Map<String, String>>> call, Response<List<Map<String, String>>> resp) {
                // Any other status or a null body leaves the stored values and views untouched.
                if (resp.code() == 200 && resp.body() != null) {
                    List<Map<String, String>> body = resp.body();
                    Map<String, String> map = new HashMap<>();
                    Gson gson = new Gson();
                    // Merges the list into one map where a repeated key takes the later value,
                    // e.g. [{sex=0},{sex=1,nickname=a}] gives {sex=1, nickname=a}.
                    for (Map<String, String> mapp : body) {
                        map.putAll(mapp);
                    }
                    // Round-trips the merged map through JSON so Gson can fill the UserInfo fields
                    // by key name.
                    String cc = gson.toJson(map);
                    UserInfo userInfo = gson.fromJson(cc, new TypeToken<UserInfo>() {
                    }.getType());
                    UserInfoUtil.setUserInfo(context, userInfo);
                    if (!TextUtils.isEmpty(userInfo.getHeadimage())) {
                        String url = UserInfoUtil.getValue(context, "headimage");
                        // The download runs in the background; until it succeeds tempFile still
                        // points to the path set in onCreate.
                        abHttpUtil.get(url, new AbFileHttpResponseListener(url) {
                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                System.out.println(content);
                                // A failed download writes the default avatar into tempFile so a
                                // later update still has a photo file to send.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_default);
                                CusBitmapUtils.saveImage(bitmap, tempFile);
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onSuccess(int statusCode, File file) {
                                // From here on the downloaded file itself is uploaded as the
                                // photo.
                                tempFile = file;
                                defFile = file;
                            }
                        });
                    } else {
                        // With no head image on the server, the default avatar is written into
                        // tempFile for the same reason as in the failure path.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.login_default);
                        CusBitmapUtils.saveImage(bitmap, tempFile);
                    }
                    // Runs without waiting for the download; the avatar view is drawn from the
                    // stored URL, not from tempFile.
                    init();
                }
            }

            @Override
            public void onFailure(Call<List<Map<String, String>>> call, Throwable t) {
                // A network failure is only logged, and the cached values painted in onCreate
                // stay.
                t.printStackTrace();
            }
        });
    }

    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.layout_logo:
                // The request emits a single Boolean that is true only when both listed
                // permissions are granted.
                RxPermissions.getInstance(mContext).request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean grant) {
                        if (grant) {
                            uploadUserLogo();
                        } else {
                            Toast.makeText(mContext, "云帆汇上传头像需要获取拍照和读取相册权限，请在设置中打开", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            case R.id.layout_nickname:
                // The current nickname goes along as "fmData"; the new one comes back in
                // onActivityResult under CHANGE_NICKNAME.
                Intent intent = new Intent(context, ProfileNicknameAc.class);
                intent.putExtra("fmData", nickname.getText().toString());
                startActivityForResult(intent, CHANGE_NICKNAME);
                break;
            case R.id.layout_sex:
                showActionSheet();
                break;
            case R.id.layout_change_pwd:
                // Reuses the intent variable declared in the nickname case and passes the "change"
                // flag to FindPasswordActivity.
                intent = new Intent(context, FindPasswordActivity.class);
                intent.putExtra("flag", "change");
                startActivity(intent);
                break;
            case R.id.layout_bind_phone:
                startActivity(new Intent(context, ChangeOldPhoneActivity.class));
                break;
            case R.id.layout_address:
                startActivity(new Intent(context, AddressManagerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View arg0) {
        // Only btn_left saves: a non-empty entry is copied into nickname and uploaded, while an
        // empty one shows a toast and returns before the dialog is hidden.
        if (arg0.getId() == R.id.btn_left) {
            if (!TextUtils.isEmpty(etNickname.getText())) {
                nickname.setText(etNickname.getText().toString());
                updateUserInfo();
            } else {
                MyToast.showCustomToast(context, "昵称为空~_~");
                return;
            }
        }
        // Reached after a save and for any other view id; hides the dialog only while it is
        // showing.
        if (dialog != null && dialog.isShowing())
            dialog.hide();
    }

    /**
     * 修改个人信息，保存图片
     */
    private void updateUserInfo() {
        if (progress == null) {
            progress = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(" ");
        }
        // Every call sends all fields read from the current view texts, so changing one value also
        // resends the others and the avatar file; sex text 男 becomes "0" and anything else "1",
        // matching init().
        AbRequestParams params = new AbRequestParams();
        params.put("userid", UserInfoUtil.getValue(context, "userid"));
        params.put("nickName", nickname.getText().toString());
        //0 男
        if ("男".equals(sex.getText().toString())) {
            params.put("sex", "0");
        } else {
            params.put("sex", "1");
        }
        params.put("address", area_tv.getText().toString());
        // Whatever file tempFile names at the moment of the call is uploaded.
        params.put("photo", tempFile);
        params.put("mobile", "android");

        abHttpUtil.post(RInterface.UPDATE_PROFILE, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The spinner appears when the request starts and is dismissed in both outcome
                // callbacks; onFinish leaves it alone.
                progress.show();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                progress.dismiss();
                MyInfoDialog dialog = new MyInfoDialog();
                dialog.showDialog(context, "系统提示", error.getLocalizedMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                progress.dismiss();
                // Success needs status 200 and the substring "success" in the body; another status
                // reaching onSuccess dismisses the spinner with no message.
                if (statusCode == 200) {
                    if (content.contains("success")) {
                        MyToast.showCustomToast(context, "修改成功");
                    } else MyToast.showCustomToast(context, "账号信息修改失败了");
                }
            }

        });

    }


    /**
     * 上传头像
     */
    private void uploadUserLogo() {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet menuView = new ActionSheet(this);
        menuView.setCancelButtonTitle("取消");// before add items
        // Position 0 is the album and 1 the camera, the only positions handled below.
        menuView.addItems("相册", "拍照");
        menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                switch (itemPosition) {
                    case 0:
                        // Limits the pick to one photo; the result returns to onActivityResult
                        // under PhotoPicker.REQUEST_CODE.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(((Activity) mContext), PhotoPicker.REQUEST_CODE);
                        break;
                    case 1:
                        //拍照
                        RxPermissions.getInstance(mContext).request(Manifest.permission.CAMERA)
                                .subscribe(grant -> {
                                    if (grant) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.dalbelio.provider", tempFile));//设置拍照存放位置
                                        } else {
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));//设置拍照存放位置
                                        }
                                        // The camera writes straight into tempFile, so the result
                                        // is read from that file, not from the returned intent.
                                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                                    } else {
                                        Toast.makeText(mContext, "云帆汇需要打开相机拍照用于上传头像", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        break;
                }



            }
        });
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip every case but still reach super below.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:// 照相
                    // Both branches read the captured image from tempFile.
                    if (Build.VERSION.SDK_INT >= 24) {
                        showResult(tempFile);
                    } else {
                        showResult(tempFile);
                    }
                    break;
                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        // At most one path, given the picker's photo count of one.
                        ArrayList<String> picPath = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        compressWithLs(picPath);
                    }
                    break;

                case CHANGE_NICKNAME:
                    // The new nickname is read from the extras under "nickname", shown, and then
                    // uploaded with the other fields.
                    Bundle bundle = (Bundle) data.getExtras();
                    if (bundle != null) {
                        nickname.setText(bundle.getString("nickname"));
                        updateUserInfo();
                    }
                    break;
                default:
                    break;
            }
        }
        // Called for every result, OK or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 压缩图片
    private void compressWithLs(List<String> picPath) {
        // Each compressed file arrives in onSuccess and is uploaded at once. An error shows a
        // toast and leaves the current avatar in place.
        Luban.with(this)
                .load(picPath)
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
        // mkdirs returns false when the folder already exists or cannot be made, and the path is
        // returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    private void showResult(File file) {
        System.out.println("文件名" + file.getName());
        System.out.println("文件大小" + file.length());
        // Displays a down-scaled bitmap rather than the full file, then makes the file the new
        // tempFile and uploads at once, so every avatar change triggers an update.
        Bitmap bitmap = ImageUtil.getSmallBitmap(file.getAbsolutePath());
        ivUserLogo.setImageBitmap(bitmap);
        tempFile = file;
        updateUserInfo();
    }


    public void showActionSheet() {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet menuView = new ActionSheet(this);
        menuView.setCancelButtonTitle("取消");// before add items
        menuView.addItems("男", "女");
        // This activity is the listener, so the choice arrives in onItemClick below.
        menuView.setItemClickListener(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.showMenu();
    }

    @Override
    public void onItemClick(int itemPosition) {
        // Positions 0 and 1 set the sex text and upload; any other position returns without a
        // request.
        switch (itemPosition) {
            case 0:
                sex.setText("男");
                break;
            case 1:
                sex.setText("女");
                break;
            default:
                return;
        }
        updateUserInfo();
    }
}
