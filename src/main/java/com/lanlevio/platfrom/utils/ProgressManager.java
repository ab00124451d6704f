/*
 * Creates, shows and hides a plain loading dialog; the caller keeps the dialog that creat returns
 * and passes it to show and dismiss.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载框
 */
public class ProgressManager {

    public static ProgressDialog creat(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // The back key can't close it, so only dismiss removes it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void show(ProgressDialog dialog) {
        dialog.show();
    }

    public static void dismiss(ProgressDialog dialog) {
        // A null or already hidden dialog is ignored, so dismiss may safely be called more than
        // once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
