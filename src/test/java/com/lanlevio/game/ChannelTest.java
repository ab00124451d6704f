/*
 * Drives the game-side SDK against the channel adapter and the local platform server. Login,
 * logout, pay, role data, exit and OAID are each checked on both sides. start initialises the SDK
 * and login logs in, then wraps the adapter's channel API in a dynamic proxy. The proxy records
 * each call's first argument, so tests can read the payment and player-info objects the channel
 * got. Static settings on the channel factory choose the next pay and exit results.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.IGPApi;
import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.Recorder;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTest extends AppTestBase {
    /**
     * Holds the first argument of each proxied channel call, in call order. Calls with no
     * arguments are not recorded, and calls made before the proxy is installed never appear.
     */
    private final List<Object> channelCalls = new ArrayList<>();

    private Recorder start(Activity activity) {
        Recorder r = new Recorder();
        YZXGameSDK.getInstance().init(activity, r);
        // Waits for either init outcome, so tests of a failing init can use this helper too.
        Await.until("init", () -> r.has("init 1") || r.has("init 2"));
        return r;
    }

    private Recorder login(Activity activity) throws Exception {
        Recorder r = start(activity);
        YZXGameSDK.getInstance().login(activity);
        Await.until("login 4", () -> r.has("login 4"));
        // Records what reaches the channel's API.
        Field api = SDKUtils.class.getDeclaredField("mIGPApi");
        api.setAccessible(true);
        Object real = api.get(SDKUtils.getInstance());
        // The proxy is set only after login finishes, so index 0 of channelCalls is the first
        // channel call made after login.
        api.set(SDKUtils.getInstance(), Proxy.newProxyInstance(IGPApi.class.getClassLoader(),
                new Class<?>[]{IGPApi.class}, (p, m, args) -> {
                    if (args != null) {
                        channelCalls.add(args[0]);
                    }
                    // Passes the same arguments on to the real API object, so the channel still
                    // acts on them and the proxy only observes.
                    return m.invoke(real, args);
                }));
        return r;
    }

    @Test
    public void loginHandsTheChannelUserToThePlatform() throws Exception {
        Recorder r = login(newActivity());
        // Index 0 holds the "init 41" game-URL event, as SdkInitTest shows, so success with an
        // empty message is the second event.
        assertEquals("init 1 ", r.events.get(1));
        // The channel's extension JSON supplies the user id and username. The user id is then what
        // the platform's token request sends as openid.
        JSONObject ext = new JSONObject(r.token.getExtension());
        assertEquals(ext.getString("uin"), r.token.getSdkUserID());
        assertEquals(ext.getString("accountName"), r.token.getSdkUsername());
        assertEquals(r.token.getSdkUserID(), server.lastRequest("sdk/getToken").get("openid"));
        assertTrue(r.token.getOpenid().startsWith("yzx"));
    }

    @Test
    public void withoutAppKeysInitFailsAndLoginIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // With APP_KEY removed from the manifest metadata, init reports 2. Login is answered with
        // 5 at once, so the last event is checked without waiting.
        meta.remove("APP_KEY");
        Activity activity = newActivity();
        Recorder r = start(activity);
        YZXGameSDK.getInstance().login(activity);
        assertTrue(r.has("init 2"));
        assertEquals("login 5", r.events.get(r.events.size() - 1));
        assertNull(server.lastRequest("sdk/getToken"));
    }

    @Test
    public void logoutSwitchAndChannelLogoutEachEndInOnLogout() throws Exception {
        Activity activity = newActivity();
        Recorder r = login(activity);
        YZXGameSDK.getInstance().logOut();
        YZXGameSDK.getInstance().swithAccount(activity);
        GPApiFactory.fireSdkLogout();
        // logOut, a switch of account and a logout raised by the channel each add one "logout"
        // event, which makes three in all.
        assertEquals(3, r.events.stream().filter("logout"::equals).count());
        assertFalse(YZXGameSDK.isLogin);
        assertNull(YZXSDK.getInstance().getNTToken());
    }

    @Test
    public void payBuysThePlatformOrderInYuanAndReportsUnpaid() throws Exception {
        Activity activity = newActivity();
        Recorder r = login(activity);
        // The item costs 600, and the channel is asked for 6.0, so price is divided by 100.
        YZXGameSDK.getInstance().pay(activity, item(600));
        Await.until("pay", () -> r.has("pay"));
        // With the channel's default pay result the game gets code 11.
        assertEquals("pay 11", r.events.get(r.events.size() - 1));
        assertEquals(r.token.getSdkUserID(), server.lastRequest("sdk/onPayOrder").get("cuserid"));
        GPSDKGamePayment buy = (GPSDKGamePayment) channelCalls.get(0);
        assertEquals(6.0f, buy.mItemPrice, 0f);
        assertEquals("60元宝", buy.mItemName);
        // The channel serial number is the platform order id, which starts with yzxo.
        assertTrue(buy.mSerialNumber.startsWith("yzxo"));
        assertEquals("r7", buy.mPlayerId);
    }

    @Test
    public void payBeforeLoginAsksForNoOrder() {
        Activity activity = newActivity();
        Recorder r = start(activity);
        YZXGameSDK.getInstance().pay(activity, item(600));
        assertNull(server.lastRequest("sdk/onPayOrder"));
        assertFalse(r.has("pay"));
    }

    @Test
    public void payResultCodesMapToGameCodes() throws Exception {
        Activity activity = newActivity();
        Recorder r = login(activity);
        // Each pair maps a channel pay result to the game code expected: 0 gives 10 and 4 gives
        // 33.
        int[][] codes = {{0, 10}, {4, 33}};
        for (int[] code : codes) {
            int before = r.events.size();
            GPApiFactory.setNextPayResult(code[0]);
            YZXGameSDK.getInstance().pay(activity, item(600));
            // Waits on list size rather than prefix, because "pay" events from earlier rounds
            // already match.
            Await.until("pay " + code[0], () -> r.events.size() > before);
            // events.get(before) is the first event added by this round's pay.
            assertEquals("pay " + code[1], r.events.get(before));
        }
    }

    @Test
    public void roleDataGoesToPlatformAndChannel() throws Exception {
        Recorder r = login(newActivity());
        String[] types = {"1", "2", "3", "4", "5"};
        // Platform role types map to channel types by position: 1 and 2 both give 102, 3 gives
        // 100, 4 gives 101 and 5 gives 103.
        int[] channelTypes = {102, 102, 100, 101, 103};
        for (int i = 0; i < types.length; i++) {
            YZXAnalyticsParams role = new YZXAnalyticsParams();
            role.setType(types[i]);
            role.setRoleid("r7");
            YZXGameSDK.getInstance().submitExtraData(role);
            String type = types[i];
            // Waits until the server holds this type for the openid before reading
            // channelCalls.get(i). That index assumes each submit makes exactly one channel call.
            Await.until("role " + type, () -> type.equals(server.role(r.token.getOpenid()).get("type")));
            assertEquals(channelTypes[i], ((GPSDKPlayerInfo) channelCalls.get(i)).mType);
        }
    }

    /**
     * Stands in for the game activity so the exit path can be seen: it keeps the intent and stops
     * the flow by throwing.
     */
    public static class HomeGuard extends Activity {
        Intent asked;

        @Override
        public void startActivity(Intent intent) {
            // toExit's first step; stopping here keeps System.exit from ending the test JVM.
            asked = intent;
            throw new IllegalStateException("toExit");
        }
    }

    @Test
    public void exitEndsTheGameOnlyOnCodeOne() {
        HomeGuard activity = Robolectric.buildActivity(HomeGuard.class).setup().get();
        start(activity);
        try {
            // With exit result 0 nothing is launched and the activity keeps running.
            GPApiFactory.setExitResult(0);
            YZXGameSDK.getInstance().exit();
            assertNull(activity.asked);
            assertFalse(activity.isFinishing());
            GPApiFactory.setExitResult(1);
            // With result 1, exit reaches startActivity, which throws.
            assertThrows(IllegalStateException.class, () -> YZXGameSDK.getInstance().exit());
        } finally {
            // Restores the static exit result to 1 even if an assertion fails, so later tests see
            // it.
            GPApiFactory.setExitResult(1);
        }
        assertTrue(activity.asked.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void oaidArrivesOnlyWithPrivacyConsent() {
        Application app = RuntimeEnvironment.getApplication();
        // Before consent the shared OAID is the empty string.
        assertEquals("", YZXOaid.getInstance().getOaid());
        String[] early = new String[1];
        ChannelOaid waiting = new ChannelOaid();
        // A callback registered before init is held rather than answered while consent is absent.
        waiting.getOaid(new YZXOaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                early[0] = oaid;
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        waiting.init(app);
        assertNull(early[0]);
        // Storing consent and running onCreate again acts as the next process start. A second init
        // then hands the now non-empty OAID to the waiting callback.
        SharePreUtil.putBoolean(app, "PRIVACY_CONSENT_SP_KEY", true);
        app.onCreate();
        String oaid = YZXOaid.getInstance().getOaid();
        assertFalse(oaid.isEmpty());
        waiting.init(app);
        assertEquals(oaid, early[0]);
    }
}
