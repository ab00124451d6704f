/*
 * Contract for an OAID provider: init is called with the Application first, and then the OAID is
 * read either by callback or directly.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

public interface YZXOaidPlugin extends YZXPlugin {

    boolean isSupportMethod(String method);

    void init(Application application);

    void getOaid(YZXOaidCallback callback);

    String getOaid();
}
