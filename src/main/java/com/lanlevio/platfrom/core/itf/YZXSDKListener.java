/*
 * One method per kind of result: general and payment code-message pairs, the login token,
 * authentication status, account switch and logout.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * YZXSDK 的结果监听
 */
public interface YZXSDKListener {

    void onResult(int code, String msg);

    void onAuthentication(int status, boolean isAdult);

    void onAuthResult(NTToken token);

    void onSwitchAccount();

    void onLogout();

    void onPayResult(int code, String msg);
}
