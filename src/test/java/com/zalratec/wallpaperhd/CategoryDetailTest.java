/*
 * Drives paging of a category's wallpaper grid against the local server. Reaching the end asks for
 * one page at a time, and an empty page stops further requests. Tapping a wallpaper opens the
 * viewer with the whole loaded list and the tapped index.
 */
package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalratec.wallpaperhd.Activity.CategoryDetailActivity;
import com.zalratec.wallpaperhd.Activity.WallpaperActivity;
import com.zalratec.wallpaperhd.Adapter.WallPaperListAdapter;
import com.zalratec.wallpaperhd.models.Wallpaper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailTest {

    /**
     * Category 1 of the stand-in has 14 wallpapers: pages of 6, 6 and 2, then an empty one.
     */
    @Test
    public void pagesOnAtTheEndOnceAPageAndOpensTheWallpaperTapped() throws Exception {
        Host.start();
        Intent intent = new Intent().putExtra("id", "1").putExtra("title", "Nature");
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid_view);
        Host.waitUntil(() -> grid.getAdapter().getItemCount() == 6);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Pageno is 1 once the first page has loaded.
        assertEquals(1, activity.Pageno);

        // the end reached twice before the footer shows still asks for one page
        grid.scrollBy(0, 100000);
        ((WallPaperListAdapter) grid.getAdapter()).showLoading();
        // Runs the posted footer work. showLoading disarms itself until setMore(true), so only the
        // first of the two requests posts anything and Pageno rises by one.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.Pageno);
        Host.waitUntil(() -> grid.getAdapter().getItemCount() == 12);
        assertEquals(12, grid.getAdapter().getItemCount());

        // Page 3 brings the count from 12 to 14. Page 4 is empty, so the count stays 14 while
        // Pageno reaches 4.
        for (int page = 3; page <= 4; page++) {
            grid.scrollBy(0, 100000);
            final int pageno = page;
            Host.waitUntil(() -> activity.Pageno == pageno && grid.getAdapter().getItemCount() == 14);
        }
        // the empty fourth page added nothing, and the end reached again asks for no fifth
        assertEquals(14, grid.getAdapter().getItemCount());
        // Leaving the end and reaching it again would ask for more if loading were possible. The
        // empty fourth page left mayHaveMore false, so Pageno stays 4.
        grid.scrollBy(0, -500);
        grid.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.Pageno);

        // Scrolls back to the top and idles, so the holder at position 1 is laid out and can be
        // clicked.
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), viewer.getComponent().getClassName());
        ArrayList<Wallpaper> sent = (ArrayList<Wallpaper>) viewer.getSerializableExtra("Model");
        assertEquals(14, sent.size());
        // Position 1 of the first page is nature_02, found through the index sent with the list.
        assertEquals("nature_02", sent.get(viewer.getIntExtra("selected_id", -1)).getTitle());
    }
}
