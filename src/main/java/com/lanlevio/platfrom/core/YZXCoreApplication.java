/*
 * At process start, installs a crash handler, then gives the plugin factory the application
 * context, then sets up OAID.
 */
package com.lanlevio.platfrom.core;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.crash.CrashHandler;

/**
 * 平台 Application：进程启动时安装崩溃处理并初始化 OAID 插件
 */
public class YZXCoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new CrashHandler() {
            @Override
            public void initParams() {
            }
        }.init(this);
        // The factory returns null for every slot until init has run, so this must come before any
        // plugin lookup.
        YZXPluginFactory.getInstance().init(this);
        YZXOaid.getInstance().init(this);
    }
}
