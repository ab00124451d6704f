/*
 * Lazily created singleton that routes payment requests to a pay plugin chosen by init. The plugin
 * is the one YZXPluginFactory returns for argument 2, or DefaultPay when that is null.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.pay.DefaultPay;
import com.lanlevio.platfrom.log.YZXSDKLogger;

public class YZXPay {
    public static  YZXPay instance;

    private YZXPayPlugin mPayPlugin;

    public static YZXPay getInstance() {
        if(instance == null){
            instance = new YZXPay();
        }
        return instance;
    }

    public YZXPay(){}

    public void init() {
        mPayPlugin = (YZXPayPlugin) YZXPluginFactory.getInstance().factoryCreated(2);
        if (mPayPlugin == null){
            mPayPlugin = new DefaultPay();
        }
    }

    public void pay(YZXPayParams params) {
        // Until init has run, pay does nothing. After that, params.toString() is logged, so params
        // must not be null.
        if(mPayPlugin == null){
            return;
        }
        YZXSDKLogger.d("支付参数配置" + params.toString());
        mPayPlugin.pay(params);
    }
}
