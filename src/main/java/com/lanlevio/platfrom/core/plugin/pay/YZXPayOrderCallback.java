/*
 * Gets the params object back after ordering; DefaultPay reads getOrderID from it.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 平台下单成功回调，参数已补充平台订单信息
 */
public interface YZXPayOrderCallback {

    void order(YZXPayParams params);
}
