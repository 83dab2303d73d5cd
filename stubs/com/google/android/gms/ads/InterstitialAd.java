/*
 * Stand-in for the Google Mobile Ads full-screen ad (an ad service, not rebuilt): it never loads,
 * so a() is always false and b() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
