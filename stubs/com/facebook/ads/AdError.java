/*
 * Stand-in for the Facebook Audience Network error type (an ad service, not rebuilt).
 */
package com.facebook.ads;

public class AdError {
}
