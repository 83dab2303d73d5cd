/*
 * Stand-in for the Google Mobile Ads listener (an ad service, not rebuilt): no ad ever loads, so
 * nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** An ad has loaded. */
    public void b() {
    }

    /** A shown ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
