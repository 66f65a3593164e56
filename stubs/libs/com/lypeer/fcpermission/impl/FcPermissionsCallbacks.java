/* Stand-in for FcPermissions' FcPermissionsCallbacks (not served by any registry): the host
 * activity is told which of the asked permissions were granted and which denied. */
package com.lypeer.fcpermission.impl;

import java.util.List;

public interface FcPermissionsCallbacks {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
