/*
 * Settings screen that binds its views with ButterKnife, wires click handlers in init, and shows
 * the logout button only while CommonUtils reports a logged-in user, rechecking that on every
 * resume. Clicks go through the single onClick switch by view id. Clearing the cache wipes the
 * download, cache and files directories. Two entries open SettingShow with a title extra that
 * picks its content, and logout clears stored user data and then closes the screen. onCreate must
 * bind the views before init, since init touches every bound field.
 */
package com.dalbelio.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.util.AbFileUtil;
import com.ab.util.AbSharedUtil;
import com.dalbelio.R;
import com.dalbelio.base.BaseActivity;
import com.dalbelio.bean.NewsBean;
import com.dalbelio.utils.CommonUtils;
import com.dalbelio.utils.UserInfoUtil;
import com.dalbelio.utils.VersionUpdate;
import com.dalbelio.widget.MyInfoDialog;
import com.dalbelio.widget.WebTitleBar;

import java.io.File;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置页
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    WebTitleBar mTitleBar;
    // 版本号
    TextView tv_version;

    TextView tv_cache_size;

    ServiceConnection conn;

    ViewGroup qrcode_layout;

    ViewGroup cache_clear_layout;

    ViewGroup update_check_layout;

    ViewGroup about_us_layout;
    ViewGroup message_center;

    Button btnLoginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        // Fills the view fields through SettingActivity_ViewBinding; init below dereferences them,
        // so this must run first.
        ButterKnife.bind(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        init();
        // 获取查询协议的url
        getModuleUrl();
        // Logged-out users get no logout button; onResume repeats this so the button follows a
        // login or logout made while this screen was in the background.
        if (CommonUtils.whetherLogin(this)) {
            btnLoginOut.setVisibility(View.VISIBLE);
        } else {
            btnLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        if (CommonUtils.whetherLogin(this)) {
            btnLoginOut.setVisibility(View.VISIBLE);
        } else {
            btnLoginOut.setVisibility(View.GONE);
        }
        super.onResume();
    }

    //获取查询协议的url
    private void getModuleUrl() {
        String version = VersionUpdate.getVersionName(this);
        // Sends the agreement query with a fixed 2 and the current version name; a failure is only
        // printed.
        getRetrofitApiWs().getQueryAgreement(2, version).enqueue(new Callback<List<NewsBean>>() {

            @Override
            public void onFailure(Call<List<NewsBean>> call, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<List<NewsBean>> call, Response<List<NewsBean>> response) {
            }
        });
    }

    protected void init() {
        btnLoginOut.setOnClickListener(this);
        tv_version.setText(VersionUpdate.getVersionName(context));
        cacheSize();
        mTitleBar.setTitle("设置");
        qrcode_layout.setOnClickListener(this);
        cache_clear_layout.setOnClickListener(this);
        update_check_layout.setOnClickListener(this);
        about_us_layout.setOnClickListener(this);
        message_center.setOnClickListener(this);
        // A long press stores versionType "2" as the beta marker; returning false leaves the long
        // press unconsumed.
        update_check_layout.setOnLongClickListener((new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //2：测试版本
                UserInfoUtil.setValue(SettingActivity.this.getBaseContext(), "versionType", "2");
                Toast.makeText(context, "检测 Beta 版本", Toast.LENGTH_SHORT).show();
                return false;
            }
        }));

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every id handled here belongs to a view that init registers with
        // this activity as its listener.
        switch (v.getId()) {
            case R.id.cache_clear_layout: // 清理缓存
                clearCache();
                break;
            case R.id.qrcode_layout: // 应用二维码
                // The title extra must equal a case string in SettingShow.onCreate, which uses it
                // to choose the visible section.
                Intent showMyCode = new Intent(this, SettingShow.class);
                showMyCode.putExtra("title", "应用二维码");
                startActivity(showMyCode);
                break;
            case R.id.update_check_layout: // 版本检查
                VersionUpdate.updateCheck(context, abHttpUtil, false);
                break;
            case R.id.about_us_layout: // 关于小事儿
                Intent showMyXs = new Intent(this, SettingShow.class);
                showMyXs.putExtra("title", "关于小事儿");
                startActivity(showMyXs);
                break;
            case R.id.btn_login_out: //退出登录
                // Logout drops stored user info and the saved token, then passes null alias and
                // tags to the push service with a callback that ignores the result.
                UserInfoUtil.clear(context);
                AbSharedUtil.remove(context, "user_token");
                JPushInterface.setAliasAndTags(context, null, null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                finish();
                break;
            case R.id.message_center://消息中心
                startActivity(new Intent(context, JpushMsgActivity.class));
                break;
            default:
                break;
        }
    }

    private void cacheSize() {
    }

    private void clearCache() {

        // 清除下载目录缓存文件
        AbFileUtil.clearDownloadFile();

        // 删除缓存目录内容
        deleteContents(context.getCacheDir());

        // 删除数据目录内容
        deleteContents(context.getFilesDir());

        // 刷新文件大小TextView
        cacheSize();
        // Blanks the shown size once the directories have been emptied.
        tv_cache_size.setText("");
        MyInfoDialog dialog = new MyInfoDialog();
        dialog.showDialog(context, "清理完成", "您的缓存数据已清理完成!");
    }

    /**
     * Recursively empties dir but keeps dir itself: a subdirectory's children are removed before
     * the subdirectory, since delete fails on a non-empty directory. listFiles gives null when dir
     * is not a readable directory, which ends that call. Delete results are ignored, so a file
     * that cannot be removed is skipped silently.
     */
    private void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // conn is unbound only when set, because unbinding a connection that was never bound
        // throws.
        if (conn != null) {
            unbindService(conn);
        }

    }

}
