/*
 * Stand-in for the MediaPicker library's video picker (not served): the builder opens
 * VideoPickerActivity, which asks the gallery for a video of the chosen type and hands its path
 * back in the string list extra "EXTRA_VIDEO_PATH" for request code 53213.
 */
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;

public class b {
    public static final int REQUEST_CODE = 53213;

    /** Where the video comes from; the gallery is the one source offered here. */
    public enum d {
        GALLERY
    }

    /** Where a picked video is kept; it stays where the gallery has it. */
    public enum b_2 {
        DEFAULT
    }

    /** The video type asked for. */
    public enum c {
        MP4("video/mp4");

        final String mimeType;

        c(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static class a_2 {
        private final Activity activity;
        private c extension = c.MP4;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 a(d mode) {
            return this;
        }

        public a_2 a(b_2 directory) {
            return this;
        }

        public a_2 a(c extension) {
            this.extension = extension;
            return this;
        }

        /** Debug logging switch; the stand-in logs nothing either way. */
        public a_2 a(boolean debug) {
            return this;
        }

        public void a() {
            Intent intent = new Intent(activity, VideoPickerActivity.class);
            intent.putExtra(VideoPickerActivity.EXTRA_MIME_TYPE, extension.mimeType);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
