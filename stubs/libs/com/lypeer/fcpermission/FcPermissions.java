/* Stand-in for FcPermissions (not served by any registry): asks the platform for permissions for
 * the host activity (which implements FcPermissionsCallbacks and hands its result on to
 * onRequestPermissionsResult) and reports the real answer to it; offers the app's settings screen
 * for permissions denied for good. */
package com.lypeer.fcpermission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.lypeer.fcpermission.impl.FcPermissionsCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FcPermissions {

    /**
     * Reports at once when every permission is granted; otherwise shows {@code rationale} if the
     * user has refused before, and asks the platform.
     */
    public static void requestPermissions(FragmentActivity host, String rationale, int requestCode,
                                          String... perms) {
        List<String> missing = new ArrayList<String>();
        boolean refusedBefore = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
            }
        }
        if (missing.isEmpty()) {
            ((FcPermissionsCallbacks) host).onPermissionsGranted(requestCode, Arrays.asList(perms));
            return;
        }
        if (refusedBefore) {
            Toast.makeText(host, rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    /**
     * When one of {@code deniedPerms} is denied for good (the platform will not ask again), shows
     * {@code rationale} with a button to the app's settings; true when shown.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final FragmentActivity host, String rationale,
                                                              int positiveButton, int negativeButton,
                                                              List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                new AlertDialog.Builder(host)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                host.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", host.getPackageName(), null)));
                            }
                        })
                        .setNegativeButton(negativeButton, null)
                        .show();
                return true;
            }
        }
        return false;
    }

    /** Splits the platform's answer, handed on by the host, for the receiver's callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object receiver) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        FcPermissionsCallbacks callbacks = (FcPermissionsCallbacks) receiver;
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
