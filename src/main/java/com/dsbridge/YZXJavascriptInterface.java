/*
 * Exposes a fixed set of page-callable methods to a WebView's JavaScript and forwards each one,
 * with its message and any completion handler, to the YeZiXService given to setService. The
 * WebView calls these methods off the main thread, so each call is re-posted through runOnUiThread
 * on the activity passed to the constructor before it reaches the service.
 */
package com.dsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object the page reaches through the bridge: each call runs on the UI thread in the service
 * (the activity) set with setService.
 */
public class YZXJavascriptInterface {

    private final Activity activity;
    private YeZiXService service;

    public YZXJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    public void setService(YeZiXService service) {
        this.service = service;
    }

    /**
     * The service is checked inside the posted task, on the UI thread when it runs; if no service
     * is set then, the call is dropped and its handler is never completed.
     */
    private void onUi(final Runnable call) {
        activity.runOnUiThread(() -> {
            if (service != null) {
                call.run();
            }
        });
    }

    @JavascriptInterface
    public void InitDSBridge(Object msg, CompletionHandler<Object> handler) {
        onUi(() -> service.InitDSBridge(msg, handler));
    }

    @JavascriptInterface
    public void Login(Object msg, CompletionHandler<Object> handler) {
        onUi(() -> service.Login(msg, handler));
    }

    @JavascriptInterface
    public void Logout(Object msg) {
        onUi(() -> service.Logout(msg));
    }

    @JavascriptInterface
    public void Pay(Object msg, CompletionHandler<Object> handler) {
        onUi(() -> service.Pay(msg, handler));
    }

    @JavascriptInterface
    public void SaveData(Object msg, CompletionHandler<Object> handler) {
        onUi(() -> service.SaveData(msg, handler));
    }

    @JavascriptInterface
    public void IsHasMethod(Object msg, CompletionHandler<Object> handler) {
        onUi(() -> service.IsHasMethod(msg, handler));
    }

    @JavascriptInterface
    public void Toast(Object msg) {
        onUi(() -> service.Toast(msg));
    }

    @JavascriptInterface
    public void Share(Object msg, CompletionHandler<Object> handler) {
        onUi(() -> service.Share(msg, handler));
    }

    @JavascriptInterface
    public void UserCenter(Object msg) {
        onUi(() -> service.UserCenter(msg));
    }

    @JavascriptInterface
    public void SwitchAccount(Object msg) {
        onUi(() -> service.SwitchAccount(msg));
    }
}
