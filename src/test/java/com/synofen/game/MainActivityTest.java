/*
 * Drives the demo MainActivity's buttons end to end against the base class's local server.
 * startAndLogIn waits for the init log line and then the login toast. Each test then clicks a
 * button found by resource name and checks what reached the server, the toast or the log. Every
 * test must start with startAndLogIn, since click uses the activity field it sets.
 */
package com.synofen.game;

import com.flamingo.sdk.access.GPApiFactory;
import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.SDKRes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    private MainActivity activity;

    private void startAndLogIn() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Init is visible only through its log message under this tag, so the wait polls the
        // captured log.
        Await.until("init", () -> ShadowLog.getLogsForTag("YZX_1.2.1").stream()
                .anyMatch(l -> l.msg.equals("超级SDK:初始化成功")));
        click("login");
        Await.until("login toast", () -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void click(String button) {
        // Buttons are looked up by resource name through SDKRes, so renaming a layout id breaks
        // these lookups.
        activity.findViewById(SDKRes.getId(activity, button)).performClick();
    }

    @Test
    public void payButtonPlacesTheCodedOrderAndToastsTheChannelResult() {
        startAndLogIn();
        // The next payment answer is set to 0 before clicking, and the test then expects the
        // success toast.
        GPApiFactory.setNextPayResult(0);
        click("pay");
        Await.until("pay toast", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The pay button's built-in order sends paybill 100 and the fixed trade-code text.
        assertEquals("100", server.lastRequest("sdk/onPayOrder").get("paybill"));
        assertEquals("这里传唯一id", server.lastRequest("sdk/onPayOrder").get("cptradecode"));
    }

    @Test
    public void submitSwitchsAndLogoutButtons() {
        startAndLogIn();
        String openid = YZXSDK.getInstance().getNTToken().getOpenid();
        click("submit");
        // Role submission is asynchronous, so the test waits until the server holds a role under
        // the logged-in openid.
        Await.until("role kept", () -> !server.role(openid).isEmpty());
        assertEquals("3", server.role(openid).get("type"));
        assertEquals("渠道数据提交完毕的回调 没有成功失败之分", ShadowToast.getTextOfLatestToast());

        click("switchs");
        Await.until("qualification", () -> !ShadowLog.getLogsForTag("Test-qualification").isEmpty());
        // The qualification log entry must carry the privacy page path.
        assertTrue(ShadowLog.getLogsForTag("Test-qualification").get(0).msg.contains("/privacy.html"));

        click("logout");
        assertEquals("渠道登出成功 CP可进行操作", ShadowToast.getTextOfLatestToast());
        // Logout must clear the static login flag.
        assertFalse(YZXGameSDK.isLogin);
    }
}
