package com.lanlevio;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;

/**
 * Starts the platform server stand-in on the port the app's config names, and after each test clears the
 * SDK's singletons, as a new app process would find them (Robolectric keeps static state between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        // The path is relative to the module directory, which is Gradle's default test working
        // directory.
        server = new PlatformServer(Paths.get("src/main/assets/yzx_config.properties"));
        server.start();
    }

    @After
    public void endProcess() throws Exception {
        // The server stops before the singletons are cleared.
        server.stop();
        // Any class that gains static state must be listed here, or that state leaks into the next
        // test.
        String[] singletons = {"com.lanlevio.platfrom.core.YZXSDK", "com.lanlevio.platfrom.platform.YZXGameSDK",
                "com.lanlevio.platfrom.core.plugin.user.YZXUsers", "com.lanlevio.platfrom.core.plugin.pay.YZXPay",
                "com.lanlevio.platfrom.core.plugin.oaid.YZXOaid", "com.lanlevio.platfrom.core.plugin.ad.YZXAd",
                "com.lanlevio.platfrom.core.plugin.YZXPluginFactory", "com.lanlevio.platfrom.utils.ParameterMap",
                "com.lanlevio.platfrom.utils.PhoneUtil", "com.lanlevio.game.SDKUtils"};
        for (String name : singletons) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Final fields cannot be reset by set(), and primitive fields cannot take null, so
                // both are skipped. Their values survive between tests unless they are reset by
                // hand.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive()) {
                    // Private statics need setAccessible before set().
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // isLogin is a primitive boolean, so the loop above skips it.
        com.lanlevio.platfrom.platform.YZXGameSDK.isLogin = false;
    }

    protected static Activity newActivity() {
        // setup() runs create, start and resume, so the activity is returned resumed.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A 60元宝 item at the given price, bought for role r7. */
    protected static YZXPayParams item(int price) {
        YZXPayParams p = new YZXPayParams();
        p.setProductName("60元宝");
        p.setPrice(price);
        p.setRoleId("r7");
        p.setRoleName("桃源客");
        p.setExtension1("cp-ext-1");
        return p;
    }

    /** A link the page follows, as the web view hands it to its client. */
    protected static WebResourceRequest link(String url) {
        // Only getUrl is answered. Boolean methods such as isForMainFrame return false, and every
        // other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> "getUrl".equals(m.getName()) ? Uri.parse(url)
                        : m.getReturnType() == boolean.class ? (Object) false : null);
    }
}
