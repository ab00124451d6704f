/*
 * Checks WebviewActivityWebkit, the game screen built on the platform WebView. start builds it and
 * waits for the local game URL. startAndLogIn then calls the bridge's Login with the onLogin stub
 * and waits for the answer URL. Tests read that answer as JSON, feed links to the WebViewClient
 * and check that page logout reloads the game. Each test must call start or startAndLogIn first,
 * since the fields are set there.
 */
package com.synofen.game.h5;

import com.dsbridge.JsBridge;
import com.dsbridge.cw.DWebView;
import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.utils.SDKRes;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityWebkitTest extends AppTestBase {

    private DWebView view;
    private ShadowWebView web;
    private JsBridge bridge;
    private String gameUrl;

    private ActivityController<WebviewActivityWebkit> start() {
        ActivityController<WebviewActivityWebkit> controller = Robolectric.buildActivity(WebviewActivityWebkit.class).setup();
        view = controller.get().findViewById(SDKRes.getId(controller.get(), "web"));
        web = shadowOf(view);
        // Rebuilt from the server's port on each start.
        gameUrl = "http://127.0.0.1:" + server.port() + "/game/index.html";
        Await.until("game url", () -> gameUrl.equals(web.getLastLoadedUrl()));
        return controller;
    }

    private void startAndLogIn() {
        start();
        bridge = (JsBridge) web.getJavascriptInterface("_dsbridge");
        // The stub name onLogin makes the answer arrive as javascript:onLogin(...).
        bridge.call("Login", "{\"data\":\"\",\"_dscbstub\":\"onLogin\"}");
        Await.until("login answer", () -> web.getLastLoadedUrl().startsWith("javascript:onLogin("));
    }

    @Test
    public void startLoadsTheGameAndPageLoginGetsThePlatformToken() throws Exception {
        startAndLogIn();
        String url = web.getLastLoadedUrl();
        // Stripping the prefix and the closing parenthesis leaves the quoted JSON string, which
        // JSONTokener unquotes.
        String arg = url.substring("javascript:onLogin(".length(), url.length() - 1);
        JSONObject answer = new JSONObject((String) new JSONTokener(arg).nextValue());
        assertEquals(1, answer.getInt("status"));
        // The openid handed to the page must equal the one held by the SDK singleton.
        assertEquals(YZXSDK.getInstance().getNTToken().getOpenid(), answer.getJSONObject("data").getString("openid"));
        assertEquals("10070", answer.getJSONObject("data").getString("channelid"));
    }

    @Test
    public void linksLoadOnlyOnTheGamesSiteAndTheViewGoesWithTheScreen() {
        ActivityController<WebviewActivityWebkit> controller = start();
        // A link off the game's host is consumed and nothing loads.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link("https://other.example/pay")));
        assertEquals(gameUrl, web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(view, link(gameUrl + "?level=2"));
        assertEquals(gameUrl + "?level=2", web.getLastLoadedUrl());
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void pageLogoutInitsAgainAndReloadsTheGame() {
        startAndLogIn();
        bridge.call("Logout", "{\"data\":\"\"}");
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        // After logout, the game URL must be loaded again.
        Await.until("game url again", () -> gameUrl.equals(web.getLastLoadedUrl()));
    }
}
