/*
 * Shows a swipeable full-screen pager of the wallpapers passed in the launching Intent, starting
 * at the chosen index, and lets the user set, share, download or favourite the page on screen.
 * onCreate reads the list and collection title, builds the pager through ViewpagerSetup, and
 * attaches press-animated click handlers to four controls. Each handler copies the current item's
 * URLs and title into the shared fields URI and fileName before calling setWallPaper,
 * shareProduct, downloadWallpaper or the favourite store, so those methods rely on the fields
 * being set first. Favourites are thumbnail URLs held by SharedPreference, and "downloaded" is
 * inferred from whether a file exists under external storage. Missing storage permissions are
 * requested on demand, and a grant resumes the download.
 */
package com.zalratec.wallpaperhd.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.zalratec.wallpaperhd.Fragment.FullScreenFragment;
import com.zalratec.wallpaperhd.R;
import com.zalratec.wallpaperhd.Utils.Admob;
import com.zalratec.wallpaperhd.Utils.CustPagerTransformer;
import com.zalratec.wallpaperhd.Utils.MyDownloadManager;
import com.zalratec.wallpaperhd.Utils.SharedPreference;
import com.zalratec.wallpaperhd.models.Wallpaper;
import com.zalratec.wallpaperhd.ws.JsonParserUniversal;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WallpaperActivity extends AppCompatActivity {
    public ViewPager viewPager;

    /**
     * Holds this activity so the anonymous listeners can pass it as a Context; it is assigned in
     * onCreate before any listener is attached.
     */
    public WallpaperActivity instance;

    public Button buttonSetWallpaper;
    public ImageView img_favourite, img_share, img_download;

    /**
     * title is the collection name from the Intent and prefixes every saved file name; fileName
     * and URI are scratch fields overwritten by each click and read later by downloadWallpaper and
     * ImageFetchTask.
     */
    public String title = "";
    public String fileName = "";
    public String URI = "";

    /**
     * Starting page index, read from the "selected_id" extra with 0 as the default.
     */
    public int SelectedId = 0;

    BitmapFactory.Options options = null;
    /**
     * Filled once in ViewpagerSetup with one fragment per wallpaper, so index i here matches index
     * i of wallpaperArrayList.
     */
    private List<FullScreenFragment> fragments = new ArrayList<>();
    public JsonParserUniversal jParser;
    public SharedPreference sharedPreference;
    /**
     * Becomes true the first time a scrolled-to page is found on disk and never resets; only after
     * that do pages without a file get the grey icon.
     */
    public boolean isDownloaded = false;
    public ArrayList<Wallpaper> wallpaperArrayList = new ArrayList<Wallpaper>();
    /**
     * Request code that ties the requestPermissions call in isReadStorageAllowed to the check in
     * onRequestPermissionsResult.
     */
    public static final int STORAGE_PERMISSION_CODE = 1;
    public boolean isLoadmore = false;
    public int Pageno=1;
    ProgressDialog mProgressDialog;
    public Wallpaper wallpaper;
    public int mAdCount=1;
    String CATEGORY_WISE;
    private final static String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // allows disk and network access on the main thread (a share waits for its image there)
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        jParser = new JsonParserUniversal();
        sharedPreference = new SharedPreference();
        StrictMode.setThreadPolicy(policy);
        instance = this;
        title = getIntent().getStringExtra("title");
        // The list must be present before ViewpagerSetup runs, because that method iterates it and
        // indexes it with SelectedId.
        wallpaperArrayList = (ArrayList<Wallpaper>) getIntent().getSerializableExtra("Model");
        SelectedId = getIntent().getIntExtra("selected_id", 0);
        viewPager = findViewById(R.id.viewpager);
        buttonSetWallpaper = findViewById(R.id.buttonSetWallpaper);
        img_favourite = findViewById(R.id.img_favourite);
        img_share = findViewById(R.id.img_share);
        // ViewpagerSetup sets img_favourite's icon right away, so that view must already be found;
        // img_download is only read later from the scroll listener.
        ViewpagerSetup();
        img_download = findViewById(R.id.img_download);
        PushDownAnim.setPushDownAnimTo(buttonSetWallpaper)
                .setScale(1, 2.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These fields are recorded, but setWallPaper reads the current item again
                        // and replaces URI with the full-size getWallpaper URL.
                        fileName = wallpaperArrayList.get(viewPager.getCurrentItem()).getTitle();
                        URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getThumbnail();
                        setWallPaper();
                    }
                });
        PushDownAnim.setPushDownAnimTo(img_share)
                .setScale(1, 2.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getThumbnail();
                        // ImageFetchTask downloads from the URI field, not from the argument, so
                        // the field has to be set first; the argument is only logged.
                        shareProduct(instance, URI);
                    }
                });
        PushDownAnim.setPushDownAnimTo(img_download)
                .setScale(1, 2.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(View view) {
                        // Each download tap initialises mobile ads and starts an interstitial load
                        // before the storage check.
                        MobileAds.initialize(WallpaperActivity.this,ADMOB_APP_ID);
                        Admob.createLoadInterstitial(getApplicationContext(),null);
                        URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getThumbnail();
                        fileName = wallpaperArrayList.get(viewPager.getCurrentItem()).getTitle();
                        // When permission is missing this returns false and asks for it; the
                        // download then resumes in onRequestPermissionsResult using the URI and
                        // fileName set just above.
                        if (isReadStorageAllowed()) {
                            // The existence check uses the same path downloadWallpaper saves under.
                            File dir = new File(Environment.getExternalStorageDirectory() + "/GrayBox/" + title + wallpaperArrayList.get(viewPager.getCurrentItem()).getTitle());
                            // The path joins title and item title with no separator: title
                            // "Nature" and item "Lake" give <external storage>/GrayBox/NatureLake,
                            // matching the title + fileName name passed to the download manager.
                            if (dir.exists()) {
                                Toast.makeText(instance, R.string.this_song_is_already_downloaded, Toast.LENGTH_LONG).show();
                            } else {
                                img_download.setImageResource(R.drawable.icon_green_download);
                                downloadWallpaper();
                            }
                        }
                    }
                });
        PushDownAnim.setPushDownAnimTo(img_favourite)
                .setScale(1, 2.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getThumbnail();
                        // Membership is an exact string match on the thumbnail URL, so the icon
                        // and the stored list flip together on each tap.
                        if (checkFavoriteItem(URI)) {
                            img_favourite.setImageResource(R.drawable.icon_heart);
                            sharedPreference.removeFavorite(instance, URI);
                            Toast.makeText(instance, "Removed From your Favourite List", Toast.LENGTH_SHORT).show();
                        } else {
                            img_favourite.setImageResource(R.drawable.icon_heart_selected);
                            sharedPreference.addFavorite(instance, URI);
                            Toast.makeText(instance, "Added to your Favourite List", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


    }

    /**
     * Uses the full-size getWallpaper URL rather than the thumbnail that the other actions use.
     */
    public void setWallPaper() {
        fileName = wallpaperArrayList.get(viewPager.getCurrentItem()).getTitle();
        URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getWallpaper();
        // Copied into a final local because the thread runs later and a new tap could overwrite
        // the URI field in the meantime.
        final String wallpaperUri = URI;

        // The full-size image is fetched and decoded on a background thread, so the UI stays free;
        // the result is shown on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {

                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    InputStream stream = new URL(wallpaperUri).openConnection().getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                    // A failed decode gives null, which is a failure rather than a wallpaper.
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + wallpaperUri);
                    }
                    // setBitmap can also throw IOException, which lands in the same catch and the
                    // same failure message.
                    wallpaperManager.setBitmap(bitmap);
                    message = "Wallpaper Set Sucessfully!";

                } catch (IOException e) {
                    System.out.println(e);
                    message = "Sorry! Unable to set wallpaper";
                }
                final String result = message;
                // Toasts must be shown from the main thread, so the result is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isReadStorageAllowed() {
        // Both read and write must be granted; if either is missing, both are requested together
        // and the method returns false.
        int result = ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED)
            return true;
        //If permission is not granted returning false
        else {
            // The Activity's own requestPermissions exists only from API 23, which is why this
            // method and its callers carry RequiresApi M.
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // The same path as the download click and onPageScrolled check, built from
                // getTitle().
                File dir = new File(Environment.getExternalStorageDirectory() + "/GrayBox/" + title + wallpaperArrayList.get(viewPager.getCurrentItem()).getTitle());
                // An existing file means no download and no message; otherwise the URI and
                // fileName left by the download tap are used.
                if (!dir.exists()) {
                    downloadWallpaper();
                }
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(instance, getString(R.string.to_download_song_you_have_to_allow_storage_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void ViewpagerSetup() {
        for (int i = 0; i < wallpaperArrayList.size(); i++) {
            // Each page gets its index and thumbnail URL through newInstance.
            fragments.add(new FullScreenFragment().newInstance(i, wallpaperArrayList.get(i).getThumbnail()));
        }
        // false keeps the normal drawing order of the pages while the custom transformer animates
        // them.
        viewPager.setPageTransformer(false, new CustPagerTransformer(this));
        // Pages come from the prebuilt list while the count comes from wallpaperArrayList, so the
        // two lists must stay the same length.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return super.isViewFromObject(view, object);
            }

            @Override
            public int getCount() {

                return wallpaperArrayList.size();
            }
        });
        // The page listener is registered only after this jump, so the heart for the starting page
        // is set by hand just below.
        viewPager.setCurrentItem(SelectedId);
        URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getThumbnail();
        if (checkFavoriteItem(URI)) {
            img_favourite.setImageResource(R.drawable.icon_heart_selected);
        } else {
            img_favourite.setImageResource(R.drawable.icon_heart);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly during a swipe and reads the current item, not position,
                // so the heart and download icons follow the page the pager settles on.
                URI = wallpaperArrayList.get(viewPager.getCurrentItem()).getThumbnail();
                if (checkFavoriteItem(URI)) {
                    img_favourite.setImageResource(R.drawable.icon_heart_selected);
                } else {
                    img_favourite.setImageResource(R.drawable.icon_heart);
                }

                // This disk check runs on the main thread for every scroll callback; the
                // permissive thread policy set in onCreate lets it through.
                File dir = new File(Environment.getExternalStorageDirectory() + "/GrayBox/" + title + wallpaperArrayList.get(viewPager.getCurrentItem()).getTitle());
                if (dir.exists()) {
                    isDownloaded = true;
                    img_download.setImageResource(R.drawable.icon_green_download);
                } else if (isDownloaded) {
                    img_download.setImageResource(R.drawable.download_grey);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {
                // Counts page changes, starting from 1.
                mAdCount++;

            }
        });
    }

    /**
     * Linear scan with equals; a null or empty favourites list gives false, and duplicates make no
     * difference.
     */
    public boolean checkFavoriteItem(String checkWallpaper) {
        boolean check = false;
        List<String> favorites = sharedPreference.getFavorites(instance);
        if (favorites != null) {
            for (String wallpapers : favorites) {

                if (wallpapers.equals(checkWallpaper)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Same scan as checkFavoriteItem, but over the stored download list.
     */
    public boolean checkDownloadItem(String checkWallpaper) {
        boolean check = false;
        List<String> downloads = sharedPreference.getDownload(instance);
        if (downloads != null) {
            for (String wallpapers : downloads) {

                if (wallpapers.equals(checkWallpaper)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Reads the URI and fileName fields, so a caller must set them first; the download tap sets
     * the thumbnail URL and item title, and the saved name is title + fileName, for example
     * "NatureLake".
     */
    public void downloadWallpaper() {
        Uri uri = Uri.parse(URI);
        MyDownloadManager myDownloadManager = new MyDownloadManager(instance);
        myDownloadManager.downloadData(uri, title + fileName);

    }

   /**
    * Fetches the image at the URI field as read when the task runs; it returns null if the
    * connection fails or the data does not decode.
    */
   private class ImageFetchTask extends AsyncTask<Void,Void,Bitmap>{

       @Override
       protected Bitmap doInBackground(Void... voids) {
           Bitmap bm=null;
           try {
               HttpURLConnection conn = (HttpURLConnection) new URL(URI).openConnection();
               conn.setDoInput(true);
               conn.connect();
               bm = BitmapFactory.decodeStream(conn.getInputStream());
               conn.disconnect();
           } catch (IOException e) {
               // on failure the bitmap stays null
           }
           return bm;

       }

       @Override
       protected void onPostExecute(Bitmap bitmap) {
           // Nothing happens here; shareProduct collects the bitmap through get() instead.
           super.onPostExecute(bitmap);
       }
   }


    public void shareProduct(final Context context, final String media) {
        Bitmap bm = null;
        Intent share = null;
        try {
            // execute() starts the fetch and get() waits for its bitmap; an ExecutionException or
            // InterruptedException is printed and no share follows.
            bm = new ImageFetchTask().execute().get();

            share = new Intent(Intent.ACTION_SEND);
            // The chooser receives this text alongside the image stream.
            share.putExtra(Intent.EXTRA_TEXT,"Wallpaper HD");
            // insertImage writes a new copy into the shared media store on every share, so
            // repeated shares add duplicate entries. It returns null when bm is null or the insert
            // fails, and then there is nothing to share.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(),bm,"title",null);
            if (path == null) {
                Toast.makeText(getApplicationContext(),"Sorry! Unable to share wallpaper",Toast.LENGTH_SHORT).show();
                return;
            }
            // The string from insertImage is a media-store content URI, which receiving apps can
            // open through the resolver.
            Uri bmpUri = Uri.parse(path);
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            share.setType("image/*");
            startActivity(Intent.createChooser(share,"Share image via..."));
            // Runs only after the chooser has been started, and logs the thumbnail URL that was
            // passed in.
            Log.i("IMAGE URL","==>"+media);

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
