/*
 * The single test first points the app's settings fetch at a local server, then hooks lifecycle
 * logging, then starts the launcher activity and waits for it to hand off before starting the next
 * one.
 */
package com.fendazo.videoconverter.videotoimages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import sheet.SheetServer;

/**
 * The start command (see README): runs the app as Android would, under Robolectric. The manifest's
 * Application is created, the launcher activity starts from the launcher intent with the settings
 * sheet stand-in on 127.0.0.1, and the app goes on to the start screen. It prints each activity it
 * reaches and the ad settings applied; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The path resolves against the working directory the test run uses.
        SheetServer sheet = new SheetServer(new File("stubs/sheet/settings.csv"));
        // Set before any activity is built, so the first activity's fetch goes to the local
        // server.
        AppConfig.spreadsheetUrl = sheet.url();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Registered before the first activity is built, so the launcher activity is logged too.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                System.out.println("Activity reached: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Resolved from the manifest's launcher entry rather than a named class, so the test
        // follows whatever activity the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(intent);
        final Intent[] next = new Intent[1];
        // The hand-off can follow background work, so the main looper is driven until the launcher
        // activity starts another, for at most 60 seconds.
        MainLoop.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Read after the hand-off, so these are the values the launcher activity left.
        System.out.println("Ad settings applied: googleBannerEnabled=" + AppConfig.googleBannerEnabled
                + " interstitialEnabled=" + AppConfig.interstitialEnabled
                + " fbAdsEnabled=" + AppConfig.fbAdsEnabled + " debugMode=" + AppConfig.debugMode);
        start(next[0]);
        sheet.stop();
    }

    /**
     * Loads the intent's target class and takes it through setup(), which runs create, start and
     * resume; a component that is no Activity throws ClassCastException.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
