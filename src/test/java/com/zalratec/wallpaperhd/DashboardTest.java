/*
 * Checks the dashboard's bottom tabs, its settings button and its back dialog. The tap helper
 * clicks a tab and idles the main looper so the fragment transaction commits. It then checks the
 * highlight, the fragment class in the container, the title and that every other fragment is
 * hidden.
 */
package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.Activity.SettingActivity;
import com.zalratec.wallpaperhd.Fragment.CategoriesFragment;
import com.zalratec.wallpaperhd.Fragment.FavouriteFragment;
import com.zalratec.wallpaperhd.Fragment.MyDownloadsFragment;
import com.zalratec.wallpaperhd.Fragment.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private DashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        Host.start();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private Fragment shown() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private void tap(int id, Class<? extends Fragment> fragment, int title) {
        View tab = dashboard.findViewById(id);
        tab.performClick();
        // Fragment transactions commit on the main looper, so any check before idling would still
        // see the old screen.
        ShadowLooper.idleMainLooper();
        assertTrue(tab.isSelected());
        assertEquals(fragment, shown().getClass());
        assertEquals(dashboard.getString(title), DashboardActivity.tv_title.getText().toString());
        // isShown also needs every ancestor visible, so a hidden container fails here.
        assertTrue(shown().getView().isShown());
        // Other fragments may stay added as long as only the current one is visible.
        for (Fragment other : dashboard.getSupportFragmentManager().getFragments()) {
            assertTrue(other == shown() || !other.isVisible());
        }
    }

    @Test
    public void eachTabHighlightsItselfAndShowsItsScreen() {
        assertTrue(shown() instanceof CategoriesFragment);
        assertEquals("Categories", DashboardActivity.tv_title.getText().toString());

        tap(R.id.tv_mydownload, MyDownloadsFragment.class, R.string.my_downloads);
        tap(R.id.tv_setting, SettingsFragment.class, R.string.settings);
        tap(R.id.tv_favourite, FavouriteFragment.class, R.string.favourite);
        // Returning to categories must clear the tab selected before.
        tap(R.id.rel_categories, CategoriesFragment.class, R.string.categories);
        assertFalse(dashboard.findViewById(R.id.tv_favourite).isSelected());

        // The profile tab changes only the highlight: it takes it from categories but leaves the
        // categories fragment in the container.
        dashboard.findViewById(R.id.tv_profile).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dashboard.findViewById(R.id.tv_profile).isSelected());
        assertFalse(dashboard.rel_categories.isSelected());
        assertTrue(shown() instanceof CategoriesFragment);
    }

    @Test
    public void settingsButtonShowsTheAdThenOpensSettings() {
        // The button must work right after setup, with no wait for the ad.
        assertTrue(dashboard.img_setting.isEnabled());
        dashboard.img_setting.performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // Builds the settings screen from the exact intent the dashboard sent, then checks that it
        // holds SettingsFragment and shows its own title.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aRecreatedDashboardStillAnswersItsTabsAndSettingsButton() {
        // recreate runs a full destroy-and-create cycle. The tabs and button must be wired again
        // on the new instance, and the static title field must point at its views.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().recreate().get();
        tap(R.id.tv_favourite, FavouriteFragment.class, R.string.favourite);
        dashboard.img_setting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkForTheAdTheSettingsButtonOpensSettings() {
        // Builds a second dashboard with no active network, where no ad can be fetched. The button
        // must still be enabled and open settings.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertTrue(dashboard.img_setting.isEnabled());
        dashboard.img_setting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    private AlertDialog backDialog() {
        // Each back press opens a new dialog, and the latest dialog is the one just opened.
        dashboard.onBackPressed();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void backOffersNoThanksExitAndRateUs() {
        AlertDialog dialog = backDialog();
        // The neutral button closes the dialog and keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        // The negative button opens the app's store page with an ACTION_VIEW intent.
        backDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalratec.wallpaperhd", store.getDataString());

        // The positive button finishes the dashboard.
        backDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dashboard.isFinishing());
    }
}
