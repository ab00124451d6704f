// Stand-in for the channel's login/billing SDK (com.flamingo.sdk.access), as used by com.lanlevio.game.SDKUtils.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {

    private static Integer sNextPayResult;
    private static int sExitResult = 1;
    private static GPApi sLastApi;

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        GPApi api = new GPApi();
        synchronized (GPApiFactory.class) {
            sLastApi = api;
        }
        callback.onCallBack(api);
    }

    /** Test control: the next buy answers this code (once); unset, buy answers -1 (unpaid). */
    public static synchronized void setNextPayResult(int code) {
        sNextPayResult = code;
    }

    /** Test control: the code every exit answers from now on; 1 (the player confirmed) by default. */
    public static synchronized void setExitResult(int code) {
        sExitResult = code;
    }

    /** Test control: the SDK's own logout event, sent to the observer of the API handed out last. */
    public static void fireSdkLogout() {
        GPApi api;
        synchronized (GPApiFactory.class) {
            api = sLastApi;
        }
        if (api != null) {
            api.fireSdkLogout();
        }
    }

    static synchronized int takePayResult() {
        int code = sNextPayResult == null ? -1 : sNextPayResult;
        sNextPayResult = null;
        return code;
    }

    static synchronized int exitResult() {
        return sExitResult;
    }
}
