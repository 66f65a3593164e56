/*
 * Holds the user on a permission screen until four runtime permissions are granted.
 * checkPermissions hides the list row for each granted permission and closes the screen once none
 * are missing. The button requests them through FcPermissions. Results come back through
 * onRequestPermissionsResult to the granted and denied callbacks, and each callback re-runs the
 * check.
 */
package com.dalbelio.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lypeer.fcpermission.FcPermissions;
import com.lypeer.fcpermission.impl.FcPermissionsCallbacks;
import com.dalbelio.R;
import com.dalbelio.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：权限请求界面
 */
public class PermissionActivity extends AppCompatActivity implements FcPermissionsCallbacks {

    private List<String> permissions;                  //权限集合
    private Button button;                             //获取权限按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // Order matters: item i of this list drives child i of permission_list, so the layout
        // needs at least four rows in the same order.
        permissions = new ArrayList<>();               //初始化权限集合
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If all are already granted this calls finish(), but onCreate still runs to the end and
        // sets up the button.
        checkPermissions();                            //检查所有权限是否已获取
        ActivityUtils.StatusBarLightMode(this);        //设置状态栏亮色模式

        button = (Button) findViewById(R.id.auth_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissions();                        //获取权限按钮的点击事件
            }
        });
    }


    /**
     * 功能描述 ： 检查所有权限并更新权限列表的显示
     */
    public void checkPermissions() {
        boolean granted;
        boolean isAllGranted = true;
        LinearLayout layout = (LinearLayout) findViewById(R.id.permission_list); // 权限列表
        for (int permission = 0; permission < permissions.size(); permission++) {   // 遍历所有权限
            granted = ContextCompat.checkSelfPermission(getBaseContext(), permissions.get(permission)) == PackageManager.PERMISSION_GRANTED;

            if (!granted) {                                         // 如果该权限未允许
                isAllGranted = false;
            }
            layout.getChildAt(permission).setVisibility(granted ? View.GONE : View.VISIBLE);    // 如果获取到权限则不显示该项，否则显示
        }
        if (isAllGranted) {                                   // 如果所有权限都获取了
            finish();  // 关闭权限界面
        }
    }


    /**
     * 功能描述 ： 获取权限
     */
    private void getPermissions() {
        // Requests five permissions with request code 0, READ_EXTERNAL_STORAGE being the one not
        // in the checked list; the string is the rationale the library shows.
        FcPermissions.requestPermissions(this, "请在弹窗后点击允许", 0, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        // Forwards the result so FcPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        FcPermissions.onRequestPermissionsResult(requestCode, perms, grantResults, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses skip the default handling, so Back does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        checkPermissions();
        // After refreshing the list, asks the library to check the four listed permissions for
        // never-ask-again and show its settings prompt, with the dummy_button string for both
        // buttons.
        FcPermissions.checkDeniedPermissionsNeverAskAgain(this, "宁夏通需要访问权限，请在设置中打开", R.string.dummy_button, R.string.dummy_button, permissions);
    }

}
