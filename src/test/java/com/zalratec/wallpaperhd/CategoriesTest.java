/*
 * Checks the dashboard's categories tab against the local web API server. The list fills from the
 * answer and a tap opens the detail screen. A path the server does not serve leaves the list empty
 * once the progress dialog closes.
 */
package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalratec.wallpaperhd.Activity.CategoryDetailActivity;
import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.ws.Services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void listsTheCategoriesAndOpensTheOneTapped() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ListView list = dashboard.findViewById(R.id.list_categories);
        // The server's data has three categories. Waiting turns the main looper until the answer
        // has been applied.
        Host.waitUntil(() -> list.getCount() == 3);
        assertEquals("Nature", list.getItemAtPosition(0));
        assertEquals("Space", list.getItemAtPosition(2));

        // Position 1 is City with id 2, so the tap must set App.TITLE and put both values into the
        // extras.
        list.performItemClick(null, 1, 1);
        assertEquals("City", App.TITLE);
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("City", detail.getStringExtra("title"));
    }

    @Test
    public void aFailedAnswerLeavesTheListEmpty() throws Exception {
        String categories = Services.CATEGORY;
        // Points the category request at a path the server does not serve. The finally block
        // restores it, because Services.CATEGORY is static and later tests share it.
        Services.CATEGORY = "http://wallpaper-api.example/api/unknown/";
        try {
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, ((ListView) dashboard.findViewById(R.id.list_categories)).getCount());
        } finally {
            Services.CATEGORY = categories;
        }
    }
}
