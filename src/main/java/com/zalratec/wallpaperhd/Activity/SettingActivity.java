/*
 * Runs the settings screen as its own activity. It sets its layout, titles its toolbar and adds a
 * SettingsFragment into the main container.
 */
package com.zalratec.wallpaperhd.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zalratec.wallpaperhd.Fragment.SettingsFragment;
import com.zalratec.wallpaperhd.R;

/**
 * Shows SettingsFragment under a titled toolbar; opened by the dashboard's settings button.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.settings);
        // This runs only on a first start. After recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, SettingsFragment.newInstance()).commit();
        }
    }
}
