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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityWebkitTest extends AppTestBase {

    private ShadowWebView web;
    private JsBridge bridge;
    private String gameUrl;

    private void startAndLogIn() {
        WebviewActivityWebkit activity = Robolectric.buildActivity(WebviewActivityWebkit.class).setup().get();
        web = shadowOf((DWebView) activity.findViewById(SDKRes.getId(activity, "web")));
        gameUrl = "http://127.0.0.1:" + server.port() + "/game/index.html";
        Await.until("game url", () -> gameUrl.equals(web.getLastLoadedUrl()));
        bridge = (JsBridge) web.getJavascriptInterface("_dsbridge");
        bridge.call("Login", "{\"data\":\"\",\"_dscbstub\":\"onLogin\"}");
        Await.until("login answer", () -> web.getLastLoadedUrl().startsWith("javascript:onLogin("));
    }

    @Test
    public void startLoadsTheGameAndPageLoginGetsThePlatformToken() throws Exception {
        startAndLogIn();
        String url = web.getLastLoadedUrl();
        String arg = url.substring("javascript:onLogin(".length(), url.length() - 1);
        JSONObject answer = new JSONObject((String) new JSONTokener(arg).nextValue());
        assertEquals(1, answer.getInt("status"));
        assertEquals(YZXSDK.getInstance().getNTToken().getOpenid(), answer.getJSONObject("data").getString("openid"));
        assertEquals("10070", answer.getJSONObject("data").getString("channelid"));
    }

    @Test
    public void pageLogoutInitsAgainAndReloadsTheGame() {
        startAndLogIn();
        bridge.call("Logout", "{\"data\":\"\"}");
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        Await.until("game url again", () -> gameUrl.equals(web.getLastLoadedUrl()));
    }
}
