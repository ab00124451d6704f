/*
 * init picks the ad plugin and at once calls its Init with the application and the debug flag from
 * YZXSDK; calling init again replaces the plugin and initializes the new one.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.ad.DefaultAd;

/**
 * 广告入口类
 */
public class YZXAd {
    private static YZXAd instance;

    private YZXAdPlugin adPlugin;

    public static YZXAd getInstance() {
        if (instance == null) {
            instance = new YZXAd();
        }
        return instance;
    }

    public void init(Application application) {
        // 插件槽位 3 为广告插件，未配置时使用 DefaultAd
        adPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (adPlugin == null) {
            adPlugin = new DefaultAd();
        }
        adPlugin.Init(application, YZXSDK.getInstance().isDebug());
    }
}
