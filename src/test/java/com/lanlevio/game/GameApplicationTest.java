/*
 * Checks what the application's start installs. The crash handler becomes the default uncaught
 * handler, and the channel's OAID plugin is chosen, which holds callbacks until privacy consent is
 * stored. Consent is stored and onCreate run again to act as a later start.
 */
package com.lanlevio.game;

import android.app.Application;

import com.lanlevio.AppTestBase;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.crash.CrashHandler;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameApplicationTest extends AppTestBase {

    @Test
    public void startInstallsTheCrashHandlerAndTheChannelOaid() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's onCreate has already run when the test body starts, so its effects can
        // be checked directly.
        assertTrue(app instanceof GameApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        List<String> oaids = new ArrayList<>();
        YZXOaidCallback callback = new YZXOaidCallback() {
            @Override public void onSuccess(String oaid) { oaids.add(oaid); }
            @Override public void onError(String msg) { oaids.add("error " + msg); }
        };
        // the channel's plugin (slot 4) waits for consent, where DefaultOaid would answer "" at once
        YZXGameSDK.getInstance().getOaid(callback);
        assertEquals("", YZXOaid.getInstance().getOaid());
        assertTrue(oaids.isEmpty());
        SharePreUtil.putBoolean(app, "PRIVACY_CONSENT_SP_KEY", true);
        app.onCreate(); // the next process start, with consent stored
        YZXGameSDK.getInstance().getOaid(callback);
        String oaid = YZXOaid.getInstance().getOaid();
        assertFalse(oaid.isEmpty());
        // Exactly one entry, and no "error" entry, so the two getOaid calls produced a single
        // success between them, holding the OAID now stored.
        assertEquals(List.of(oaid), oaids);
    }
}
