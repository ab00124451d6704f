/*
 * Shows a two-button AlertDialog and runs one of two callbacks depending on which button is
 * pressed.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * 确认弹窗
 */
public class YZXSDKAltDialog {

    /**
     * @param confirmText 确认按钮文字，为空时显示“确定”
     */
    public static void showDialog(Activity activity, boolean cancelable, String title, String message, String confirmText,
                                  final Runnable onConfirm, final Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (dialog, which) -> onConfirm.run())
                .setNegativeButton("取消", (dialog, which) -> onCancel.run())
                .show();
    }
}
