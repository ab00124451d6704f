/*
 * Exercises WebviewActivity's JavaScript bridge and page handling. openGame builds the activity,
 * takes the JsBridge registered as _dsbridge on the DWebView's platform WebView, and waits for the
 * game page from the local server. ask calls a bridge method with a callback stub, runs the main
 * looper one task at a time until a javascript:cbN( URL appears, and parses the JSON passed to it.
 * tell calls without a stub and only idles the looper. Tests check login, logout, pay and role
 * saving against the server, and lifecycle hooks against the URLs loaded into the view.
 */
package com.synofen.game.h5;

import android.view.View;
import android.webkit.WebView;

import com.dsbridge.DWebView;
import com.dsbridge.JsBridge;
import com.flamingo.sdk.access.GPApiFactory;
import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.SDKRes;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActivityTest extends AppTestBase {
    /**
     * Shared role fields for Pay and SaveData, left without the closing brace so callers can
     * append fields or just close it.
     */
    private static final String ROLE = "{\"ServerID\":\"s1\",\"ServerName\":\"一区\",\"RoleID\":\"r1\",\"RoleName\":\"张三\","
            + "\"RoleLevel\":\"9\",\"DataType\":\"3\",\"CpRoleSign\":\"sg\"";
    private ActivityController<WebviewActivity> controller;
    private WebviewActivity activity;
    private ShadowWebView web;
    private JsBridge bridge;
    /**
     * Counts ask calls so each gets its own callback name (cb1, cb2 and so on), and an answer from
     * an earlier call cannot be mistaken for the current one.
     */
    private int calls;

    @Before
    public void openGame() {
        controller = Robolectric.buildActivity(WebviewActivity.class).setup();
        activity = controller.get();
        DWebView dweb = activity.findViewById(SDKRes.getId(activity, "web"));
        web = shadowOf((WebView) dweb.getView());
        // The bridge is fetched from the shadow by the name the page uses.
        bridge = (JsBridge) web.getJavascriptInterface("_dsbridge");
        Await.until("game page", () -> gameUrl().equals(web.getLastLoadedUrl()));
    }

    private String gameUrl() {
        return "http://127.0.0.1:" + server.port() + "/game/index.html";
    }

    /** Calls a bridge method as the page does; returns the first answer handed back to the page. */
    private JSONObject ask(String method, String data) throws Exception {
        // For the third call, cb is "javascript:cb3(".
        String cb = "javascript:cb" + ++calls + "(";
        // The bridge call itself must return {"code":0} at once, and the real answer arrives later
        // as a javascript URL.
        assertEquals("{\"code\":0}", bridge.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"cb" + calls + "\"}"));
        // One task at a time: a later task may load another URL (a failed login reloads the game).
        ShadowLooper main = shadowOf(activity.getMainLooper());
        // At most 2000 rounds. An idle looper sleeps 5 ms so background work can post its result,
        // which bounds idle waiting to about 10 s.
        for (int i = 0; i < 2000 && !web.getLastLoadedUrl().startsWith(cb); i++) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        String url = web.getLastLoadedUrl();
        assertTrue(method + " answered: " + url, url.startsWith(cb));
        // The URL ends in cbN(...) with a quoted JSON string inside. JSONTokener unquotes it and
        // the text is parsed again, so javascript:cb1("{\"status\":1}") gives {"status":1}.
        return new JSONObject((String) new JSONTokener(url.substring(cb.length(), url.length() - 1)).nextValue());
    }

    private void tell(String method, String data) {
        assertEquals("{\"code\":0}", bridge.call(method, "{\"data\":" + data + "}"));
        // Idling runs whatever the call posted, such as the toast.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void showsTheWelcomeAndLoadsTheGameUrlFromInit() {
        // After 1300 ms of looper time, the welcome view must still be visible.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(View.VISIBLE, activity.findViewById(SDKRes.getId(activity, "welcome")).getVisibility());
        // yzx_show_login_bt is false in the manifest
        assertEquals(View.GONE, activity.findViewById(SDKRes.getId(activity, "login_click")).getVisibility());
        assertEquals(gameUrl(), web.getLastLoadedUrl());
    }

    @Test
    public void pauseAndResumeCallThePageAudioHandlers() {
        controller.pause();
        // Pausing loads a javascript URL that calls the page's HandlePauseAudio, and resuming
        // calls HandleResumeAudio.
        assertTrue(web.getLastLoadedUrl().contains("HandlePauseAudio()"));
        controller.resume();
        assertTrue(web.getLastLoadedUrl().contains("HandleResumeAudio()"));
    }

    @Test
    public void linksLoadOnlyOnTheGamesSiteAndTheViewGoesWithTheScreen() {
        WebView view = (WebView) ((DWebView) activity.findViewById(SDKRes.getId(activity, "web"))).getView();
        // A link off the game's host is consumed (true) and nothing new loads, while a link on the
        // game's own URL is loaded.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link("https://other.example/")));
        assertEquals(gameUrl(), web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(view, link(gameUrl() + "?level=2"));
        assertEquals(gameUrl() + "?level=2", web.getLastLoadedUrl());
        controller.pause().stop().destroy();
        // Destroying the activity must also destroy the WebView.
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void initDSBridgeAndIsHasMethodAnswer() throws Exception {
        JSONObject init = ask("InitDSBridge", "{}");
        assertEquals("AndroidSDKBridge", init.getString("Bridge"));
        // Robolectric's default network is a connected mobile EDGE one
        assertEquals("2G", init.getString("NetworkType"));
        // 200 means the native side handles the named method, and -200 means it does not.
        assertEquals(200, ask("IsHasMethod", "{\"MethodName\":\"pay\"}").getInt("status"));
        assertEquals(-200, ask("IsHasMethod", "{\"MethodName\":\"Share\"}").getInt("status"));
    }

    @Test
    public void toastShowsTheTextAndShareAndUserCenterDoNothing() {
        tell("Toast", "\"你好\"");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        tell("Share", "{}");
        tell("UserCenter", "{}");
        // Share and UserCenter load nothing new into the view.
        assertEquals(gameUrl(), web.getLastLoadedUrl());
    }

    @Test
    public void loginAnswersTheTokenOrFailure() throws Exception {
        JSONObject ok = ask("Login", "{}");
        assertEquals(1, ok.getInt("status"));
        JSONObject data = ok.getJSONObject("data");
        assertTrue(data.getString("openid").startsWith("yzx"));
        assertEquals("10070", data.getString("channelid"));
        assertEquals("1000444", data.getString("gameid"));
        // timestamp and sign only have to be present and non-empty.
        assertFalse(data.getString("timestamp").isEmpty());
        assertFalse(data.getString("sign").isEmpty());
        assertFalse(data.getBoolean("agree"));
        // With the server stopped, Login answers status 0.
        server.stop();
        assertEquals(0, ask("Login", "{}").getInt("status"));
    }

    @Test
    public void logoutAndSwitchAccountEndTheSessionAndReload() throws Exception {
        ask("Login", "{}");
        tell("Logout", "{}");
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(YZXGameSDK.isLogin);
        // Logout reloads the page once, and SwitchAccount later brings the count to 2.
        assertEquals(1, web.getReloadInvocations());
        ask("Login", "{}");
        assertTrue(YZXGameSDK.isLogin);
        tell("SwitchAccount", "{}");
        assertFalse(YZXGameSDK.isLogin);
        assertEquals(2, web.getReloadInvocations());
    }

    @Test
    public void payPlacesTheOrderAndAnswersTheResult() throws Exception {
        ask("Login", "{}");
        // Appends bill, count, ware name, trade code, extra string, signature and props to ROLE
        // and closes the object.
        String order = ROLE + ",\"Bill\":\"600\",\"Count\":\"1\",\"WareName\":\"元宝\",\"CpTradeCode\":\"t1\","
                + "\"ExtStr\":\"e1\",\"Signature\":\"sg\",\"Props\":3}";
        // A payment result of 0 is expected to answer status 1.
        GPApiFactory.setNextPayResult(0);
        assertEquals(1, ask("Pay", order).getInt("status"));
        Map<String, String> placed = server.lastRequest("sdk/onPayOrder");
        // Each page field must land in its matching onPayOrder parameter, with Props 3 sent as
        // text.
        assertEquals("元宝 600 1 e1 s1 一区 r1 9 sg t1 3", String.join(" ", placed.get("warename"), placed.get("paybill"),
                placed.get("count"), placed.get("extstr"), placed.get("serverid"), placed.get("servername"),
                placed.get("roleid"), placed.get("rolelevel"), placed.get("signature"), placed.get("cptradecode"),
                placed.get("props")));
        // The value is set once before two payments, and the test expects the first to answer
        // cancelled and the second failed.
        GPApiFactory.setNextPayResult(4);
        JSONObject cancelled = ask("Pay", order);
        assertEquals("0 支付取消", cancelled.getInt("status") + " " + cancelled.getString("statusText"));
        JSONObject failed = ask("Pay", order);
        assertEquals("0 支付失败", failed.getInt("status") + " " + failed.getString("statusText"));
    }

    @Test
    public void saveDataSendsTheRoleAndAnswers() throws Exception {
        String openid = ask("Login", "{}").getJSONObject("data").getString("openid");
        // The platform refuses an empty role id: its answer follows the channel's
        ask("SaveData", ROLE.replace("r1", "") + "}");
        // The refused call's answer must carry the failure text.
        Await.until("refusal answered", () -> web.getLastLoadedUrl().contains("发送失败"));
        assertEquals("发送成功", ask("SaveData", ROLE + "}").getString("statusText"));
        // The server stores the role under the openid returned by login.
        Await.until("role kept", () -> "r1".equals(server.role(openid).get("roleid")));
        Map<String, String> role = server.role(openid);
        assertEquals("s1 一区 张三 9 3 sg", String.join(" ", role.get("serverid"), role.get("servername"),
                role.get("rolename"), role.get("rolelevel"), role.get("type"), role.get("cpRoleSign")));
    }
}
