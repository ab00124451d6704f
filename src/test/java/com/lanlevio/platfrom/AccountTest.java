/*
 * Exercises platform login: init, login through the channel or the default account dialog, then
 * the exchange of the channel user id for a platform openid at sdk/getToken. Logout and account
 * switch are covered too. init waits for success, and awaitLogins counts exact "login 4" events so
 * a repeated login can be told from the first. Refused, unreachable and registration-limited
 * logins must end with no login.
 */
package com.lanlevio.platfrom;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.Recorder;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.imlp.user.DefaultUser;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {
    /**
     * JUnit builds a new instance per test, so each test gets its own activity and recorder.
     */
    private final Activity activity = newActivity();
    private final Recorder recorder = new Recorder();

    private void init() {
        YZXGameSDK.getInstance().init(activity, recorder);
        Await.until("init 1", () -> recorder.has("init 1"));
    }

    private void awaitLogins(int n) {
        // Counts events instead of using has, which would already be true after the first login.
        Await.until(n + " logins", () -> recorder.events.stream().filter("login 4"::equals).count() == n);
    }

    @Test
    public void loginGetsThePlatformOpenidOnceMadeAndKept() {
        init();
        YZXGameSDK.getInstance().login(activity);
        awaitLogins(1);
        NTToken first = recorder.token;
        assertEquals(first.getSdkUserID(), server.lastRequest("sdk/getToken").get("openid"));
        // A first login gives an openid of yzx plus eight digits, a 32-character lowercase hex
        // sign and a non-empty timestamp.
        assertTrue(first.getOpenid(), first.getOpenid().matches("yzx\\d{8}"));
        assertEquals("10070", first.getChannelid());
        assertTrue(first.getSign().matches("[0-9a-f]{32}") && !first.getTimeStamp().isEmpty());
        assertEquals("1000444", first.getGameId());
        // isRegister is true only on the first login of an account, and isAgree stays false until
        // role type 3 is submitted (see YZXSDKCallsTest).
        assertTrue(first.isRegister() && !first.isAgree() && YZXGameSDK.isLogin);
        YZXGameSDK.getInstance().login(activity);
        awaitLogins(2);
        // A second login of the same channel user keeps the openid and clears isRegister.
        assertEquals(first.getOpenid(), recorder.token.getOpenid());
        assertFalse(recorder.token.isRegister());
    }

    @Test
    public void defaultLoginRefusesAnEmptyAccountThenLogsTheGivenOneIn() {
        init();
        // The default user shows its own account dialog. Submitting it with an empty account shows
        // a message and leaves the dialog open.
        new DefaultUser().login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(SDKRes.getId(activity, "mf_login_submit"));
        submit.performClick();
        TextView msg = dialog.findViewById(SDKRes.getId(activity, "mf_login_msg"));
        assertEquals("请输入账号", msg.getText().toString());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(SDKRes.getId(activity, "mf_login_account"))).setText("player01");
        ((CheckBox) dialog.findViewById(SDKRes.getId(activity, "mf_login_adult"))).setChecked(true);
        submit.performClick();
        awaitLogins(1);
        assertEquals("player01", recorder.token.getSdkUserID());
        assertEquals(1, recorder.token.getAntiAddictionStatus());
        assertTrue(recorder.token.getOpenid().startsWith("yzx"));
    }

    @Test
    public void refusedLoginIsCode5WithTheRequestId() {
        init();
        // A token with no channel user id: the server refuses to make an openid for it.
        YZXSDK.getInstance().onLoginResult(new NTToken());
        Await.until("login 5", () -> recorder.has("login 5"));
        // The server's refusal reaches the player as a toast carrying its request id.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("RequestId=req-"));
        assertFalse(YZXGameSDK.isLogin);
    }

    @Test
    public void unreachableServerAtTheSecondTokenRequestIsCode5() {
        init();
        // The server stops after init succeeds, so only the token request made by onLoginResult2
        // cannot connect.
        server.stop();
        NTToken token = new NTToken();
        token.setSdkUserID("player01");
        YZXSDK.getInstance().onLoginResult2(token, null, null);
        Await.until("login 5", () -> recorder.has("login 5"));
        assertFalse(YZXGameSDK.isLogin);
    }

    @Test
    public void registrationLimitShowsTheTipWithoutButtonAndNoLogin() {
        // The limit is set before init, so the login request is the one refused.
        server.limitRegistration("今日注册已满");
        init();
        YZXGameSDK.getInstance().login(activity);
        Await.until("tip", () -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        Dialog tip = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("notice")).getDialog();
        TextView content = tip.findViewById(SDKRes.getId(activity, "mf_yzx_top_notice_content"));
        assertEquals("今日注册已满", content.getText().toString());
        assertEquals(View.GONE, tip.findViewById(SDKRes.getId(activity, "mf_yzx_top_notice_submit")).getVisibility());
        // The limit notice shows the server's message with no button, and no login callback of any
        // code is sent.
        assertFalse(recorder.has("login") || YZXGameSDK.isLogin);
    }

    @Test
    public void logoutAndSwitchAccountEndTheSession() {
        init();
        YZXGameSDK.getInstance().login(activity);
        awaitLogins(1);
        YZXGameSDK.getInstance().logOut();
        assertTrue(recorder.has("logout"));
        assertNull(YZXSDK.getInstance().getNTToken());
        assertFalse(YZXGameSDK.isLogin);
        YZXGameSDK.getInstance().login(activity);
        awaitLogins(2);
        YZXGameSDK.getInstance().swithAccount(activity);
        // One "logout" comes from logOut and one from the account switch, and both leave the SDK
        // logged out.
        assertEquals(2, recorder.events.stream().filter("logout"::equals).count());
        assertFalse(YZXGameSDK.isLogin || YZXSDK.getInstance().isLogin());
    }
}
