/*
 * Covers SDK init against the local platform server. A successful init first sends "init 41" with
 * the game URL, then "init 1". Device identifiers are sent when phone state is granted. A bad
 * signature or an unreachable server gives code 2. A start-up notice, when the server has one,
 * holds init until its button is pressed, and awaitNotice and text read that dialog fragment
 * tagged "notice".
 */
package com.lanlevio.platfrom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.Recorder;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.server.PlatformServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkInitTest extends AppTestBase {

    @Test
    public void initHandsTheGameUrlThenSuccess() {
        Activity activity = newActivity();
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(activity, recorder);
        Await.until("init 1", () -> recorder.has("init 1"));
        // The game URL is built from the local server's port, and it must be the very first event.
        String gameUrl = "init 41 http://127.0.0.1:" + server.port() + "/game/index.html";
        assertEquals(gameUrl, recorder.events.get(0));
        assertEquals("1000444", server.lastRequest("sdk/init").get("gameid"));
    }

    @Test
    public void grantedPhoneStateSendsTheDeviceIdentifiers() {
        Activity activity = newActivity();
        String phoneState = Manifest.permission.READ_PHONE_STATE;
        PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The permission is marked granted in the package info and also granted to the
        // application, and the telephony shadow returns a fixed device id.
        app.requestedPermissions = new String[]{phoneState};
        app.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(activity.getApplication()).grantPermissions(phoneState);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(activity, recorder);
        Await.until("init 1", () -> recorder.has("init 1"));
        assertEquals("860000000000001", server.lastRequest("sdk/init").get("imei"));
        // The test expects the same device id in both the imei and imsi fields.
        assertEquals("860000000000001", server.lastRequest("sdk/init").get("imsi"));
    }

    @Test
    public void refusedSignFailsInitWithTheRequestId() throws Exception {
        // The server signs with another key than the app: the app's sign no longer meets its check.
        Path config = Paths.get("src/main/assets/yzx_config.properties");
        Path otherKey = Files.createTempFile("yzx_config", ".properties");
        otherKey.toFile().deleteOnExit();
        // A temporary copy of the app config gets a different sign key, and the server restarts
        // with it, so the two sides sign with different keys.
        Files.writeString(otherKey, Files.readString(config).replaceAll("YZX_SIGN_KEY=.*", "YZX_SIGN_KEY=0ther"));
        server.stop();
        server = new PlatformServer(otherKey);
        server.start();
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(newActivity(), recorder);
        Await.until("init 2", () -> recorder.has("init 2"));
        // The game-URL event is absent too, so a rejected init sends nothing before its failure
        // code.
        assertFalse(recorder.has("init 41"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("RequestId=req-"));
    }

    @Test
    public void unreachableServerFailsInit() {
        server.stop();
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(newActivity(), recorder);
        Await.until("init 2", () -> recorder.has("init 2"));
        assertFalse(recorder.has("init 1"));
    }

    @Test
    public void noticeComesFirstAndItsButtonRunsTheRestOfInit() {
        // A notice with isclose 1 shows its button, and no callback is sent until that button is
        // clicked.
        server.setNotice("维护公告", "今晚维护", 1);
        Activity activity = newActivity();
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(activity, recorder);
        Dialog notice = awaitNotice(activity);
        assertEquals("维护公告", text(notice, "mf_yzx_top_notice_title"));
        assertEquals("今晚维护", text(notice, "mf_yzx_top_notice_content"));
        assertTrue(recorder.events.isEmpty());
        notice.findViewById(SDKRes.getId(activity, "mf_yzx_top_notice_submit")).performClick();
        Await.until("init 1", () -> recorder.has("init 1"));
        assertTrue(recorder.events.get(0).startsWith("init 41 "));
    }

    @Test
    public void noticeWithIscloseZeroHasNoButtonAndHoldsInit() {
        // With isclose 0 the button is hidden, so init stays held and no event is ever sent.
        server.setNotice("停服", "停服中", 0);
        Activity activity = newActivity();
        Recorder recorder = new Recorder();
        YZXGameSDK.getInstance().init(activity, recorder);
        Dialog notice = awaitNotice(activity);
        assertEquals("停服中", text(notice, "mf_yzx_top_notice_content"));
        int button = notice.findViewById(SDKRes.getId(activity, "mf_yzx_top_notice_submit")).getVisibility();
        assertEquals(View.GONE, button);
        assertTrue(recorder.events.isEmpty());
    }

    private static Dialog awaitNotice(Activity activity) {
        Await.until("notice", () -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        // The notice is a DialogFragment, and its dialog holds the views read by the tests.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("notice")).getDialog();
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(SDKRes.getId(dialog.getContext(), id))).getText().toString();
    }
}
