/*
 * Gives the game one facade over the core SDK. init installs a listener on YZXSDK that sorts every
 * result code into the game's YZXInitCallback. The other methods pass calls and Android lifecycle
 * events straight to YZXSDK, YZXUsers, YZXPay or YZXOaid. Login, account switch and pay first hand
 * the current activity to YZXSDK, so the work that follows runs against it. The static isLogin
 * flag is set when an auth result arrives and cleared on logout. init must run before the game can
 * receive login or pay results, because only init sets the listener that forwards them.
 */
package com.lanlevio.platfrom.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.verify.NTToken;

/**
 * 游戏调用的 SDK 入口
 */
public class YZXGameSDK {

    /**
     * Created on the first getInstance call without any locking, so that first call should come
     * from a single thread.
     */
    private static YZXGameSDK instance;

    /**
     * Set true in onAuthResult and false in onLogout, never by login() itself, so it changes only
     * once the core SDK reports back.
     */
    public static boolean isLogin = false;

    public static YZXGameSDK getInstance() {
        if (instance == null) {
            instance = new YZXGameSDK();
        }
        return instance;
    }

    /**
     * The listener is installed before initialization(activity) runs, so any result raised during
     * initialization already finds it.
     */
    public void init(Activity activity, final YZXInitCallback callback) {
        YZXSDK.getInstance().setSDKListener(new YZXSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Sorts a result code to one game callback; for example code 11 falls into the pay
                // branch and reaches onPayResult(11, msg), while 1, 2 or 41 fall to default and
                // reach onInitResult.
                switch (code) {
                    case 5:
                        // A login failure carries no token, hence null; success arrives separately
                        // through onAuthResult as code 4.
                        callback.onLoginResult(code, null);
                        break;
                    case 10:
                    case 11:
                    case 33:
                        callback.onPayResult(code, msg);
                        break;
                    case 37:
                    case 38:
                        // Only the code is passed on; msg is dropped for report results.
                        callback.onSubmitExtraDataResult(code);
                        break;
                    case 40:
                        // Code 40 ends in onExit, and its msg is dropped.
                        callback.onExit();
                        break;
                    default:
                        // 1/2 初始化结果，41 游戏地址，其他事件码
                        callback.onInitResult(code, msg);
                        break;
                }
            }

            @Override
            public void onAuthentication(int status, boolean isAdult) {
                callback.onAuthentication(status, isAdult);
            }

            @Override
            public void onAuthResult(NTToken token) {
                // Set before the game callback runs, so the game already sees isLogin as true
                // inside onLoginResult.
                isLogin = true;
                callback.onLoginResult(4, token);
            }

            @Override
            public void onSwitchAccount() {
                // The token is read from YZXSDK at switch time rather than passed in by the
                // listener.
                callback.onSwitchAccount(YZXSDK.getInstance().getNTToken());
            }

            @Override
            public void onLogout() {
                // Cleared before onLogout runs, so the game sees isLogin as false inside its
                // handler.
                isLogin = false;
                callback.onLogout();
            }

            @Override
            public void onPayResult(int code, String msg) {
                // Pay results come both this way and through onResult codes 10, 11 and 33; both
                // paths end in the same game callback.
                callback.onPayResult(code, msg);
            }
        });
        YZXSDK.getInstance().initialization(activity);
    }

    public void login(Activity activity) {
        // The activity is stored on YZXSDK before the user plugin runs, so the plugin works
        // against the screen the game is on now.
        YZXSDK.getInstance().setActivity(activity);
        YZXUsers.getInstance().login();
    }

    public void logOut() {
        YZXUsers.getInstance().logout();
    }

    public void swithAccount(Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXUsers.getInstance().switchLogin();
    }

    public void pay(Activity activity, YZXPayParams params) {
        YZXSDK.getInstance().setActivity(activity);
        YZXPay.getInstance().pay(params);
    }

    public void submitExtraData(YZXAnalyticsParams params) {
        YZXUsers.getInstance().submitExtraData(params);
    }

    public void exit() {
        YZXUsers.getInstance().exit();
    }

    public void showUserCenter() {
        YZXUsers.getInstance().showAccountCenter();
    }

    public void checkOrShowGMStore(String ext) {
        YZXUsers.getInstance().checkOrShowGMStore(ext);
    }

    public void getOaid(YZXOaidCallback callback) {
        YZXOaid.getInstance().getOaid(callback);
    }

    public void getQualificationParams(Activity activity, YZXQualificationCallback callback) {
        YZXSDK.getInstance().getQualificationParams(activity, callback);
    }

    /**
     * preInit must see the activity before onCreate, which receives only the saved bundle.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        YZXSDK.getInstance().preInit(activity);
        YZXSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * This and the remaining methods are plain forwards; the game has to call each one from the
     * matching Activity override, since this class has no other way to pass those events to
     * YZXSDK.
     */
    public void onStart() {
        YZXSDK.getInstance().onStart();
    }

    public void onPause() {
        YZXSDK.getInstance().onPause();
    }

    public void onResume() {
        YZXSDK.getInstance().onResume();
    }

    public void onStop() {
        YZXSDK.getInstance().onStop();
    }

    public void onRestart() {
        YZXSDK.getInstance().onRestart();
    }

    public void onDestroy() {
        YZXSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        YZXSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        YZXSDK.getInstance().onBackPressed();
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        YZXSDK.getInstance().onKeyDown(keyCode, event);
    }

    /**
     * Takes no context, unlike Application.attachBaseContext, so it only signals the moment to
     * YZXSDK.
     */
    public void attachBaseContext() {
        YZXSDK.getInstance().attachBaseContext();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YZXSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        YZXSDK.getInstance().onSaveInstanceState(outState);
    }
}
