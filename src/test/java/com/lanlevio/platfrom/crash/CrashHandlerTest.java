package com.lanlevio.platfrom.crash;

import android.app.Activity;

import com.lanlevio.AppTestBase;
import com.lanlevio.Await;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AppTestBase {

    private static Activity start() {
        Activity activity = newActivity();
        YZXGameSDK.getInstance().onCreate(activity, null);
        return activity;
    }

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
    public void crashSendsItsTraceAndTrackedActivitiesFinish() throws Exception {
        Activity activity = start();
        crash("boom");
        Await.until("crash report", () -> reported("boom"));
        assertTrue(server.crashReports().get(0).startsWith("java.lang.IllegalStateException: boom"));
        ((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).finishActivitys();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashWithin4SecondsOfTheLastIsNotSent() throws Exception {
        start();
        crash("first");
        Await.until("first report", () -> reported("first"));
        crash("second");
        long last = SharePreUtil.getLong(RuntimeEnvironment.getApplication(), "CRASHTIME", 0);
        SharePreUtil.putLong(RuntimeEnvironment.getApplication(), "CRASHTIME", last - 4001);
        crash("third");
        Await.until("third report", () -> reported("third"));
        List<String> reports = server.crashReports();
        assertEquals(2, reports.size());
        assertTrue(reports.stream().noneMatch(r -> r.contains("second")));
    }
}
