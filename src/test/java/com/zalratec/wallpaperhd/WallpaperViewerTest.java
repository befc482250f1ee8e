/*
 * Robolectric tests that drive WallpaperActivity the way a user would. Each test builds the viewer
 * through open(), then clicks its buttons, turns its pager and checks what comes out: toasts, the
 * shadow WallpaperManager's bitmap, the share chooser intent, DownloadManager requests and the
 * SharedPreference favourites. Host.start runs before every test. Preferences, permissions and the
 * toast record start empty in each Robolectric test, so one test's favourites, grants or downloads
 * do not carry over into the next.
 */
package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperViewerTest {
    /**
     * The storage pair both asked for and granted below; its order matches the order of each
     * result array passed to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The Robolectric application, used for preferences, system services and string lookups; JUnit
     * builds a new instance for each test, so this is read afresh each time.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * The thumbnail and full links share category folder 1 and differ in folder and file name; the
     * tests key favourites, shares and downloads on the thumbnail link built here.
     */
    private static Wallpaper wallpaper(String name, String full) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.title = name;
        wallpaper.thumbnail = "http://wallpaper.example/images/thumb/1/" + name + ".png";
        wallpaper.wallpaper = "http://wallpaper.example/images/full/1/" + full + ".png";
        return wallpaper;
    }

    /**
     * The viewer on the second of three wallpapers of "Nature"; the third's images are missing.
     */
    private WallpaperActivity open() {
        // The order of the adds fixes the page indexes: 0 is nature_01, 1 is nature_02 and 2 is
        // missing, which is what setCurrentItem below relies on.
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(wallpaper("nature_01", "nature_01"));
        list.add(wallpaper("nature_02", "nature_02"));
        list.add(wallpaper("missing", "missing"));
        // The expected download name is the "title" extra followed by the wallpaper name: "Nature"
        // plus "nature_02" gives "Naturenature_02". "selected_id" 1 is the page the viewer is
        // expected to open on.
        Intent intent = new Intent().putExtra("title", "Nature").putExtra("Model", list).putExtra("selected_id", 1);
        // setup() takes the activity through create, start and resume, so the pager and buttons
        // exist before any test touches them.
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheWallpaperTappedAndTheHeartFollowsThePage() throws Exception {
        // The third item is a favourite before the viewer opens, so the heart must start plain on
        // page 1 and turn selected only once page 2 is shown.
        new SharedPreference().addFavorite(context, "http://wallpaper.example/images/thumb/1/missing.png");
        WallpaperActivity viewer = open();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(R.drawable.icon_heart, Host.drawn(viewer.img_favourite));
        // The page's view comes from the fragment that the adapter hands out for position 1, and
        // it is expected to be an ImageView.
        ImageView page = (ImageView) ((FragmentStatePagerAdapter) viewer.viewPager.getAdapter()).getItem(1).getView();
        Host.assertShowsStandInImage(page);

        // With smoothScroll false the page changes at once; idling the main looper then runs
        // posted work before the heart is read.
        viewer.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icon_heart_selected, Host.drawn(viewer.img_favourite));
    }

    private static String setWallpaper(WallpaperActivity viewer) throws InterruptedException {
        // The count is taken before the click, so the wait ends only on a toast raised by this
        // click and not on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        viewer.buttonSetWallpaper.performClick();
        Host.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setsTheWallpaperOrSaysItCannot() throws Exception {
        WallpaperActivity viewer = open();
        assertEquals("Wallpaper Set Sucessfully!", setWallpaper(viewer));
        // A successful set leaves a system-flag bitmap in the shadow WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        viewer.viewPager.setCurrentItem(2, false);
        // The same button on the third item's page must end in the failure toast.
        assertEquals("Sorry! Unable to set wallpaper", setWallpaper(viewer));

        // a link that answers with something other than an image, which a device cannot decode
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // This edits the first entry of the activity's own list, and the test expects the next set
        // on page 0 to use that link and fail.
        viewer.wallpaperArrayList.get(0).wallpaper = "http://wallpaper.example/api/wallpaper/category/1/1/key/app/";
        viewer.viewPager.setCurrentItem(0, false);
        assertEquals("Sorry! Unable to set wallpaper", setWallpaper(viewer));
    }

    @Test
    public void sharesTheThumbnailThroughTheMediaStoreOrSaysItCannot() {
        WallpaperActivity viewer = open();
        viewer.img_share.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.viewPager.setCurrentItem(2, false);
        viewer.img_share.performClick();
        assertEquals("Sorry! Unable to share wallpaper", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so the earlier chooser is gone already
        // and null here means the failed share started nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Requests that the activity enqueues with the system DownloadManager are counted on this
     * shadow.
     */
    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesTheThumbnail() {
        WallpaperActivity viewer = open();
        // Without storage permission the click only asks for it, so nothing is enqueued yet.
        viewer.img_download.performClick();
        assertEquals(0, downloads().getRequestCount());
        viewer.onRequestPermissionsResult(WallpaperActivity.STORAGE_PERMISSION_CODE, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(context.getString(R.string.to_download_song_you_have_to_allow_storage_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        // The grant is given to the shadow application before the granted result is delivered, so
        // permission checks made while handling that result pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        viewer.onRequestPermissionsResult(WallpaperActivity.STORAGE_PERMISSION_CODE, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        // The newest request sits at index count − 1.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
        assertEquals("http://wallpaper.example/images/thumb/1/nature_02.png", request.getUri().toString());
        // The destination path is the GrayBox folder plus title and name, with no file extension.
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/GrayBox/Naturenature_02"));

        viewer.viewPager.setCurrentItem(0, false);
        // Permission is held by now, so this click enqueues at once and the count goes to 2.
        viewer.img_download.performClick();
        assertEquals(2, downloads().getRequestCount());
        // The toast count is taken first, so the check that follows proves the completion
        // broadcast raised exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        ShadowLooper.idleMainLooper();
        assertEquals("Your wallpaper downloaded sucessfully", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aWallpaperAlreadyDownloadedIsNotDownloadedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "GrayBox");
        folder.mkdirs();
        // An empty file at the expected destination of page 1 is enough for the viewer to refuse
        // that download.
        new File(folder, "Naturenature_02").createNewFile();
        WallpaperActivity viewer = open();
        viewer.img_download.performClick();
        assertEquals(context.getString(R.string.this_song_is_already_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());

        // Page 0 has no file yet, so its download is still enqueued.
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
        // Favouriting does not count as downloading: checkDownloadItem stays false for the same
        // link.
        assertFalse(viewer.checkDownloadItem(thumbnail));
        assertEquals(R.drawable.icon_heart_selected, Host.drawn(viewer.img_favourite));
        assertEquals("Added to your Favourite List", ShadowToast.getTextOfLatestToast());

        viewer.img_favourite.performClick();
        // The list is empty after the second click, since preferences start empty in each test and
        // the only favourite was just removed.
        assertTrue(new SharedPreference().getFavorites(context).isEmpty());
        assertEquals(R.drawable.icon_heart, Host.drawn(viewer.img_favourite));
        assertEquals("Removed From your Favourite List", ShadowToast.getTextOfLatestToast());
    }
}
