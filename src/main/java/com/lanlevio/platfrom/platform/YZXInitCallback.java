/*
 * Declares every event the SDK can hand back to the game; YZXGameSDK's listener maps core result
 * codes onto these methods. Codes arrive as plain numbers, so the game compares them against the
 * values in the method comments.
 */
package com.lanlevio.platfrom.platform;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * 游戏接入回调
 */
public interface YZXInitCallback {

    /**
     * 1: 初始化成功, 2: 初始化失败, 41: 下发游戏地址, 其他事件码原样回调
     */
    void onInitResult(int code, String msg);

    /**
     * 4: 登录成功, 5: 登录失败
     */
    void onLoginResult(int code, NTToken token);

    /**
     * Receives the token YZXSDK holds at the moment of the switch.
     */
    void onSwitchAccount(NTToken token);

    void onLogout();

    /**
     * 10: 支付成功, 11: 支付失败, 33: 支付取消
     */
    void onPayResult(int code, String msg);

    /**
     * 37: 上报成功, 38: 上报失败
     */
    void onSubmitExtraDataResult(int code);

    void onAdRewardVerify();

    /**
     * status and isAdult come straight from the core listener's onAuthentication.
     */
    void onAuthentication(int status, boolean isAdult);

    void onGMStoreResult(int code, String msg);

    void onProductQueryResult(List<NTProductQueryResult> list);

    void onExit();
}
