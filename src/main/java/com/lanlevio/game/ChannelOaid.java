/*
 * Obtains the device OAID through the mdid SDK and hands it to the platform, but only when the
 * stored privacy consent flag is true. init starts the SDK with this object as its listener, and
 * OnSupport caches the id and notifies any callback already registered. getOaid with a callback
 * stores it and replies at once if the id is already cached, so either call order reaches the
 * callback. Only the latest registered callback is kept.
 */
package com.lanlevio.game;

import android.app.Application;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;

public class ChannelOaid implements YZXOaidPlugin, IIdentifierListener {

    private YZXOaidCallback yzxPluginOaidCallback;
    private String oaid;
    private static final String PRIVACY_CONSENT_SP_KEY = "PRIVACY_CONSENT_SP_KEY";

    @Override
    public void init(Application application) {
        // A missing consent flag reads as false, which leaves the SDK uninitialised and oaid null.
        // getOaid() then returns "" and a registered callback is never called.
        boolean bPass = SharePreUtil.getBoolean(application, PRIVACY_CONSENT_SP_KEY, false);
        Log.d("OAID : ","初始化："+bPass);
        if (bPass) {
            MdidSdkHelper.InitSdk(application, true, this);
        }
    }

    @Override
    public boolean isSupportMethod(String s) {
        return true;
    }


    @Override
    public void getOaid(YZXOaidCallback yzxOaidCallback) {
        this.yzxPluginOaidCallback = yzxOaidCallback;
        if(this.oaid != null)
        {
            yzxPluginOaidCallback.onSuccess(this.oaid);
        }
    }

    @Override
    public String getOaid() {
        if(oaid == null)
        {
            return "";
        }
        return oaid;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // A null supplier leaves oaid unset and skips the callback.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        this.oaid = oaid;
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();
        Log.d("OAID CALLBACK: ", "support: "
                + (idSupplier.isSupported() ? "true" : "false") + "\n"
                + "OAID: " + oaid + "\n"
                + "VAID: " + vaid + "\n"
                + "AAID: " + aaid + "\n");
        if(yzxPluginOaidCallback != null)
        {
            yzxPluginOaidCallback.onSuccess(this.oaid);
        }
    }
}
