/*
 * Backs a list of image thumbnails and turns a tap into navigation to the ImageViewPager screen,
 * with an optional interstitial ad first. getView binds each row's image from the item path and
 * installs a click listener. The listener waits AppConfig.adWaitDelay, then either shows a loaded
 * interstitial, whose close handler opens the pager after AppConfig.adRedirectDelay, or opens the
 * pager at once. Ad pacing is shared through AppConfig's static adState and adWaitDelay, which
 * this class and AdsManager both change. The Context must be an Activity, because the code casts
 * it to one in order to finish it.
 */
package com.fendazo.videoconverter.videotoimages.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fendazo.videoconverter.videotoimages.Activity.ImageViewPager;
import com.fendazo.videoconverter.videotoimages.R;
import com.fendazo.videoconverter.videotoimages.model.ImageItem;
import com.fendazo.videoconverter.videotoimages.utils.AdsManager;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    /**
     * This field is static, so every ImageAdapter reads the list passed to the most recently built
     * one. That same list goes whole to the pager as the "alldata" extra.
     */
    private static ArrayList<ImageItem> items;
    String brandId;
    Context context;
    AdsManager adsManager = new AdsManager();
    private LayoutInflater inflater;
    String title;

    static class ViewHolder {
        ImageView logo;
        RelativeLayout mainLayout;

        ViewHolder() {
        }
    }

    public ImageAdapter(Context context, ArrayList<ImageItem> arrayList) {
        items = arrayList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.brandId = brandId;
        this.title = title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids stay stable only while the list order does.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new interstitial is created on every bind. AdsManager starts loading it only while
        // adState is "onWork", so during the cooldown this object never loads.
        final InterstitialAd createInterstitial = this.adsManager.createInterstitial(this.context);
        if (view == null) {
            // Rows are inflated once and then reused; the ViewHolder stored in the tag saves the
            // findViewById lookups when a recycled view comes back.
            view = this.inflater.inflate(R.layout.sms_display, null);
            viewHolder = new ViewHolder();
            viewHolder.logo = (ImageView) view.findViewById(R.id.logo);
            viewHolder.mainLayout = (RelativeLayout) view.findViewById(R.id.main1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A null path falls back to the launcher icon; otherwise the path is parsed as a URI and
        // shown.
        if (items.get(i).getPath() != null) {
            viewHolder.logo.setImageURI(Uri.parse(items.get(i).getPath()));
        } else {
            viewHolder.logo.setImageResource(R.mipmap.ic_launcher);
        }
        // The listener is replaced on every bind, so a recycled row always opens the position it
        // currently shows, captured through the final parameter i.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onAdClosed() runs, ads switch to "offWork" with a 300 ms wait and the cooldown
                // starts; the pager opens after adRedirectDelay.
                createInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.adState = "offWork";
                        AppConfig.adWaitDelay = 300;
                        ImageAdapter.this.adsManager.startAdCooldown();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(ImageAdapter.this.context, ImageViewPager.class);
                                Bundle toBundle = ActivityOptions.makeCustomAnimation(ImageAdapter.this.context, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                                intent.putExtra("position", i);
                                intent.putExtra("alldata", ImageAdapter.items);
                                intent.putExtra("brand_id", ImageAdapter.this.brandId);
                                intent.putExtra("title", ImageAdapter.this.title);
                                ImageAdapter.this.context.startActivity(intent, toBundle);
                                ((Activity) ImageAdapter.this.context).finish();
                            }
                        }, AppConfig.adRedirectDelay);
                    }
                });
                // With the default values, the first tap waits 1000 ms. If an ad shows and is
                // closed, the pager opens 500 ms later, and taps within the next 20 s skip ads and
                // open after 300 ms until the cooldown sets adWaitDelay back to 1000.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If an ad is loaded only show() runs here and navigation is left to onAdClosed();
                        // otherwise the pager opens at once with the same extras.
                        if (createInterstitial.isLoaded()) {
                            createInterstitial.show();
                            return;
                        }
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                        Intent intent = new Intent(ImageAdapter.this.context, ImageViewPager.class);
                        Bundle toBundle = ActivityOptions.makeCustomAnimation(ImageAdapter.this.context, R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                        intent.putExtra("position", i);
                        intent.putExtra("alldata", ImageAdapter.items);
                        intent.putExtra("brand_id", ImageAdapter.this.brandId);
                        intent.putExtra("title", ImageAdapter.this.title);
                        // The current Activity is finished right after the pager starts, so going
                        // back from the pager does not return here.
                        ImageAdapter.this.context.startActivity(intent, toBundle);
                        ((Activity) ImageAdapter.this.context).finish();
                    }
                }, AppConfig.adWaitDelay);
            }
        });
        return view;
    }
}
