/*
 * Shows the splash layout for DELAY_NAVIGATION milliseconds, then opens DashboardActivity and
 * finishes itself. The delay runs through a Handler created on the main thread, and onDestroy
 * cancels the pending jump.
 */
package com.zalratec.wallpaperhd.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zalratec.wallpaperhd.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Keeps the activity for building the Intent inside the Runnable, where this refers to the
     * Runnable.
     */
    private SplashActivity instance;
    private Handler handler;
    private Runnable nextScreenRunnable;
    /**
     * The delay is in milliseconds, so 2000 means two seconds.
     */
    private long DELAY_NAVIGATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_splash);

        instance = this;
        handler = new Handler();

        nextScreenRunnable = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(instance, DashboardActivity.class));
                // Finishing the splash removes it from the back stack, so back from the dashboard
                // does not return to it.
                SplashActivity.this.finish();
            }
        };
        // Removed in onDestroy, so closing the splash early does not open the dashboard.
        handler.postDelayed(nextScreenRunnable, DELAY_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        // Removing a callback that has already run does nothing, so this call is harmless after a
        // normal jump.
        handler.removeCallbacks(nextScreenRunnable);
        super.onDestroy();
    }
}
