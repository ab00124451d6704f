/*
 * Checks the app's CrashHandler. An uncaught exception on any thread is reported to the server and
 * passed on to the handler found before it. Activities still tracked are finished, and a crash
 * within 4 seconds of the last one is not reported. The spacing uses a CRASHTIME timestamp kept in
 * shared preferences.
 */
package com.lanlevio.platfrom.crash;

import android.app.Activity;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AppTestBase {
    private final List<Throwable> handedOn = new CopyOnWriteArrayList<>();

    private Activity start() throws Exception {
        // The handler the app found at its start stands for the system's, which would end the process.
        Field system = CrashHandler.class.getDeclaredField("mDefaultHandler");
        system.setAccessible(true);
        // The current default handler is the CrashHandler the application installed, so its saved
        // handler is what gets replaced.
        system.set(Thread.getDefaultUncaughtExceptionHandler(), (Thread.UncaughtExceptionHandler) (t, e) -> handedOn.add(e));
        Activity activity = newActivity();
        // onCreate registers this activity with the handler so finishActivitys can reach it.
        YZXGameSDK.getInstance().onCreate(activity, null);
        return activity;
    }

    /**
     * The exception escapes the new thread, so the default handler runs on it. join returns only
     * once that thread has ended, with the handler finished.
     */
    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }

    private boolean reported(String message) {
        return server.crashReports().stream().anyMatch(r -> r.contains(message));
    }

    @Test
    public void crashSendsItsTraceGoesOnToTheSystemAndTrackedActivitiesFinish() throws Exception {
        Activity activity = start();
        // This activity is destroyed before the crash, so finishActivitys must not touch it.
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        closed.pause().stop().destroy();
        crash("boom");
        Await.until("crash report", () -> reported("boom"));
        String report = server.crashReports().get(0);
        // A report begins with its date header and carries the exception section followed by the
        // stack trace.
        assertTrue(report, report.startsWith("[DateTime: ") && report.contains("[Excetpion: ]\njava.lang.IllegalStateException: boom"));
        assertEquals("boom", handedOn.get(0).getMessage());
        ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).finishActivitys();
        assertTrue(activity.isFinishing());
        assertFalse(closed.get().isFinishing());
    }

    @Test
    public void crashWithin4SecondsOfTheLastIsNotSent() throws Exception {
        start();
        crash("first");
        Await.until("first report", () -> reported("first"));
        crash("second");
        long last = SharePreUtil.getLong(RuntimeEnvironment.getApplication(), "CRASHTIME", 0);
        // Moves the stored crash time back 4001 ms. If it was T, the third crash comes at least
        // 4001 ms after T, just past the 4-second gap.
        SharePreUtil.putLong(RuntimeEnvironment.getApplication(), "CRASHTIME", last - 4001);
        crash("third");
        Await.until("third report", () -> reported("third"));
        List<String> reports = server.crashReports();
        // Only the first and third crashes are reported, and the second, within 4 seconds, is
        // dropped.
        assertEquals(2, reports.size());
        assertTrue(reports.stream().noneMatch(r -> r.contains("second")));
    }
}
