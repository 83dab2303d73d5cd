/*
 * Stand-in for the Facebook Audience Network banner view (an ad service, not rebuilt): an empty
 * view whose ad never loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
