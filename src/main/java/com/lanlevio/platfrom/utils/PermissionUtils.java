/*
 * Checks runtime permissions for an activity and requests only the ones not yet granted. The
 * request goes out through requestPermissions, and the activity's onRequestPermissionsResult must
 * then call onRequestMorePermissionsResult with the same list to learn the outcome. Both steps
 * recheck the live grant state through deniedPermissions instead of reading the grantResults
 * array. Each step reports through one of the two callback interfaces.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查与申请（闪屏使用）
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        /**
         * 已拥有全部权限
         */
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        /**
         * 已拥有全部权限
         */
        void onHasPermission();

        /**
         * 用户拒绝了权限，下次还可以再申请
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * 用户拒绝了权限并选择了不再询问
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Keeps input order; an empty input gives an empty array, which both callers treat as all
     * granted.
     */
    private static String[] deniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * 全部已授权时直接回调，否则申请未授权的权限，结果在 onRequestPermissionsResult 中处理
     */
    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        String[] denied = deniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
        } else {
            // Nothing is called back on this branch; the answer arrives only through the
            // activity's permission result, which the caller must route to
            // onRequestMorePermissionsResult.
            activity.requestPermissions(denied, requestCode);
        }
    }

    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        // Rechecks the original list rather than grantResults, so a permission granted in the
        // meantime counts as granted.
        String[] denied = deniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
            return;
        }
        // One denied permission that may still show a rationale is enough to report the whole set
        // as askable again; for example, denied [CAMERA, STORAGE] where only CAMERA shows a
        // rationale gives onUserHasAlreadyTurnedDown(CAMERA, STORAGE).
        for (String permission : denied) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                callBack.onUserHasAlreadyTurnedDown(denied);
                return;
            }
        }
        // Reached only when no denied permission may show a rationale.
        callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
    }
}
