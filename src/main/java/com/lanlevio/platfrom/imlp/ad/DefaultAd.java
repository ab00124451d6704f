/*
 * Advertising plugin that does nothing: Init and showRewardVideo ignore their arguments, and
 * isSupportMethod reports false for every method name.
 */
package com.lanlevio.platfrom.imlp.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.ad.YZXAdPlugin;

/**
 * 广告插件默认实现
 */
public class DefaultAd implements YZXAdPlugin {
    @Override
    public void Init(Application application, boolean isDebug) {
    }

    @Override
    public void showRewardVideo(String placeCode) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
