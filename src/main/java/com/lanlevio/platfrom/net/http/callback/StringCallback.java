/*
 * Declares the two outcomes of a text request: the raw body string or the exception that ended it.
 */
package com.lanlevio.platfrom.net.http.callback;

/**
 * 文本应答回调，在主线程回调
 */
public interface StringCallback {

    void onSuccess(String result);

    void onFailure(Exception e);
}
