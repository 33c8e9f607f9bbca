/* Stand-in for Google Mobile Ads (an ad service, not rebuilt; no registry here serves it): no ad server is reachable, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad that never fills here: a load fails and a show shows nothing. */
public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fails at once on the calling thread, while the real ad loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
        Log.w(TAG, "No ad is loaded for " + adUnitId + "; nothing to show");
    }
}
