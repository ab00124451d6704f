/*
 * Drives PermissionManager through Robolectric's permission shadows. verifyPermissions requests
 * only the permissions not yet granted, and the answer passed back through
 * onRequestPermissionsResult decides which callback fires. The shared callback records each
 * outcome as a string in results, so the tests compare the whole sequence of reports. The request
 * code and permission list are read from the shadow's last request and passed back unchanged, as
 * the system would pass them.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    /**
     * Turns each callback into one entry in results, and denied names are comma-joined, so both
     * the order and the content of the report are checked.
     */
    private final PermissionManager.VerifyPermissionsCallback callback = new PermissionManager.VerifyPermissionsCallback() {
        @Override public void onPermissionAllGranted() { results.add("granted"); }
        @Override public void onPermissionDeny(String[] denied) { results.add("denied " + String.join(",", denied)); }
    };

    @Test
    public void asksForTheMissingAndReportsTheDenied() {
        // CAMERA is granted beforehand, so it must be left out of the request, leaving
        // RECORD_AUDIO and READ_PHONE_STATE.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionManager manager = new PermissionManager(new String[]{CAMERA, RECORD_AUDIO, READ_PHONE_STATE});
        manager.verifyPermissions(activity, callback);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO, READ_PHONE_STATE}, request.requestedPermissions);
        // Nothing may be reported while the request is still outstanding.
        assertEquals(List.of(), results);
        // RECORD_AUDIO is granted and READ_PHONE_STATE denied, so only the denied one is reported
        // and no all-granted call follows.
        manager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(List.of("denied " + READ_PHONE_STATE), results);
    }

    @Test
    public void reportsAllGrantedFromTheAnswerOrAtOnce() {
        PermissionManager manager = new PermissionManager(new String[]{CAMERA});
        manager.verifyPermissions(activity, callback);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        manager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(List.of("granted"), results);
        // Granting CAMERA at app level means the second verify finds nothing missing.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        manager.verifyPermissions(activity, callback);
        // The last request is still the same object, so no new request was made and the granted
        // callback fired at once.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("granted", "granted"), results);
    }
}
