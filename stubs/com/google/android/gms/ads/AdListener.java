/* Stand-in for Google Mobile Ads (an ad service, not rebuilt; no registry here serves it): no ad server is reachable, so no ad ever loads. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
