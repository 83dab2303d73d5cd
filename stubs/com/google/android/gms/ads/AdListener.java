/*
 * Stand-in for the Google Mobile Ads listener (an ad service, not rebuilt): no ad ever loads, so
 * nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
