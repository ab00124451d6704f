/*
 * Declares one method for each outcome of the exit prompt: success and cancel.
 */
package com.lanlevio.platfrom.core.itf;

/**
 * 退出弹窗回调
 */
public interface YZXSDKExitGameCallback {

    void exitSuc();

    void exitCancel();
}
