/*
 * Shows the image at "position" in the passed "alldata" list, with the entered name as a caption
 * below it. Share and save capture the whole RelativeLayout, image and caption together, and
 * insert it into MediaStore. The activity is reached from ImageViewPager's card dialog, and back
 * returns there at the same position with the same list, brand_id and title. Share and save
 * schedule an interstitial after AppConfig.adWaitDelay milliseconds. Closing it sets the shared
 * AppConfig state (adState "offWork", adWaitDelay 300) and starts the AdsManager cooldown. On
 * Android M and above, both actions first check WRITE_EXTERNAL_STORAGE, using request code 0 for
 * share and 1 for save.
 */
package com.fendazo.videoconverter.videotoimages.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fendazo.videoconverter.videotoimages.R;
import com.fendazo.videoconverter.videotoimages.model.ImageItem;
import com.fendazo.videoconverter.videotoimages.utils.AdsManager;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class MainScreen extends Activity {

    /**
     * name comes from the dialog in ImageViewPager, while brandId and title are passed through
     * unchanged. status is read from the intent and only stored.
     */
    String name,brandId, title, status;
    int position;
    ArrayList<ImageItem> dataList = new ArrayList<>();
    ImageView descView;
    TextView writerView;
    ImageButton shareButton,saveButton;
    /**
     * Root layout whose drawing cache becomes the shared or saved picture, so anything drawn
     * inside it, such as the caption, ends up in the output.
     */
    RelativeLayout mainLayout;
    AlertDialog progressDialog;
    AdsManager adManager = new AdsManager();


    /**
     * Checks only WRITE_EXTERNAL_STORAGE, and the result decides whether the click handlers act
     * now or request the permission first.
     */
    private boolean hasStoragePermission() {
        int permissionCheck;
        permissionCheck = ContextCompat.checkSelfPermission(MainScreen.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 0 belongs to share and 1 to save. When the system reports that a rationale
     * should be shown, a toast gives it before the request.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainScreen.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(MainScreen.this, "Storage permission is needed to share the image", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(MainScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    /**
     * Same flow as requestStoragePermission, but with request code 1.
     */
    private void requestSaveStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainScreen.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(MainScreen.this, "Storage permission is needed to save the image", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(MainScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * The ad is only posted here, so the capture and chooser below run immediately. A loaded ad
     * can then appear about adWaitDelay milliseconds later.
     */
    public void shareImage() {
        final InterstitialAd interstitial = adManager.createInterstitial(this);

        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // These are static fields, so this close also shortens the wait for later
                // interstitials on ImageViewPager to 300 ms.
                AppConfig.adState = "offWork";
                AppConfig.adWaitDelay = 300;
                adManager.startAdCooldown();
            }

        });
        int delay;
        delay = AppConfig.adWaitDelay;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // ShowInterstitial here
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        }, delay);
        try {
            // The capture comes from the layout as drawn, at its on-screen size, with the caption
            // included rather than the bare source image.
            mainLayout.buildDrawingCache();
            Bitmap bitmap = mainLayout.getDrawingCache();
            if (null != bitmap) {
                // Each share also adds a new gallery entry. A null result makes Uri.parse throw,
                // and the catch shows "Image Share Fail!" instead of a chooser.
                String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
                Uri image = Uri.parse(str);
                if (null != image) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, image);
                    shareIntent.setType("image/png/gif");
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainScreen.this, "Image Share Fail!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the same ad scheduling as shareImage, then saves the captured layout. The toast reports
     * whether insertImage returned a URI string, and an exception is only printed.
     */
    public void saveImage() {
        final InterstitialAd interstitial = adManager.createInterstitial(this);

        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AppConfig.adState = "offWork";
                AppConfig.adWaitDelay = 300;
                adManager.startAdCooldown();
            }

        });
        int delay;
        delay = AppConfig.adWaitDelay;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // ShowInterstitial here
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        }, delay);
        try {
            mainLayout.buildDrawingCache();
            Bitmap bitmap = mainLayout.getDrawingCache();

            if (null != bitmap) {
                String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);

                if (null != str)
                    Toast.makeText(MainScreen.this, "Image Save Successfully!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(MainScreen.this, "Image Save Fail!", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reopens ImageViewPager at the same position with the list, brand_id and title. The
        // entered name is not passed back, so a new card asks for it again.
        final Intent i = new Intent(MainScreen.this, ImageViewPager.class);
        Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
        i.putExtra("position", position);
        i.putExtra("alldata", dataList);
        i.putExtra("brand_id", brandId);
        i.putExtra("title", title);
        startActivity(i, b);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        adManager.addGoogleBanner(MainScreen.this, (LinearLayout) findViewById(R.id.bannerAdsView));
        adManager.createInterstitial(this);
        progressDialog = new SpotsDialog(MainScreen.this, R.style.Custom);
        final Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // The intent must carry extras with "position" and "alldata", and a missing position reads
        // as 0.
        position = intent.getExtras().getInt("position");
        brandId = intent.getStringExtra("brand_id");
        title = intent.getStringExtra("title");
        dataList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("alldata");
        descView = (ImageView) findViewById(R.id.desc);
        writerView = (TextView) findViewById(R.id.writer);
        saveButton=(ImageButton)findViewById(R.id.save);
        shareButton = (ImageButton) findViewById(R.id.share);
        mainLayout=(RelativeLayout)findViewById(R.id.main);
        String description = intent.getStringExtra("description");
        status = intent.getStringExtra("status");
        progressDialog.show();
        // The image comes from the list item's name, parsed as a URI, which holds the file path
        // that DisplaySms set.
        descView.setImageURI(Uri.parse(dataList.get(position).getName()));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The caption is the name with a leading dash, so a name of abc shows as "-abc".
        writerView.setText("-" + name);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android M and above, a missing permission only triggers the request, and save
                // does not run in this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!hasStoragePermission())
                    {
                        requestSaveStoragePermission();
                    }
                    else {
                        saveImage();
                    }
                }
                else {
                    saveImage();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!hasStoragePermission())
                    {
                        requestStoragePermission();
                    }
                    else {
                        shareImage();
                    }
                }
                else
                {
                    shareImage();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                int permission = grantResults[0];
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("save");
            }
        }
    }
}
