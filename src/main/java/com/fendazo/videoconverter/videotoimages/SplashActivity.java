/*
 * Launch screen that fetches an ad configuration when the device is online, switches ad flags in
 * AppConfig from it, then opens jvb. When offline, it shows a toast and opens jvb at once. When
 * online, onResult schedules the move to jvb after AppConfig.defaultAdDelay, whether the response
 * was null, could not be parsed or was applied.
 */
package com.fendazo.videoconverter.videotoimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fendazo.videoconverter.videotoimages.utils.AppConfig;
import com.fendazo.videoconverter.videotoimages.utils.HttpTask;
import com.fendazo.videoconverter.videotoimages.utils.NetworkChecker;
import com.fendazo.videoconverter.videotoimages.utils.TaskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity implements TaskCallback {

    HttpTask httpTask;

    @Override
    public void onTaskStarted() {
    }

    @Override
    public void onResult(final String result) {
        if (result != null) {
            Log.d("Config DATA", "RESULT For Config..." + result);
            try {
                try {
                    // The JSON payload starts at the second opening brace of the response
                    String res = result.substring(result.indexOf("{", result.indexOf("{") + 1), result.lastIndexOf("}"));
                    JSONObject json = new JSONObject(res);


                    JSONArray cols = new JSONArray();
                    JSONArray rows = json.getJSONArray("rows");
                    // Each row is read by column position 0 to 3. Flags are only switched off, or
                    // debugMode switched on, and never set back here, so an OFF in any row stays
                    // in effect.
                    for (int j = 0; j < rows.length(); j++) {
                        JSONObject r = rows.getJSONObject(j);
                        cols = r.getJSONArray("c");
                        String googleBannerAds = cols.getJSONObject(0).getString("v");
                        String googleFullAds = cols.getJSONObject(1).getString("v");
                        String fbBannerAds = cols.getJSONObject(2).getString("v");
                        String fbRectAds = cols.getJSONObject(3).getString("v");

                        if (googleBannerAds.equals("OFF")) {
                            AppConfig.googleBannerEnabled = false;
                            Log.d("GB ADS", "processFinish: Google Banner ADS IS OFF");
                        }
                        if (googleFullAds.equals("OFF")) {
                            AppConfig.interstitialEnabled = false;
                            Log.d("GF ADS", "processFinish: Google FUll ADS IS OFF");
                        }
                        if (fbBannerAds.equals("OFF")) {
                            AppConfig.fbAdsEnabled = false;
                            Log.d("FBB ADS", "processFinish: Facebook Banner ADS IS OFF");
                        }
                        // Unlike the other columns, this one is tested for Rect, and it sets
                        // debugMode, which both jvb and MainActivity pass to addFbBanner.
                        if (fbRectAds.equals("Rect")) {
                            AppConfig.debugMode = true;
                            Log.d("FBB ADS", "processFinish: RECT Facebook Banner ADS IS ON");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {

            }
        }

        // Posted after parsing whatever the outcome was, so a null or broken response still leads
        // to jvb after the delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent=new Intent(SplashActivity.this,jvb.class);
                startActivity(intent);
                finish();
            }
        }, AppConfig.defaultAdDelay);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        httpTask = new HttpTask(this);

         if (NetworkChecker.isOnline(SplashActivity.this)) {
            // The listener is set before execute so it is in place when the task reports; the
            // three strings are passed in this order as the task's parameters.
            httpTask.listener = this;
            httpTask.execute(new String[]{AppConfig.spreadsheetUrl, "POST", AppConfig.appNameQuery});
        } else {
             Toast.makeText(this,"Try To Connect Internet...",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(SplashActivity.this,jvb.class);
            startActivity(intent);
            finish();
        }



    }

}
