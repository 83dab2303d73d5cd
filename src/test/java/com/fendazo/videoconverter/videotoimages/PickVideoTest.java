/*
 * Drives the video pick from the start screen: a tap there starts the library's picker for a
 * result, the picker asks the gallery for an MP4, and pick() relays the gallery's answer back
 * through the picker to the start screen, which opens the player or refuses the choice. Another
 * test checks which banner container gets a view for each ad flag setting.
 */
package com.fendazo.videoconverter.videotoimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import net.alhazmy13.mediapicker.Video.VideoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickVideoTest {

    /** Taps "get video" on the start screen and answers the gallery with the given Uri. */
    private jvb pick(Uri picked) {
        jvb start = Robolectric.buildActivity(jvb.class).setup().get();
        // Building the start screen already asks for permissions, with request code 2222.
        assertEquals(2222, shadowOf(start).getLastRequestedPermission().requestCode);
        start.findViewById(R.id.llm_get_video).performClick();
        assertTrue(start.getProgressDialog().isShowing());

        ShadowActivity.IntentForResult toPicker = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(53213, toPicker.requestCode);
        // Cleared so later lookups see only what the start screen starts after the pick.
        shadowOf(start).clearNextStartedActivities();
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, toPicker.intent).setup().get();
        Intent toGallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.getAction());
        assertEquals("video/mp4", toGallery.getType());

        // The gallery answers the picker with the Uri; the picker then finishes and its result is
        // handed to the start screen under the original request.
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(picker.isFinishing());
        shadowOf(start).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return start;
    }

    @Test
    public void thePickedVideoOpensThePlayerWithItsPath() throws Exception {
        jvb start = pick(Uri.parse("file:///sdcard/Movies/clip.mp4"));
        final Intent[] next = new Intent[1];
        // Polled, since the player need not start within the result call itself.
        MainLoop.runUntil(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip.mp4", next[0].getStringExtra("path"));
        assertFalse(start.getProgressDialog().isShowing());
    }

    @Test
    public void theBannersFollowTheAdFlags() {
        AppConfig.googleBannerEnabled = true;
        AppConfig.fbAdsEnabled = false;
        jvb start = Robolectric.buildActivity(jvb.class).setup().get();
        LinearLayout google = start.findViewById(R.id.bannerAdsView);
        // With googleBannerEnabled on, its container gets one view yet stays hidden and the other
        // stays empty; the second build swaps the flags.
        assertEquals(1, google.getChildCount());
        assertEquals(View.GONE, google.getVisibility());
        assertEquals(0, ((LinearLayout) start.findViewById(R.id.bannerFbAdsView)).getChildCount());

        AppConfig.googleBannerEnabled = false;
        AppConfig.fbAdsEnabled = true;
        start = Robolectric.buildActivity(jvb.class).setup().get();
        assertEquals(0, ((LinearLayout) start.findViewById(R.id.bannerAdsView)).getChildCount());
        assertEquals(1, ((LinearLayout) start.findViewById(R.id.bannerFbAdsView)).getChildCount());
        // AppConfig fields are static, so this flag is set back for the tests that follow.
        AppConfig.googleBannerEnabled = true;
    }

    @Test
    public void aVideoWithNoFilePathIsRefusedWithAToast() {
        // A content Uri gives no file path to hand on, so the pick is refused.
        jvb start = pick(Uri.parse("content://media/external/video/media/7"));

        assertEquals("Please Select Proper Videos...", ShadowToast.getTextOfLatestToast());
    }
}
