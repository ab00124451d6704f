/*
 * Pay plugin that passes every payment straight to the SDKUtils singleton and answers false to
 * isSupportMethod for any method name.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

/**
 * 渠道支付插件：交给 SDKUtils 在平台下单后调用渠道支付
 */
public class ChannelGamePay implements YZXPayPlugin {

    @Override
    public void pay(YZXPayParams params) {
        SDKUtils.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }
}
