/*
 * Creates and paces ads. createInterstitial builds an interstitial and starts a load only when
 * interstitials are enabled and AppConfig.adState is "onWork". startAdCooldown sets adState back
 * to "onWork" 20 s after a close has set it to "offWork". The two banner helpers add a Facebook or
 * Google banner to a caller's layout when their AppConfig flag is on, and otherwise only log. All
 * state lives in AppConfig's static fields, so every AdsManager instance shares it.
 */
package com.fendazo.videoconverter.videotoimages.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fendazo.videoconverter.videotoimages.R;

public class AdsManager {
    public InterstitialAd createInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        // The unit id is set even when no load starts, so callers must check isLoaded() before
        // calling show().
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        if (AppConfig.interstitialEnabled) {
            Log.d("ADS FLAG", "FULL SCREEN ADS MODE:" + AppConfig.adState);
            if (AppConfig.adState.equals("onWork")) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        return interstitialAd;
    }

    public void startAdCooldown() {
        // Does nothing unless the state is already "offWork", so callers must set adState first,
        // as ImageAdapter's close handler does. Each qualifying call starts its own timer.
        if (AppConfig.adState.equals("offWork")) {
            new CountDownTimer(20000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The timer ticks every 2000 ms over 20000 ms, so with 18000 ms left this logs
                    // 9.
                    Log.d("ADS FLAG", "run Ads Within:" + millisUntilFinished / 2000);
                }

                @Override
                public void onFinish() {
                    AppConfig.adState = "onWork";
                    // Restores the 1000 ms wait that the close handler had cut to 300.
                    AppConfig.adWaitDelay = 1000;
                    Log.d("DONE ADS Start", "Process : done!" + AppConfig.adState);
                }
            }.start();
        }
    }

    public void addFbBanner(Context context, View view, boolean rectangle) {
        if (AppConfig.fbAdsEnabled) {
            // When rectangle is true, the rectangle placement id and the 250-high size are used;
            // otherwise the banner placement and the 50-high size. The view passed in must contain
            // a LinearLayout with id bannerFbAdsView.
            com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(context, rectangle ? AppConfig.fbRectPlacementId : AppConfig.fbBannerPlacementId, rectangle ? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            ((LinearLayout) view.findViewById(R.id.bannerFbAdsView)).addView(fbAdView);
            fbAdView.loadAd();
            fbAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            return;
        }
        Log.d("FBRectBannerADS", "GB Rect Banner Ads is Off ");
    }

    public void addGoogleBanner(Context context, final LinearLayout linearLayout) {
        if (AppConfig.googleBannerEnabled) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AppConfig.bannerAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            linearLayout.addView(adView);
            // The container stays hidden unless the listener's onAdLoaded() runs, so a failed
            // load leaves it hidden.
            linearLayout.setVisibility(View.GONE);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
            adView.loadAd(adRequest);
            return;
        }
        Log.d("GBannerADS", "Google Banner Ads is Off ");
    }
}
