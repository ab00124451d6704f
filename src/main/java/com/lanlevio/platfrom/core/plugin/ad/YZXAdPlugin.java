/*
 * Init takes the Application rather than an Activity, so the plugin can be set up without a
 * screen; showRewardVideo returns nothing.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

/**
 * 广告插件
 */
public interface YZXAdPlugin extends YZXPlugin {

    void Init(Application application, boolean isDebug);

    void showRewardVideo(String placeCode);
}
