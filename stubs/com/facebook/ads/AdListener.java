/*
 * Stand-in for the Facebook Audience Network listener (an ad service, not rebuilt): no ad ever
 * loads, so nothing calls it.
 */
package com.facebook.ads;

public interface AdListener {
    /** An ad has loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    /** An ad was clicked. */
    void b(Ad ad);

    /** An ad was seen. */
    void c(Ad ad);
}
