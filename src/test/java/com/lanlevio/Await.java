/*
 * Test helper that runs the Robolectric main looper until a condition holds or ten seconds pass,
 * and then fails the test with the given description.
 */
package com.lanlevio;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds: the app's network answers arrive from other threads. */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that is already true skips the loop; the 5 ms
        // sleep gives worker threads time to post.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs callbacks posted after the last check, before the outcome is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
