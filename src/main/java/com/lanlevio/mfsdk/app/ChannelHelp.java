/*
 * Looks up two launch switches in yzx_config.properties through SDKTools on each call; a switch is
 * on only when its value equals the exact string true, so a missing key, True or any other text
 * counts as off.
 */
package com.lanlevio.mfsdk.app;

import android.content.Context;

import com.lanlevio.platfrom.utils.SDKTools;

/**
 * 闪屏开关，在 yzx_config.properties 中配置，默认关闭
 */
public class ChannelHelp {

    private static boolean isOn(Context context, String key) {
        return "true".equals(SDKTools.getAssetPropConfig(context, "yzx_config.properties").get(key));
    }

    /**
     * 跳过闪屏
     */
    public static boolean isSpkiSpl(Context context) {
        return isOn(context, "IS_SKIP_SPL");
    }

    /**
     * 由渠道闪屏启动
     */
    public static boolean isChannelStart(Context context) {
        return isOn(context, "IS_CHANNEL_START");
    }
}
