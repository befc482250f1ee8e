package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.ImageView;

import com.zalratec.wallpaperhd.Activity.WallpaperActivity;
import com.zalratec.wallpaperhd.Utils.SharedPreference;
import com.zalratec.wallpaperhd.models.Wallpaper;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperViewerTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static Wallpaper wallpaper(String name, String full) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.title = name;
        wallpaper.thumbnail = "http://wallpaper.example/images/thumb/1/" + name + ".png";
        wallpaper.wallpaper = "http://wallpaper.example/images/full/1/" + full + ".png";
        return wallpaper;
    }

    /**
     * The viewer on the second of three wallpapers of "Nature"; the third's full image is missing.
     */
    private WallpaperActivity open() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(wallpaper("nature_01", "nature_01"));
        list.add(wallpaper("nature_02", "nature_02"));
        list.add(wallpaper("nature_03", "missing"));
        Intent intent = new Intent().putExtra("title", "Nature").putExtra("Model", list).putExtra("selected_id", 1);
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheWallpaperTappedAndTheHeartFollowsThePage() throws Exception {
        new SharedPreference().addFavorite(context, "http://wallpaper.example/images/thumb/1/nature_03.png");
        WallpaperActivity viewer = open();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(R.drawable.icon_heart, Host.drawn(viewer.img_favourite));
        ImageView page = (ImageView) ((FragmentStatePagerAdapter) viewer.viewPager.getAdapter()).getItem(1).getView();
        Host.assertShowsStandInImage(page);

        viewer.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icon_heart_selected, Host.drawn(viewer.img_favourite));
    }

    @Test
    public void setsTheWallpaperOrSaysItCannot() {
        WallpaperActivity viewer = open();
        viewer.buttonSetWallpaper.performClick();
        assertEquals("Wallpaper Set Sucessfully!", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        viewer.viewPager.setCurrentItem(2, false);
        viewer.buttonSetWallpaper.performClick();
        assertEquals("Sorry! Unable to set wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheThumbnailThroughTheMediaStore() {
        WallpaperActivity viewer = open();
        viewer.img_share.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesTheThumbnail() {
        WallpaperActivity viewer = open();
        viewer.img_download.performClick();
        assertEquals(0, downloads().getRequestCount());
        viewer.onRequestPermissionsResult(WallpaperActivity.STORAGE_PERMISSION_CODE, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(context.getString(R.string.to_download_song_you_have_to_allow_storage_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        viewer.onRequestPermissionsResult(WallpaperActivity.STORAGE_PERMISSION_CODE, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
        assertEquals("http://wallpaper.example/images/thumb/1/nature_02.png", request.getUri().toString());
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/GrayBox/Naturenature_02"));

        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        assertEquals("Your wallpaper downloaded sucessfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWallpaperAlreadyDownloadedIsNotDownloadedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "GrayBox");
        folder.mkdirs();
        new File(folder, "Naturenature_02").createNewFile();
        WallpaperActivity viewer = open();
        viewer.img_download.performClick();
        assertEquals(context.getString(R.string.this_song_is_already_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        viewer.viewPager.setCurrentItem(0, false);
        viewer.img_download.performClick();
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        WallpaperActivity viewer = open();
        String thumbnail = "http://wallpaper.example/images/thumb/1/nature_02.png";
        viewer.img_favourite.performClick();
        assertTrue(new SharedPreference().getFavorites(context).contains(thumbnail));
        assertEquals(R.drawable.icon_heart_selected, Host.drawn(viewer.img_favourite));
        assertEquals("Added to your Favourite List", ShadowToast.getTextOfLatestToast());

        viewer.img_favourite.performClick();
        assertTrue(new SharedPreference().getFavorites(context).isEmpty());
        assertEquals(R.drawable.icon_heart, Host.drawn(viewer.img_favourite));
        assertEquals("Removed From your Favourite List", ShadowToast.getTextOfLatestToast());
    }
}
