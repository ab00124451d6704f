/*
 * Shows a plain dialog from the mf_login_dialog layout where the user types an account and ticks
 * an adult box; a submit with a nonblank account closes it and reports both values through
 * LoginCallback.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.platfrom.utils.SDKRes;

/**
 * 默认用户插件的登录框：账号与防沉迷状态
 */
public class MfLoginDialog {

    public interface LoginCallback {
        /**
         * @param anti   防沉迷状态：1 已成年，0 未成年
         * @param openid 账号
         */
        void login(int anti, String openid);
    }

    public static void showDialog(Activity activity, final LoginCallback callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Layout and view ids are resolved by name at run time, so the app must ship
        // mf_login_dialog with mf_login_account, mf_login_adult, mf_login_msg and mf_login_submit;
        // an unknown name gives id 0, and findViewById then returns null.
        dialog.setContentView(SDKRes.getResId(activity, "mf_login_dialog", "layout"));
        // Not cancelable, so only a valid submit closes it.
        dialog.setCancelable(false);
        final EditText account = dialog.findViewById(SDKRes.getId(activity, "mf_login_account"));
        final CheckBox adult = dialog.findViewById(SDKRes.getId(activity, "mf_login_adult"));
        final TextView msg = dialog.findViewById(SDKRes.getId(activity, "mf_login_msg"));
        dialog.findViewById(SDKRes.getId(activity, "mf_login_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input with spaces around abc logs in as abc, and input made only of
                // spaces counts as empty.
                String openid = account.getText().toString().trim();
                if (TextUtils.isEmpty(openid)) {
                    msg.setText("请输入账号");
                    return;
                }
                // Dismissed before the callback, so the callback runs with this dialog already
                // gone.
                dialog.dismiss();
                callback.login(adult.isChecked() ? 1 : 0, openid);
            }
        });
        dialog.show();
    }
}
