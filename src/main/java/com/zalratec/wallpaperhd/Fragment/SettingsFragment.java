package com.zalratec.wallpaperhd.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.R;

/**
 * The settings screen, shown by the dashboard's settings tab and by SettingActivity.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Two activities host this fragment, so it cannot assume DashboardActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SettingActivity has its own toolbar
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity.tv_title.setText(R.string.settings);
        }
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
