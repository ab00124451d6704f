/*
 * Maps a slot number to a plugin: the number, as text, is the key in the plugin properties file,
 * its value names a class, and that class is created by reflection. Until init runs, and whenever
 * the key is blank or creation fails, callers get null and must supply their own default, as YZXAd
 * does.
 */
package com.lanlevio.platfrom.core.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.utils.SDKTools;

/**
 * 插件工厂：按槽位创建 assets/yzx_plugin_config.properties 中配置的插件类
 * 槽位：1 用户，2 支付，3 广告，4 OAID
 */
public class YZXPluginFactory {

    private static final String PLUGIN_CONFIG = "yzx_plugin_config.properties";

    private static YZXPluginFactory instance;

    private Context context;

    public static YZXPluginFactory getInstance() {
        if (instance == null) {
            instance = new YZXPluginFactory();
        }
        return instance;
    }

    /**
     * 在 Application.onCreate 中调用，工厂在任何 Activity 之前就会被使用
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @return 配置的插件实例，未配置或创建失败时返回 null
     */
    public Object factoryCreated(int slot) {
        if (context == null) {
            return null;
        }
        String className = SDKTools.getAssetPropConfig(context, PLUGIN_CONFIG).get(String.valueOf(slot));
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // trim removes stray spaces around the name; newInstance needs an accessible
            // no-argument constructor.
            return Class.forName(className.trim()).newInstance();
        } catch (Exception e) {
            YZXSDKLogger.e("插件创建失败: " + className + " " + e);
            return null;
        }
    }
}
