/* Stand-in for Google Mobile Ads (an ad service, not rebuilt; no registry here serves it): no ad server is reachable, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "Ads stand-in initialized for " + applicationCode);
    }
}
