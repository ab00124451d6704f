/*
 * Lazily created singleton that fronts the OAID plugin. init asks YZXPluginFactory for a plugin
 * with argument 4, falls back to DefaultOaid when that returns null, and then initializes the
 * plugin with the Application. Both getOaid forms forward to that plugin.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.oaid.DefaultOaid;

/**
 * oaid 入口类
 */
public class YZXOaid {
    public static YZXOaid instance;


    private YZXOaidPlugin yzxOaidPlugin;

    public static YZXOaid getInstance() {
        if(instance == null){
            instance = new YZXOaid();
        }
        return instance;
    }

    public void init(Application application) {
        yzxOaidPlugin = (YZXOaidPlugin) YZXPluginFactory.getInstance().factoryCreated(4);
        if (yzxOaidPlugin == null){
            yzxOaidPlugin = new DefaultOaid();
        }
        yzxOaidPlugin.init(application);
    }

    public void getOaid(YZXOaidCallback callback) {
        // Before init has run, the callback is never invoked, so a caller waiting on it gets no
        // answer.
        if (yzxOaidPlugin == null) {
            return;
        }
        yzxOaidPlugin.getOaid(callback);
    }

    public String getOaid() {
        // Before init, an empty string is returned instead of calling through.
        if (yzxOaidPlugin == null) {
            return "";
        }
        return yzxOaidPlugin.getOaid();
    }
}
