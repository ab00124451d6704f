package com.lanlevio.platfrom.core.plugin.oaid;

/**
 * @Description: Oaid回调
 */
public interface YZXOaidCallback {
    /**
     * 成功回调
     * @param oaid
     */
    void onSuccess(String oaid);

    /**
     * error 回调返回异常
     * @param errorMsg
     */
    void onError(String errorMsg);
}
