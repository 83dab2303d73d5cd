/*
 * Home screen that shows ad banners, lets the user pick an MP4 from the gallery or open
 * DisplaySms, and requests storage permissions. A picked video goes through onActivityResult:
 * after AppConfig.adWaitDelay, a loaded interstitial is shown, and MainActivity is opened with the
 * path either from the ad's close listener or, when no ad is loaded, straight away. The progress
 * dialog shown when picking starts is hidden just before MainActivity opens. fullScreenAds and
 * progressDialog are set in onCreate, and their getters throw if called before that.
 */
package com.fendazo.videoconverter.videotoimages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fendazo.videoconverter.videotoimages.Activity.DisplaySms;
import com.fendazo.videoconverter.videotoimages.utils.AdsManager;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import net.alhazmy13.mediapicker.Video.VideoPicker;

import java.util.ArrayList;
import java.util.HashMap;

public final class jvb extends AppCompatActivity {

    private AdsManager adsManager = new AdsManager();

    private HashMap viewCache;

    /**
     * Created in onCreate by AdsManager; onActivityResult replaces its listener on every pick, so
     * the close handler carries only the path from the latest pick.
     */
    public InterstitialAd fullScreenAds;

    public ProgressDialog progressDialog;

    /**
     * Caches views by id. A null lookup is stored too but reads back as a miss, so it is searched
     * for again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final InterstitialAd getFullScreenAds() {
        InterstitialAd ads = this.fullScreenAds;
        if (ads == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fullScreenAds");
        }

        return ads;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code together with RESULT_OK goes on; any other result is
        // ignored here.
        if (requestCode == VideoPicker.VIDEO_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // A missing data Intent throws through Intrinsics instead of going on with null.
                Intrinsics.throwNpe();
            }

            // Only the first path is used, and get(0) expects the list to hold at least one entry.
            ArrayList videoPaths = data.getStringArrayListExtra("EXTRA_VIDEO_PATH");
            Log.d("JVB VideoPicker", "VideoPicker VIDEO PATH " + ((String) videoPaths.get(0)));
            if (videoPaths.get(0) != null) {

                // Registered before the delayed show below, so it is in place when the ad opens.
                // Its onAdClosed() updates ad state, starts the cooldown and opens MainActivity after
                // adRedirectDelay.
                this.fullScreenAds.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.adState = "offWork";
                        // This changes the wait only for later picks. The delay of the Handler
                        // below is read when it is posted, before onAdClosed() can run.
                        AppConfig.adWaitDelay = 300;

                        adsManager.startAdCooldown();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // hide() keeps the dialog object, so getProgressDialog can show
                                // the same one again on the next pick.
                                getProgressDialog().hide();
                                Intent intent = new Intent(jvb.this, MainActivity.class);
                                intent.putExtra("path", (String) videoPaths.get(0));
                                startActivity(intent);
                            }
                        }, AppConfig.adRedirectDelay);
                    }
                });

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // When an ad is loaded, navigation is left to the listener registered above.
                        // Otherwise MainActivity is opened here directly.
                        if (getFullScreenAds().isLoaded()) {
                            getFullScreenAds().show();
                        } else {
                            getProgressDialog().hide();
                            Intent intent = new Intent(jvb.this, MainActivity.class);
                            intent.putExtra("path", (String) videoPaths.get(0));
                            startActivity(intent);
                        }
                    }
                }, AppConfig.adWaitDelay);
            } else {
                Toast.makeText(this, "Please Select Proper Videos...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public final ProgressDialog getProgressDialog() {
        ProgressDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        return dialog;
    }

    public final AdsManager getAdsManager() {
        return this.adsManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_jvb);
        Context context = this;
        // Created here, before any getter or click handler can use it; the null checks that follow
        // run right after the field is assigned.
        this.progressDialog = new ProgressDialog(context);
        ProgressDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        dialog.setTitle("In progress...");
        dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        dialog.setMessage("Loading...");
        dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        // Cancelable, so the user can close the spinner with back.
        dialog.setCancelable(true);


        this.adsManager.addFbBanner(context, this.findViewById(R.id.bannerFbAdsView), AppConfig.debugMode);
        this.adsManager.addGoogleBanner(context, (LinearLayout) this.findViewById(R.id.bannerAdsView));

        // The interstitial is created once per activity instance and reused for every pick; the
        // check throws if AdsManager returns null.
        InterstitialAd temp = adsManager.createInterstitial(context);
        fullScreenAds = temp;
        Intrinsics.checkExpressionValueIsNotNull(temp, "allAds.loadGooglemInterstitialAds(this)");


        this.findCachedViewById(R.id.llm_get_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Shown before the picker opens; it is hidden again on the paths that open
                // MainActivity, or when the user cancels it.
                jvb.this.getProgressDialog().show();
                // Opens the gallery limited to MP4; the pick comes back to onActivityResult under
                // VIDEO_PICKER_REQUEST_CODE.
                new VideoPicker.Builder(jvb.this)
                        .mode(VideoPicker.Mode.GALLERY)
                        .directory(VideoPicker.Directory.DEFAULT)
                        .extension(VideoPicker.Extension.MP4).enableDebuggingMode(true).build();
            }
        });

        this.findCachedViewById(R.id.llm_myImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the image list without finishing this screen, so back returns here.
                Intent intent = new Intent(jvb.this, DisplaySms.class);
                startActivity(intent);
            }
        });

        Activity activity = this;
        String[] perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Uses the same request logic and code 2222 as MainActivity; this class does not override
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, perms, 2222);
        } else if (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, perms, 2222);
        }

    }

}
