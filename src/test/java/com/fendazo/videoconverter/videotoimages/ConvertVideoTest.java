/*
 * Runs real conversions from the player screen through ffmpeg on the machine: a short generated
 * test video should yield three JPEG frames and open the image grid, while a text file named .mp4
 * should end in an error toast with the player left open. Each test writes into a fresh temporary
 * output root with storage already granted, opens the progress dialog by tapping convert and waits
 * on MainLoop while ffmpeg runs in the background.
 */
package com.fendazo.videoconverter.videotoimages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.fendazo.videoconverter.videotoimages.Activity.DisplaySms;
import com.fendazo.videoconverter.videotoimages.progress.ProgressDialogFragment;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConvertVideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // The trailing separator is appended here; output lands in the images folder under the
        // temporary root.
        AppConfig.outputDir = tmp.getRoot() + "/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the player on the video and taps convert; returns the progress dialog it opened. */
    private ProgressDialogFragment convert(MainActivity player) {
        player.findViewById(R.id.btn_video_to_gif).performClick();
        // Commits the dialog's fragment transaction now, so the lookup by tag finds it.
        player.getSupportFragmentManager().executePendingTransactions();
        return (ProgressDialogFragment) player.getSupportFragmentManager().findFragmentByTag("javaClass");
    }

    private MainActivity player(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("path", video.getPath());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void convertWritesOneJpegEachFourSecondsAndOpensTheGrid() throws Exception {
        File video = new File(tmp.getRoot(), "clip.mp4");
        // A 12-second, 10 fps, 160x120 test pattern; at one frame each 4 seconds that gives 12 ×
        // 0.25 = 3 images.
        Process make = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=12:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).start();
        make.getInputStream().readAllBytes();
        assertEquals(0, make.waitFor());
        MainActivity player = player(video);

        ProgressDialogFragment dialog = convert(player);
        // The dialog names the conversion type, images.
        assertEquals("images", dialog.nameText.getText().toString());
        // Waits for the player to finish, which comes only after ffmpeg is done and the grid is
        // opened.
        MainLoop.runUntil(player::isFinishing);

        String[] images = new File(tmp.getRoot(), "images").list();
        Arrays.sort(images);
        assertArrayEquals(new String[]{"images001.jpg", "images002.jpg", "images003.jpg"}, images);
        assertEquals(DisplaySms.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Done! Go to Image Activity", ShadowToast.getTextOfLatestToast());
        // Some ffmpeg log line reached the dialog's progress text.
        assertTrue(dialog.progressText.getText().length() > 0);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aFileThatIsNoVideoFailsWithAToastAndClosesTheDialog() throws Exception {
        File notVideo = new File(tmp.getRoot(), "notes.mp4");
        Files.writeString(notVideo.toPath(), "not a video");
        MainActivity player = player(notVideo);

        ProgressDialogFragment dialog = convert(player);
        // Waits both for the toast and for ffmpeg to stop, so no command is still running when the
        // next test converts.
        MainLoop.runUntil(() -> ShadowToast.getTextOfLatestToast() != null && !FFmpeg.getInstance(player).isFFmpegCommandRunning());
        MainLoop.runUntil(() -> !dialog.isAdded());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        // On failure no grid opens and the player stays.
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(player.isFinishing());
    }
}
