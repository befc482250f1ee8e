// Stand-in for the ads SDK, which can't be had here: there is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing here; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
