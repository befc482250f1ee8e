/*
 * Runs the home screen: five tab views swap fragments inside main_container, a settings button may
 * show an interstitial before opening SettingActivity, and the back button asks for confirmation.
 * onCreate binds the views, points every tab at tabClickListener and adds CategoriesFragment on a
 * first start only. The tab listener skips the tab already shown; otherwise it updates the
 * highlight and runs one fragment transaction. The interstitial is first requested in onResume and
 * again after each close, and the settings button stays disabled until a load succeeds or fails.
 * The static manager and tv_title fields expose the current instance's fragment manager and title
 * view.
 */
package com.zalratec.wallpaperhd.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratec.wallpaperhd.Fragment.CategoriesFragment;
import com.zalratec.wallpaperhd.Fragment.FavouriteFragment;
import com.zalratec.wallpaperhd.Fragment.MyDownloadsFragment;
import com.zalratec.wallpaperhd.Fragment.SettingsFragment;
import com.zalratec.wallpaperhd.R;

public class DashboardActivity extends AppCompatActivity {
    /**
     * This value is written to the saved state and read back on restore, defaulting to 3 when the
     * key is absent. Nothing in this class sets it otherwise.
     */
    public static int currentPosition;
    private static final String KEY_CURRENT_POSITION = "com.google.samples.gridtopager.key.currentPosition";
    private TextView mTextMessage;
    private TextView tv_profile, tv_mydownload, tv_favourite, tv_setting;
    public RelativeLayout rel_categories;
    /**
     * Starts at the categories tab, matching the fragment added in onCreate, so a first tap on
     * Categories does nothing.
     */
    private int currentId = R.id.rel_categories;
    private CategoriesFragment categoriesFragment;
    private MyDownloadsFragment myDownloadsFragment;
    private FavouriteFragment favouriteFragment;
    private SettingsFragment settingsFragment;
    /**
     * Both static fields are reassigned in each onCreate, so they point at the newest activity's
     * objects.
     */
    public static FragmentManager manager;
    public static TextView tv_title;
    public ImageButton img_setting;
    private InterstitialAd mInterstitialAd1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_dashboard);
        // On restore the framework brings back the fragments; the views, listeners and ad are set
        // up below as on a first start.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 3);
        }

        // The ad unit is only configured here. The first load request comes from onResume, which
        // follows onCreate.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getString(R.string.admob_id_interestitial));

        Toolbar toolbar = findViewById(R.id.toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
        img_setting = findViewById(R.id.img_setting);
        img_setting.setVisibility(View.VISIBLE);
        tv_profile = findViewById(R.id.tv_profile);
        tv_mydownload = findViewById(R.id.tv_mydownload);
        tv_favourite = findViewById(R.id.tv_favourite);
        tv_setting = findViewById(R.id.tv_setting);
        rel_categories = findViewById(R.id.rel_categories);
        manager = getSupportFragmentManager();
        mTextMessage = findViewById(R.id.message);

        tv_profile.setOnClickListener(tabClickListener);
        tv_mydownload.setOnClickListener(tabClickListener);
        tv_favourite.setOnClickListener(tabClickListener);
        tv_setting.setOnClickListener(tabClickListener);
        rel_categories.setOnClickListener(tabClickListener);
        // Adds the first tab, unless it was restored, and keeps it so the first change hides it.
        if (savedInstanceState == null) {
            categoriesFragment = CategoriesFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, categoriesFragment).commit();
        }

        // When the ad closes, the next ad is requested first and then settings opens. This is the
        // same intent as the no-ad path in the click handler, so settings opens either way.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                startActivity(new Intent(DashboardActivity.this, SettingActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void onAdLoaded() {
                // Enabling the button on a load is what lets the first click show the ad instead
                // of going straight to settings.
                if (img_setting != null) {
                    img_setting.setEnabled(true);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.w("TAG", "onAdFailedToLoad:" + i);
                // Without an ad the click opens the settings directly.
                img_setting.setEnabled(true);
            }
        });
        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is shown, settings is opened later by onAdClosed rather than here.
                if (mInterstitialAd1.isLoaded()) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(DashboardActivity.this, SettingActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        // Keeps the button disabled until an ad loads or fails to load; the listener enables it.
        img_setting.setEnabled(mInterstitialAd1.isLoaded());
    }


    /**
     * Each call issues a fresh AdRequest. It is called from onResume and from onAdClosed.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a new ad unless one is ready
        if (mInterstitialAd1 != null && !mInterstitialAd1.isLoaded()) {
            requestNewInterstitial();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Back never finishes the activity directly; the dialog's buttons decide.
        showExitDialog();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is cancelable, back or a tap outside it dismisses it without any
        // action.
        builder.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.").setCancelable(true);
        builder.setNeutralButton("No Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @RequiresApi(api = 16)
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Closes this activity and every activity below it with the same affinity in the
                // task. That call needs API 16, which the annotation marks.
                finishAffinity();
            }
        });
        builder.setNegativeButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the store listing built from this app's package name.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
            }
        });

        builder.create();
        builder.show();
    }


    /**
     * Highlights the chosen tab and clears the others.
     */
    private void changeSelect(int id) {
        // All five views are cleared first, so exactly one ends up selected when the id matches a
        // case below.
        rel_categories.setSelected(false);
        tv_profile.setSelected(false);
        tv_mydownload.setSelected(false);
        tv_favourite.setSelected(false);
        tv_setting.setSelected(false);
        switch (id) {
            case R.id.tv_profile:
                tv_profile.setSelected(true);
                break;
            case R.id.tv_mydownload:
                tv_mydownload.setSelected(true);
                break;
            case R.id.tv_favourite:
                tv_favourite.setSelected(true);
                break;
            case R.id.tv_setting:
                tv_setting.setSelected(true);
                break;
            case R.id.rel_categories:
                rel_categories.setSelected(true);
                break;
        }

    }

    /**
     * On first use of a tab the fragment is added, and afterwards it is replaced by a new
     * instance. Each instance put in the container is kept in its field, so the next change hides
     * it; state is not kept across instances.
     */
    private void changeFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The hides go into the same transaction as the add or replace. replace also removes every
        // fragment already in main_container, hidden ones included, before adding the new one.
        hideFragments(transaction);
        if (id == R.id.tv_mydownload) {
            if (myDownloadsFragment == null) {
                myDownloadsFragment = MyDownloadsFragment.newInstance(0);
                transaction.add(R.id.main_container, myDownloadsFragment);
            } else {
                myDownloadsFragment = MyDownloadsFragment.newInstance(0);
                transaction.replace(R.id.main_container, myDownloadsFragment);
            }
        } else if (id == R.id.tv_favourite) {
            // The else branch runs whenever newInstance returns non-null.
            if (FavouriteFragment.newInstance() == null) {
                transaction.add(R.id.main_container, FavouriteFragment.newInstance());
            } else {
                favouriteFragment = FavouriteFragment.newInstance();
                transaction.replace(R.id.main_container, favouriteFragment);
            }
        } else if (id == R.id.tv_setting) {
            if (settingsFragment == null) {
                // The first add uses the constructor, and later switches use newInstance.
                settingsFragment = new SettingsFragment();
                transaction.add(R.id.main_container, settingsFragment);
            } else {
                settingsFragment = SettingsFragment.newInstance();
                transaction.replace(R.id.main_container, settingsFragment);
            }
        } else if (id == R.id.rel_categories) {
            if (categoriesFragment == null) {
                categoriesFragment = CategoriesFragment.newInstance(0);
                transaction.add(R.id.main_container, categoriesFragment);
            } else {
                categoriesFragment = CategoriesFragment.newInstance(0);
                transaction.replace(R.id.main_container, categoriesFragment);
            }
        }

        // One commit applies the hides together with the add or replace.
        transaction.commit();
    }

    /**
     * Only fragments referenced by the fields are hidden, and null fields are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (myDownloadsFragment != null) {
            transaction.hide(myDownloadsFragment);
        }
        if (favouriteFragment != null) {
            transaction.hide(favouriteFragment);
        }
        if (settingsFragment != null) {
            transaction.hide(settingsFragment);
        }
        if (categoriesFragment != null) {
            transaction.hide(categoriesFragment);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap on the tab already shown is ignored. For example, going from Categories to
            // Favourites highlights the Favourites tab, swaps in the Favourites fragment, then
            // stores tv_favourite as currentId.
            if (v.getId() != currentId) {
                changeSelect(v.getId());
                changeFragment(v.getId());
                currentId = v.getId();
            }
        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static currentPosition so that onCreate can read it back after recreation.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }
}
