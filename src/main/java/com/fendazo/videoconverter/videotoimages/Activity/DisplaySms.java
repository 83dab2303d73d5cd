/*
 * Lists the .jpg and .png files in the folder built from AppConfig.outputDir and
 * AppConfig.outputFolder and shows them in a grid under a banner ad, with each file wrapped in an
 * ImageItem. If the folder has no matching files, or cannot be listed, a long toast is shown
 * instead and the grid stays empty.
 */
package com.fendazo.videoconverter.videotoimages.Activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendazo.videoconverter.videotoimages.R;
import com.fendazo.videoconverter.videotoimages.jvb;
import com.fendazo.videoconverter.videotoimages.adapter.ImageAdapter;
import com.fendazo.videoconverter.videotoimages.model.ImageItem;
import com.fendazo.videoconverter.videotoimages.utils.AdsManager;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class DisplaySms extends Activity {


    GridView gridView;
    ImageAdapter adapter;
    ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    TextView headerLine;
    String packageName;
    /**
     * The suffix test is case-sensitive and checks only two extensions: "a.png" passes, while
     * "a.PNG" and "a.jpeg" are skipped.
     */
    public FileFilter imageFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".png");
        }
    };
    AdsManager adManager = new AdsManager();

    /**
     * Creates the output folder and any missing parents when it is absent, and returns true on
     * both branches whatever mkdirs reports.
     */
    public boolean ensureImageFolder() {
        File dir = new File(AppConfig.outputDir + "/" + AppConfig.outputFolder);
        if (!dir.exists()) {
            File dirs = new File(AppConfig.outputDir + "/" + AppConfig.outputFolder);
            dirs.mkdirs();
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back launches jvb, the video picking screen, and finishes this one, rather than
        // returning to whatever is below on the stack.
        Intent intent = new Intent(this,jvb.class);
        Bundle b = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.left_to_right,R.anim.right_to_left).toBundle();
        startActivity(intent,b);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_main);
        adManager.addGoogleBanner(DisplaySms.this, (LinearLayout) findViewById(R.id.bannerAdsView));
        gridView = (GridView) findViewById(R.id.listnews);
        headerLine = (TextView) findViewById(R.id.headerLine);
        packageName = getApplicationContext().getPackageName();

        if (ensureImageFolder()) {

            File imageDir = new File(AppConfig.outputDir + "/" + AppConfig.outputFolder);
            // listFiles returns null when the path is not a readable directory; both null and an
            // empty array lead to the toast.
            File[] files = imageDir.listFiles(imageFilter);
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = new File(files[i].getPath());
                    String uri = file.toString();
                    // The loop index becomes the id, and the full file path becomes both the name
                    // and the path. For example, the third file listed gets id "2". ImageViewPager
                    // and MainScreen later parse getName() as a URI, so the name must stay a
                    // usable path. File.listFiles gives no order guarantee, so ids follow whatever
                    // order the listing returns.
                    ImageItem item = new ImageItem(String.valueOf(i), uri, uri);
                    item.setId(String.valueOf(i));
                    item.setName(file.toString());
                    item.setPath(file.toString());
                    items.add(item);
                    adapter = new ImageAdapter(DisplaySms.this, items);
                    gridView.setAdapter(adapter);
                }
            } else {
                Toast.makeText(DisplaySms.this, "NO IMAGES ARE CREATED BY YOU", Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(DisplaySms.this, "NO IMAGES ARE CREATED BY YOU", Toast.LENGTH_LONG).show();

        }

    }

}
