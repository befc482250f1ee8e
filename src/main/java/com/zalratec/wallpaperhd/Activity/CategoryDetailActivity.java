/*
 * Shows one category's wallpapers in a two-column staggered grid and fetches them page by page
 * from a web endpoint. onCreate reads the "title" and "id" extras, requests page 1 and sets up the
 * grid and its adapter. Each call to onLoadMore raises Pageno and requests the next page. The
 * response callback parses the JSON array into Wallpaper objects, adds them to both
 * wallpaperArrayList and the adapter, and relies on CATEGORY_WISE and isLoadmore to decide whether
 * and how to handle a response. A tap opens WallpaperActivity with the whole list and the tapped
 * position.
 */
package com.zalratec.wallpaperhd.Activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratec.wallpaperhd.Adapter.WallPaperListAdapter;
import com.zalratec.wallpaperhd.App;
import com.zalratec.wallpaperhd.Interface.CategoryInterface;
import com.zalratec.wallpaperhd.Interface.OnLoadMoreListener;
import com.zalratec.wallpaperhd.R;
import com.zalratec.wallpaperhd.models.Wallpaper;
import com.zalratec.wallpaperhd.ws.JsonParserUniversal;
import com.zalratec.wallpaperhd.ws.NetworkCall;
import com.zalratec.wallpaperhd.ws.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CategoryDetailActivity extends AppCompatActivity implements AdapterView.OnItemLongClickListener, OnLoadMoreListener, CategoryInterface {
    private static final String AD_UNIT_ID = "YOUR_ADMOB_APP_ID";
    public static final String SAVED_DATA_KEY = "SAVED_DATA";
    public String title = "";
    public String id = "";
    /**
     * Holds the first visible position of span 0, refreshed on every scroll event.
     */
    private int pastVisibleItems;
    private RecyclerView mGridView;
    private WallPaperListAdapter mAdapter;
    private ArrayList<String> mData;
    /**
     * Holds the URL of the latest request. The callback compares each response against it, so only
     * the newest page's response is handled.
     */
    String CATEGORY_WISE;
    public JsonParserUniversal jParser;
    public ArrayList<Wallpaper> wallpaperArrayList = new ArrayList<>();
    public Wallpaper wallpaper;
    /**
     * Starts false so the first page goes through addAll. onLoadMore sets it and nothing resets
     * it, so every later page is appended with addItemMore.
     */
    public boolean isLoadmore = false;
    /**
     * One-based page number that becomes the first path segment after "category/" in the request
     * URL.
     */
    public int Pageno = 1;
    public TextView tv_title;
    public AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staggard_demo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mAdView = findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        jParser = new JsonParserUniversal();
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                CategoryDetailActivity.this.onBackPressed();
            }
        });

        mGridView = findViewById(R.id.grid_view);
        title = getIntent().getStringExtra("title");
        // getStringExtra gives null when an extra is absent, and string concatenation in loadData
        // turns that null into the text "null".
        id = getIntent().getStringExtra("id");
        tv_title.setText(title);
        loadData(Pageno);
        // Two columns, scrolling vertically, with each item keeping its own height.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mGridView.setLayoutManager(gridLayoutManager);
        mAdapter = new WallPaperListAdapter(this);
        mGridView.setAdapter(mAdapter);

        mGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // childCount is the number of laid-out item views, while itemCount is the
                // adapter's total.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // One position comes back per span, and only the first span's position is used.
                // For example, with 20 items, 6 children laid out and a first position of 14, 6 +
                // 14 = 20 >= 20, so the footer is shown.
                int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstPositions != null && firstPositions.length > 0)
                    pastVisibleItems = firstPositions[0];
                // Show the loading footer once the end of the list is in view
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    mAdapter.showLoading();
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so that the response is appended rather than added as
        // a first page. After page 1 the next URL reads ".../category/2/<id>/...".
        isLoadmore = true;
        Pageno = Pageno + 1;
        loadData(Pageno);
    }

    /**
     * Yields one "SAMPLE #" entry per wallpaper loaded; SAMPLE_DATA_ITEM_COUNT only
     * sets the starting capacity.
     */
    public class SampleData {
        public final int SAMPLE_DATA_ITEM_COUNT = 10;

        public ArrayList<String> generateSampleData() {
            final List<String> data = new ArrayList<String>(SAMPLE_DATA_ITEM_COUNT);
            for (int i = 0; i < wallpaperArrayList.size(); i++) {
                data.add("SAMPLE #");
            }
            return new ArrayList<String>(data);
        }
    }

    private void loadData(int pageno) {
        // The path carries the page number, then the category id, then two fixed segments.
        CATEGORY_WISE = "http://wallpaper.example/api/wallpaper/category/" + pageno + "/" + id + "/YOUR_API_TOKEN/YOUR_UNIQUE_CODE/";
        // Records the current category in a static field of Services before each request.
        Services.category_id = id;
        // The callback below recognises this request's response by comparing its URL with
        // CATEGORY_WISE.
        new NetworkCall(this, CATEGORY_WISE, false, multiPartRequest);
    }

    NetworkCall.MultiPartRequest multiPartRequest = new NetworkCall.MultiPartRequest() {
        @Override
        public void myResponseMethod(String response_for, String s) {
            try {
                // A response for any other URL is skipped. If page 3 is requested before page 2
                // answers, the page 2 response no longer matches and is dropped.
                if (response_for.equalsIgnoreCase(CATEGORY_WISE)) {
                    // Only this page goes to the adapter; wallpaperArrayList keeps every page, in
                    // the grid's order, for WallpaperActivity.
                    ArrayList<Wallpaper> page = new ArrayList<>();
                    // The body must be a JSON array of objects, and jParser maps each object onto
                    // a fresh Wallpaper. The wallpaper field ends up holding the last item parsed.
                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < array.length(); i++) {
                        wallpaper = (Wallpaper) jParser.parseJson(array.getJSONObject(i), new Wallpaper());
                        page.add(wallpaper);
                    }
                    // This runs only after the whole array has parsed, so a failure partway
                    // through adds none of that page.
                    wallpaperArrayList.addAll(page);

                    // On the load-more path the footer is removed before the items are appended,
                    // and setMore(true) is called after each appended page.
                    if (isLoadmore) {
                        mAdapter.dismissLoading();
                        mAdapter.addItemMore(page);
                        mAdapter.setMore(true);
                    } else {
                        mAdapter.addAll(page);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A page that failed takes its loading footer away.
                mAdapter.dismissLoading();
            }
        }
    };


    public void showInterstitial() {
        // A new ad is created per call. Loading is asynchronous, so the isLoaded check right after
        // loadAd is normally false; the listener shows the ad once it has loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(int position) {
        // Even positions set App.isAdShow true and odd positions set it false. For example,
        // position 4 gives true and position 3 gives false.
        if (position % 2 == 0) {
            App.isAdShow = true;
        } else {
            App.isAdShow = false;
        }
        Intent intent = new Intent(this, WallpaperActivity.class);
        // The title passed on is App.TITLE, not this screen's category title.
        intent.putExtra("title", App.TITLE);
        // The position is an index into the full adapter, and the list sent holds every page
        // loaded.
        intent.putExtra("selected_id", position);
        // ArrayList goes through the Serializable overload of putExtra, so every Wallpaper in it
        // must be serializable when the intent is sent.
        intent.putExtra("Model", wallpaperArrayList);
        this.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long click after the toast.
        Toast.makeText(this, "Item Long Clicked: " + position, Toast.LENGTH_SHORT).show();
        return true;
    }
}
