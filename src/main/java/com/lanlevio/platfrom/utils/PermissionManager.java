/*
 * Checks a list of runtime permissions and requests the missing ones from an activity, then
 * reports the outcome through a callback. verifyPermissions asks only for permissions not yet
 * granted and stores the callback. The host activity must forward its onRequestPermissionsResult
 * call to this object for that callback to fire. When nothing is missing, or on Android versions
 * before 6.0 where runtime requests do not exist, the callback is told at once that all are
 * granted.
 */
package com.lanlevio.platfrom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * Request code that tags this manager's request, so results carrying other codes are ignored.
     */
    private final int REQUEST_MULTIPLE_PERMISSION = 100;

    private String[] initPermissions;
    /**
     * Default set used by the no-argument constructor.
     */
    private static String[] RequiredPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Holds the callback between the request and its forwarded result, and is replaced whenever a
     * later call starts a new request.
     */
    private VerifyPermissionsCallback callbackMultiple;

    public PermissionManager() {
        this.initPermissions = RequiredPermissions;
    }

    public PermissionManager(String[] requiredPermissions) {
        this.initPermissions = requiredPermissions;
    }

    public void verifyPermissions(Activity activity, VerifyPermissionsCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onPermissionAllGranted();
            return;
        }

        String[] denyPermissions = getDenyPermissions(activity);
        if (denyPermissions.length > 0) {
            // The callback is only stored here, because the user's answer arrives later through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, denyPermissions, REQUEST_MULTIPLE_PERMISSION);
            callbackMultiple = callback;
        } else {
            if (callback != null) {
                callback.onPermissionAllGranted();
            }
        }
    }

    private String[] getDenyPermissions(Context context) {
        List<String> permissions = new ArrayList<>();
        // Keeps the configured order and drops permissions that are already granted.
        for (String permission : initPermissions) {
            int result = ActivityCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        return permissions.toArray(new String[]{});
    }

    /**
     * 回调权限是否获取
     *
     * @param requestCode  请求码
     * @param permissions  所要的权限
     * @param grantResults 结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_MULTIPLE_PERMISSION) {
            // An empty results array, which Android returns when the request is interrupted,
            // produces no callback at all.
            if (grantResults.length > 0 && callbackMultiple != null) {
                List<String> denyPermissions = new ArrayList<>();
                int i = 0;
                // permissions and grantResults are parallel arrays, so i pairs each name with its
                // result. For example, [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] reports only
                // RECORD_AUDIO as denied.
                for (String permission : permissions) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        denyPermissions.add(permission);
                    }
                    i++;
                }
                if (denyPermissions.size() == 0) {
                    callbackMultiple.onPermissionAllGranted();
                } else {
                    callbackMultiple.onPermissionDeny(denyPermissions.toArray(new String[]{}));
                }
            }
        }
    }

    /**
     * 用来回调所要的权限
     */
    public interface VerifyPermissionsCallback {
        /**
         * 全部授权
         */
        void onPermissionAllGranted();

        /**
         * 存在权限被拒绝
         *
         * @param permission 拒绝的权限
         */
        void onPermissionDeny(String[] permission);
    }
}
