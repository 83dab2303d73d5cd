/*
 * Holds app-wide settings as mutable static fields. These include ad unit and placement ids, an
 * on/off flag for each ad type, and the pacing values adState, adWaitDelay and adRedirectDelay,
 * which ImageAdapter and AdsManager read and change at runtime.
 */
package com.fendazo.videoconverter.videotoimages.utils;

import android.os.Environment;

import java.util.HashMap;

public class AppConfig {
    public static HashMap<String, String> params = new HashMap<>();
    public static String appName = "Video TO Images";
    public static int defaultAdDelay = 1000;
    public static int adWaitDelay = 1000;
    public static String packageName = "com.fendazo.videoconverter.videotoimages";
    public static String outputFolder = "images";
    /**
     * Evaluated once when the class loads, giving the external storage root followed by "/Video TO
     * Images/".
     */
    public static String outputDir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/");
    public static int adRedirectDelay = 500;
    /**
     * Only "onWork" lets AdsManager load interstitials. "offWork" is set after an ad closes and
     * lasts through the 20 s cooldown.
     */
    public static String adState = "onWork";
    public static String appNameQuery = "AppName=" + packageName;
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static String spreadsheetUrl = "https://spreadsheets.google.com/tq?key=YOUR_SPREADSHEET_KEY";
    public static String bannerAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String fbBannerPlacementId = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static boolean googleBannerEnabled = true;
    public static String fbRectPlacementId = "YOUR_FB_RECT_PLACEMENT_ID";
    public static boolean interstitialEnabled = true;
    public static boolean fbAdsEnabled = true;
    public static boolean debugMode = false;
}
