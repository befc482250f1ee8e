/*
 * Checks that the splash screen opens the dashboard and finishes itself after its delay. The test
 * moves the main looper's clock forward in two steps.
 */
package com.zalratec.wallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.Activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Setting the activity up takes a few frames of the clock, hence the margin.
     */
    @Test
    public void splashOpensTheDashboardAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1900 ms plus the setup frames stays under the two-second delay, so nothing has started
        // yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Another 100 ms passes the two-second mark, so the dashboard has started and the splash
        // is finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
