/*
 * Runs the splash screen against a local server holding a CSV sheet and checks which ad flags it
 * sets before opening the start screen, plus the offline path. setUp resets the static flags, so
 * each test starts with the three ad flags on and debugMode off.
 */
package com.fendazo.videoconverter.videotoimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import sheet.SheetServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppConfig.googleBannerEnabled = true;
        AppConfig.interstitialEnabled = true;
        AppConfig.fbAdsEnabled = true;
        AppConfig.debugMode = false;
    }

    /** Runs the splash against a sheet of this CSV text; returns the activity it opens. */
    private Intent splashWithSheet(String sheetText) throws Exception {
        File sheetFile = tmp.newFile("sheet.csv");
        Files.writeString(sheetFile.toPath(), sheetText);
        SheetServer sheet = new SheetServer(sheetFile);
        // The server is stopped even when the wait times out or an assertion fails.
        try {
            AppConfig.spreadsheetUrl = sheet.url();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            final Intent[] next = new Intent[1];
            MainLoop.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
            // The splash closes itself once it has handed off.
            assertTrue(splash.isFinishing());
            return next[0];
        } finally {
            sheet.stop();
        }
    }

    @Test
    public void theSheetRowsSwitchTheAdFlagsAndTheStartScreenOpens() throws Exception {
        // A header row and two data rows; every flag ends opposite to its setUp value, so each one
        // was written from the sheet.
        Intent next = splashWithSheet("a,b,c,d\nOFF,ON,OFF,Banner\nON,OFF,ON,Rect\n");

        assertEquals(jvb.class.getName(), next.getComponent().getClassName());
        assertFalse(AppConfig.googleBannerEnabled);
        assertFalse(AppConfig.interstitialEnabled);
        assertFalse(AppConfig.fbAdsEnabled);
        assertTrue(AppConfig.debugMode);
    }

    @Test
    public void aRowTooShortLeavesTheFlagsAndTheStartScreenStillOpens() throws Exception {
        // The first data row has only two cells; all flags keep setUp's values although the row
        // after it is complete.
        Intent next = splashWithSheet("a,b,c,d\nOFF,OFF\nOFF,OFF,OFF,Rect\n");

        assertEquals(jvb.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.googleBannerEnabled);
        assertTrue(AppConfig.interstitialEnabled);
        assertTrue(AppConfig.fbAdsEnabled);
        assertFalse(AppConfig.debugMode);
    }

    @Test
    public void offlineTheStartScreenOpensAtOnceWithAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes NetworkChecker report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Read without polling: offline, the start screen opens during setup itself.
        assertEquals(jvb.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Try To Connect Internet...", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
