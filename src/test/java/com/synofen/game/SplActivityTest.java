/*
 * Walks SplActivity, the splash, through privacy consent and the storage-permission request into
 * the game activity. launch builds the splash and idles the main looper past its fade.
 * answerPermissions waits for the storage request and feeds a result back with the fixed request
 * code 2. assertGameStarted checks the consent flag, that WebviewActivity was started and that the
 * splash is finishing. State carries between launches through SharePreUtil keys: Privacy for the
 * agreement and PermissionDeniedTime for the last denial.
 */
package com.synofen.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.utils.SDKRes;
import com.synofen.game.h5.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplActivityTest extends AppTestBase {
    /**
     * The order must match the splash's request, since assertArrayEquals compares position by
     * position.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Launches the splash and runs its 2 s fade; the privacy step then asks the server. */
    private static SplActivity launch() {
        SplActivity activity = Robolectric.buildActivity(SplActivity.class).setup().get();
        // 2100 ms covers the 2 s fade with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return activity;
    }

    private static void answerPermissions(Activity activity, int result) {
        // The request comes after asynchronous steps, so its arrival is polled.
        Await.until("permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, and both storage permissions get
        // the same result.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{result, result});
    }

    private static void assertGameStarted(Activity activity) {
        // PRIVACY_CONSENT_SP_KEY must be true once the game starts, which is separate from the
        // Privacy key stored when the dialog is agreed.
        assertTrue(SharePreUtil.getBoolean(activity, "PRIVACY_CONSENT_SP_KEY", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsPrivacyAsksPermissionsAndStartsTheGame() {
        SplActivity activity = launch();
        Await.until("privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView text = privacy.findViewById(SDKRes.getId(activity, "mf_info_content"));
        Spanned content = (Spanned) text.getText();
        String[] titles = {"《用户协议》", "《隐私政策》"};
        String[] pages = {"agreement.html", "privacy.html"};
        // Each title is six characters including its brackets, so start to start+6 covers one
        // link. Clicking it must open a dialog WebView on the matching server page.
        for (int i = 0; i < 2; i++) {
            int start = content.toString().indexOf(titles[i]);
            ClickableSpan[] link = content.getSpans(start, start + 6, ClickableSpan.class);
            assertEquals(1, link.length);
            link[0].onClick(text);
            WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals("http://127.0.0.1:" + server.port() + "/" + pages[i], shadowOf(page).getLastLoadedUrl());
        }
        privacy.findViewById(SDKRes.getId(activity, "mf_info_agree")).performClick();
        assertTrue(SharePreUtil.getBoolean(activity, "Privacy", false));
        // Granting at app level keeps the system's permission state in line with the granted
        // answer fed in next.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        answerPermissions(activity, 0);
        assertGameStarted(activity);
    }

    @Test
    public void deniedPermissionsAreNotAskedAgainWithinTwoDays() {
        // With Privacy already true, the splash skips the dialog.
        SharePreUtil.putBoolean(RuntimeEnvironment.getApplication(), "Privacy", true);
        // A rationale for WRITE marks this denial as one that can be asked again, the case where
        // the denial time is stored. The last test, with no rationale, leaves the time at 0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        SplActivity first = launch();
        answerPermissions(first, -1);
        assertNull("no privacy dialog once agreed", ShadowDialog.getLatestDialog());
        long denied = SharePreUtil.getLong(first, "PermissionDeniedTime", 0);
        // The stored denial time must fall within the last minute.
        assertTrue(System.currentTimeMillis() - denied < 60000);
        assertGameStarted(first);

        SplActivity second = launch();
        // Within the two days, the second launch starts the game without any permission request.
        Await.until("game start", () -> second.isFinishing());
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertGameStarted(second);

        // Moving the stored time back two days and one second makes the next launch ask again, and
        // answerPermissions fails if no request comes.
        SharePreUtil.putLong(first, "PermissionDeniedTime", denied - 2 * DAY - 1000);
        answerPermissions(launch(), -1);
    }

    @Test
    public void permissionsDeniedForGoodStillStartTheGame() {
        SharePreUtil.putBoolean(RuntimeEnvironment.getApplication(), "Privacy", true);
        SplActivity activity = launch();
        answerPermissions(activity, -1);
        // With no rationale the denial time stays 0, yet the game still starts.
        assertEquals(0, SharePreUtil.getLong(activity, "PermissionDeniedTime", 0));
        assertGameStarted(activity);
    }
}
