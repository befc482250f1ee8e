/*
 * Builds an interstitial ad with the unit id from resources, attaches the listener if one is
 * given, and starts loading. The caller keeps the returned ad to show it later.
 */
package com.zalratec.wallpaperhd.Utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratec.wallpaperhd.R;

public class Admob {

    /**
     * Creates the app's interstitial and starts loading it; the listener may be null.
     */
    public static InterstitialAd createLoadInterstitial(Context context, AdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_id_interestitial));
        // For null, the ad keeps its default listener.
        if (listener != null) {
            interstitialAd.setAdListener(listener);
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
