/*
 * Checks the platform's own exit confirmation. The dialog shows its title and message, and the
 * negative button calls only exitCancel, dismisses the dialog and leaves the activity running.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanlevio.AppTestBase;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ExitWithUITest extends AppTestBase {

    @Test
    public void cancelKeepsTheGameRunning() {
        Activity activity = newActivity();
        // Hands the activity to the SDK first, with no saved state, before the exit dialog is
        // requested.
        YZXGameSDK.getInstance().onCreate(activity, null);
        List<String> events = new ArrayList<>();
        YZXSDK.getInstance().toExitWithUI(new YZXSDKExitGameCallback() {
            @Override public void exitSuc() { events.add("exit"); }
            @Override public void exitCancel() { events.add("cancel"); }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("真的要退出游戏嘛", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's pending work so the dismissal and the callback finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), events);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
