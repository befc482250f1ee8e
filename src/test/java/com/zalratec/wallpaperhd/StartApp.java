package com.zalratec.wallpaperhd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.Activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the README says: not a test (surefire's default run leaves it
 * out). Robolectric launches SplashActivity, and the screen it leads to is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs under the Robolectric runner only to get an Android environment; it prints and asserts
     * nothing.
     */
    @Test
    public void start() throws Exception {
        Host.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + splash.getTitle());
        // Advances the main looper two seconds of virtual time, so whatever the splash posts with
        // a delay up to that has run before its started intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records a started activity but does not launch it, so the dashboard is built
        // from the recorded intent.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        ListView categories = dashboard.findViewById(R.id.list_categories);
        // The category list fills in later, so wait for it rather than read the count at once.
        Host.waitUntil(() -> categories.getCount() > 0);
        System.out.println("Dashboard: " + DashboardActivity.tv_title.getText());
        for (int i = 0; i < categories.getCount(); i++) {
            System.out.println("  " + categories.getItemAtPosition(i));
        }
    }
}
