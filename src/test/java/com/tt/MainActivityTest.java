/*
 * Drives com.tt's MainActivity. start waits until the login button shows, then until the WebView
 * loads a game.example URL. It takes the AndroidCall interface, which the activity itself
 * registers, and pulls the openid out of the URL. Tests call that interface as the page would and
 * check the server's records and the javascript URLs loaded back. The activity, web and page
 * fields are set only in start, so each test calls it first.
 */
package com.tt;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.flamingo.sdk.access.GPApiFactory;
import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.utils.SDKRes;
import com.tt.version.ResManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private MainActivity activity;
    private ShadowWebView web;
    private MainActivity page;

    private void awaitGameUrl() {
        // Runs 100 ms of main-looper time so posted loading work can happen before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // String.valueOf turns a null URL into "null", so the check keeps polling and does not
        // throw before any page loads.
        Await.until("game url", () -> String.valueOf(web.getLastLoadedUrl()).startsWith("https://game.example/"));
    }

    private String start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loginButton = activity.findViewById(SDKRes.getId(activity, "login_back_tt"));
        Await.until("init", () -> loginButton.getVisibility() == View.VISIBLE);
        web = shadowOf((WebView) activity.findViewById(SDKRes.getId(activity, "web")));
        awaitGameUrl();
        page = (MainActivity) web.getJavascriptInterface("AndroidCall");
        // Keeps only the openid query value: "...?openid=yzx12&timeStamp=5..." gives "yzx12".
        return web.getLastLoadedUrl().replaceAll(".*openid=([^&]*).*", "$1");
    }

    @Test
    public void startLogsInToTheGameUrlAndPagePayComesBackWhenItsJsonIsWhole() {
        String openid = start();
        // The sign must be 32 lowercase hex digits, with channelid 10070 and antiAddictionStatus
        // 0.
        assertTrue(web.getLastLoadedUrl().matches("https://game.example/game/index.php\\?openid=yzx\\d+&timeStamp=\\d+"
                + "&sign=[0-9a-f]{32}&channelid=10070&antiAddictionStatus=0"));
        // ResManager's static path must point at the app's external pictures directory.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString(), ResManager.resPath);

        page.pay("{\"productName\":\"gem\"}");
        // JSON holding only productName must not start a payment, so no progress dialog is shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog));
        GPApiFactory.setNextPayResult(0);
        page.pay("{\"productName\":\"gem\",\"openid\":\"" + openid + "\",\"price\":600,\"servername\":\"s1\",\"buyNum\":1,"
                + "\"serverId\":\"1\",\"serverName\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"n1\",\"roleLevel\":3,"
                + "\"extension1\":\"ext\",\"signature\":\"sig\"}");
        // The pay result reaches the page as a javascript:payResult call.
        Await.until("pay result", () -> web.getLastLoadedUrl().startsWith("javascript:payResult("));
        assertEquals(openid, server.lastRequest("sdk/onPayOrder").get("openid"));
        assertEquals("600", server.lastRequest("sdk/onPayOrder").get("paybill"));
    }

    @Test
    public void pageRoleDataReachesThePlatformAndItsResultComesBack() {
        String openid = start();
        page.submitExtraData("{\"type\":\"2\",\"openid\":\"" + openid + "\",\"serverid\":\"1\",\"servername\":\"s1\","
                + "\"roleID\":\"r1\",\"roleName\":\"n1\",\"roleLevel\":\"3\"}");
        Await.until("role kept", () -> !server.role(openid).isEmpty());
        assertEquals("r1", server.role(openid).get("roleid"));
        // The submit result is handed back to the page through onSubmitExtraDataResult.
        assertEquals("javascript:onSubmitExtraDataResult(37)", web.getLastLoadedUrl());
    }

    @Test
    public void pageLogoutReloadsAndLogsInAgain() {
        start();
        page.logout();
        // Logout tells the page through onLogout and reloads once, and awaitGameUrl then sees the
        // game URL again.
        assertEquals("javascript:onLogout()", web.getLastLoadedUrl());
        assertEquals(1, web.getReloadInvocations());
        awaitGameUrl();
    }
}
