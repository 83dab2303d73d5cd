/*
 * Stand-in for the MediaPicker library's video picker (not served): the builder opens
 * VideoPickerActivity, which asks the gallery for a video of the chosen type and hands its path
 * back in the string list extra "EXTRA_VIDEO_PATH" for request code 53213.
 */
package net.alhazmy13.mediapicker.Video;

import android.app.Activity;
import android.content.Intent;

public class VideoPicker {
    public static final int VIDEO_PICKER_REQUEST_CODE = 53213;

    /** Where the video comes from; the gallery is the one source offered here. */
    public enum Mode {
        GALLERY
    }

    /** Where a picked video is kept; it stays where the gallery has it. */
    public enum Directory {
        DEFAULT
    }

    /** The video type asked for. */
    public enum Extension {
        MP4("video/mp4");

        final String mimeType;

        Extension(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static class Builder {
        private final Activity activity;
        private Extension extension = Extension.MP4;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        /** Debug logging switch; the stand-in logs nothing either way. */
        public Builder enableDebuggingMode(boolean debug) {
            return this;
        }

        public void build() {
            Intent intent = new Intent(activity, VideoPickerActivity.class);
            intent.putExtra(VideoPickerActivity.EXTRA_MIME_TYPE, extension.mimeType);
            activity.startActivityForResult(intent, VIDEO_PICKER_REQUEST_CODE);
        }
    }
}
