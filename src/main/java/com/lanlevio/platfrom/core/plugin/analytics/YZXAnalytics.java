/*
 * Singleton whose init writes one debug log line and keeps nothing from the activity passed in, so
 * calling it has no other effect.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import android.app.Activity;

import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * 统计入口类：本版本没有统计插件
 */
public class YZXAnalytics {
    private static YZXAnalytics instance;

    public static YZXAnalytics getInstance() {
        if (instance == null) {
            instance = new YZXAnalytics();
        }
        return instance;
    }

    public void init(Activity activity) {
        YZXSDKLogger.d("没有配置统计插件");
    }
}
