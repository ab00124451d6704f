/*
 * Places the platform order through YZXSDK.onPayOrder and, when the order callback runs, reports
 * result code 11 with the order number in the message, so a build with no pay channel still ends
 * with a pay result.
 */
package com.lanlevio.platfrom.imlp.pay;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

/**
 * 支付插件默认实现：在平台下单，没有支付渠道，结果为支付失败
 */
public class DefaultPay implements YZXPayPlugin {

    @Override
    public void pay(YZXPayParams params) {
        YZXSDK.getInstance().onPayOrder(params, new YZXPayOrderCallback() {
            // The callback's params shadows the outer one, so getOrderID reads the object handed
            // back after ordering.
            @Override
            public void order(YZXPayParams params) {
                // 11: 支付失败
                YZXSDK.getInstance().onPayResult(11, "没有可用的支付渠道，订单号=" + params.getOrderID());
            }
        });
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }
}
