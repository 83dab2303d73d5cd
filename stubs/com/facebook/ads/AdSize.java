/*
 * Stand-in for the Facebook Audience Network ad sizes (an ad service, not rebuilt).
 */
package com.facebook.ads;

public class AdSize {
    /** Banner. */
    public static final AdSize c = new AdSize();
    /** Rectangle. */
    public static final AdSize e = new AdSize();
}
