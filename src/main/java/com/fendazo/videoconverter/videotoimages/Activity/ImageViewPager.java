/*
 * Shows one image from an ImageItem list passed in as "alldata", at index "position". Previous and
 * next relaunch this activity at position minus or plus one and finish the current instance. Share
 * and save capture the ImageView's pixels and insert them into MediaStore, and the card button
 * asks for a name before opening MainScreen. Share, save and card each create an interstitial and
 * show it after AppConfig.adWaitDelay milliseconds. Closing it writes shared static state in
 * AppConfig and starts the AdsManager cooldown. On Android M and above, share and save first need
 * WRITE_EXTERNAL_STORAGE, requested with codes 0 and 1, and onRequestPermissionsResult resumes the
 * matching action once it is granted.
 */
package com.fendazo.videoconverter.videotoimages.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fendazo.videoconverter.videotoimages.R;
import com.fendazo.videoconverter.videotoimages.model.ImageItem;
import com.fendazo.videoconverter.videotoimages.utils.AdsManager;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class ImageViewPager extends Activity {
    ImageView descriptionView;
    ImageView previousButton, nextButton;
    AlertDialog progressDialog;
    ArrayList<ImageItem> dataList = new ArrayList<>();
    /**
     * position indexes dataList. count is set to dataList.size() in onCreate and decides whether
     * the next button is shown.
     */
    int position, count = 0;
    /**
     * Only onBackPressed uses this, where it is replaced with a new empty Bundle.
     */
    Bundle extras;
    ImageView shareButton, saveButton, cardButton;
    AdsManager adManager = new AdsManager();
    /**
     * Read from the launching intent and passed on unchanged in every intent this screen starts.
     */
    String brandId, title;
    /**
     * Checks only WRITE_EXTERNAL_STORAGE. The result is granted or denied, with no rationale
     * handling here.
     */
    private boolean hasStoragePermission() {
        int permissionCheck;
        permissionCheck = ContextCompat.checkSelfPermission(ImageViewPager.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 0 ties the result to share and 1 to save; see onRequestPermissionsResult. When
     * the system reports that a rationale should be shown, a toast gives it before the request.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(ImageViewPager.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(ImageViewPager.this, "Storage permission is needed to share the image", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(ImageViewPager.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    /**
     * Same flow as requestStoragePermission, but with code 1, so a grant leads
     * onRequestPermissionsResult to call saveImage.
     */
    private void requestSaveStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(ImageViewPager.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(ImageViewPager.this, "Storage permission is needed to save the image", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(ImageViewPager.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * postDelayed returns at once, so the capture and share chooser below run before the ad delay
     * has elapsed.
     */
    public void shareImage() {
        final InterstitialAd interstitial = adManager.createInterstitial(this);

        // Set the AdListener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // AppConfig is static, so after any close the next interstitial on this or another
                // screen waits 300 ms. That value is read at the adWaitDelay line below.
                AppConfig.adState = "offWork";
                AppConfig.adWaitDelay = 300;
                adManager.startAdCooldown();
            }

        });
        int delay;
        delay = AppConfig.adWaitDelay;
        // The Handler is created on the main thread here, so the runnable runs there. If the ad
        // has not loaded when the delay ends, nothing is shown and there is no retry.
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
            // The drawing cache holds the view's pixels at its on-screen size, so the shared
            // picture is what the ImageView shows rather than the source file.
            descriptionView.buildDrawingCache();
            Bitmap bitmap = descriptionView.getDrawingCache();
            if (null != bitmap) {
                // Each call adds a new MediaStore entry, so every share also leaves a copy in the
                // gallery. If the insert fails it returns null, Uri.parse then throws, and the
                // catch shows "Image Share Fail!" instead of a chooser.
                String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
                Uri image = Uri.parse(str);
                if (null != image) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, image);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ImageViewPager.this, "Image Share Fail!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the same ad scheduling as shareImage, then inserts the ImageView's pixels into
     * MediaStore. The toast reports whether insertImage returned a URI string. An exception is
     * only printed, with no toast.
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
            descriptionView.buildDrawingCache();
            Bitmap bitmap = descriptionView.getDrawingCache();

            if (null != bitmap) {
                String str = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);

                // insertImage returns null when the insert does not succeed, which gives the
                // failure toast.
                if (null != str)
                    Toast.makeText(ImageViewPager.this, "Image Save Successfully!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(ImageViewPager.this, "Image Save Fail!", Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The interstitial is created when the dialog opens, which gives it the dialog time to load.
     * The dialog ignores back and outside touches, so only OK with a name, or Cancel, closes it.
     */
    public void showNameDialog() {
        final InterstitialAd interstitial = adManager.createInterstitial(this);
        final Dialog dialog = new Dialog(ImageViewPager.this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.input_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final EditText nameInput = (EditText) dialog.findViewById(R.id.name);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = nameInput.getText().toString();
                // Only an empty entry is rejected. A name made only of spaces passes.
                if (name.equals("") || name == null || name.length() < 0) {
                    Toast.makeText(ImageViewPager.this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // This listener is attached only after a valid name, so closing this ad always
                    // leads on to MainScreen.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.adState = "offWork";
                            AppConfig.adWaitDelay = 300;
                            adManager.startAdCooldown();
                            // MainScreen opens AppConfig.adRedirectDelay milliseconds after the ad
                            // closes, and this screen finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final Intent intent = new Intent(ImageViewPager.this, MainScreen.class);
                                    final Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                                    intent.putExtra("name", name);
                                    // description carries the current item's path, and position
                                    // and alldata let MainScreen return here at the same image.
                                    intent.putExtra("description", dataList.get(position).getName());
                                    intent.putExtra("position", position);
                                    intent.putExtra("alldata", dataList);
                                    intent.putExtra("brand_id",brandId);
                                    intent.putExtra("title",title);
                                    startActivity(intent, b);
                                    finish();
                                }
                            }, AppConfig.adRedirectDelay);
                        }
                    });
                    int delay;
                    delay = AppConfig.adWaitDelay;
                    // If no ad is loaded when the delay ends, MainScreen opens at once with the
                    // same extras, so the user is not left waiting.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // ShowInterstitial here
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                                final Intent intent = new Intent(ImageViewPager.this, MainScreen.class);
                                final Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                                intent.putExtra("name", name);
                                intent.putExtra("description", dataList.get(position).getName());
                                intent.putExtra("position", position);
                                intent.putExtra("alldata", dataList);
                                intent.putExtra("brand_id",brandId);
                                intent.putExtra("title",title);
                                startActivity(intent, b);
                                finish();
                            }

                        }
                    }, delay);

                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Opens DisplaySms with an empty extras bundle plus brand_id and title, and finishes this
        // screen. DisplaySms rebuilds its grid from the folder in its onCreate.
        extras = new Bundle();
        Intent i = new Intent(ImageViewPager.this, DisplaySms.class);
        Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
        i.putExtras(extras);
        i.putExtra("brand_id",brandId);
        i.putExtra("title",title);
        startActivity(i, b);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_item);
        // The SpotsDialog is shown and dismissed around the synchronous setImageURI call, so it is
        // visible only while that call runs on the main thread.
        progressDialog = new SpotsDialog(ImageViewPager.this, R.style.Custom);
        final Intent intent = getIntent();
        // The launching intent must carry extras with "alldata", a serializable ArrayList of
        // ImageItem. getExtras() returning null would throw here, and a missing "position" reads
        // as 0.
        position = intent.getExtras().getInt("position");
        brandId = intent.getStringExtra("brand_id");
        title = intent.getStringExtra("title");
        adManager.addGoogleBanner(ImageViewPager.this, (LinearLayout) findViewById(R.id.bannerAdsView));
        dataList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("alldata");
        descriptionView = (ImageView) findViewById(R.id.description);
        progressDialog.show();
        // getName() holds the file path that DisplaySms stored, and it is parsed here as a URI.
        descriptionView.setImageURI(Uri.parse(dataList.get(position).getName()));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        count = dataList.size();


        previousButton = (ImageView) findViewById(R.id.previous);
        // The first item hides previous, and the last item, count - 1, hides next. With three
        // items at position 2, only previous shows. With one item, both are hidden.
        if (position != 0) {
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each step starts a fresh instance with the whole list and finishes this one,
                    // so only one pager stays on the back stack.
                    final Intent intent = new Intent(ImageViewPager.this, ImageViewPager.class);
                    Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right, R.anim.right_to_left).toBundle();
                    intent.putExtra("position", position - 1);
                    intent.putExtra("alldata", dataList);
                    intent.putExtra("brand_id",brandId);
                    intent.putExtra("title",title);
                    startActivity(intent, b);
                    finish();
                }
            });
        } else {
            previousButton.setVisibility(View.GONE);
        }

        nextButton = (ImageView) findViewById(R.id.next);
        if ((count - 1) != position) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(ImageViewPager.this, ImageViewPager.class);
                    Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                    intent.putExtra("position", position + 1);
                    intent.putExtra("alldata", dataList);
                    intent.putExtra("brand_id",brandId);
                    intent.putExtra("title",title);
                    startActivity(intent, b);
                    finish();
                }
            });
        } else {
            nextButton.setVisibility(View.GONE);
        }
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks apply only from Android M. Below that, the permission
                // is granted at install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission()) {
                        requestStoragePermission();
                    } else {
                        shareImage();
                    }
                } else {
                    shareImage();
                }
            }
        });
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission()) {
                        requestSaveStoragePermission();
                    } else {
                        saveImage();
                    }
                } else {
                    saveImage();
                }
            }
        });
        cardButton = (ImageView) findViewById(R.id.card);
        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
    }

    /**
     * Code 0 resumes share and code 1 resumes save, but only when the first result is granted. A
     * denial or an empty result array does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareImage();
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            }
        }
    }
}
