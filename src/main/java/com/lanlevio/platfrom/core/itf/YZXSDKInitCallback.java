/*
 * A single no-argument method, so success carries no data, and no failure method is declared.
 */
package com.lanlevio.platfrom.core.itf;

/**
 * 平台初始化成功回调
 */
public interface YZXSDKInitCallback {

    void initSuc();
}
