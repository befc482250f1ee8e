/*
 * Checks the favourites and downloads tabs, which share one grid, and the preview screen. Each tab
 * check builds a fresh dashboard, so the grid is filled from the current favourites or folder.
 * When there are at least two images, the helper also checks that tapping the second opens
 * PreviewActivity with its link. The preview check covers a link the server answers and one it
 * does not.
 */
package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.GridView;

import com.zalratec.wallpaperhd.Activity.DashboardActivity;
import com.zalratec.wallpaperhd.Activity.PreviewActivity;
import com.zalratec.wallpaperhd.Utils.Constant;
import com.zalratec.wallpaperhd.Utils.SharedPreference;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SavedWallpapersTest {
    /**
     * Links saved as favourites. SECOND also drives the preview check, where the server answers it
     * with its small image.
     */
    private static final String FIRST = "http://wallpaper.example/images/thumb/2/city_01.png";
    private static final String SECOND = "http://wallpaper.example/images/thumb/2/city_02.png";

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * The grid a dashboard tab shows; a tap on its second image opens the preview of that image.
     */
    private GridView tab(int id) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = dashboard.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.grid_images);
        // With fewer than two images there is no second one to tap, so empty tabs skip the click
        // check.
        if (grid.getCount() > 1) {
            grid.performItemClick(null, 1, 1);
            Intent preview = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(grid.getItemAtPosition(1), preview.getStringExtra("Link"));
        }
        return grid;
    }

    @Test
    public void favouritesTabShowsTheFavourites() {
        // Robolectric starts each test with empty preferences, so the grid is empty.
        assertEquals(0, tab(R.id.tv_favourite).getCount());

        new SharedPreference().addFavorite(RuntimeEnvironment.getApplication(), FIRST);
        new SharedPreference().addFavorite(RuntimeEnvironment.getApplication(), SECOND);
        // A new dashboard is needed because the grid reads the favourites only when its view is
        // created.
        GridView grid = tab(R.id.tv_favourite);
        assertEquals(2, grid.getCount());
        // The favourites are listed in the order they were added.
        assertEquals(SECOND, grid.getItemAtPosition(1));
    }

    @Test
    public void downloadsTabShowsTheDownloadFolder() throws Exception {
        File folder = new File(Constant.LOCAL_IMAGE_PATH);
        // At first the folder is missing or empty. A missing folder makes listFiles return null,
        // which loadLinks turns into an empty list.
        assertEquals(0, tab(R.id.tv_mydownload).getCount());

        folder.mkdirs();
        new File(folder, "Natureone").createNewFile();
        new File(folder, "Naturetwo").createNewFile();
        GridView grid = tab(R.id.tv_mydownload);
        assertEquals(2, grid.getCount());
        // Compared as sets, because listFiles gives no guaranteed order.
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(new File(folder, "Natureone")).toString(), Uri.fromFile(new File(folder, "Naturetwo")).toString())),
                new HashSet<>(Arrays.asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1))));
    }

    @Test
    public void previewShowsTheLinkOrThePlaceholder() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("Link", SECOND)).setup().get();
        // Right after setup the placeholder shows, before Picasso delivers the image.
        assertEquals(R.drawable.placeholder_02, Host.drawn(preview.img_preview));
        Host.assertShowsStandInImage(preview.img_preview);

        PreviewActivity missing = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("Link", "http://wallpaper.example/images/thumb/2/none.png")).setup().get();
        Drawable loading = missing.img_preview.getDrawable();
        // Waits for the drawable to change from the first one. The placeholder is then expected
        // again, because the server has no such image.
        Host.waitUntil(() -> missing.img_preview.getDrawable() != loading);
        assertEquals(R.drawable.placeholder_02, Host.drawn(missing.img_preview));
    }
}
