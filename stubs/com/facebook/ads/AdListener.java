/*
 * Stand-in for the Facebook Audience Network listener (an ad service, not rebuilt): no ad ever
 * loads, so nothing calls it.
 */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
