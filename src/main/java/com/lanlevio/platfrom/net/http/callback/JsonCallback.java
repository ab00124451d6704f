/*
 * Declares the two outcomes of a typed JSON request: a parsed result or the exception that ended
 * it.
 */
package com.lanlevio.platfrom.net.http.callback;

/**
 * JSON 应答回调：应答按泛型类型解析后在主线程回调
 */
public interface JsonCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);
}
