/*
 * Exercises the image browser: a grid over the output folder, a pager over a list passed in its
 * intent, the name card screen the pager opens, and their storage-permission flows for save and
 * share. Each test gets a fresh temporary output root, fills it with real images drawn by ffmpeg
 * on the machine, builds activities with Robolectric and polls the main looper through MainLoop
 * when the next activity starts later. The helpers at the top build inputs and check outcomes
 * shared by several tests.
 */
package com.fendazo.videoconverter.videotoimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendazo.videoconverter.videotoimages.Activity.DisplaySms;
import com.fendazo.videoconverter.videotoimages.Activity.ImageViewPager;
import com.fendazo.videoconverter.videotoimages.Activity.MainScreen;
import com.fendazo.videoconverter.videotoimages.model.ImageItem;
import com.fendazo.videoconverter.videotoimages.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BrowseImagesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The AppConfig.outputFolder subfolder under the temporary root, where the grid looks; image()
     * creates it on demand.
     */
    private File images;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with an empty output root.
        AppConfig.outputDir = tmp.getRoot().getPath();
        images = new File(tmp.getRoot(), AppConfig.outputFolder);
    }

    /**
     * Renders one 32x32 red frame with ffmpeg; the file extension picks the format, so a.jpg is
     * JPEG and b.png is PNG.
     */
    private File image(String name) throws Exception {
        images.mkdirs();
        File file = new File(images, name);
        Process make = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1",
                file.getPath()).redirectErrorStream(true).start();
        // Draining the merged output before waitFor keeps ffmpeg from stalling on a full pipe.
        make.getInputStream().readAllBytes();
        assertEquals(0, make.waitFor());
        return file;
    }

    /**
     * The list goes in as the serializable extra "alldata", the same form the grid sends when a
     * tile is tapped.
     */
    private ImageViewPager pagerAt(int position, File... files) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (File file : files) {
            list.add(new ImageItem("", file.getPath(), file.getPath()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPager.class)
                .putExtra("position", position).putExtra("alldata", list);
        return Robolectric.buildActivity(ImageViewPager.class, intent).setup().get();
    }

    /**
     * Polls through MainLoop because the next activity may start only after posted or background
     * work; gives up after 60 seconds.
     */
    private static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        MainLoop.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertChoosesAnImageStream(android.app.Activity activity) throws InterruptedException {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Grants on the shadow application, so the app's permission checks pass without a request.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Types the name into the newest dialog and confirms; the dialog is returned so a test can try
     * again after a refused name.
     */
    private static Dialog nameCardDialog(ImageViewPager pager, String name) {
        pager.findViewById(R.id.card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void theGridListsTheImagesOnlyAndATileOpensThePagerThere() throws Exception {
        // Two images of different formats and one text file: the grid must count only the two
        // images.
        image("a.jpg");
        image("b.png");
        Files.writeString(new File(images, "notes.txt").toPath(), "not an image");
        DisplaySms grid = Robolectric.buildActivity(DisplaySms.class).setup().get();

        GridView gridView = grid.findViewById(R.id.listnews);
        assertEquals(2, gridView.getAdapter().getCount());
        // The second tile, so the pager should open at position 1 with both images in its list.
        View tile = gridView.getChildAt(1);
        assertNotNull(((ImageView) tile.findViewById(R.id.logo)).getDrawable());
        tile.findViewById(R.id.main1).performClick();

        Intent pager = nextStarted(grid);
        assertEquals(ImageViewPager.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        assertEquals(2, ((ArrayList<?>) pager.getSerializableExtra("alldata")).size());
        // The grid closes itself once it opens the pager.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void anEmptyGridSaysSoInALongToast() {
        // With no images at all, the grid shows a toast and still leaves the images folder
        // created.
        Robolectric.buildActivity(DisplaySms.class).setup();

        assertEquals("NO IMAGES ARE CREATED BY YOU", ShadowToast.getTextOfLatestToast());
        assertTrue(images.isDirectory());
    }

    @Test
    public void thePagerHidesTheEndsAndStepsThroughTheList() throws Exception {
        File first = image("a.jpg");
        File second = image("b.jpg");

        // At the first image the previous button is gone and next starts the pager at position 1;
        // at the last image it is the mirror case.
        ImageViewPager atFirst = pagerAt(0, first, second);
        assertNotNull(((ImageView) atFirst.findViewById(R.id.description)).getDrawable());
        assertEquals(View.GONE, atFirst.findViewById(R.id.previous).getVisibility());
        atFirst.findViewById(R.id.next).performClick();
        // No polling here: the next pager is recorded as started by the click itself.
        assertEquals(1, shadowOf(atFirst).getNextStartedActivity().getIntExtra("position", -1));

        ImageViewPager atLast = pagerAt(1, first, second);
        assertEquals(View.GONE, atLast.findViewById(R.id.next).getVisibility());
        atLast.findViewById(R.id.previous).performClick();
        assertEquals(0, shadowOf(atLast).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void saveAsksForStorageAndTheGrantSavesTheImage() throws Exception {
        ImageViewPager pager = pagerAt(0, image("a.jpg"));
        // Storage is not granted yet, so save asks for it with request code 1.
        pager.findViewById(R.id.save).performClick();
        assertEquals(1, shadowOf(pager).getLastRequestedPermission().requestCode);

        // Granted on the shadow before the result arrives, so the permission is held whether the
        // app trusts the result array or checks again.
        grantStorage();
        pager.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("Image Save Successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterADenialShareAndSaveAskAgainWithAReason() throws Exception {
        ImageViewPager pager = pagerAt(0, image("a.jpg"));
        // Entering a name opens the name card screen, which has its own save and share buttons.
        nameCardDialog(pager, "Ann");
        MainScreen screen = Robolectric.buildActivity(MainScreen.class, nextStarted(pager)).setup().get();
        // With a rationale due, a request also shows a reason toast; only the save one is checked,
        // as it is the latest toast.
        shadowOf(pager.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        // Share uses request code 0 and save code 1 on both the pager and the name card screen.
        for (android.app.Activity activity : new android.app.Activity[]{pager, screen}) {
            activity.findViewById(R.id.share).performClick();
            assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.findViewById(R.id.save).performClick();
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertEquals("Storage permission is needed to save the image", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aSpotsDialogShowsAMessageSetBeforeItOpens() throws Exception {
        // An activity from pagerAt serves as context; setMessage runs before show, so the title
        // must come from the stored message applied when the dialog's layout is created.
        dmax.dialog.SpotsAlertDialog dialog = new dmax.dialog.SpotsAlertDialog(pagerAt(0, image("a.jpg")), R.style.Custom);
        dialog.setMessage("Loading");
        dialog.show();

        assertEquals("Loading", ((TextView) dialog.findViewById(dmax.dialog.R.id.dmax_spots_title)).getText().toString());
    }

    @Test
    public void theNameCardWantsANameThenShowsItUnderTheImage() throws Exception {
        ImageViewPager pager = pagerAt(0, image("a.jpg"));
        // An empty name is refused with a toast, and the same dialog is then used for the second
        // try.
        Dialog dialog = nameCardDialog(pager, "");
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.name)).setText("Ann");
        dialog.findViewById(R.id.ok).performClick();

        Intent card = nextStarted(pager);
        assertEquals(MainScreen.class.getName(), card.getComponent().getClassName());
        MainScreen screen = Robolectric.buildActivity(MainScreen.class, card).setup().get();
        // The name card shows the name with a leading dash.
        assertEquals("-Ann", ((TextView) screen.findViewById(R.id.writer)).getText().toString());
    }

    @Test
    public void shareWithStorageGrantedOffersTheImageInAChooser() throws Exception {
        // Granted up front, so share goes straight to the chooser without a permission request.
        grantStorage();
        ImageViewPager pager = pagerAt(0, image("a.jpg"));
        pager.findViewById(R.id.share).performClick();

        assertChoosesAnImageStream(pager);
    }

    @Test
    public void theNameCardSavesAndSharesItsImage() throws Exception {
        grantStorage();
        ImageViewPager pager = pagerAt(0, image("a.jpg"));
        nameCardDialog(pager, "Ann");
        MainScreen screen = Robolectric.buildActivity(MainScreen.class, nextStarted(pager)).setup().get();

        // With storage granted, save on the name card screen succeeds at once and share offers a
        // chooser.
        screen.findViewById(R.id.save).performClick();
        assertEquals("Image Save Successfully!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.share).performClick();
        assertChoosesAnImageStream(screen);
    }
}
