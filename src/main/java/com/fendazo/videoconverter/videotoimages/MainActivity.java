/*
 * Plays the video whose path arrives in the launching Intent and, on a button press, starts a
 * video-to-images conversion through VideoConverter with this activity as its ConversionCallback.
 * Conversion output goes to the static progressListener: log lines become progress updates, while
 * errors, failures and completion all end in onStopRequested. A success of the images type opens
 * DisplaySms and closes this activity. onCreate also adds the ad banners and requests storage
 * permissions.
 */
package com.fendazo.videoconverter.videotoimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.fendazo.videoconverter.videotoimages.Activity.DisplaySms;
import com.fendazo.videoconverter.videotoimages.utils.AdsManager;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;
import com.fendazo.videoconverter.videotoimages.callback.ConversionCallback;
import com.fendazo.videoconverter.videotoimages.mediatype.MediaType;
import com.fendazo.videoconverter.videotoimages.mediatype.converter.VideoConverter;
import com.fendazo.videoconverter.videotoimages.progress.ProgressDialogFragment;
import com.fendazo.videoconverter.videotoimages.util.StorageUtils;

import java.io.File;
import java.util.HashMap;

public final class MainActivity extends AppCompatActivity implements ConversionCallback {

    /**
     * Receives conversion output: updateProgress gets each log line from onLog, and
     * onStopRequested is called when a conversion finishes, fails or errors.
     */
    public interface ProgressListener {

        void updateProgress(String progress);

        void onStopRequested();
    }

    public static final class Companion {

        /**
         * Throws when the listener is null; otherwise it stores the listener in the static field
         * through assignProgressListener.
         */
        public final void setProgressListener(ProgressListener progressListener) {
            Intrinsics.checkParameterIsNotNull(progressListener, "<set-?>");
            MainActivity.assignProgressListener(progressListener);
        }

        /**
         * Follows the same path as setProgressListener, with the null check labelled onProgress;
         * because the field is static, the stored listener is shared by every MainActivity.
         */
        public final void bindProgressListener(ProgressListener progressListener) {
            Intrinsics.checkParameterIsNotNull(progressListener, "onProgress");
            setProgressListener(progressListener);
        }

        private Companion() {
        }

        /**
         * The marker argument is not used; this constructor only forwards to the private one, and
         * the companion field below is created through it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private AdsManager adsManager = new AdsManager();

    private final String tag = "MainActivity";

    public static final MainActivity.Companion companion = new MainActivity.Companion(null);

    /**
     * Static, so it outlives any one activity; onLog, onError, onFailure and onFinished call it
     * without a null check, so it must be set before a conversion starts reporting.
     */
    public static ProgressListener progressListener;

    /**
     * Set in onCreate from the path extra and read through getVideo, which throws while it is
     * still null.
     */
    public File video;

    private Context appContext;

    public static final void assignProgressListener(ProgressListener progressListener) {
        MainActivity.progressListener = progressListener;
    }

    private final void onPermissionsGranted() {

    }

    private final void stopFfmpeg() {
        // Kills any FFmpeg process of the shared instance, including one started by an earlier
        // press.
        FFmpeg.getInstance(this).killRunningProcesses();
    }

    /**
     * Throws through Intrinsics if getInstance returns null; otherwise it reports whether an
     * FFmpeg command is still running.
     */
    private final boolean isFfmpegBusy() {
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        Intrinsics.checkExpressionValueIsNotNull(ffmpeg, "FFmpeg.getInstance(this)");
        return ffmpeg.isFFmpegCommandRunning();
    }

    private final void showBusyMessage() {
        Toast.makeText(this, "Operation already in progress! Try again in a while.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(File file, String conversionType) {
        Intrinsics.checkParameterIsNotNull(file, "convertedFile");
        Intrinsics.checkParameterIsNotNull(conversionType, "type");

        // Results of any other type are ignored; only the images type leads to navigation.
        if (conversionType.equals(MediaType.companion.getImagesType())) {
            navigateToDisplay();
        }
    }

    @Override
    public void onError(Exception e) {
        Intrinsics.checkParameterIsNotNull(e, "error");

        e.printStackTrace();

        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

        // Ends the progress display after the error has been printed and shown as a toast.
        progressListener.onStopRequested();
    }

    @Override
    public void onLog(String log) {
        Intrinsics.checkParameterIsNotNull(log, "progress");
        Log.i(tag, "Running: " + log);

        // Each log line is passed on unchanged as the progress text.
        progressListener.updateProgress(log);
    }

    @Override
    public void onFailure(Exception e) {
        // Does the same as onError but without printing the stack trace.
        Intrinsics.checkParameterIsNotNull(e, "error");

        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

        progressListener.onStopRequested();
    }

    private HashMap viewCache;

    /**
     * Looks up each id only once while it is found: a found view is kept in the map. A null result
     * is stored too, but it reads back as a miss, so the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }


    public final File getVideo() {
        File file = video;
        if (file == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video");
        }
        return file;
    }

    public final void navigateToDisplay() {
        Toast.makeText(this, "Done! Go to Image Activity", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, DisplaySms.class);
        startActivity(intent);

        // Calling finish() after startActivity removes this activity, so going back from
        // DisplaySms does not return here.
        finish();
    }

    @Override
    public void onFinished() {
        progressListener.onStopRequested();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Context context = this;
        appContext = context;

        // The Facebook banner gets AppConfig.debugMode, which SplashActivity may have set from its
        // fetched config.
        adsManager.addGoogleBanner(context, (LinearLayout) findViewById(R.id.bannerAdsView));
        adsManager.addFbBanner(context, findViewById(R.id.bannerFbAdsView), AppConfig.debugMode);



        Activity activity = this;
        String perms[] = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


        // Both permissions are requested together under code 2222 when either one is missing; READ
        // is checked first, so the WRITE check runs only when READ is already held.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, perms, 2222);
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, perms, 2222);
        }


        Intent intent = getIntent();
        // The path set by jvb; it is parsed as a Uri for playback and also wrapped in a File for
        // conversion.
        String videoPath = intent.getStringExtra("path");

        Uri videoUri = Uri.parse(videoPath);
        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(videoUri);
        videoView.setZOrderOnTop(true);
        // seekTo takes milliseconds, so this moves to 1 ms before any playback starts.
        videoView.seekTo(1);

        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);

        video = new File(videoPath);

        findCachedViewById(R.id.btn_video_to_gif).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Any running FFmpeg process is killed first; the busy message appears only if a
                // command is still reported as running after that.
                stopFfmpeg();
                if (!isFfmpegBusy()) {
                    VideoConverter.ConverterCompanion converterCompanion = VideoConverter.companion;

                    // The folder name images is appended directly to the output directory string,
                    // with no separator added here; this activity receives all conversion
                    // callbacks.
                    converterCompanion.with(appContext).setVideo(getVideo()).
                            setOutputPath(StorageUtils.companion.getOutputDirectory() + "images").setOutputFileName("images").setRate("0.25").setCallback(MainActivity.this)
                            .startConverting();
                    ProgressDialogFragment.ProgressDialogCompanion progressDialogCompanion = ProgressDialogFragment.companion;
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                    // The dialog is shown after startConverting returns and is tagged with the
                    // conversion type the converter reports.
                    progressDialogCompanion.show(supportFragmentManager, VideoConverter.companion.getConversionType());
                } else {
                    showBusyMessage();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the 2222 code used in onCreate; grantResults is only null-checked and is not
        // read.
        if (requestCode == 2222) {
            onPermissionsGranted();
        }
    }
}
