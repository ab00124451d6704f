/*
 * pay returns nothing, so outcomes go through other callbacks; DefaultPay, for one, reports
 * through YZXSDK.onPayResult.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

/**
 * 支付插件
 */
public interface YZXPayPlugin extends YZXPlugin {

    void pay(YZXPayParams params);
}
