/*
 * Checks the H5 shell. The H5SPl splash forwards straight to OnlyUrlWeb and finishes. OnlyUrlWeb
 * loads its fixed login URL in an X5 WebView, and Robolectric shadows the platform WebView
 * underneath it. The WebViewClient's shouldOverrideUrlLoading is then fed links directly: tel and
 * wallet links become ACTION_VIEW intents, and a weixin link with no app to handle it shows a
 * toast.
 */
package com.synofen.game;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanlevio.platfrom.utils.SDKRes;
import com.synofen.game.h5.H5SPl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlyUrlWebTest {

    @Test
    public void splashOpensTheShellWhichLoadsItsUrlAndSendsTelLinksOut() {
        H5SPl splash = Robolectric.buildActivity(H5SPl.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnlyUrlWeb.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OnlyUrlWeb shell = Robolectric.buildActivity(OnlyUrlWeb.class, next).setup().get();
        // getView exposes the platform WebView inside the X5 view, so its shadow can be read.
        com.tencent.smtt.sdk.WebView x5 = shell.findViewById(SDKRes.getId(shell, "web"));
        ShadowWebView web = shadowOf((WebView) x5.getView());
        assertEquals("https://h5.example/api/login.php", web.getLastLoadedUrl());
        // The shell must forbid mixed content in its WebView settings.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) x5.getView()).getSettings().getMixedContentMode());
        // A true return means the shell handles the tel link itself instead of loading it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) x5.getView(), "tel:10086"));
        Intent dial = shadowOf(shell).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void walletLinksFromThePageGoToIntentsAndToastWithoutWeixin() {
        OnlyUrlWeb shell = Robolectric.buildActivity(OnlyUrlWeb.class).setup().get();
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) shell.findViewById(SDKRes.getId(shell, "web"))).getView();
        ShadowWebView web = shadowOf(view);
        // checkActivities(true) makes startActivity fail when no activity resolves the intent,
        // which produces the missing-app case and its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());

        // With the check off, the alipays intent is recorded as started with the link as its data.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startApp"));
        assertEquals("alipays://platformapi/startApp", shadowOf(shell).getNextStartedActivity().getDataString());
        // Neither wallet link changed the page loaded in the view.
        assertEquals("https://h5.example/api/login.php", web.getLastLoadedUrl());
    }
}
