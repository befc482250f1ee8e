// Stand-in for the ads SDK, which can't be had here: no ads are fetched or shown.
package com.google.android.gms.ads;

/**
 * Told when an ad has loaded, failed to load or been closed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
