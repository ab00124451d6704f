/*
 * OAID plugin that supplies no identifier: both getOaid variants yield an empty string, and
 * isSupportMethod reports false for every method name.
 */
package com.lanlevio.platfrom.imlp.oaid;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;

/**
 * OAID插件 默认实现
 */
public class DefaultOaid implements YZXOaidPlugin {
    @Override
    public void init(Application application) {

    }

    @Override
    public void getOaid(YZXOaidCallback callback) {
        // Completes at once, on the caller's thread, with an empty string; a null callback throws
        // NullPointerException here.
        callback.onSuccess("");
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
